/*
 * Encodes ASN.1 values into PER bits and decodes them back, in an aligned variant that pads to
 * octet boundaries and an unaligned variant that does not. The public encode and decode methods
 * check their arguments, bracket the work with beginEncoding/endEncoding or
 * beginDecoding/endDecoding, wrap the byte streams in cached bit streams, and call doEncode or
 * doDecode. Those two check the PDU type through initPDUInfo, manage the tracer and pass the value
 * to encodeType or decodeType. Those in turn reach a per-type handler through the getPrimitive
 * overloads, and the handlers call back into the number and length helpers here. The helpers leave
 * results in shared instance fields (number width, length-encoded flag, fragment flag and factor),
 * so a caller must read them straight after the helper call that set them, before any other helper
 * call overwrites them.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.BMPString;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.asn1.ContainingOctetString;
import com.obvivia.asn1.DecimalReal;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.asn1.EmbeddedPDV;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodingRules;
import com.obvivia.asn1.Enumerated;
import com.obvivia.asn1.External;
import com.obvivia.asn1.GeneralString;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.GraphicString;
import com.obvivia.asn1.HugeBMPString;
import com.obvivia.asn1.HugeBitString;
import com.obvivia.asn1.HugeContainingBitString;
import com.obvivia.asn1.HugeContainingOctetString;
import com.obvivia.asn1.HugeDeferredComponent;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.asn1.HugeOpenType;
import com.obvivia.asn1.HugeRelaySafeChoice;
import com.obvivia.asn1.HugeRelaySafeSequence;
import com.obvivia.asn1.HugeRelaySafeSet;
import com.obvivia.asn1.HugeSequenceOf;
import com.obvivia.asn1.HugeSetOf;
import com.obvivia.asn1.HugeString;
import com.obvivia.asn1.HugeUTF8String16;
import com.obvivia.asn1.IA5String;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.InstanceOf;
import com.obvivia.asn1.MixedReal;
import com.obvivia.asn1.Null;
import com.obvivia.asn1.NumericString;
import com.obvivia.asn1.ObjectDescriptor;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OctetString;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.PrintableString;
import com.obvivia.asn1.Real;
import com.obvivia.asn1.RelativeObjectIdentifier;
import com.obvivia.asn1.RelaySafeChoice;
import com.obvivia.asn1.RelaySafeEnumerated;
import com.obvivia.asn1.RelaySafeSequence;
import com.obvivia.asn1.RelaySafeSet;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.SequenceOf;
import com.obvivia.asn1.Set;
import com.obvivia.asn1.SetOf;
import com.obvivia.asn1.TeletexString;
import com.obvivia.asn1.UTCTime;
import com.obvivia.asn1.UTF8String;
import com.obvivia.asn1.UTF8String16;
import com.obvivia.asn1.UTF8String32;
import com.obvivia.asn1.UniversalString;
import com.obvivia.asn1.UnrestrCharacterString;
import com.obvivia.asn1.VideotexString;
import com.obvivia.asn1.VisibleString;
import com.obvivia.asn1.VisitorException;
import com.obvivia.coders.BitInput;
import com.obvivia.coders.BitOutput;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.Resolver;
import com.obvivia.coders.TraceEvent;
import com.obvivia.coders.Tracer;
import com.obvivia.metadata.EncodedByPERAligned;
import com.obvivia.metadata.EncodedByPERUnaligned;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transforms ASN.1 values to and from their PER encoding.
 * <p>
 * Two variants of the packed encoding rules are supported.
 * The difference between the two variants reduces to whether or not
 * padding bits are inserted so that components begin on an octet boundary:
 * <dl compact>
 *   <dt>PER-Aligned</dt><dd>The ASN.1 components are aligned by padding</dd>
 *   <dt>PER-Unaligned</dt><dd>The ASN.1 components are unaligned</dd>
 * </dl>
 * Use the {@link #PER_ALIGNED PER_ALIGNED} variant to specify
 * that the encodings are to be PER-Aligned or 
 * {@link #PER_UNALIGNED PER_UNALIGNED}
 * to specify the PER-Unaligned variant.
 */
public final class PerCoder extends Coder {

	/* Packed Encoding Rules (PER) Coder implementation. */

	/*static constants*/

	static final int c16K = 0x4000;
	/**
	 * Multiples of 16384. fragmentLength shifts the fragment factor left by 14 bits, which is the
	 * same as multiplying by c16K. The length helpers treat c64K as the bound at which a
	 * constrained length stops being coded as a constrained whole number.
	 */
	static final int c32K = 0x8000;
	static final int c48K = 0xC000;
	static final int c64K = 0x10000;

	/**
	 * Checked before each 8-bit left shift when a multi-octet integer is rebuilt. The signed mask
	 * covers the top 9 bits. For a positive value, any set bit there means the next octet would
	 * reach or pass the sign bit, and for a negative value, any clear bit there means the same.
	 * The unsigned mask covers the top 8 bits, which would be shifted out. For example, a positive
	 * value with bit 55 set would move to bit 63 after one more octet.
	 */
	protected static final long cSIGNED_OVERFLOW_MASK = 0xFF80000000000000L;
	protected static final long cUNSIGNED_OVERFLOW_MASK = 0xFF00000000000000L;

	/** 
	 * PER coder variant codes
	 **/

	/** The code used to specify PER-Aligned encoding */
	public static final int PER_ALIGNED = 10;
	/**
	 * toString returns these strings, picked by isAligned.
	 */
	public static final String PER_ALIGNED_CODER = "Packed Encoding Rules (PER - Aligned) Coder";

	/** The code used to specify PER-Unaligned encoding */
	public static final int PER_UNALIGNED = 11;
	public static final String PER_UNALIGNED_CODER = "Packed Encoding Rules (PER - Unaligned) Coder";

	protected static final int DEFAULT_VARIANT = PER_ALIGNED;
	protected static final int DEFAULT_OPTIONS = 0;
	protected static final int DEFAULT_COMPATIBILITY = 0;

	/* Compatibility Bit Mask Values */
		
    /** Bitmask flag that enables the older PER encoding of time types and 4-byte character strings.
     */
    public static final int COMPAT_V412_TIME_AND_WIDE_CHAR_STRINGS = 1;
    /** Bitmask flag that enables PER encoding of any GeneralizedTime value to omit 0 as the seconds value.
     */
    public static final int COMPAT_TRUNCATE_0_SECONDS_FROM_GENERALIZED_TIME = 2;
    /** Bitmask flag that enables PER encoding of any UTCTime value to omit 0 as the seconds value.
     */
    public static final int COMPAT_TRUNCATE_0_SECONDS_FROM_UTC_TIME = 4;
    /**
     * These two flags have no description here, but they are part of cVALID_COMPATIBILITY_FLAGS,
     * so setDefaultCompatibility keeps them.
     */
    public static final int COMPAT_EXTENDED_UNRESTRICTED_CHAR_STRINGS = 8;
    public static final int COMPAT_ALLOW_ZERO_LENGTH_OPENTYPE_STRINGS = 16;
    /** Bitmask flag for packed encoding of wide-character strings.
     */
    public static final int COMPAT_PACK_WIDE_STRINGS = 32;

    /**
     * Masks out unknown compatibility bits. The six flags OR together to 0x3F, so
     * setDefaultCompatibility(0x41) stores 0x01.
     */
    protected static final int cVALID_COMPATIBILITY_FLAGS = 
        COMPAT_V412_TIME_AND_WIDE_CHAR_STRINGS |
        COMPAT_TRUNCATE_0_SECONDS_FROM_GENERALIZED_TIME |
        COMPAT_TRUNCATE_0_SECONDS_FROM_UTC_TIME |
        COMPAT_EXTENDED_UNRESTRICTED_CHAR_STRINGS | 
        COMPAT_ALLOW_ZERO_LENGTH_OPENTYPE_STRINGS |
        COMPAT_PACK_WIDE_STRINGS;
	

