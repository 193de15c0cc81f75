package com.obvivia.coders.ber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtevio.osspkcs.Osspkcs;
import com.obtevio.osspkcs.authenticationframework.Certificate;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.IA5String;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OctetString;
import com.obvivia.asn1.Real;
import com.obvivia.asn1.UTCTime;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.der.DerCoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.junit.Test;

public class BerCoderTest {

	@Test
	public void berAndDerEncodeAndDecodeBuiltInValues() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new BerCoder(new Osspkcs()).encode(new INTEGER(300), out);
		assertArrayEquals(new byte[] {0x02, 0x02, 0x01, 0x2C}, out.toByteArray());
		INTEGER i = (INTEGER) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream(out.toByteArray()), new INTEGER());
		assertEquals(300, i.longValue());

		out.reset();
		new DerCoder(new Osspkcs()).encode(new IA5String("abc"), out);
		assertArrayEquals(new byte[] {0x16, 0x03, 'a', 'b', 'c'}, out.toByteArray());
		IA5String s = (IA5String) new DerCoder(new Osspkcs()).decode(new ByteArrayInputStream(out.toByteArray()), new IA5String());
		assertEquals("abc", s.stringValue());
	}

	@Test
	public void constructedIA5StringMapsEachOctetToOneChar() throws Exception {
		// Two OCTET STRING segments; 0xE9 must become U+00E9, not a platform-charset replacement.
		byte[] ber = {0x36, (byte) 0x80, 0x04, 0x02, 'a', 'b', 0x04, 0x02, 'c', (byte) 0xE9, 0x00, 0x00};
		IA5String s = (IA5String) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream(ber), new IA5String());
		assertEquals("abc\u00E9", s.stringValue());
	}

	@Test
	public void primitiveOctetStringDecodesAfterAFailedConstructedOne() throws Exception {
		BerCoder coder = new BerCoder(new Osspkcs());
		// The second segment of the constructed string has a NULL tag, so this decode fails.
		byte[] bad = {0x24, (byte) 0x80, 0x04, 0x01, 0x01, 0x05, 0x00, 0x00, 0x00};
		try {
			coder.decode(new ByteArrayInputStream(bad), new OctetString());
			fail();
		} catch (DecoderException expected) {
		}
		OctetString s = (OctetString) coder.decode(new ByteArrayInputStream(new byte[] {0x04, 0x02, 0x01, 0x02}), new OctetString());
		assertArrayEquals(new byte[] {0x01, 0x02}, s.byteArrayValue());
	}

	@Test
	public void realInBase2And8And16DecodesToTheRightValue() throws Exception {
		// 3 x 2^1, 1 x 8^1 and 2 x 16^2 (X.690 8.5.7): the exponent is multiplied by 3 or 4, not
		// shifted, and left as it is for base 2.
		Real r2 = (Real) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream(new byte[] {0x09, 0x03, (byte) 0x80, 0x01, 0x03}), new Real());
		assertEquals(6.0, r2.doubleValue(), 0.0);
		Real r = (Real) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream(new byte[] {0x09, 0x03, (byte) 0x90, 0x01, 0x01}), new Real());
		assertEquals(8.0, r.doubleValue(), 0.0);
		r = (Real) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream(new byte[] {0x09, 0x03, (byte) 0xA0, 0x02, 0x03}), new Real());
		assertEquals(768.0, r.doubleValue(), 0.0);
	}

	@Test
	public void summerTimesInZuluConvertToTheSameInstantInADaylightSavingZone() throws Exception {
		// 12:00Z on 1 July as UTCTime (tag 0x17, length 13) and GeneralizedTime (tag 0x18, length
		// 15); a Berlin calendar must not add its summer hour to a value that carries its offset.
		Date noon = Date.from(Instant.parse("2026-07-01T12:00:00Z"));
		UTCTime u = (UTCTime) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream("\u0017\r260701120000Z".getBytes("US-ASCII")), new UTCTime());
		assertEquals(noon, u.toDate(Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"))));
		GeneralizedTime g = (GeneralizedTime) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream("\u0018\u000f20260701120000Z".getBytes("US-ASCII")), new GeneralizedTime());
		assertEquals(noon, g.toDate(Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"))));
	}

	@Test
	public void realDerCertificateDecodesAndReencodesToTheSameBytes() throws Exception {
		// Generated types go through the value-level entries with the real project.
		InputStream in = getClass().getResourceAsStream("certificate.der");
		byte[] der = in.readAllBytes();
		in.close();
		Osspkcs project = new Osspkcs();
		Certificate cert = (Certificate) new BerCoder(project).decodeValue(new Certificate(), Certificate.getStaticTypeInfo(),
				new DecoderInputStream(new ByteArrayInputStream(der)), null, -1, false);
		assertTrue(new ObjectIdentifier("{1 2 840 113549 1 1 11}").equalTo(cert.getAlgorithmIdentifier().getAlgorithm()));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OSSRevOutputStream reversed = new OSSRevOutputStream(out);
		new DerCoder(project).encodeValue(cert, cert.getTypeInfo(), reversed, null, -1);
		reversed.flush();
		assertArrayEquals(der, out.toByteArray());
	}

	@Test
	public void decoderInputStreamWaitsForOctetsThatComeOneAtATime() throws Exception {
		// Like a socket: each read hands over one octet, and each skip passes one.
		byte[] data = {0x04, 0x03, 'x', 'y', 'z'};
		InputStream trickle = new FilterInputStream(new ByteArrayInputStream(data)) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}
			public long skip(long n) throws IOException {
				return super.skip(Math.min(n, 1));
			}
		};
		DecoderInputStream in = new DecoderInputStream(trickle);
		in.skip(2);
		byte[] value = new byte[3];
		assertEquals(3, in.read(value));
		assertArrayEquals(new byte[] {'x', 'y', 'z'}, value);
		try {
			in.skip(1);
			fail("skipped past the end");
		} catch (DecoderException e) {
		}
	}
}
