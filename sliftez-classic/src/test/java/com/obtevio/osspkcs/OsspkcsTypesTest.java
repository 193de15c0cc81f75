/*
 * Checks the generated PKCS types by running them through the BER decoder and DER encoder on byte
 * arrays. The decode and der helpers wrap the coders around an Osspkcs project object, and data
 * unwraps a ContentInfo whose content is Data. One test walks a PFX resource layer by layer,
 * decoding each inner open type from the encoded bytes of the layer above. The other tests build
 * values, encode them, compare the bytes and decode them back.
 */
package com.obtevio.osspkcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.DecoderInputStream;
import com.obvivia.coders.ber.OSSRevOutputStream;
import com.obvivia.coders.der.DerCoder;
import com.obtevio.osspkcs.pkcs_1.PKCS_1;
import com.obtevio.osspkcs.pkcs_1.RSAES_OAEP_params;
import com.obtevio.osspkcs.pkcs_12.AuthenticatedSafe;
import com.obtevio.osspkcs.pkcs_12.MacData;
import com.obtevio.osspkcs.pkcs_12.PFX;
import com.obtevio.osspkcs.pkcs_12.PKCS12Attribute;
import com.obtevio.osspkcs.pkcs_12.PKCS12PbeParams;
import com.obtevio.osspkcs.pkcs_12.PKCS_12;
import com.obtevio.osspkcs.pkcs_12.SafeBag;
import com.obtevio.osspkcs.pkcs_12.SafeContents;
import com.obtevio.osspkcs.pkcs_7.ContentInfo;
import com.obtevio.osspkcs.pkcs_7.Data;
import com.obtevio.osspkcs.pkcs_7.Digest;
import com.obtevio.osspkcs.pkcs_7.DigestAlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.DigestAlgorithmIdentifiers;
import com.obtevio.osspkcs.pkcs_7.DigestInfo;
import com.obtevio.osspkcs.pkcs_7.EncryptedContentInfo;
import com.obtevio.osspkcs.pkcs_7.EncryptedData;
import com.obtevio.osspkcs.pkcs_7.PKCS_7;
import com.obtevio.osspkcs.pkcs_9.FriendlyName_WITH_SYNTAX;
import com.obtevio.osspkcs.pkcs_9.PKCS_9;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import org.junit.Test;

/**
 * The generated PKCS types on the value-level coder entries with the real project; the PFX is
 * alice.pfx (openssl, PBE-SHA1-3DES, MAC SHA-1, password "secret").
 */
public class OsspkcsTypesTest {

	/**
	 * Decodes into the value object passed in and returns that same object cast to its own type,
	 * so callers can chain getters on the result.
	 */
	public static <T extends AbstractData> T decode(byte[] ber, T value) throws Exception {
		return (T) new BerCoder(new Osspkcs()).decodeValue(value, value.getTypeInfo(),
				new DecoderInputStream(new ByteArrayInputStream(ber)), null, -1, false);
	}