	/**
	 * Process-wide defaults shared by every coder. setDefault* changes them and resetDefaults
	 * restores them. They are plain static fields with no synchronization.
	 */
	static int cDefaultVariant = PER_ALIGNED;
	static int cDefaultOptions = 0;
	static int cDefaultCompatibility = 0;

	/* Private / Protected / Package fields */


	InputBitStream mInputBitStream = null;
	/**
	 * Cached bit streams that makeInput and makeOutput reopen on each call, so every top-level
	 * encode or decode through them reuses the same object.
	 */
	OutputBitStream mOutputBitStream = null;
	/**
	 * Filled by doEncode from the output stream's unused bit count right after the top-level value
	 * is written, and read back through getNumberOfPaddingBits.
	 */
	int mNumberOfPaddingBits = 0;

	/**
	 * Bit width of the last whole number coded: 0 for a single-value range, 6 for a normally small
	 * number, otherwise the field or octet width used.
	 */
	private int mNumberWidth = 0;
	/**
	 * True when the last whole number was preceded by its own length determinant, as in the
	 * semi-constrained, unconstrained and over-64K constrained forms.
	 */
	private boolean mNumberLengthEncoded = false;
	/**
	 * Set when the last length determinant was a fragment header. More fragments then follow, and
	 * fragmentLength gives the size of this one.
	 */
	private boolean mMoreFragments = false;
	/**
	 * Fragment multiplier from 1 to 4. Each unit stands for 16384 items.
	 */
	private int mFragmentFactor = 0;

	/* Constructors */

	/**
	 * Creates a Coder value without setting the project and runtime options.
	 */
	protected PerCoder() {
		// no action
	}

	/**
	 * Creates a Coder value for the specified project.
	 * 
	 */
	public PerCoder(ASN1Project project) {
		super(project);
	}

	/**
	 * Creates a Coder value with specified variant, options, and compatibility
	 * 
	 * @param theVariant The <em>variant</em> code. See the field constants
	 * @param theOptions The <em>options</em> mask value. See the field constants
	 * @param theCompatibility The <em>compatibility</em> mask value. See the field constants.
	 */
	public PerCoder(ASN1Project project, int theVariant, int theOptions, int theCompatibility) {
		super(project, theVariant, theOptions, theCompatibility);
	}



	/* Implementation */

	final int align(InputBitStream bis) throws IOException {
		// In the aligned variant this skips to the next octet boundary and returns the padding
		// bits consumed. In the unaligned variant it consumes nothing and returns 0, so callers
		// can always add the result to their bit count.
		return (isAligned() ? bis.skipPaddingBits() : 0);
	}

	final int align(OutputBitStream bos) throws IOException {
		return (isAligned() ? bos.writePaddingBits() : 0);
	}

	/**
	 * Tolerates a tracer that was never created, since openTracer creates it lazily.
	 */
	protected void closeTracer() {
		if (mTracer != null) 	
			mTracer.close();
	}

	/**
	 * Counterpart of the output form below. A complete encoding never has zero octets, so when a
	 * value consumed no bits, the single zero octet written for it is read and discarded here.
	 */
	void completeOuterLevelEncoding(InputBitStream bis) throws IOException {
		if (bis.bitsRead() == 0) {
			bis.read();
		}
	}

	/**
	 * Writes one zero octet when the value produced no bits at all, for example an empty top-level
	 * value, so the output is never empty.
	 */
	void completeOuterLevelEncoding(OutputBitStream bos) throws IOException {
		if (bos.bitsWritten() == 0) {
			bos.write(0);
		}
	}

	/**
	 * Checks that a wrapped encoding (an inner value carried inside an outer one) holds no
	 * trailing octets after its padding is skipped. The count from complete() is treated as bits.
	 * When nothing was read, up to 8 bits (the mandatory zero octet) may remain. Otherwise fewer
	 * than 8 bits may remain. For example, nothing read and 16 remaining reports "2 extra padding
	 * octets". Any failure is rewrapped with the type, field and index context.
	 */
	void completeWrappedEncoding(
			FragmentedInputStream in,
			TypeInfo ti,
			FieldInfo fi,
			int index)
					throws DecoderException
	{
		try {
			in.skipPaddingBits();
    		int bitsRead = in.bitsRead();
    		int complete = in.complete();
    		if ((bitsRead == 0 && complete > 8) || (bitsRead > 0 && complete > 7)) {
    			throw new DecoderException(ExceptionDescriptor._inval_enc, null, Integer.toString(complete >> 3) + " extra padding octets");
    		}
		}
		catch (Exception cause) {
			DecoderException vex = DecoderException.wrapException(cause);
			vex.fillInContextTrace(VisitorException.constructContext(ti, fi, index));
			throw vex;
		}
	}

	/**
	 * Pads an empty inner encoding to one zero octet and then returns whatever out.complete()
	 * reports. Failures carry the type, field and index context.
	 */
	int completeWrappedEncoding(
			FragmentedOutputStream out,
			TypeInfo ti,
			FieldInfo fi,
			int index)
					throws EncoderException
	{
		try {
			completeOuterLevelEncoding(out);
			return out.complete();
		}
		catch (Exception cause) {
			EncoderException vex = EncoderException.wrapException(cause);
			vex.fillInContextTrace(VisitorException.constructContext(ti, fi, index));
			throw vex;
		}
	}

	/**
	 * Decodes the input to produce the value of the ASN.1 type represented by a
	 * {@link com.obvivia.metadata.TypeInfo} instance.
	 * 
	 * @param bis the input from which to decode
	 * @param type the TypeInfo instance to use to decode
	 * 
	 * @return a new instance of the AbstractData Java class that represents the ASN.1 data type and value
	 * which the input encodes. 
	 * 
	 */
	public AbstractData decode(BitInput bis, TypeInfo type) throws DecodeFailedException {
		// This form decodes straight from the caller's bit input. Unlike the prototype form, it
		// neither consumes a trailing empty-encoding octet nor runs constraint validation.
		if (bis == null || type == null) {
			throw new DecoderException(ExceptionDescriptor._bad_argument, null);
		}

		try {
			beginDecoding();
			return doDecode(bis, type);
		}
		finally {
			endDecoding();
		}
	}

	public AbstractData decode(InputStream in, AbstractData prototype) throws DecoderException {

		// Order matters here. The stream is opened, the value decoded, the trailing zero octet of
		// an empty encoding consumed, and the bit stream closed before constraints are validated.
		// Validation therefore sees a complete value, and endDecoding runs even if validation
		// throws.
		if (in == null || prototype == null) {
			throw new DecoderException(ExceptionDescriptor._bad_argument, null);
		}

		try {
			beginDecoding();
			InputBitStream bis = null;
			AbstractData value;

			try {
				bis = makeInput(in);
				value = doDecode(bis, prototype.getTypeInfo()); 
				completeOuterLevelEncoding(bis);
			}
			catch (Exception indigested) {
				throw DecoderException.wrapException(indigested);
			}
			finally {
				if (bis != null) {
					try { bis.close(); } catch (Exception dontcare) {}
				}
			}
			if (constraintsEnabled()) {
				decValidate(value,null);
			}
			return value;
		}
		finally {
			endDecoding();
		}

	}

