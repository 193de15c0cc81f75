/*
 * Checks that PerCoder turns values into fixed byte vectors and decodes them back, in both the
 * aligned and the unaligned variant. The encode and decode helpers build a new PerCoder for each
 * call, from an Osspkcs, the variant and two further arguments of 0, so no coder is shared between
 * steps. decode fills the target object passed in and returns it, and the tests cast that result.
 * The nested Small type supplies the metadata for an extensible, size-constrained octet string.
 */
package com.obvivia.coders.per;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obtevio.osspkcs.Osspkcs;
import com.obvivia.asn1.DecimalReal;
import com.obvivia.asn1.IA5String;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.OctetString;
import com.obvivia.asn1.Real;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class PerCoderTest {

	/** OCTET STRING (SIZE(1..4, ...)): flag 4 marks the type extensible. */
	public static class Small extends OctetString {
		/**
		 * A no-argument constructor gives decode an empty target to fill.
		 */
		public Small() {
		}

		public Small(byte[] value) {
			super(value);
		}

		/**
		 * Bounds 1..4 is the root range, so a size of 1 to 4 takes the short constrained length
		 * and any other size falls outside the root.
		 */
		private static final VectorInfo c_typeinfo = new VectorInfo(new Tags(new short[] {4}),
				new QName("com.obvivia.coders.per", "PerCoderTest$Small"), new QName("Test", "Small"),
				4, null, new Bounds(1L, 4L));

		public TypeInfo getTypeInfo() {
			return c_typeinfo;
		}
	}

	private static byte[] encode(int variant, com.obvivia.asn1.AbstractData value) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new PerCoder(new Osspkcs(), variant, 0, 0).encode(value, out);
		return out.toByteArray();
	}

	private static com.obvivia.asn1.AbstractData decode(int variant, byte[] encoding, com.obvivia.asn1.AbstractData target) throws Exception {
		return new PerCoder(new Osspkcs(), variant, 0, 0).decode(new ByteArrayInputStream(encoding), target);
	}

	@Test
	public void alignedAndUnalignedEncodeAndDecode() throws Exception {
		byte[] aligned = encode(PerCoder.PER_ALIGNED, new INTEGER(300));
		// 300 is 0x012C and needs two octets, so a length octet of 2 comes before 01 2C.
		assertArrayEquals(new byte[] {0x02, 0x01, 0x2C}, aligned);
		assertEquals(300, ((INTEGER) decode(PerCoder.PER_ALIGNED, aligned, new INTEGER())).longValue());

		// 7-bit characters after an octet length: 0000 0011 1100 0011 1100 0101 1000 11(00).
		byte[] unaligned = encode(PerCoder.PER_UNALIGNED, new IA5String("abc"));
		// a, b and c are 0x61, 0x62 and 0x63 sent as 7 bits each; 21 bits padded to 24 give C3 8B
		// 18.
		assertArrayEquals(new byte[] {0x03, (byte) 0xC3, (byte) 0x8B, 0x18}, unaligned);
		assertEquals("abc", ((IA5String) decode(PerCoder.PER_UNALIGNED, unaligned, new IA5String())).stringValue());
	}

	@Test
	public void extensibleSizeConstraintSetsTheBitOnlyOutsideTheRoot() throws Exception {
		// In the root: bit 0, then the size 2 as 2 bits (value 1), then the octets aligned.
		byte[] inRoot = encode(PerCoder.PER_ALIGNED, new Small(new byte[] {0x11, 0x22}));
		// 0x20 is 0 01 00000: the range 1..4 holds four values and so needs 2 bits, and the
		// padding brings the octets to a boundary.
		assertArrayEquals(new byte[] {0x20, 0x11, 0x22}, inRoot);
		assertArrayEquals(new byte[] {0x11, 0x22}, ((Small) decode(PerCoder.PER_ALIGNED, inRoot, new Small())).byteArrayValue());

		// Outside the root: bit 1, then an unconstrained length octet.
		byte[] six = {1, 2, 3, 4, 5, 6};
		byte[] extended = encode(PerCoder.PER_UNALIGNED, new Small(six));
		// With no alignment, 1 bit plus an 8-bit length 6 plus 48 data bits makes 57 bits,
		// shifting each octet by one bit: 1 0000011 is 0x83, 0 0000000 is 0x00 and 1 0000001 is
		// 0x81, and so on.
		assertArrayEquals(new byte[] {(byte) 0x83, 0x00, (byte) 0x81, 0x01, (byte) 0x82, 0x02, (byte) 0x83, 0x00}, extended);
		assertArrayEquals(six, ((Small) decode(PerCoder.PER_UNALIGNED, extended, new Small())).byteArrayValue());
	}

	@Test
	public void realInBase16DecodesToTheRightValue() throws Exception {
		// 3 x 16^2 after a length octet (X.691 15, contents as X.690 8.5.7).
		Real r = (Real) decode(PerCoder.PER_ALIGNED, new byte[] {0x03, (byte) 0xA0, 0x02, 0x03}, new Real());
		// 0xA0 sets the binary-form bit and a positive sign, selects base 16 with scale 0, and
		// gives a one-octet exponent, here 2, followed by the mantissa 3.
		assertEquals(768.0, r.doubleValue(), 0.0);
	}

	@Test
	public void decimalRealWithExponentAfterIntegerDigitsEncodes() throws Exception {
		// "15E2" has no decimal mark; it goes out in canonical NR3 form after the format octet 3.
		byte[] nr3 = encode(PerCoder.PER_ALIGNED, new DecimalReal("15E2"));
		// The length 6 counts the format octet plus the five characters of "15.E2".
		assertArrayEquals(new byte[] {0x06, 0x03, '1', '5', '.', 'E', '2'}, nr3);
	}
}