	/**
	 * The flush pushes anything the wrapping stream still holds into out before the bytes are
	 * taken.
	 */
	static byte[] der(AbstractData value) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OSSRevOutputStream rev = new OSSRevOutputStream(out);
		new DerCoder(new Osspkcs()).encodeValue(value, value.getTypeInfo(), rev, null, -1);
		rev.flush();
		return out.toByteArray();
	}

	/**
	 * The content is an open type, so its encoded bytes are decoded a second time as Data before
	 * the raw bytes come out.
	 */
	public static byte[] data(ContentInfo ci) throws Exception {
		return decode(ci.getContent().getEncodedValue(), new Data()).byteArrayValue();
	}

	@Test
	public void pfxDecodesDownToItsBags() throws Exception {
		// The resource is read whole and decoded as one PFX from its first byte.
		PFX pfx = decode(getClass().getResourceAsStream("/alice.pfx").readAllBytes(), new PFX());
		assertEquals(3, pfx.getVersion().intValue());
		ContentInfo authSafe = decode(pfx.getEncodedAuthSafe(), new ContentInfo());
		AuthenticatedSafe safe = decode(data(authSafe), new AuthenticatedSafe());
		assertEquals(2, safe.getSize());

		// The certificate safe is encrypted with pbeWithSHAAnd3-KeyTripleDES-CBC.
		assertTrue(safe.get(0).getContentType().equalTo(PKCS_7.encryptedData));
		// Safe 0 carries its EncryptedData as an open type, which has to be decoded before its
		// EncryptedContentInfo can be read.
		EncryptedContentInfo eci = decode(safe.get(0).getContent().getEncodedValue(), new EncryptedData())
				.getEncryptedContentInfo();
		assertTrue(eci.getContentType().equalTo(PKCS_7.data));
		assertTrue(eci.getContentEncryptionAlgorithm().getAlgorithm().equalTo(PKCS_12.pbeWithSHAAnd3_KeyTripleDES_CBC));
		// The algorithm parameters are also an open type and are decoded on their own as
		// PKCS12PbeParams.
		PKCS12PbeParams pbe = decode(eci.getContentEncryptionAlgorithm().getParameters().getEncodedValue(), new PKCS12PbeParams());
		assertEquals(8, pbe.getSalt().getSize());
		assertEquals(2048, pbe.getIterations());
		// Triple DES uses 8-byte blocks, so the ciphertext length must be a multiple of 8.
		assertEquals(0, eci.getEncryptedContent().getSize() % 8);

		// The key safe is plain Data holding one shrouded key bag named alice.
		SafeContents contents = decode(data(safe.get(1)), new SafeContents());
		assertEquals(1, contents.getSize());
		SafeBag bag = contents.get(0);
		assertTrue(bag.getBagId().equalTo(PKCS_12.pkcs8ShroudedKeyBag.getId()));
		// The shrouded key is not decoded. Only its first byte is checked against the SEQUENCE
		// tag.
		assertEquals(0x30, bag.getBagValue().getEncodedValue()[0]);
		assertTrue(bag.hasBagAttributes());
		PKCS12Attribute name = bag.getBagAttributes().get(0);
		assertTrue(name.getAttrId().equals(PKCS_9.friendlyName.getId()));
		assertEquals("alice", decode(name.getAttrValues().get(0).getEncodedValue(), new FriendlyName_WITH_SYNTAX()).stringValue());

		MacData mac = pfx.getMacData();
		assertTrue(mac.getMac().getDigestAlgorithm().getAlgorithm().equals(PKCS_1.id_sha1));
		// A SHA-1 digest is 20 bytes, so the MAC length must match the SHA-1 algorithm asserted
		// just above.
		assertEquals(20, mac.getMac().getDigest().getSize());
		assertEquals(2048, mac.getIterations());
	}

	@Test
	public void digestInfoEncodesToTheStandardSha1Der() throws Exception {
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest("abc".getBytes("US-ASCII"));
		// The parameters are supplied as raw encoded bytes inside an OpenType, so they are written
		// out unchanged.
		DigestInfo di = new DigestInfo(new DigestAlgorithmIdentifier(PKCS_1.id_sha1, new OpenType(new byte[] {5, 0})),
				new Digest(sha1));
		ByteArrayOutputStream want = new ByteArrayOutputStream();
		// RFC 8017 section 9.2, note 1: the DER prefix of a SHA-1 DigestInfo.
		want.write(new byte[] {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14});
		want.write(sha1);
		// The whole DER output must match byte for byte: the fixed prefix, then the 20 digest
		// bytes.
		assertArrayEquals(want.toByteArray(), der(di));
		// The expected bytes are decoded in the other direction as well, and the digest must come
		// back unchanged.
		assertArrayEquals(sha1, decode(want.toByteArray(), new DigestInfo()).getDigest().byteArrayValue());
	}

	@Test
	public void digestAlgorithmIdentifiersRoundTripAsSetAndSequence() throws Exception {
		DigestAlgorithmIdentifiers.DaSet set = new DigestAlgorithmIdentifiers.DaSet();
		set.add(new DigestAlgorithmIdentifier(PKCS_1.id_sha1, new OpenType(new byte[] {5, 0})));
		DigestAlgorithmIdentifiers das = new DigestAlgorithmIdentifiers();
		das.setDaSet(set);
		byte[] enc = der(das);
		// The set alternative was chosen, so the encoding begins with the SET tag.
		assertEquals(0x31, enc[0]);
		DigestAlgorithmIdentifiers back = decode(enc, new DigestAlgorithmIdentifiers());
		assertTrue(back.hasDaSet());
		assertTrue(((DigestAlgorithmIdentifiers.DaSet) back.getChosenValue()).get(0).getAlgorithm().equals(PKCS_1.id_sha1));

		// Only the tag byte changes; the length and content stay the same. Under the SEQUENCE tag
		// the decoder must pick the DaSequence alternative instead.
		enc[0] = 0x30;
		back = decode(enc, new DigestAlgorithmIdentifiers());
		assertTrue(back.hasDaSequence());
		assertEquals(1, ((DigestAlgorithmIdentifiers.DaSequence) back.getChosenValue()).getSize());
	}

	@Test
	public void rsaesOaepParamsRoundTrip() throws Exception {
		// hashFunc [0] SHA-1 with NULL parameters, pSourceFunc [2] pSpecified with an empty
		// OCTET STRING; maskGenFunc left to its default.
		RSAES_OAEP_params params = new RSAES_OAEP_params();
		params.setHashFunc(new com.obtevio.osspkcs.pkcs_1.AlgorithmIdentifier(PKCS_1.id_sha1, new OpenType(new byte[] {5, 0})));
		params.setPSourceFunc(new com.obtevio.osspkcs.pkcs_1.AlgorithmIdentifier(
				new ObjectIdentifier(new byte[] {42, (byte) 134, 72, (byte) 134, (byte) 247, 13, 1, 1, 9}),
				new OpenType(new byte[] {4, 0})));
		byte[] enc = der(params);
		// The third byte is the first one after the outer two-byte header, and it must be the [0]
		// tag of hashFunc.
		assertEquals((byte) 0xA0, enc[2]);
		RSAES_OAEP_params back = decode(enc, new RSAES_OAEP_params());
		assertTrue(back.hasHashFunc());
		// maskGenFunc was never set, so it must still be absent after the round trip.
		assertFalse(back.hasMaskGenFunc());
		assertTrue(back.getPSourceFunc().getAlgorithm().equals(params.getPSourceFunc().getAlgorithm()));
		// Re-encoding the decoded value must give the original bytes, so nothing is added or
		// dropped on the way through.
		assertArrayEquals(enc, der(back));
	}
}