	public AbstractData decode(InputStream in, TypeInfo type) throws DecodeFailedException {

		// makeInput runs before beginDecoding, so a failure to open the stream throws without
		// beginDecoding or endDecoding ever running. This form neither validates constraints nor
		// calls completeOuterLevelEncoding.
		if (in == null || type == null) {
			throw new DecoderException(ExceptionDescriptor._bad_argument, null);
		}

		InputBitStream bis = null;
		try {
			bis = makeInput(in);
		}
		catch (Exception indigested) {
			throw DecoderException.wrapException(indigested);
		}

		try {
			beginDecoding();
			AbstractData value = doDecode(bis, type); 
			return value;
		}
		catch (DecoderException indigested) {
			// Decoder exceptions are rethrown unchanged to keep their context trace. Other
			// exceptions are wrapped.
			throw indigested;
		}
		catch (Exception indigested) {
			throw DecoderException.wrapException(indigested);
		}
		finally {
			endDecoding();
			try { bis.close(); } catch (Exception dontcare) {}
		}

	}

	/**
	 * Reads a big-endian two's complement integer of length octets, and length 0 yields 0. A
	 * leading 0xFF or 0x00 is accepted only when the next octet's top bit differs, so the value
	 * really needs the extra octet. FF 7F decodes to -129, while FF 80 is rejected because 80
	 * alone is -128. Likewise 00 80 gives 128 and 00 7F is rejected. After a dropped 0xFF, the
	 * sign-extended base 0xFF..FF00 OR the next octet restores the negative value.
	 */
	final long decode2sComplementBinaryInteger(InputBitStream bis, int length)	throws DecoderException, IOException {
		long value = 0;

		if (length > 0) {
			int octet = bis.read();
			if ((octet & 0x80) != 0) {
				if (octet == 255 && length > 1) {
					octet = bis.read();
					--length;
					if ((octet & 0x80) != 0) {
						throw new DecoderException(ExceptionDescriptor._int_long_nec, null);
					}
				}
				value = 0xFFFFFFFFFFFFFF00L | (long) octet;
				for (int i = 1; i < length; i++) {
					if (((value & cSIGNED_OVERFLOW_MASK) ^ cSIGNED_OVERFLOW_MASK) != 0) {
						throw new DecoderException(ExceptionDescriptor._int_too_long, null, "numeric overflow");
					}
					value = (value << 8) | bis.read();
				}
			}
			else {
				if (octet == 0 && length > 1) {
					octet = bis.read();
					--length;
					if ((octet & 0x80) == 0) {
						throw new DecoderException(ExceptionDescriptor._int_long_nec, null);
					}
				}
				value = octet;
				for (int i = 1; i < length; i++) {
					if ((value & cSIGNED_OVERFLOW_MASK) != 0) {
						throw new DecoderException(ExceptionDescriptor._int_too_long, null, "numeric overflow");
					}
					value = (value << 8) | bis.read();
				}
			}
		}
		return value;
	}

	/**
	 * Decodes a value in [lb, ub] stored as its offset from lb. A single-value range takes no
	 * bits. Unaligned: exactly numBits(range-1) bits, so 0..1000 takes 10 bits. Aligned: a bit
	 * field for ranges under 256, one aligned octet for exactly 256, two aligned octets up to
	 * 65536. Larger ranges use a length of 1..numOctets(range-1) octets followed by the aligned
	 * offset. Adding lb back is checked for wrap-around.
	 */
	final long decodeConstrainedWholeNumber(InputBitStream bis, long lb, long ub)
			throws DecoderException, IOException {

		long noValues = (ub - lb + 1);
		long value = 0;

		if (noValues == 1) {
			mNumberWidth = 0;
			mNumberLengthEncoded = false;
			return lb;
		}

		if (! isAligned()) {
			int bits = numBits(noValues-1);
			int setBits = bits;
			// Whole octets come first and the remaining 1 to 7 bits last, matching how
			// encodeConstrainedWholeNumber writes the value.
			while (bits >= 8) {
				value = value << 8 | bis.read();
				bits -= 8;
			}
			if (bits > 0) {
				value = value << bits | bis.readBits(bits);
			}
			mNumberWidth = setBits;
		}
		else if (noValues > 1 && noValues < 256) {
			int bits = numBits(noValues-1);
			value = bis.readBits(bits);
			mNumberWidth = bits;
		} 
		else if (noValues == 256) {
			align(bis);
			value = bis.read();
			mNumberWidth = 8;
		}
		else if (noValues > 256 && noValues <= 65536) {
			align(bis);
			value = (bis.read() << 8) | bis.read();
			mNumberWidth = 16;
		} 
		else {
			// The octet count is itself a constrained whole number whose bound is far below 64K,
			// so it never fragments. The check still guards the shared flag.
			int length = decodeLengthDeterminant(bis, 1, numOctets(noValues - 1));
			if (moreFragments()) {
				throw new DecoderException(ExceptionDescriptor._inval_enc, null, "unexpected fragmentation");
			}
			align(bis);
			value = decodeNonNegativeBinaryInteger(bis, length);
			mNumberWidth = 8 * length;
			mNumberLengthEncoded = true;
			value += lb;
			if (value < lb) {
				throw new DecoderException(ExceptionDescriptor._int_too_long, null, "numeric overflow");
			}
			return value;
		}

		mNumberLengthEncoded = false;
		value += lb;
		if (value < lb) {
			throw new DecoderException(ExceptionDescriptor._int_too_long, null, "numeric overflow");
		}
		return value;
	}

	/**
	 * Unconstrained length in one of three forms: 0xxxxxxx for 0..127; 10xxxxxx plus one octet for
	 * 128..16383; 11xxxxxx for a fragment header whose low 6 bits must be 1 to 4. A header of 0xC2
	 * returns 32768 and sets mMoreFragments, so the caller must read that many items and then read
	 * another length. A two-octet form holding a value of 127 or less is rejected as needlessly
	 * long.
	 */
	final int decodeLengthDeterminant(InputBitStream bis)
			throws DecoderException, IOException {
		/* Align to start of next octet when PER-Aligned */
		align(bis);
		int length;
		if (!bis.readBit()) {  /* MSB 0 - one octet wide */
			length = bis.readBits(7);
		}
		else {
			if (! bis.readBit()) { /* next MSB 0 - two octets wide*/
				length = (bis.readBits(6) << 8) | bis.read();
				if (length >= 0 && length <= 127) {
					throw new DecoderException(ExceptionDescriptor._inval_enc, null, "length determinant is needlessly long");
				}
			}
			else { /* next MSB 1 - start of fragment */
				int fragmentFactor = bis.readBits(6);
				if (fragmentFactor >= 1 && fragmentFactor <= 4) {
					mMoreFragments = true;
					mFragmentFactor = fragmentFactor;
					return fragmentFactor << 14;
				}
				else {
					throw new DecoderException(ExceptionDescriptor._inval_enc, null, "bad fragment length " + fragmentFactor);
				}
			}
		}
		mMoreFragments = false;
		return length;
	}

	/**
	 * A length whose upper bound is below 64K is coded as a constrained whole number and can never
	 * fragment, so the fragment flag is cleared. Larger bounds use the unconstrained form.
	 */
	final int decodeLengthDeterminant(InputBitStream bis, int lb, int ub)
			throws DecoderException, IOException {

		if (ub < c64K) {
			int len = (int) decodeConstrainedWholeNumber(bis, lb, ub);
			mMoreFragments = false;
			return len;
		}
		else {
			return decodeLengthDeterminant(bis);
		}

	}

	/**
	 * Reads a big-endian unsigned integer of length octets, and length 0 yields 0. The overflow
	 * check stops before a shift would push bits past the top octet of the long.
	 */
	final long decodeNonNegativeBinaryInteger(InputBitStream bis, int length)
			throws DecoderException, IOException {
		long value = 0;

		if (length > 0) {
			value = bis.read();
			if (value == 0 && length > 1) {
				// a leading zero octet makes the encoding needlessly long
				throw new DecoderException(ExceptionDescriptor._int_long_nec, null);
			}
			for (int i = 1; i < length; i++) {
				if ((value & cUNSIGNED_OVERFLOW_MASK) != 0) {
					throw new DecoderException(ExceptionDescriptor._int_too_long, null, "numeric overflow");
				}
				value = (value << 8) | bis.read();
			}
		}
		return value;
	}

	/**
	 * A 0 bit followed by 6 bits holds length-1, covering 1 to 64. A 1 bit is followed by a
	 * general length determinant, which in the aligned variant first pads to an octet. That longer
	 * form must not carry 1 to 64, which the short form already covers.
	 */
	final int decodeNormallySmallLength(InputBitStream bis)
			throws DecoderException, IOException {

		if (!bis.readBit()) {
			int result = 1+ bis.readBits(6);
			mMoreFragments = false;
			return result;
		}
		else {
			int length = decodeLengthDeterminant(bis);
			if (length >= 1 && length <=64) {
				throw new DecoderException(ExceptionDescriptor._inval_enc, null, "normally small length is needlessly long");
			}
			return length;
		}
	}

	/**
	 * A 0 bit followed by 6 bits covers 0..63. A 1 bit is followed by a semi-constrained number
	 * with lower bound 0, which must be at least 64.
	 */
	final long decodeNormallySmallNumber(InputBitStream bis)
			throws DecoderException, IOException {

		if (!bis.readBit()) {
			int result = bis.readBits(6);
			mNumberWidth = 6;
			mNumberLengthEncoded = false;
			return result;
		}
		else {
			long number = decodeSemiConstrainedWholeNumber(bis, 0L);
			if (number >= 0L && number < 64L) {
				throw new DecoderException(ExceptionDescriptor._int_long_nec, null, "normally small number is needlessly long");
			}
			return number;
		}
	}

	/**
	 * A length determinant gives the octet count of the offset from lb. A fragmented length is
	 * rejected because numbers are never fragmented. The result is compared with lb to catch a sum
	 * that wrapped past the long range.
	 */
	final long decodeSemiConstrainedWholeNumber(InputBitStream bis, long lb)
			throws DecoderException, IOException {

		int length = decodeLengthDeterminant(bis);
		if (moreFragments()) {
			throw new DecoderException(ExceptionDescriptor._inval_enc, null, "unexpected fragmentation");
		}
		align(bis);
		long value = lb + decodeNonNegativeBinaryInteger(bis, length);
		mNumberWidth = 8 * length;
		mNumberLengthEncoded = true;
		if (value < lb) {
			throw new DecoderException(ExceptionDescriptor._int_too_long, null, "numeric overflow");
		}
		return value;
	}

	/**
	 * Creates the value when the caller passes none, then lets the type's handler read it. Each
	 * failure appends this level's type, field and index to the exception's context trace, so a
	 * nested failure reports the whole path. A field that an open type refers to is registered
	 * with the resolver only after it decodes successfully, so doDecode can later decode the open
	 * types that depend on it.
	 */
	protected AbstractData decodeType(InputBitStream bis, AbstractData value, TypeInfo typeInfo, FieldInfo field, int index)
			throws DecoderException {
		AbstractData decoded;
		try {
			if (! typeInfo.isUseableByPER()) {

				DecoderException cause =
						new DecoderException(ExceptionDescriptor._rules_not_supp_err, null, "PER");
				throw cause;

			}

			if (value == null) {
				value = typeInfo.createInstance();
			}

			if (tracingEnabled()) {
				traceBeginItem(value, typeInfo, field, index, bis.bitsRead());
			}

			decoded =  primitive(value).decode(this, bis, value, typeInfo);

			if (tracingEnabled()) {
				traceEndItem(value, typeInfo, field, index, bis.bitsRead());
			}
		}
		catch (Exception cause) {
			DecoderException vex = DecoderException.wrapException(cause);
			vex.appendToContextTrace(VisitorException.constructContext(typeInfo, field, index));
			throw vex;
		}

		if (field != null && getOption(cAUTOMATIC_ENCDEC) && field.isReferencedByOpenType()) {
			mResolver.registerField(decoded, field);
		}

		return decoded;
	}

	/**
	 * A length determinant that must not fragment, then that many octets of two's complement.
	 */
	final long decodeUnconstrainedWholeNumber(InputBitStream bis)
			throws DecoderException, IOException {


		int length = decodeLengthDeterminant(bis);
		if (moreFragments()) {
			throw new DecoderException(ExceptionDescriptor._inval_enc, null, "unexpected fragmentation");
		}
		align(bis);
		long value = decode2sComplementBinaryInteger(bis, length);
		mNumberWidth = 8 * length;
		mNumberLengthEncoded = true;
		return value;
	}

	
	/**
	 * The instance hooks return the current process-wide static defaults, not the DEFAULT_*
	 * constants.
	 */
	protected int defaultCompatibility() {
		return getDefaultCompatibility();
	}

	protected int defaultOptions() {
		return getDefaultOptions();
	}

	protected int defaultVariant() {
		return getDefaultVariant();
	}

	/**
	 * When automatic decoding is on, the resolver is cleared before the top-level decode so that
	 * it collects only the open types found in this PDU.
	 */
	protected AbstractData doDecode(InputBitStream bis, TypeInfo type)
			throws DecoderException {

		Resolver resolver = null;
		boolean fullDecoding =  getOption(cAUTOMATIC_ENCDEC);

		if (fullDecoding) {
			resolver = getResolver();
			resolver.reset();
		}

		try {
			if (tracingEnabled()) {
				openTracer();
			}

			ExceptionDescriptor _uae = initPDUInfo(type);

			if (_uae != null) {
				throw new DecoderException(_uae, null);
			}

			final AbstractData result = decodeType(bis, null, type, null, -1);

			if (fullDecoding) {
				Resolver.Results results = null;

				// Decodes open types in rounds. The resolver is reset before the current results
				// are walked, so any fields registered while decoding these open types form the
				// next round. The loop ends when a round registers nothing. Each open type is
				// decoded from its own bytes with a fresh bit stream, leaving the cached stream
				// alone, and the tracer is restarted for each open type.
				while ((results = resolver.getResults()) != null) {
					resolver.reset();
					while(results.hasMoreResults()) {
						AbstractOpenType openType = results.nextOpenType();
						TypeInfo ti = results.nextType();

						if (tracingEnabled()) {
							closeTracer();
							openTracer();
						}
						InputStream in = openType.getEncodedValueAsStream();
						AbstractData decoded;
						try {
							// A separate input bit stream is opened on the open type's own
							// bytes.
							InputBitStream bits = new InputBitStream().open(in);
							decoded = decodeType(bits, null, ti, null, -1);
							bits.close();
						}
						finally {
							in.close();
						}
						openType.setDecodedValue(decoded);
					}
				}
			}
			return result;
		}
		catch(Exception cause) {
			// On failure, allocations made during this decode are destroyed before the wrapped
			// exception is traced and thrown. In every case they are reset afterwards.
			destroyAllocations();
			DecoderException ex = DecoderException.wrapException(cause);
			if (tracingEnabled()  && mTracer != null) {
				mTracer.trace(new PerTraceException(ex));
			}
			throw ex;
		}
		finally {
			resetAllocations();
			if (tracingEnabled()) {
				closeTracer();
			}
		}

	}

	/**
	 * The padding count is taken right after the top-level value is written, so it reflects the
	 * value's own bits and not the zero octet that completeOuterLevelEncoding may add later.
	 */
	protected void doEncode(AbstractData value, OutputBitStream bos, TypeInfo type)
			throws EncoderException {
		try {
			if (tracingEnabled()) {
				openTracer();
			}
			ExceptionDescriptor _uae = initPDUInfo(type);
			if (_uae != null) {
				throw new EncoderException(_uae, null);
			}
			encodeType(value, type, null, -1, bos);
			mNumberOfPaddingBits = bos.unusedBits();
		}
		catch(Exception cause) {
			EncoderException ex = EncoderException.wrapException(cause);
			if (tracingEnabled() && mTracer != null) {
				mTracer.trace(new PerTraceException(ex));
			}
			throw ex;
		}
		finally {
			if (tracingEnabled()) {
				closeTracer();
			}
		}
	}

	public void encode(
			AbstractData value,
			BitOutput bos,
			TypeInfo ti)
					throws EncodeFailedException {

		// This form writes to the caller's bit output. It neither validates constraints nor pads
		// an empty encoding to one octet.
		if (value == null || bos == null || ti == null) {
			throw new EncoderException(ExceptionDescriptor._bad_argument, null);
		}

		try {
			beginEncoding();
			doEncode(value, bos, ti);
		}
		finally { endEncoding(); }

	}

	public OutputStream encode(
			AbstractData value,
			OutputStream out)
					throws EncoderException {

		// A null stream is allowed. A ByteArrayOutputStream is created and returned so the caller
		// can collect the bytes. Constraints are validated before anything is written, and an
		// encoding with no bits gets one zero octet.
		if (value == null) {
			throw new EncoderException(ExceptionDescriptor._bad_argument, null);
		}


		try {
			beginEncoding();

			if (constraintsEnabled()) {
				encValidate(value, null);
			}

			OutputBitStream bos = null;
			try {
				if (out == null) {
					out = new ByteArrayOutputStream();
				}
				bos = makeOutput(out);
				doEncode(value, bos, value.getTypeInfo());
				completeOuterLevelEncoding(bos); 
			}
			catch (Exception indigested) {
				throw EncoderException.wrapException(indigested);
			}
			finally {
				if (bos != null) {
					try { bos.close(); } catch (Exception dontcare) {}
				}
			}
			return out;
		}
		finally {
			endEncoding();
		}

	}

	public void encode(
			AbstractData value,
			OutputStream out,
			TypeInfo type)
					throws EncodeFailedException {

		// makeOutput runs before beginEncoding, so an open failure throws without beginEncoding or
		// endEncoding ever running. There is no constraint validation and no empty-encoding octet
		// in this form.
		if (value == null || out == null || type == null) {
			throw new EncoderException(ExceptionDescriptor._bad_argument, null);
		}

		OutputBitStream bos = null;
		try {
			bos = makeOutput(out);
		}
		catch (Exception indigested) {
			throw EncoderException.wrapException(indigested);
		}

		try {
			beginEncoding();
			doEncode(value, bos, type);
		}
		finally {
			endEncoding();
			try { bos.close(); } catch (Exception dontcare) {}
		}

	}

	/**
	 * Writes the low length octets of value, most significant first, and returns the bits written.
	 * For value 0x1234 and length 2 it writes 0x12 then 0x34 and returns 16. Each write call
	 * receives the shifted value, with the wanted octet in its low 8 bits.
	 */
	final int encodeBinaryInteger(long value, int length, OutputBitStream bos)	throws IOException {
		for (int i = length-1; i > 0; i--) {
			int octet = (int) (value >>> (8 * i));
			bos.write(octet);
		}
		bos.write((int) value);
		return length * 8;
	}

	/**
	 * Mirror of decodeConstrainedWholeNumber, and returns the bits written including any padding.
	 * Unaligned example with range 0..1000 and value 513: numBits(1000) is 10, so the loop writes
	 * 513>>>2 (0x80) as an octet and then the low 2 bits, 01. For ranges over 64K, 0..2^32-1 with
	 * value 300 writes length 2 as a 2-bit field over 1..4, pads, and then writes 0x01 0x2C.
	 */
	final int encodeConstrainedWholeNumber(long value, long lb, long ub,
			OutputBitStream bos) throws EncoderException, IOException {
		long noValues = (ub - lb + 1);
		long encValue = value - lb;
		int count = 0;

		if (noValues == 1) {
			mNumberWidth = 0;
			mNumberLengthEncoded = false;
			return 0;
		}

		if (! isAligned()) {
			int bits = numBits(noValues-1);
			int setBits = bits;
			count += bits;
			while (bits > 8) {
				bits -= 8;
				bos.write((int)(encValue >>> bits));
			}
			if (bits > 0) {
				bos.writeBits((int)encValue, bits);
			}
			mNumberWidth = setBits;
		}
		else if (noValues > 1 && noValues < 256) {
			int bits = numBits(noValues-1);
			count += bits;
			bos.writeBits((int)encValue, bits);
			mNumberWidth = bits;
		} 
		else if (noValues == 256) {
			count += align(bos);
			bos.write((int)encValue);
			count += 8;
			mNumberWidth = 8;
		}
		else if (noValues > 256 && noValues <= 65536) {
			count += align(bos);
			bos.write((int)(encValue >>> 8));
			bos.write((int)encValue);
			count += 16;
			mNumberWidth = 16;
		} 
		else {
			int ub2 = numOctets(noValues-1);
			int length = numOctets(encValue);
			// numOctets(0) is 0, but the encoding of zero still needs one octet.
			if (length == 0) length = 1;
			count += encodeLengthDeterminant(length, 1, ub2, bos);
			if (moreFragments()) {
				throw new EncoderException(ExceptionDescriptor._int_too_long, null, value);
			}
			count += align(bos);
			count += encodeBinaryInteger(encValue, length, bos);
			mNumberWidth = 8 * length;
			mNumberLengthEncoded = true;
			return count;
		}

		mNumberLengthEncoded = false;
		return count;
	}

	/**
	 * Lengths with an upper bound below 64K become constrained whole numbers and clear the
	 * fragment flag. Larger bounds use the unconstrained form.
	 */
	final int encodeLengthDeterminant(int length, int lb, int ub,
			OutputBitStream bos) throws EncoderException, IOException {
		if (ub < c64K) {
			int count = encodeConstrainedWholeNumber(length, lb, ub, bos);
			mMoreFragments = false;
			return count;
		} else {
			return encodeLengthDeterminant(length, bos);
		}
	}

	/**
	 * Writes an aligned length in one or two octets, or a fragment header. For a fragment, only
	 * the header is written: the factor is length/16384 capped at 4, and the caller must write
	 * fragmentLength() items and then call again with the rest. For example, 70000 gives header
	 * 0xC4 for 65536 items, and the remainder 4464 (0x1170) is then written as 0x91 0x70.
	 */
	final int encodeLengthDeterminant(int length, OutputBitStream bos)
			throws IOException {
		int count = 0;
		if (length >= 0 && length <= 127) {
			count += align(bos);
			bos.write(length);
			count += 8;
		} 
		else if (length > 127 && length < c16K) {
			count += align(bos);
			bos.write(0x80 | ((length >>> 8) & 0x3F));
			bos.write(length);
			count += 16;
		}
		else {
			int fragments = length >>> 14;
			if (fragments > 4) {
				fragments = 4;
			}
			count += align(bos);
			bos.write(0xC0 | fragments);
			count += 8;
			mMoreFragments = true;
			mFragmentFactor = fragments;
			return count;
		}
		mMoreFragments = false;
		return count;
	}

	/**
	 * A short form of 7 bits for lengths 1..64. Anything else, zero included, gets a 1 bit and an
	 * unconstrained length determinant.
	 */
	final int encodeNormallySmallLength(int length, OutputBitStream bos)
			throws IOException {
		int count = 0;
		if (length >= 1 && length <= 64) {
			bos.writeBit(false);
			count += 1;
			bos.writeBits(length - 1, 6);
			count += 6;
			mMoreFragments = false;
		}
		else {
			bos.writeBit(true);
			count += 1;
			count += encodeLengthDeterminant(length, bos);
		}
		return count;
	}

	/**
	 * A 0 bit and 6 bits for 0..63, otherwise a 1 bit and a semi-constrained number with lower
	 * bound 0, so 64 becomes 1, then length 1, then 0x40.
	 */
	final int encodeNormallySmallNumber(long value, OutputBitStream bos)
			throws EncoderException, IOException {
		int count = 0;
		if (value >= 0L && value < 64L) {
			bos.writeBit(false);
			count += 1;
			bos.writeBits((int)value, 6);
			count += 6;
			mNumberWidth = 6;
			mNumberLengthEncoded = false;
		}
		else {
			bos.writeBit(true);
			count += 1;
			count += encodeSemiconstrainedWholeNumber(value, 0L, bos);
		}
		return count;
	}

	/**
	 * Writes the offset from lb as an unsigned number preceded by its octet count, with a minimum
	 * of one octet, so value lb encodes as length 1 and octet 0x00. A fragmented count is rejected
	 * as too long.
	 */
	final int encodeSemiconstrainedWholeNumber(long value, long lb,
			OutputBitStream bos) throws EncoderException, IOException {
		long encValue = value - lb;
		int count = 0;
		int length;
		length = numOctets(encValue);
		if (length == 0) {
			length = 1;
		}
		count += encodeLengthDeterminant(length, bos);
		if (moreFragments()) {
			throw new EncoderException(ExceptionDescriptor._int_too_long, null, value);
		}
		count += align(bos);
		count += encodeBinaryInteger(encValue, length, bos);
		mNumberWidth = 8 * length;
		mNumberLengthEncoded = true;
		return count;
	}

	/**
	 * Unlike decodeType it never creates the value. A failure appends this level's type, field and
	 * index to the context trace before it propagates.
	 */
	int encodeType(AbstractData value, TypeInfo ti, FieldInfo fi, int index, OutputBitStream out)
			throws EncoderException {
		try {

			if (! ti.isUseableByPER()) {
				EncoderException cause =
						new EncoderException(ExceptionDescriptor._rules_not_supp_err, null, "PER");
				throw cause;
			}
			if (tracingEnabled()) {
				traceBeginItem(value, ti, fi, index, out.bitsWritten());
			}
			int count = primitive(value).encode(this, value, ti, out);
			if (tracingEnabled()) {
				traceEndItem(value, ti, fi, index, out.bitsWritten());
			}
			return count;
		}
		catch (Exception cause) {
			EncoderException vex = EncoderException.wrapException(cause);
			vex.appendToContextTrace(VisitorException.constructContext(ti, fi, index));
			throw vex;
		}
	}

	/**
	 * Finds the smallest two's complement size: the octets needed for the value without its low 7
	 * bits, plus one for the sign. 127 takes 1 octet, 128 takes 2 (00 80), -128 takes 1 (~-128 is
	 * 127), and -129 takes 2 (FF 7F).
	 */
	final int encodeUnconstrainedWholeNumber(long value, OutputBitStream bos)
			throws EncoderException, IOException {

		int length;
		if (value < 0L) {
			length = numOctets(~value >>> 7) + 1;
		}
		else {
			length = numOctets(value >>> 7) + 1;
		}
		int count = encodeLengthDeterminant(length, bos);
		if (moreFragments()) {
			throw new EncoderException(ExceptionDescriptor._int_too_long, null, value);
		}
		count += align(bos);
		count += encodeBinaryInteger(value, length, bos);
		mNumberWidth = 8 * length;
		mNumberLengthEncoded = true;
		return count;
	}


	/**
	 * The number of items the last fragment header covers, or 0 when the last length was not a
	 * fragment.
	 */
	final int fragmentLength() {
		return (moreFragments() ? (mFragmentFactor << 14) : 0);
	}

	/** Gets the current default coder compatibility flag settings applied to characters strings and
	 * time types.
	 * 
	 * @return An Integer that represents the bits of the following fields OR'd together.
	 * <blockquote>
	 * {@link #COMPAT_V412_TIME_AND_WIDE_CHAR_STRINGS COMPAT_V412_TIME_AND_WIDE_CHAR_STRINGS}<br/>
	 * {@link #COMPAT_TRUNCATE_0_SECONDS_FROM_GENERALIZED_TIME COMPAT_TRUNCATE_0_SECONDS_FROM_GENERALIZED_TIME}<br/>
	 * {@link #COMPAT_TRUNCATE_0_SECONDS_FROM_UTC_TIME COMPAT_TRUNCATE_0_SECONDS_FROM_UTC_TIME}<br/>
	 * {@link #COMPAT_EXTENDED_UNRESTRICTED_CHAR_STRINGS COMPAT_EXTENDED_UNRESTRICTED_CHAR_STRINGS}<br/>
	 * {@link #COMPAT_ALLOW_ZERO_LENGTH_OPENTYPE_STRINGS COMPAT_ALLOW_ZERO_LENGTH_OPENTYPE_STRINGS}<br/>
	 * {@link #COMPAT_PACK_WIDE_STRINGS COMPAT_PACK_WIDE_STRINGS}<br/>
     * </blockquote>
	 */
	public static int getDefaultCompatibility() {
		return cDefaultCompatibility;
	}

	/** Gets the bit mask flags that represent the default options used by the encoder or decoder
	 * that is created.
	 * 
	 * @return The default options flags.
	 */
	public static int getDefaultOptions() {
		return cDefaultOptions;
	}
	
	/**
	 * Returns the default tracer used by PerCoder.
	 * 
	 * @return A new PerTracer instance.
	 */
	protected Tracer getDefaultTracer() {
		return new PerTracer();
	}

	/** Gets the code identifying the default encoding rules variant of PerCoder.
	 * 
	 * @return The current default variant code, one of the following:
	 * <ul>
	 * <li>PER_ALIGNED</li>
	 * <li>PER_UNALIGNED</li></ul>
	 * 
	 */
	public static int getDefaultVariant() {
		return cDefaultVariant;
	}

	/**
	 * Any variant other than PER_ALIGNED maps to the unaligned rules.
	 */
	public EncodingRules getEncodingRules() {
		if (mVariant == PER_ALIGNED) {
			return EncodedByPERAligned.rules;
		}
		else {
			return EncodedByPERUnaligned.rules;
		}
	}

	public int getNumberOfPaddingBits() {
		return mNumberOfPaddingBits;
	}

	/**
	 * Each overload names the handler singleton for one value class. primitive() casts whatever
	 * the value's selectPrimitive call returns. Several ASN.1 types share a handler: many
	 * restricted strings use PerRestrictedString, and the other character strings mostly use
	 * PerNKMCString.
	 */
	protected Object getPrimitive(BMPString apdv) {
		return PerRestrictedString.getInstance();
	}

	protected Object getPrimitive(BOOLEAN b) {
		return PerBoolean.getInstance();
	}

	protected Object getPrimitive(BitString abs) {
		return PerBitString.getInstance();
	}

	protected Object getPrimitive(Choice c) {
		return PerChoice.getInstance();
	}

	protected Object getPrimitive(ContainingBitString abs) {
		return PerContainingBitString.getInstance();
	}

	protected Object getPrimitive(ContainingOctetString abs) {
		return PerContainingOctetString.getInstance();
	}


	protected Object getPrimitive(DecimalReal r) {
		return PerDecimalReal.getInstance();
	}

	/**
	 * Deferred components get no handler from this coder. Both this overload and the huge form
	 * return null.
	 */
	protected Object getPrimitive(DeferredComponent cp) {
		return null;
	}

	protected Object getPrimitive(EmbeddedPDV epdv) {
		return PerEmbeddedPDV.getInstance();
	}

	protected Object getPrimitive(Enumerated abs) {
		return PerEnumerated.getInstance();
	}

	/**
	 * EXTERNAL shares the SEQUENCE handler, as do INSTANCE OF and SET below.
	 */
	protected Object getPrimitive(External ext) {
		return PerSequence.getInstance();
	}

	protected Object getPrimitive(GeneralString str) {
		return PerNKMCString.getInstance();
	}

	protected Object getPrimitive(GeneralizedTime s) {
		return PerGeneralizedTime.getInstance();
	}

	protected Object getPrimitive(GraphicString str) {
		return PerNKMCString.getInstance();
	}

	protected Object getPrimitive(HugeBMPString apdv) {
		return PerHugeString.getInstance();
	}

	protected Object getPrimitive(HugeBitString abs) {
		return PerHugeBitString.getInstance();
	}

	protected Object getPrimitive(HugeContainingBitString abs) {
		return PerHugeContainingBitString.getInstance();
	}

	protected Object getPrimitive(HugeContainingOctetString abs) {
		return PerHugeContainingOctetString.getInstance();
	}

	protected Object getPrimitive(HugeDeferredComponent cp) {
		return null;
	}

	protected Object getPrimitive(HugeInteger n) {
		return PerHugeInteger.getInstance();
	}

	protected Object getPrimitive(HugeOctetString abs) {
		return PerHugeOctetString.getInstance();
	}

	protected Object getPrimitive(HugeOpenType abs) {
		return PerHugeOpenType.getInstance();
	}

	protected Object getPrimitive(HugeRelaySafeChoice c) {
		return PerHugeRelaySafeChoice.getInstance();
	}

	protected Object getPrimitive(HugeRelaySafeSequence seq) {
		return PerHugeRelaySafeSequence.getInstance();
	}

	/**
	 * Relay-safe SET and huge SET OF share the handlers of their SEQUENCE forms.
	 */
	protected Object getPrimitive(HugeRelaySafeSet set)  {
		return PerHugeRelaySafeSequence.getInstance();
	}

	protected Object getPrimitive(HugeSequenceOf abs) {
		return PerHugeSequenceOf.getInstance();
	}

	protected Object getPrimitive(HugeSetOf abs) {
		return PerHugeSequenceOf.getInstance();
	}

	protected Object getPrimitive(HugeString str) {
		return PerHugeString.getInstance();
	}

	protected Object getPrimitive(HugeUTF8String16 str) {
		return PerHugeUTF8String.getInstance();
	}

	protected Object getPrimitive(IA5String str) {
		return PerRestrictedString.getInstance();
	}

	protected Object getPrimitive(INTEGER n) {
		return PerInteger.getInstance();
	}

	protected Object getPrimitive(InstanceOf iO) {
		return PerSequence.getInstance();
	}

	protected Object getPrimitive(MixedReal r) {
		return PerMixedReal.getInstance();
	}

	protected Object getPrimitive(Null n) {
		return PerNull.getInstance(); 
	}

	protected Object getPrimitive(NumericString str) {
		return PerRestrictedString.getInstance();
	}

	protected Object getPrimitive(ObjectDescriptor od) {
		return PerNKMCString.getInstance();
	}

	protected Object getPrimitive(ObjectIdentifier o) {
		return PerObjectIdentifier.getInstance();
	}

	protected Object getPrimitive(OctetString abs) {
		return PerOctetString.getInstance();
	}

	protected Object getPrimitive(OpenType abs) {
		return PerOpenType.getInstance();
	}

	protected Object getPrimitive(PrintableString str) {
		return PerRestrictedString.getInstance();
	}

	protected Object getPrimitive(Real r) {
		return PerBinaryReal.getInstance();
	}

	protected Object getPrimitive(RelativeObjectIdentifier ro) {
		return PerObjectIdentifier.getInstance();
	}

	protected Object getPrimitive(RelaySafeChoice c) {
		return PerRelaySafeChoice.getInstance();
	}

	protected Object getPrimitive(RelaySafeEnumerated enm) {
		return PerRelaySafeEnumerated.getInstance();
	}

	protected Object getPrimitive(RelaySafeSequence seq) {
		return PerRelaySafeSequence.getInstance();
	}

	protected Object getPrimitive(RelaySafeSet set)  {
		return PerRelaySafeSequence.getInstance();
	}

	protected Object getPrimitive(Sequence seq) {
		return PerSequence.getInstance();
	}

	protected Object getPrimitive(SequenceOf abs) {
		return PerSequenceOf.getInstance();
	}

	protected Object getPrimitive(Set set) {
		return PerSequence.getInstance();
	}

	protected Object getPrimitive(SetOf abs) {
		return PerSequenceOf.getInstance();
	}

	protected Object getPrimitive(TeletexString str) {
		return PerNKMCString.getInstance();
	}

	protected Object getPrimitive(UTCTime s) {
		return PerUTCTime.getInstance();
	}

	protected Object getPrimitive(UTF8String16 str) {
		return PerUTF8String.getInstance();
	}

	protected Object getPrimitive(UTF8String32 str) {
		return PerUTF8String.getInstance();
	}

	protected Object getPrimitive(UTF8String str) {
		return PerNKMCString.getInstance();
	}

	/**
	 * UniversalString has its own 32-bit restricted string handler, while BMPString shares
	 * PerRestrictedString.
	 */
	protected Object getPrimitive(UniversalString str) {
		return PerRestrictedString32.getInstance();
	}

	/**
	 * The unrestricted character string type shares the EMBEDDED PDV handler.
	 */
	protected Object getPrimitive(UnrestrCharacterString ucs) {
		return PerEmbeddedPDV.getInstance();
	}

	protected Object getPrimitive(VideotexString str) {
		return PerNKMCString.getInstance();
	}

	protected Object getPrimitive(VisibleString str) {
		return PerRestrictedString.getInstance();
	}

	/**
	 * 
	 * @return The total set of compatibility flags applied to character string and time types.
	 */
	public static int getValidCompatibilityOptions() {
		return cVALID_COMPATIBILITY_FLAGS;
	}

	/** 
	 * @return The total set of valid runtime options flags.
	 */
	public static int getValidOptions() {
		return Coder.getValidOptions();
	}

	/**
	 * Only rigorous types are checked. The project's attach(this) result decides the outcome: the
	 * project itself means no error, this coder means _expired, and anything else, including null
	 * when there is no project, means _uae. doEncode and doDecode throw whatever descriptor is
	 * returned.
	 */
	private ExceptionDescriptor initPDUInfo(TypeInfo ti) {
		if (ti.isRigorous()) {
			Object barrierManager = null;
			if (mProject != null) {
				barrierManager = mProject.attach(this);
			}

			if (barrierManager == mProject) {
				return null;
			}
			else
				if (barrierManager == this) {
					return ExceptionDescriptor._expired;
				}
				else
					return ExceptionDescriptor._uae;
		}
		else {
			return null;
		}
	}

	/**
	 * Every variant value other than PER_ALIGNED is treated as unaligned, here and in
	 * getEncodingRules.
	 */
	final boolean isAligned() {
		return mVariant == PER_ALIGNED;
	}

	/**
	 * Tells whether the specified variant code is a valid PerCoder
	 * encoding variant.
	 * 
	 * @param theVariant The encoding rules variant, must be one of the following:
	 * <ul>
	 * <li>PER_ALIGNED</li>
	 * <li>PER_UNALIGNED</li>
	 * </ul>
	 * @return true if the code is valid; false otherwise
	 */
	public static boolean isValidVariant(int theVariant) {
		return ((theVariant == PER_ALIGNED) || (theVariant == PER_UNALIGNED));
	}

	/**
	 * Reuses one InputBitStream per coder and reopens it on the new stream, so a returned stream
	 * is only good until the next makeInput call.
	 */
	InputBitStream makeInput(InputStream in) throws IOException {
		if (mInputBitStream == null) {
			mInputBitStream = new InputBitStream();
		}
		mInputBitStream.open(in);
		return mInputBitStream;
	}

	/**
	 * Reuses one OutputBitStream per coder in the same way as makeInput.
	 */
	OutputBitStream makeOutput(OutputStream out) throws IOException {
		if (mOutputBitStream == null) {
			mOutputBitStream = new OutputBitStream();
		}
		mOutputBitStream.open(out);
		return mOutputBitStream;
	}

	final boolean moreFragments() {
		return mMoreFragments;
	}

	/**
	 * The number of significant bits, for example numBits(1000) is 10 and numBits(0) is 0. The
	 * unsigned shift makes any negative input give 64.
	 */
	final int numBits(long value) {
		int length = 0;
		while (value != 0) {
			++length;
			value = value >>> 1;
		}
		return length;
	}

	/**
	 * The number of significant octets, for example numOctets(300) is 2 and numOctets(0) is 0,
	 * which callers raise to 1. A negative input gives 8.
	 */
	final int numOctets(long value) {
		int length = 0;
		while (value != 0) {
			++length;
			value = value >>> 8;
		}
		return length;
	}

	final boolean numberLengthEncoded() {
		return mNumberLengthEncoded;
	}

	/**
	 * These two accessors report the state left by the most recent whole-number helper call.
	 */
	final int numberWidth() {
		return mNumberWidth;
	}

	protected void openTracer() {
		// create the default tracer on first use
		if (mTracer == null) {
			mTracer = getDefaultTracer(); 
		}
		mTracer.open();
	}

	/**
	 * The value chooses its handler by calling selectPrimitive with this coder. The result must be
	 * a PerCoderPrimitive or the cast throws.
	 */
	protected PerCoderPrimitive primitive(AbstractData value) {
		return (PerCoderPrimitive)value.selectPrimitive(this);
	}


	/* public */

	/** Restores the default variant, options and compatibility flags.
	 */
	public static void resetDefaults() {
		cDefaultVariant = PER_ALIGNED;
		cDefaultOptions = 0;
		cDefaultCompatibility = 0;
	}

	/**
	 * Sets the default coder compatibility flags.
	 * 
	 * @param compatibilityFlags A bit mask integer with 1s in the bit fields that are enabled. The mask is applied to
	 * the value of getValidCompatibilityOptions().
	 * @return The current default compatibility flags after applying this method.
	 * 
	 */
	public static int setDefaultCompatibility(int compatibilityFlags) {
		// Unknown bits are dropped before storing, and the stored mask is returned so the caller
		// sees what took effect.
		cDefaultCompatibility = compatibilityFlags & getValidCompatibilityOptions();
		return cDefaultCompatibility;
	}

	/**
	 * Sets the default coder options flags.
	 * 
	 * @param optionsFlags A bit mask integer with 1s in the bit fields that are enabled. The mask is applied to
	 * the value of getValidOptions().
	 * 
	 * @return The current default options flags after applying this method.
	 */
	public static int setDefaultOptions(int optionsFlags) {
		// Masked by the base Coder's valid options, since this coder adds no options of its own.
		cDefaultOptions = optionsFlags & getValidOptions();
		return cDefaultOptions;
	}

	/**
	 * Sets the default encoding rules <em>variant</em>.
	 * 
	 * @param variant The encoding rules <em>variant</em> and must be one of the following values:
	 * <br/>
	 * <ul>
	 * <li>PER_ALIGNED</li>
	 * <li>PER_UNALIGNED</li>
	 * </ul>
	 * @return The code identifying the current default variant. If the method receives an invalid encoding rules variant code, it resets
	 * the default to PER_ALIGNED.
	 */
	public static int setDefaultVariant(int variant) {
		// An invalid code does not throw. It silently resets the default to PER_ALIGNED.
		if (isValidVariant(variant)) {
			cDefaultVariant = variant;
		}
		else {
			cDefaultVariant = PerCoder.PER_ALIGNED;
		}
		return cDefaultVariant;
	}

	public String toString() {
		if (isAligned()) {
			return PER_ALIGNED_CODER;
		} else {
			return PER_UNALIGNED_CODER;
		}
	}


	/**
	 * Relies on mTracer having been created by openTracer; this class calls it only through its
	 * trace helpers, which run only when tracing is enabled.
	 */
	protected void trace(TraceEvent evt) {
		mTracer.trace(evt);
	}

	/**
	 * The declared type name is traced only when it differs from the builtin type name, and is
	 * null otherwise. The event kind follows the position: no field and index -1 marks the
	 * top-level PDU, no field with an index marks a list element, and otherwise the field name is
	 * used.
	 */
	private final void traceBeginItem(AbstractData value, TypeInfo ti,
			FieldInfo fi, int index, long bitsWritten) {
		String sourceType = value.getBuiltinTypeInfo().getASN1TypeName();
		String ti_ASN1TypeName = ti.getASN1TypeName();
		String tracedAsn1Type = (ti_ASN1TypeName.equals(sourceType) ? null
				: ti_ASN1TypeName);

		if (fi == null && index == -1) {
			trace(new PerTraceBeginPDV(tracedAsn1Type, sourceType));
		} else {
			if (fi == null) {
				trace(new PerTraceElement(index, tracedAsn1Type, sourceType));
			} else {
				trace(new PerTraceField(fi.getFieldName(), tracedAsn1Type, sourceType));
			}
		}
	}

	private final void traceEndItem(AbstractData value, TypeInfo ti,
			FieldInfo fi, int index, long bitsWritten) {
		// Only the top-level end event carries the bit count taken from the stream position.
		if (fi == null && index == -1) {
			trace(new PerTraceEndPDV(bitsWritten));
		} else {
			trace(new PerTraceEndItem());
		}
	}

	/**
	 * Delegates to mTracer, so it too needs a tracer to exist.
	 */
	protected int traceLimit() {
		return mTracer.getTruncationLimit();
	}
    
	/**
	 * These three instance methods forward to the static checks, so instance and static validation
	 * accept the same values.
	 */
	protected int validCompatibilityOptions() {
		return PerCoder.getValidCompatibilityOptions();
	}

	protected int validOptions() {
		return PerCoder.getValidOptions();
	}

	protected boolean validVariant(int variant) {
		return PerCoder.isValidVariant(variant);
	}

	
}
