package com.obvivia.coders.ber;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.BMPString;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.ByteStorage;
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
import com.obvivia.asn1.GenericCoder;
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
import com.obvivia.metadata.EncodedByBER;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.PDUDecoder;
import com.obvivia.metadata.ProjectInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Stack;

public class BerCoder extends Coder
{
    public static final String BER_CODER = "Basic Encoding Rules (BER) Coder";
    public static final String DER_CODER = "Distinguished Encoding Rules (DER) Coder";
    public static final int cDEFINITE = 0;
    public static final int cINDEFINITE = 1;
    /**
     * Option bit for getOption: when set, decodeInt accepts integers with redundant leading
     * octets.
     */
    public static final int cRELAXBER = 1024;

    /* Instance variables */
    private long mEncodingLength = 0L;
    private long mDecodedBytes = 0L;
    private DecoderInputStream mSource;
    private short mTag = 0;             // tag of current encoding.
    private boolean mConstructed = false;   // is current encoding constructed?
    private long mLength = 0;
    private int mNumEOC = 0;            // how many EOC's to expect while decoding unknown Tagged values.
    private int mUnused = 0;            // unused bits in last octet - bit strings only
    /**
     * Non-null only while a string is being decoded. Primitive segments are then appended here
     * instead of returned.
     */
    private ByteArrayOutputStream mBuf = null;	// used during string decodes
    private boolean mTagDecoded = false;
    private Stack mTraceStack = null;
    private boolean mDecodingCharacterString = false;

    /**
     * Universal tag numbers of BIT STRING and OCTET STRING. Segments of a constructed string must
     * carry them.
     */
    private static final short cBIT_TAG = 3;
    private static final short cOCTET_TAG = 4;
    /**
     * Primitive runs longer than this are read in pieces of this size.
     */
    private static final int cREAD_CHUNK = 65536;
    private static final String[] cTagClasses = {"UNIVERSAL ", "APPLICATION ", "", "PRIVATE "};

    public BerCoder()
    {
    }

    public BerCoder(ASN1Project project)
    {
        super(project);
    }

    protected BerCoder(ASN1Project project, int variant, int flags, int limits)
    {
        super(project, variant, flags, limits);
    }

    /**
     * This is the method which handles closing Tracer objects at the end of
     * of every encode and decode operation for the  coder's default Tracer.
     * Applications should not directly call this method since it will be called
     * automatically by the Coder code.
     */
    protected void closeTracer()
    {
        if (mTracer == null)
            return;

        // If we stopped parsing because of an error, then there may be
        // trace events that were not emitted.  Pop them and report them now.
        if (mTraceStack != null)
        {
            // This also drains the stack on a normal end: for definite encoding, every event
            // reaches the tracer only here.
            while (!mTraceStack.empty())
            {
                TraceEvent tevent = (TraceEvent) mTraceStack.pop();
                mTracer.trace(tevent);
            }
        }

        mTraceStack = null;

        mTracer.trace(new BerTraceEnd());
        mTracer.close();
    }

    public StringWriter configureChildTracer(GenericCoder subcoder, boolean markInactive)
    {
        StringWriter writer = null;
        
        if (subcoder instanceof Coder)
        {
            Coder c = (Coder)subcoder;

            // The coder's tracer must be a BerTracer, or this cast throws.
            BerTracer tracer = (BerTracer)getTracer();
            Tracer childTracer = c.getTracer();
            writer = tracer.configureChildTracer(childTracer, markInactive);
            c.setTracer(childTracer);
        }

        return writer;
    }

    void debugString(String str) {
    	int len = str.length();
		int limit = mTracer.getTruncationLimit();
		if (limit > 0 && len > limit)
		{
			// The text is cut to limit-1 characters plus "...". With limit 10, a 20-character
			// string shows its first 9 characters.
			trace(new BerTraceContents("\""+str.substring(0, limit-1)+"...\""));
		}
		else
		{
			trace(new BerTraceContents("\""+str+"\""));
		}
    }
    
    public AbstractData decode(BitInput source, TypeInfo eti)
        throws DecodeFailedException
    {
        return decode((InputStream)source, eti);
    }
    
    public AbstractData decode(InputStream source, AbstractData dataObject)
        throws DecoderException
    {
        AbstractData data = null;

        try
        {
            beginDecoding();

            TypeInfo eti = null;
            try {
                if (dataObject != null)
                    eti = dataObject.getTypeInfo();
            }
            catch (Exception e)
            {
                throw DecoderException.wrapException(e);
            }

            // Only the TypeInfo of dataObject is used: doDecode creates and returns a new
            // instance. A null dataObject leaves eti null, which switches doDecode to PDU
            // detection by tag.
            data = doDecode(source, eti);
            
            if (constraintsEnabled())
            {
                decValidate(data, null);
            }
        }
        finally
        {
            endDecoding();
        }

        return data;        
    }

    public AbstractData decode(InputStream source, TypeInfo eti)
        throws DecodeFailedException
    {
        AbstractData data = null;
        
        try {
            beginDecoding();
            data = doDecode(source, eti);
        }
        finally
        {
            endDecoding();
        }
        
        return data;        
    }

    /**
     * This method performs the syntax-specific functions necessary to decode
     * 2 Byte strings.
     *
     * @param source This is the stream to read the 2 Byte string from
     *
     * @exception DecoderException
     * @exception IOException
     * @return String The String which was decoded
     */
	public String decode2ByteChars(DecoderInputStream source)
		throws DecoderException, IOException
	{
        if (isConstructed())
        {   // Constructed Octet String
            // First get the bytes and then do the final translation
            mBuf = new ByteArrayOutputStream();
            decodeBytes(source, false, false);
            // Two octets per character, so 6 octets give 3 chars.
            String16Converter cvt = new String16Converter(mBuf.size()/2);
            mBuf.writeTo(cvt);
            mBuf = null;

            return cvt.toString();
        }
        else
        {   // Primitive Octet String
            long len = getLength();

            byte[] bytes = readOctets(source, len);
            
            if (tracingEnabled())
            {
                BerDebug.debugOctets(bytes, 0, (int) len, this);
            }

            // Bytes were contiguous - great
            String16Converter cvt = new String16Converter((int)len/2);
            cvt.write(bytes);
            return cvt.toString();
        }
	}

    /**
     * This method performs the syntax-specific functions necessary to decode
     * Bit Strings and Octet Strings.
     *
     * @param source This is the stream to read the Bit String or Byte String from
     *
     * @param bitString Set to true if this is a BIT String
     *
     * @param topLevel Set to true if this is the initial call and not a recursive
     *                 call for constructed data
     *
     * @exception DecoderException
     * @exception IOException
     * @return byte[] The octets of a primitive or top-level constructed string,
     *                or null when the octets were collected into the internal buffer.
     */
	public byte[] decodeBytes(DecoderInputStream source, boolean bitString, boolean topLevel)
        throws DecoderException, IOException
    {
		long len = getLength();
        byte[] bytes = null;

		// Only the outermost call resets the unused-bit count and creates the collecting buffer.
		// Nested calls write into it and return null.
		if (topLevel)
		{
			mUnused = 0;
			
			if (isConstructed())
			{
				mBuf  = new ByteArrayOutputStream();
			}
		}
        if (isConstructed())
        {   // Constructed Octet String
            if (len >= 0)
            {   // Handle nested substrings explicitly
                long start;
                long limit = len;
                while ( limit > 0L )
                {
					start = source.count();
					// Only the last segment of a constructed BIT STRING may have unused bits. A
					// nonzero count left by an earlier segment fails here.
					if (mUnused != 0)
						throw new DecoderException(ExceptionDescriptor._bit_str_comp,null);

                    // Verify the tag of this segment
                    decodeTag(source);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceBeginConstructed());
                        trace(new BerTraceTag(mTag,mConstructed));
                    }

                    // Every segment must carry the universal tag of the outer string type (3 or
                    // 4), whatever tag the outer value had.
                    if (mTag != (bitString?cBIT_TAG:cOCTET_TAG))
                        throw new DecoderException(ExceptionDescriptor._tag_mismatch, null, formatTag(mTag));
                    decodeLength(source);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceLength(mLength));
                    }

                    bytes = decodeBytes(source, bitString, false);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceEndConstructed());
                    }

                    // Subtract the whole segment, tag and length octets included. The outer length
                    // must be used up exactly; overshooting is caught below.
                    limit -= (source.count() - start);
                }

                if (limit < 0L)
                    throw new DecoderException(ExceptionDescriptor._inconsis_len, null);
            }
            else
            {   // Indefinite Length form
                while ( true )
                {
					// Determine if we're at the end of the OCTET STRING
                    decodeTag(source);
					decodeLength(source);
					// The EOC has just been read, and decodeLength has already lowered mNumEOC for
					// it.
					if (mTag == 0)
						break;	// Break to check for end of type array EOC
                    
                    if (tracingEnabled())
                    {
                        trace(new BerTraceBeginConstructed());
                        trace(new BerTraceTag(mTag,mConstructed));
                        trace(new BerTraceLength(mLength));
                    }

					if (mUnused != 0)
						throw new DecoderException(ExceptionDescriptor._bit_str_comp,null);

                    if (mTag != (bitString?cBIT_TAG:cOCTET_TAG))
                        throw new DecoderException(ExceptionDescriptor._tag_mismatch, null, formatTag(mTag));

                    bytes = decodeBytes(source, bitString, false);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceEndConstructed());
                    }
                }

				// Since we are at an END OF CONTENTS now... check the Length
				if (mLength != 0)
				    throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
            }
            
            if (topLevel)
            {
                bytes = mBuf.toByteArray();
                mBuf.close();
                mBuf = null;
            }
            else
            {
                // Nested calls return null, because their octets are already in mBuf.
                bytes = null;
            }
        }
        else
        {   // Primitive Octet String
            // Handle BIT STRING prefix explicitly
			if (bitString)
			{
				if (len == 0)
					throw new DecoderException(ExceptionDescriptor._inval_enc, null);
				// The first contents octet of a primitive BIT STRING is the unused-bit count,
				// masked to 0..7. Empty contents have no room for it, hence the error above.
				mUnused = source.read() & 0x07;
				len--;
			}

            bytes = readOctets(source, len);
            
            if (tracingEnabled())
            {
                if (bitString)
                {
                    BerDebug.debugBits(bytes, 0, bytes.length*8-mUnused, bytes.length, this);
                }
                else if (mDecodingCharacterString)
                {
                    BerDebug.debugString(bytes, this);
                }
                else
                {
                    BerDebug.debugOctets(bytes, 0, bytes.length, this);
                }
            }
            

            // Inside a constructed string or a string accumulated by decodeChars, the octets are
            // collected instead of returned.
            if (mBuf != null)
            {
                // The final translation of the bytes needs to be handled
                // elsewhere!!!
                mBuf.write(bytes);
                bytes = null;
            }
        }

        return bytes;
    }

    /**
     * This method performs the syntax-specific functions necessary to decode
     * character strings.
     *
     * @param source This is the stream to read the character string or Byte String from
     *
     * @param characterString Set to true if this is a Character String
     *
     * @exception DecoderException
     * @exception IOException
     * @return String The Java Unicode string that has been decoded
     */
	public String decodeChars(DecoderInputStream source, boolean characterString)
        throws DecoderException, IOException
    {
		long len = getLength();
        String str = null;
        if (!isConstructed())
        {   // Primitive String
            
            byte[] octets = readOctets(source, len);
            char[] chars = new char[octets.length];
            for (int i=0; i < octets.length; i++)
            {
                // Each octet becomes the char with the same value 0..255. No character set
                // decoding is applied here.
                chars[i] = (char) (octets[i] & 0xFF);
            }

            str = new String(chars);

            if (tracingEnabled())
            {
                if (characterString)
                {
                    BerDebug.debugString(str, this);
                }
                else
                {
                    BerDebug.debugOctets(str, this);
                }
            }
        }
        else
        {   // Constructed String
            // Tells decodeBytes to trace the segments as text rather than octets. It is reset when
            // the string is done.
            mDecodingCharacterString = characterString;
            // The collecting buffer is set before decodeBytes, which is called with topLevel false
            // so it does not replace it.
            mBuf = new CharAccumulatorStream();
            decodeBytes(source, false, false);
			str = mBuf.toString();
            mBuf = null;
            mDecodingCharacterString = false;
        }

		return str;
    }

    /**
     * Reads len octets from the source, growing the buffer as the octets arrive.
     */
    private byte[] readOctets(DecoderInputStream source, long len)
        throws DecoderException, IOException
    {
        // A negative length (indefinite, -1) cannot be read as a primitive run, and more than
        // Integer.MAX_VALUE octets cannot fit in one array.
        if (len < 0L || len > Integer.MAX_VALUE)
            throw new DecoderException(ExceptionDescriptor._length_too_long, null);

        int size = (int) len;
        // Above 64 KiB the array is not sized from the encoded length in advance. It only grows as
        // the octets are actually read.
        if (size <= cREAD_CHUNK)
        {
            byte[] bytes = new byte[size];
            source.read(bytes);
            return bytes;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(cREAD_CHUNK);
        byte[] chunk = new byte[cREAD_CHUNK];
        while (size > 0)
        {
            // The last chunk may be shorter, so a right-sized array is used and read() is asked
            // for exactly the remaining octets.
            int n = Math.min(size, chunk.length);
            if (n < chunk.length)
                chunk = new byte[n];
            source.read(chunk);
            out.write(chunk, 0, n);
            size -= n;
        }
        return out.toByteArray();
    }

    /**
     * This method performs the syntax-specific functions necessary to decode
     * huge Bit Strings and huge Octet Strings.
     *
     * @param source This is the stream to read the huge Bit String or huge Octet String from
     *
     * @param bitString Set to true if this is a BIT String
     *
     * @param topLevel Set to true if this is the initial call and not a recursive
     *                 call for constructed data
     *
     * @param result Stream to write the results into.
     *
     * @exception DecoderException
     * @exception IOException
     * @return The length of the data written to 'result'
     */
	public long decodeHugeBytes(DecoderInputStream source, boolean bitString, boolean topLevel, OutputStream result)
        throws DecoderException, IOException
    {
		long len = getLength();
        long total = 0;
        long start;
        long limit;

		if (topLevel)
		{
			mUnused = 0;
		}
        if (!isConstructed())
        {   // Primitive Octet String
            // Handle BIT STRING prefix explicitly
			if (bitString)
			{
				if (len == 0)
					throw new DecoderException(ExceptionDescriptor._inval_enc, null);
				// Same unused-bit prefix as in decodeBytes. It is not written to result and not
				// counted in the total.
				mUnused = source.read() & 0x07;
				len--;
			}
            
			for(int i=0;i<len;i++)
				result.write(source.read());
            
            if (tracingEnabled())
            {
                trace(new BerTraceContents("<ValueInFile>"));
            }
            
            // The total counts only contents octets written to result, not tags, lengths or BIT
            // STRING prefixes.
            total = len;
        }
        else
        {   // Constructed Octet String
            if (len >= 0)
            {   // Handle nested substrings explicitly
                limit = len;
                while ( limit > 0L )
                {
					start = source.count();
					if (mUnused != 0)
						throw new DecoderException(ExceptionDescriptor._bit_str_comp,null);

                    // Verify the tag of this segment
                    decodeTag(source);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceBeginConstructed());
                        trace(new BerTraceTag(mTag,mConstructed));
                    }

                    if (mTag != (bitString?cBIT_TAG:cOCTET_TAG))
                        throw new DecoderException(ExceptionDescriptor._tag_mismatch, null, formatTag(mTag));
                    decodeLength(source);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceLength(mLength));
                    }

                    total += decodeHugeBytes(source, bitString, false, result);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceEndConstructed());
                    }

                    limit -= (source.count() - start);
                }

                if (limit < 0L)
                    throw new DecoderException(ExceptionDescriptor._inconsis_len, null);
            }
            else
            {   // Indefinite Length form
                while ( true )
                {
					// Determine if we're at the end of the OCTET STRING
                    decodeTag(source);
					decodeLength(source);
					if (mTag == 0)
						break;	// Break to check for end of type array EOC
                    
                    if (tracingEnabled())
                    {
                        trace(new BerTraceBeginConstructed());
                        trace(new BerTraceTag(mTag,mConstructed));
                        trace(new BerTraceLength(mLength));
                    }


					if (mUnused != 0)
						throw new DecoderException(ExceptionDescriptor._bit_str_comp,null);

                    if (mTag != (bitString?cBIT_TAG:cOCTET_TAG))
                        throw new DecoderException(ExceptionDescriptor._tag_mismatch, null, formatTag(mTag));

                    total += decodeHugeBytes(source, bitString, false, result);
                    if (tracingEnabled())
                    {
                        trace(new BerTraceEndConstructed());
                    }
                }

				// Since we are at an END OF CONTENTS now... check the Length
				if (mLength != 0)
				    throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
            }
        }
        return total;
    }
    /**
     * This method performs the syntax-specific functions necessary to decode Integers.
     *
     * @param source This is the stream to read the integer from
     *
     * @exception DecoderException
     * @exception IOException
     * @return long This the long value that represents the value of the integer.
     */
	public long decodeInt( DecoderInputStream source)
        throws DecoderException, IOException
    {
        long len = getLength();
        long value = 0L;
        
		if (len < 0)
			throw new DecoderException(ExceptionDescriptor._indef_len_prim, null);
        if (len == 0)
           throw new DecoderException(ExceptionDescriptor._inval_enc, null);
        if (isConstructed())
            throw new DecoderException(ExceptionDescriptor._expec_prim_fnd_constr, null);

        value = (long) source.read();
        // Sign-extend the first octet: 0xFF becomes -1 and 0x7F stays 127.
        if ( (value & 0x80) != 0)
			value |= 0xFFFFFFFFFFFFFF00L;

        if (len > 1)
        {
		    boolean longerThanNecessary = false;
            // Parse out value then do EC checks
            value = (value << 8) + (long) source.read();

			// After two octets, a value in -128..127 means the leading octet was redundant.
			// Examples: 00 7F gives 127 and 0xFF 0x80 gives -128, both rejected; 00 80 gives 128
			// and is accepted. Under cRELAXBER each redundant leading octet is absorbed instead
			// and len shrinks by one.
			while ( len - 1L != 0L )
			{
				if ( value < -128L || value >= 128L )
					break;

				// it's longer then necessary!
				if (!getOption(cRELAXBER))
					longerThanNecessary = true;

				len--;
				// len now counts only the octets still unaccounted for, so reading here on the
				// last one would overrun the contents.
				if ( len - 1L == 0L )
					break;	// Exit with out reading so we don't run off end of sequence
				value = (value << 8) + (long) source.read();
			}

			// Fix up and check for overflow
			if (longerThanNecessary)
		        throw new DecoderException(ExceptionDescriptor._int_long_nec, null);

			// Read the remaining octets; integers longer than 8 bytes are rejected below
			for (int i=2; i<len; i++) {
				// Reads the octets left after the first two. A 3-octet strict integer reads one
				// more here, and a relaxed 00 00 05 reads none.
				value = (value << 8) + (long) source.read();
		    }
        }

		// Checked after all octets are consumed, so the stream stays positioned past the contents.
		// Under cRELAXBER, redundant leading octets do not count toward the 8-octet limit.
		if (len > 8L)
	        throw new DecoderException(ExceptionDescriptor._int_len_too_long, null, len);

        return value;
    }

    /**
     * This method performs the syntax-specific functions necessary to decode the length octets.
     * An indefinite length is stored as -1L.
     *
     * @param source The current decoding stream containing the encoding
     *
     * @exception DecoderException
     * @exception IOException
     */
    public void decodeLength(DecoderInputStream source)
        throws DecoderException, IOException
    {
        decodeLength(source, true);
    }

    /**
     * @param source The current decoding stream containing the encoding
     *
     * @param traceEoc Determines if we should trace the EOC or not.
     */
    public void decodeLength(DecoderInputStream source, boolean traceEoc)
        throws DecoderException, IOException
    {
        // Examples: 0x05 is length 5; 0x82 0x01 0x2C is 300; 0x80 is indefinite and stored as -1.
        int firstOctet = source.read();
        if ((firstOctet & 0x80) == 0)
        {
            mLength = (long) firstOctet;
        }
        else
        {
            mLength = 0L;
            if (firstOctet != 0x80)
            {
                for (int len = firstOctet & 0x7F; len > 0; len--)
                {
        			// Reject before a shift would push the top octet out of the long.
        			if ((mLength & 0xFF00000000000000L)!=0L)
        				throw new DecoderException(ExceptionDescriptor._length_too_long,null);

                    mLength = (mLength << 8) + (long) source.read();
                }
            }
            else
            {
                mLength = -1L;
            }
        }

        if (mLength < 0L)
		{
            // An indefinite length is only legal on a constructed encoding, so mConstructed from
            // the preceding tag must be current.
            if (!isConstructed())
                throw new DecoderException(ExceptionDescriptor._indef_len_prim, null);

            mNumEOC++;
		}

        // Tag 0 with length 0 is an end-of-contents marker. It closes one indefinite length
        // whether or not it is traced.
        if (mLength == 0L && mTag == 0x0000)
        {
            if (traceEoc)
            {
                if (tracingEnabled())
                {
                    trace(new BerTraceEOC());
                }
            }
            mNumEOC--;
        }
    }

    /**
     * Decodes the tag at the start of the storage; returns 0 if it cannot be decoded.
     */
    public short decodeTag(ByteStorage buf) throws IOException
    {
        InputStream is = buf.getReader();
        
        try {
            DecoderInputStream dis = new DecoderInputStream(is);
            
            try {
                // This overwrites mTag and mConstructed of this coder.
                decodeTag(dis);
                return getTag();
            }
            catch (DecoderException e)
            {
                // 0 is also the value of an EOC tag, so a caller cannot tell a failure from an
                // EOC.
                return 0;
            }
        }
        finally
        {
            is.close();
        }
    }
    
    /**
     * This method performs the syntax-specific functions necessary to decode type tags
     *
     * @param source The current decoding stream containing the encoding
     *
     * @exception DecoderException
     * @exception IOException
     */
    public void decodeTag(DecoderInputStream source)
        throws DecoderException, IOException
    {
        int firstOctet = source.read();
        
        // First two bits are class identifiers.
        int tagClass = firstOctet & 0xC0;
        
        // third bit determines form of data.
        mConstructed = (firstOctet & 0x20) != 0;
        
        // Fifth through eigth bits are tag value.
        // codes 0 to 30 decimal are specified with a single octet.
        // code 31 is reserved for multiple octet tags.
        int code = firstOctet & 0x1F;
        // High-tag-number form: the number follows in base-128 octets, and bit 8 set means another
        // octet follows.
        if (code == 0x1F)
        {
            code = 0;
            int octet;
            do
            {
                octet = source.read();
                // Checked before the shift, so the number is limited to 14 bits. That matches the
                // 0x3FFF mask used by encodeTag and formatTag.
                if ((code & ~0x7F) != 0)
                    throw new DecoderException(ExceptionDescriptor._tag_too_long, null);
                code = (code << 7) + (octet & 0x7F);
            }
            while ((octet & 0x80)!=0);
        }

        // Class bits go in bits 14-15 and the number in the low 14 bits; the constructed flag is
        // kept separately in mConstructed. Example: context tag [5] is 0x8005, and universal 0
        // (EOC) is 0.
        mTag = (short) (code | (tagClass << 8));
    }

    /**
     * Decodes the tag at the start of the array; returns 0 if it cannot be decoded.
     */
    public short decodeTag(byte[] bytes) throws IOException
    {
        DecoderInputStream dis = new DecoderInputStream(new ByteArrayInputStream(bytes));
        try
        {
            decodeTag(dis);
            return getTag();
        }
        catch (DecoderException e)
        {
            // 0 is also the value of an EOC tag, so a caller cannot tell a failure from an EOC.
            return 0;
        }
    }

    /**
     * This method performs the syntax-specific functions necessary to decode an
     * AbstractData object's value.  This is the entry point of decoding for all
     * subclasses of AbstractData.
     *
     * @param data The AbstractData object to store the decoded value in.
     *
     * @param dti This is the current TypeInfo object which contains all the type
     * information which may not be in the AbstractData object referenced by
     * the "data" parameter.
     *
     * @param source The DecoderInputStream to read the encoded bytes from
     *
     * @param fi FieldInfo of the current field being decoded.
     *
     * @param rawSize Passed to the context of a reported error
     *
     * @param tagParsed Determines if the tag was already parsed.
     *
     * @exception DecoderException
     * @return The AbstractData object that was created/populated
     */
    public AbstractData decodeValue(AbstractData data, TypeInfo dti, DecoderInputStream source,
                                    FieldInfo fi, int rawSize, boolean tagParsed)
        throws DecoderException
    {
        try
        {
            if (!dti.isUseableByBER())
                throw new DecoderException(ExceptionDescriptor._rules_not_supp_err, null, "BER");

            BerPrimitive primitive = primitive(data);

            Tags tags = dti.getTags();
            int tagLen = (tags == null) ? 0 : tags.count();
            long[] lengths = null;
            long[] start = null;
            int i = tagLen-1;
            
            if (tagLen != 0)
            {
                lengths = new long[tagLen];
                start = new long[tagLen];

                // If the first tag was already decoded, record its length and position.
                if (tagParsed)
                {
					// A tag and length already consumed by the caller (for PDU detection, for
					// example) are recorded as if decoded by the loop below. The loop then starts
					// at index 1.
					lengths[0] = mLength;
					start[0] = source.count();
                }
            }

			// Remember whether the caller already decoded the tag of an untagged type.
			if (tagParsed && tagLen == 0)
			{
				mTagDecoded = true;
			}
			else
			{
				mTagDecoded = false;
			}

            String typeName = null;
            String impName = null;
            if (tracingEnabled())
            {
                impName = data.getBuiltinTypeInfo().getASN1TypeName();
                String asn1ModName = dti.getASN1ModuleName();
                if (!asn1ModName.equalsIgnoreCase("builtin"))
                    typeName = dti.getASN1TypeName();
                trace(new BerTraceBeginType(typeName, impName, tagLen, primitive.isTagless()));
            }

            if (tracingEnabled() && tagParsed && tagLen != 0)
            {
                trace(new BerTraceTag(mTag,mConstructed));
                trace(new BerTraceLength(mLength));
            }

            for (i = (tagParsed) ? 1 : 0; i < tagLen; i++)
            {
                decodeTag(source);
                if (tracingEnabled())
                {
                    trace(new BerTraceTag(mTag,mConstructed));
                }
                if (mTag != tags.getTag(i))
                {
                    throw new DecoderException(ExceptionDescriptor._tag_mismatch, null, formatTag(mTag));
                }
                decodeLength(source);
                if (tracingEnabled())
                {
                    trace(new BerTraceLength(mLength));
                }
                lengths[i] = mLength;
                start[i] = source.count();
            }

			// mLength now holds the length of the innermost tag. When that length is indefinite
			// and the primitive is not tagless, --i leaves that tag out of the checks below: its
			// EOC is then not read in this method. A tagless primitive with outer tags keeps the
			// innermost entry here, so its EOC is read below.
			i = tagLen-1;

            // We know tags are constructed (except for the last if primitive)
            // Since we by now know length, we can check for end of contents
            if (mLength < 0L)
            {
                // If this is not the LAST tag encoded, then construct it
                if (primitive.isTagless() && tagLen!=0)
                    ;
                else
                    --i;
            }

            // Now, decode the value
            data = primitive.decode(this, data, dti, source);
            // Finally, check the encoding length and consume the EOCs

            long endPos = source.count();
            // Walk from the innermost tag outward. Each definite length must equal exactly the
            // octets consumed since that tag's length octets. Each indefinite length must be
            // closed by 00 00.
            for (; i>=0; i--)
            {
                if (lengths[i] >= 0L)
                {   // Verify length
                    if (lengths[i] != (endPos - start[i]))
                    {
                        throw new DecoderException(ExceptionDescriptor._inconsis_len, null);
                    }
                }
                else
                {   // both length bytes of the EOC are required to be zero
                    // mNumEOC counts indefinite lengths not yet closed. decodeLength increments it
                    // on 0x80 and decrements it on each tag-0, length-0 pair.
                    if (mNumEOC > 0)
                    {	// read and decode tag for explicit, constructed data
                        decodeTag(source);
                        if (mTag != 0x0000)
                            throw new DecoderException(ExceptionDescriptor._expec_eoc, null);
                        decodeLength(source);
                        if (mLength != 0)
                            throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
                    }
                }
            }

            if (tracingEnabled())
            {
                trace(new BerTraceEndType());
            }
        }
        catch (Exception e)
        {
            DecoderException ve = DecoderException.wrapException(e);
            ve.appendToContextTrace(VisitorException.constructContext(dti, fi, rawSize));
            throw ve;
        }

        // If lazy decoding is enabled and the field is referenced by an open type,
        // save it for later decodings
        if ((fi != null) && getOption(cAUTOMATIC_ENCDEC) && fi.isReferencedByOpenType())
        {
            // Open-type fields are only registered here. Their contents are decoded after the
            // whole PDU, in doDecode.
            mResolver.registerField(data, fi);
        }

        return data;
    }

    /**
     * This method performs real decoding and is wrapped by the visible decode() methods.
     *
     * @param istream The source of the encoded data
     * @param rti     The root TypeInfo object for the data being decoded, or null
     *                to detect the PDU type from the encoding.
     *
     * @exception DecoderException
     * @return The AbstractData object that contains the decoded data.
     */
    protected AbstractData doDecode(InputStream istream, TypeInfo rti)
        throws DecoderException
    {
        AbstractData data = null;

        // If lazy decoding, initialize the resolver
        Resolver resolver = null;
        
        if (getOption(cAUTOMATIC_ENCDEC))
        {
            // Initialize for possible delayed decoding
            resolver = getResolver();
            resolver.reset();
        }
        
        // ... to track character string decoding
        mDecodingCharacterString = false;
        mBuf = null;

        if (istream == null)
            throw new DecoderException(ExceptionDescriptor._bad_argument, null);

        mSource = new DecoderInputStream(istream);
        // The EOC count is per decode. It is reset so a failed earlier decode cannot unbalance the
        // next one.
        mNumEOC = 0;

        boolean tagAlreadyDecoded = false;
        if (rti == null)
        {
            // No TypeInfo specified, get it from the PDUDecoder.
            PDUDecoder pduDecoder = getPDUDecoder();
            
            if (pduDecoder == null)
                throw new DecoderException(ExceptionDescriptor._bad_argument, null);

            try
            {
                decodeTag(mSource);
                decodeLength(mSource);    // Process immediately so we can reliably detect PDU type below
                tagAlreadyDecoded = true;
                
                // The PDU type is chosen from the outermost tag alone. decodeValue is then told
                // the tag and length were already read, so they are not read twice.
                data = pduDecoder.createInstance(mTag);
            }
            catch (Exception e)
            {
                throw DecoderException.wrapException(e);
            }

            if (data == null)
                throw new DecoderException(ExceptionDescriptor._unknown_type, null);
            
            try
            {
                rti = data.getTypeInfo();
            }
            catch (Exception e)
            {
                throw DecoderException.wrapException(e);
            }
        }
        else
        {
            try
            {
                data = rti.createInstance();
            }
            catch (Exception e)
            {
                throw DecoderException.wrapException(e);
            }
        }

        mDecodedBytes = 0L;
        try
        {
            if (tracingEnabled())
            {
                openTracer();
            }
            
            ExceptionDescriptor exd = initPDUInfo(rti);
            if (exd != null)
            {
                throw new DecoderException(exd, null);
            }
            
            data = decodeValue(data, rti, mSource, null, -1, tagAlreadyDecoded);
            mDecodedBytes = mSource.count();
            mSource = null;

            // If enabled, do remainder of delayed decoding
            if (getOption(cAUTOMATIC_ENCDEC))
            {
                AbstractData clonedData;
                AbstractOpenType aoi;
                TypeInfo eti;

                Resolver.Results results = null;

                InputStream is = null;

                results = resolver.getResults();
                // Decoding a stored open-type value may register further fields. The outer loop
                // repeats until the resolver has no more results.
                while (results != null)
                {
                    resolver.reset();   // we are invalidating results
                    
                    // we have results - now decode open types
                    // Note: new AbstractOpenType's could be registered while processing existing ones!!!
                    while (results.hasMoreResults())
                    {
                        aoi = results.nextOpenType();
                        eti = results.nextType();

                        try
                        {
                            // A fresh instance per open type, so values from different fields
                            // never share an object.
                            clonedData = eti.createInstance();
                        }
                        catch (Exception e)
                        {
                            throw DecoderException.wrapException(e);
                        }
                        
                        // Each deferred open-type value gets its own trace session.
                        if (tracingEnabled())
                        {
                            closeTracer();
                            openTracer();
                        }

                        is = aoi.getEncodedValueAsStream();
                        try {
                            mSource = new DecoderInputStream(is);
                            clonedData = decodeValue(clonedData, eti, mSource, null, -1, false);
                        }
                        finally {
                            is.close();
                        }

                        // The original open-type object keeps its encoding and is also given the
                        // decoded value.
                        aoi.setDecodedValue(clonedData);
                    }

                    results = resolver.getResults();
                }
            }
        }
        catch (Exception e)
        {
            destroyAllocations();
            DecoderException de = DecoderException.wrapException(e);
            if (tracingEnabled())
            {
                trace(new BerTraceException(de));
            }
            throw de;
        }
        finally
        {
            resetAllocations();
            if (tracingEnabled())
            {
                closeTracer();
            }
        }

        return data;        
    }

    /**
     * This method performs real encoding and is wrapped by the visible encode() methods.
     *
     * @param data The AbstractData object that will be used for the encoding.
     * @param ostream The destination of the BER encoded data
     * @param rti This is the root TypeInfo object for the data object
     * contains all the type information which may not be in the AbstractData object
     * referenced by the "data" parameter.
     *
     * @exception EncoderException
     */
    protected void doEncode(AbstractData data, OutputStream ostream, TypeInfo rti)
        throws EncoderException
    {
        try
        {
            if (tracingEnabled())
            {
                openTracer();
            }

            OutputStream os = ostream;

            if (usingDefiniteLength())
            {
                // Definite length output goes through a reversing stream. encodeValue writes the
                // contents first, then each length and tag from the innermost outward, and the
                // stream turns that into normal reading order. The indefinite variant writes
                // straight to the caller's stream, outermost first.
                os = new OSSRevOutputStream(ostream);
            }

            mEncodingLength = 0L;
            ExceptionDescriptor exd = initPDUInfo(rti);
            if (exd != null)
            {
                throw new EncoderException(exd, null);
            }

            mEncodingLength = encodeValue(data, rti, os, null, -1);

            try
            {
                // For the definite variant the reversed bytes may still be held by the wrapper
                // stream, so this flush has to run before the encoding is complete.
                os.flush();
            }
            catch (IOException e)
            {
                throw EncoderException.wrapException(e);
            }
        }
        catch (EncoderException ee)
        {
            if (tracingEnabled())
            {
                trace(new BerTraceException(ee));
            }
            throw ee;
        }
        catch (Exception e)
        {
            EncoderException ee = EncoderException.wrapException(e);
            if (tracingEnabled())
            {
                trace(new BerTraceException(e));
            }
            throw ee;
        }
        finally
        {
            if (tracingEnabled())
            {
                closeTracer();
            }
        }
    }
    
    public void encode(AbstractData data, BitOutput ostream, TypeInfo dti)
        throws EncodeFailedException
    {
        encode(data, (OutputStream)ostream, dti);
    }

    public OutputStream encode(AbstractData data, OutputStream ostream)
        throws EncoderException
    {
        try
        {
            beginEncoding();

            if (data == null)
            {
                throw new EncoderException(ExceptionDescriptor._bad_argument, null);
            }
            
            if (constraintsEnabled())
            {
                encValidate(data, null);
            }

            TypeInfo eti = null;
            try
            {
                eti = data.getTypeInfo();
            }
            catch (Exception e)
            {
                throw EncoderException.wrapException(e);
            }
            
            doEncode(data, ostream, eti);
        }
        finally
        {
            endEncoding();
        }
        
        return ostream;
    }

    public void encode(AbstractData data, OutputStream ostream, TypeInfo dti) throws EncodeFailedException
    {
        try
        {
            beginEncoding();

            if (data == null)
                throw new EncoderException(ExceptionDescriptor._bad_argument, null);
            
            doEncode(data, ostream, dti);
        }
        finally
        {
            endEncoding();
        }
    }

    /**
     * This method copies the contents of a ByteStorage to the output stream
     * as a series of primitive OCTET STRING segments.  It is only allowed
     * with the indefinite length variant.
     *
     * @param source The ByteStorage to write
     *
     * @param destination The stream receiving the encoding
     *
     * @exception EncoderException
     * @return long the total length of the encoding
     */
	public long encodeIndefiniteOctets(ByteStorage source, OutputStream destination)
        throws EncoderException, IOException
	{
 		long len = 0;
        int amt = 0;
        byte[] bytes = null;
        InputStream is = null;

		if (!usingDefiniteLength())
		{
            try
            {
                is = source.getReader();
			
                // Each primitive OCTET STRING segment is as long as the reader reports available.
                // The loop ends when available() returns 0.
                while ((amt = is.available()) != 0)
                {
                    if (tracingEnabled())
                    {
                        trace(new BerTraceBeginConstructed());
                    }

                    len += encodeTag(cOCTET_TAG, destination, false);
                    len += encodeLength(amt, destination);
                    
                    if (tracingEnabled())
                    {
                        trace(new BerTraceContents("<ValueInFile>"));
                    }
                    
                    if (bytes == null || bytes.length < amt)
                    {
                        bytes = new byte[amt];
                    }
                    
                    is.read(bytes, 0, amt);
                    destination.write(bytes, 0, amt);
                    
                    len += amt;
                }
            }
            catch (Exception e)
            {
                throw EncoderException.wrapException(e);
            }
            finally
            {
                if (is != null)
                    is.close();
            }
		}
		else
		{
            throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
		}

		return len;
	}

    /**
     * This method centralizes a single point for all length encoding.  Length octets apply
     * to primitive types and indefinite encodings of constructed types.
     *
     * @param amt The length of the entire encoding
     *
     * @param encoding The encoding stream
     *
     * @exception IOException
     * @return long The number of octets written
     */
	public long encodeLength(long amt, OutputStream encoding) throws IOException
	{
		long ua = amt;
		int len = 0;

        if (tracingEnabled())
        {
            trace(new BerTraceLength(amt));
        }

		// Values of 127 and above take the long form, even though 127 alone would fit in one
		// octet. Only 0..126 use the single short-form octet.
		if (amt >= 127)
		{
			// Count the octets needed for the long form
			while (ua != 0)
			{
				ua = (ua>>8);
				len++;
			}
			// Worked example for amt = 300: the loop shifts 300 to 1 and then to 0, so len is 2
			// and lenB is 0x82. The encoding is 0x82 0x01 0x2C, and the method returns 3.
			byte lenB = (byte) (0x80|(len&0xFF));

			// The definite output is reversed, so the length octets go in before the 0x82 marker,
			// and the marker ends up first when read.
			if (usingDefiniteLength())
			{
				writeInt(encoding, (byte)(len&0xFF), amt);
				encoding.write(lenB);
			}
			else
			{
				encoding.write(lenB);
				writeInt(encoding, (byte)(len&0xFF), amt);
			}
		}
		else
		{
			encoding.write((int)amt);
		}

		// len is 0 in the short form, so the result counts the one octet written. In the long form
		// it adds the 0x8n marker to the number octets.
		return len + 1;
	}

    /**
     * This method performs the syntax-specific functions necessary to encode type tags
     *
     * @param tag The tag to encode.
     *
     * @param encoding The encoding stream
     *
     * @param cons This is set to true if the type is constructed and
     *        false if it is primitive
     *
     * @exception IOException
     * @exception EncoderException
     * @return long The number of tag octets written.
     */
    public long encodeTag(short tag, OutputStream encoding, boolean cons)
        throws EncoderException, IOException
    {
        if (tracingEnabled())
        {
            trace(new BerTraceTag(tag, cons));
        }

        int octetLen = 1;
        byte[] buf = new byte[3];
        // Moves the class bits 14-15 of the packed tag into bits 7-8 of the identifier octet.
        byte octet = (byte)((tag>>8)&0xC0);
        if (cons)
            octet |= 0x20;
            
         // Drops the class bits, leaving only the tag number.
         tag = (short)(tag & 0x3FFF);
         if (tag < 31)
         {
            encoding.write(octet | (tag & 0x7F));
        }
        else
        {
            octetLen++;
            octet |= 0x1F;
            
            // Example tag number 200: buf[1] = 0x81 (the high 7 bits with the continuation bit)
            // and buf[2] = 0x48. Numbers 31..127 need just buf[1], and writeBytes writes only the
            // first octetLen bytes.
            buf[2] = (byte) (tag & 0x7F);
            if (tag > 127)
            {
                buf[1] = (byte) ((tag>>7)|0x80);
                octetLen++;
            }
            else
            {
                buf[1] = (byte) (tag&0x7F);
            }
            buf[0] = octet;
            writeBytes(buf, octetLen, encoding);
        }
        return octetLen;
    }

    /**
     * This method encodes the tags, lengths and contents of an AbstractData object.
     *
     * @param data The data being encoded
     *
     * @param dti The TypeInfo of the data object being encoded
     *
     * @param encoding The current encoding stream.
     *
     * @param fi FieldInfo of the current field, or null
     *
     * @param rawSize Passed to the context of a reported error
     *
     * @exception EncoderException
     * @return The length of the encoding written
     */
	public long encodeValue(AbstractData data, TypeInfo dti, OutputStream encoding, FieldInfo fi, int rawSize)
        throws EncoderException
	{
		long len = 0;

        try
        {
            if (!dti.isUseableByBER())
                throw new EncoderException(ExceptionDescriptor._rules_not_supp_err, null, "BER");

            BerPrimitive primitive = primitive(data);
            
            boolean constructed = primitive.isConstructed(this, data, dti);
            Tags tags = dti.getTags();
            int tagLen = (tags==null) ? 0 : tags.count();
            int i;

			// If we are doing an indefinite length, we need to encode the tags from the
			// outside in
            if (!usingDefiniteLength())	// Indefinite length - EOC bytes will be specified here
			{
                if (tracingEnabled())
                {
                    String typeName = null;
                    String impName = data.getBuiltinTypeInfo().getASN1TypeName();
                    String asn1ModName = dti.getASN1ModuleName();
                    if (!asn1ModName.equalsIgnoreCase("builtin"))
                        typeName = dti.getASN1TypeName();
                    trace(new BerTraceBeginType(typeName, impName, tagLen, primitive.isTagless()));
                }

				// Indefinite variant, outermost tag first. Every tag gets the 0x80 length marker
				// except an innermost tag on a primitive value.
				for (i = 0; i < tagLen; i++)
				{
					// Outer tags are always constructed; the last one only if the value is
			        len += encodeTag(tags.getTag(i), encoding, ((i < tagLen-1) || constructed));
					if ((i < tagLen-1) || constructed)
					{
						// we're doing an indefinite length octet...
						if (tracingEnabled())
					    {
					           trace(new BerTraceLength(-1L));
                        }
						encoding.write(0x80);
						len++;
					}
				}
            }
			else
            {
                // Definite length traces are stacked and emitted in reverse order
                if (tracingEnabled())
                {
                    // In definite mode the trace events are pushed on a stack and emitted in
                    // reverse. That is why EndType is traced here, before the contents, and
                    // BeginType is traced last, below.
                    trace(new BerTraceEndType());
                }
            }

			// In definite mode this is written before the tags and lengths that precede it in the
			// final output.
			long valueLen = primitive.encode(this, data, dti, encoding);
			len += valueLen;

			// If we are doing an indefinite length type, we need to do the close tag
			if (!usingDefiniteLength())
			{
				// One 00 00 EOC is written for each 0x80 marker written above, under the same
				// condition, so the two loops must stay in step.
				for (i=0; i<tagLen; i++)
				{
					// Write out nested tags
					// we're doing an indefinite length octet...
					if ((i < tagLen-1) || constructed)
					{
						if (tracingEnabled())
					    {
						    trace(new BerTraceEOC());
					    }
						encoding.write(0);
						encoding.write(0);
						len += 2L;
					}
				}
				if (tracingEnabled())
                {
                   trace(new BerTraceEndType());
                }
			}
			else	// Encode tags for definite length type
			{
				// Definite variant, walking from the innermost tag outward. Each tag's length is
				// everything written so far, which is the value plus any inner tags and lengths.
				// Example with tags [0] and INTEGER and a 1-octet value: 1 becomes 1+1 (length) +1
				// (tag) = 3, and then 3+1+1 = 5. That gives A0 03 02 01 xx.
				long vl = 0L;
				for (i=tagLen-1; i>=0; i--)
				{
					// we need to add the length octets to valueLen for next pass
					vl = len;
					vl += encodeLength(vl, encoding);
			        vl += encodeTag(tags.getTag(i), encoding, ((i < tagLen-1) || constructed));
					len = vl;
				}
                // Pushed last so that after reversal it is printed first.
                if (tracingEnabled())
                {
                   // trace that we're done with data object of interest
                   String typeName = null;
                   String impName = null;
                   impName = data.getBuiltinTypeInfo().getASN1TypeName();
                   String asn1ModName = dti.getASN1ModuleName();
                   if (!asn1ModName.equalsIgnoreCase("builtin"))
                        typeName = dti.getASN1TypeName();
                   trace(new BerTraceBeginType(typeName, impName, tagLen, primitive.isTagless()));
                }
			}
		}
        catch (Exception e)
        {
            EncoderException ve = EncoderException.wrapException(e);
            ve.appendToContextTrace(VisitorException.constructContext(dti, fi, rawSize));
            throw ve;
        }

        return len;
    }
    
    static String formatTag(short tag)
    {
        // Index 2 (context class) prints no prefix. Examples: 0x8005 gives "[5]" and 0x4003 gives
        // "[APPLICATION 3]".
        return "[" + cTagClasses[(tag&0xC000)>>>14] + (tag & 0x3FFF) + "]";
    }

    /**
     * Returns the tag of the data value.
     *
     * @param data
     * @param dti
     * @return short
     * @throws MetadataException
     */
    public short getDataTag(AbstractData data, TypeInfo dti)
        throws MetadataException
    {
        BerPrimitive primitive = primitive(data);
        return primitive.getDataTag(this, data, dti);
    }


    /**
     * This can be used to return the name/description of this Coder.
     *
     */
    public String toString()
    {
        return BER_CODER;
    }

    /**
     * Returns a instance of the default Tracer object for this coder type.
     *
     * @return Tracer
     */
    protected Tracer getDefaultTracer()
    {
        return new BerTracer();
    }

    /** The default variant for this coder type, which varies depending on
        the coder class. */
    protected int getDefaultVariant()
    {
        return cDEFINITE;
    }

    /** Returns the encoding rules used by this coder */
    public EncodingRules getEncodingRules()
    {
        return EncodedByBER.rules;
    }

    /**
     * This method is used to get the current length of the data value being decoded.
     *
     * @return long length of data for tag
     */
    public long getLength()
    {
        return mLength;
    }

    /**
     * Returns the PDUDecoder for the current project, if any.
     *
     * @return PDUDecoder
     */
    protected PDUDecoder getPDUDecoder()
    {
        ASN1Project project = getProject();
        if (project == null)
            return null;

        ProjectInfo pinfo = project.getProjectInfo();
        if (pinfo == null)
            return null;
    
        return pinfo.getPDUDecoder();
    }

    protected Object getPrimitive(AbstractData data)
    {
        // Catch-all overload: a data type without its own overload below ends here with an
        // InternalError.
        throw new InternalError("This call should not be used!!!");
    }

    protected Object getPrimitive(BMPString type)
    {
        return BerString16.c_primitive;
    }

    protected Object getPrimitive(BOOLEAN type)
    {
        return BerBOOLEAN.c_primitive;
    }

    protected Object getPrimitive(BitString type)
    {
        return BerBitString.c_primitive;
    }

    protected Object getPrimitive(Choice type)
    {
        return BerChoice.c_primitive;
    }

    protected Object getPrimitive(ContainingBitString type)
    {
        return BerContainingBitString.c_primitive;
    }

    protected Object getPrimitive(ContainingOctetString type)
    {
        return BerContainingOctetString.c_primitive;
    }

    protected Object getPrimitive(DecimalReal type)
    {
        return BerDecimalReal.c_primitive;
    }

    protected Object getPrimitive(DeferredComponent type)
    {
        return BerDeferredComponent.c_primitive;
    }

    /**
     * EmbeddedPDV, External, InstanceOf and UnrestrCharacterString are all coded by BerSequence.
     */
    protected Object getPrimitive(EmbeddedPDV type)
    {
        return BerSequence.c_primitive;
    }

    protected Object getPrimitive(Enumerated type)
    {
        return BerEnumerated.c_primitive;
    }

    protected Object getPrimitive(External type)
    {
        return BerSequence.c_primitive;
    }

    protected Object getPrimitive(GeneralString type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(GeneralizedTime type)
    {
        return BerGeneralizedTime.c_primitive;
    }

    protected Object getPrimitive(GraphicString type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(HugeBMPString type)
    {
        return BerHugeString16.c_primitive;
    }

    protected Object getPrimitive(HugeBitString type)
    {
        return BerHugeBitString.c_primitive;
    }

    protected Object getPrimitive(HugeContainingBitString type)
    {
        return BerHugeContainingBitString.c_primitive;
    }

    protected Object getPrimitive(HugeContainingOctetString type)
    {
        return BerHugeContainingOctetString.c_primitive;
    }

    protected Object getPrimitive(HugeDeferredComponent type)
    {
        return BerHugeDeferredComponent.c_primitive;
    }

    protected Object getPrimitive(HugeInteger type)
    {
        return BerHugeInteger.c_primitive;
    }

    protected Object getPrimitive(HugeOctetString type)
    {
        return BerHugeOctetString.c_primitive;
    }

    protected Object getPrimitive(HugeOpenType type)
    {
        return BerHugeOpenType.c_primitive;
    }

    protected Object getPrimitive(HugeRelaySafeChoice type)
    {
        return BerHugeRelaySafeChoice.c_primitive;
    }

    protected Object getPrimitive(HugeRelaySafeSequence type)
    {
        return BerHugeRelaySafeSequence.c_primitive;
    }

    protected Object getPrimitive(HugeRelaySafeSet type)
    {
        return BerHugeRelaySafeSet.c_primitive;
    }

    protected Object getPrimitive(HugeSequenceOf type)
    {
        return BerHugeContainer.c_primitive;
    }

    protected Object getPrimitive(HugeSetOf type)
    {
        return BerHugeContainer.c_primitive;
    }

    protected Object getPrimitive(HugeString type)
    {
        return BerHugeString8.c_primitive;
    }

    protected Object getPrimitive(HugeUTF8String16 type)
    {
        return BerHugeUTF8String.c_primitive;
    }

    protected Object getPrimitive(IA5String type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(INTEGER type)
    {
        return BerINTEGER.c_primitive;
    }

    protected Object getPrimitive(InstanceOf type)
    {
        return BerSequence.c_primitive;
    }

    protected Object getPrimitive(MixedReal type)
    {
        return BerMixedReal.c_primitive;
    }

    protected Object getPrimitive(Null type)
    {
        return BerNull.c_primitive;
    }

    protected Object getPrimitive(NumericString type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(ObjectDescriptor type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(ObjectIdentifier type)
    {
        return BerObjectIdentifier.c_primitive;
    }

    protected Object getPrimitive(OctetString type)
    {
        return BerOctetString.c_primitive;
    }

    protected Object getPrimitive(OpenType type)
    {
        return BerOpenType.c_primitive;
    }

    protected Object getPrimitive(PrintableString type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(Real type)
    {
        return BerBinaryReal.c_primitive;
    }

    protected Object getPrimitive(RelativeObjectIdentifier type)
    {
        // Relative object identifiers share the BerObjectIdentifier primitive.
        return BerObjectIdentifier.c_primitive;
    }

    protected Object getPrimitive(RelaySafeChoice type)
    {
        return BerRelaySafeChoice.c_primitive;
    }

    protected Object getPrimitive(RelaySafeEnumerated type)
    {
        return BerRelaySafeEnumerated.c_primitive;
    }

    protected Object getPrimitive(RelaySafeSequence type)
    {
        return BerRelaySafeSequence.c_primitive;
    }

    protected Object getPrimitive(RelaySafeSet type)
    {
        return BerRelaySafeSet.c_primitive;
    }

    protected Object getPrimitive(Sequence type)
    {
        return BerSequence.c_primitive;
    }

    protected Object getPrimitive(SequenceOf type)
    {
        return BerContainer.c_primitive;
    }

    protected Object getPrimitive(Set type)
    {
        return BerSet.c_primitive;
    }

    protected Object getPrimitive(SetOf type)
    {
        return BerContainer.c_primitive;
    }

    protected Object getPrimitive(TeletexString type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(UTCTime type)
    {
        return BerUTCTime.c_primitive;
    }

    protected Object getPrimitive(UTF8String16 type)
    {
        return BerUTF8String.c_primitive;
    }

    protected Object getPrimitive(UTF8String32 type)
    {
        return BerUTF8String.c_primitive;
    }

    /**
     * UTF8String shares BerString8, while UTF8String16 and UTF8String32 use BerUTF8String.
     */
    protected Object getPrimitive(UTF8String type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(UniversalString type)
    {
        return BerString32.c_primitive;
    }

    protected Object getPrimitive(UnrestrCharacterString type)
    {
        return BerSequence.c_primitive;
    }

    protected Object getPrimitive(VideotexString type)
    {
        return BerString8.c_primitive;
    }

    protected Object getPrimitive(VisibleString type)
    {
        return BerString8.c_primitive;
    }

    /**
     * This is the Accessor method for the tag
     */
    public short getTag()
    {
        return mTag;
    }

    /**
     * Gets the tracer limit that will be used when printing large data values.
     * If no limit is set, it returns 0.
     *
     * @return The current limit set for the tracer.
     */
    int getTraceLimit()
    {
        return mTracer.getTruncationLimit();
    }

    /**
     * This method is used to get the current unused bits in the current encoding.
     *
     * @return int unused bits in encoding.
     */
    public int getUnused()
    {
        return mUnused;
    }

    /**
     * Performs the rigor checks for the root type.
     *
     * @return an error descriptor, or null if the checks pass.
     */
    private ExceptionDescriptor initPDUInfo(TypeInfo rti)
    {
        // Now do rigor checks, if necessary.
        if (rti.isRigorous())
        {
            Object token = null;
            
            if (mProject != null)
                token = mProject.attach(this);
            
            // attach returning the project lets coding proceed. Returning this coder maps to
            // _expired, and any other token maps to _uae.
            if (token == mProject)
                return null;
            
            if (token == this)
                return ExceptionDescriptor._expired;

            return ExceptionDescriptor._uae;
        }

        return null;
    }

    /**
     * This method is used to determine if the current encoding is constructed or primitive
     *
     * @return boolean true is constructed-false if primitive.
     */
    public boolean isConstructed()
    {
        return mConstructed;
    }

    /**
     * Returns true if PDU detection is available in this coder and can
     * be leveraged for decoding a PDU.
     *
     * @return boolean
     */
    public final boolean isPDUDetectionAvailable()
    {
        return getPDUDecoder() != null;
    }

    /**
     * @return boolean true if the tag of the untagged value being decoded was already decoded
     */
    public boolean isTagDecoded()
    {
        return mTagDecoded;
    }

    /**
     * Accessor that figures out if a component is 'untagged'
     *
     * @param fi FieldInfo object for component
     *
     * @return boolean true if the component is untagged
     */
    public boolean isUntagged(FieldInfo fi)
        throws MetadataException
    {
        Tags tags = fi.getTypeInfo().getTags();
        return (tags == null || tags.count() == 0);
    }

    /**
     * This method allows a coder to determine whether certain variant types
     * are allowed.
     *
     * @param variant   Encoding variant to be tested.
     *
     * @return true if it is the definite or the indefinite length variant.
     */
    protected boolean isValidVariant( int variant )
    {
		return variant == cDEFINITE || variant == cINDEFINITE;
    }

    /**
     * This method is called to create a new Tracer object if the existing
     * one is closed or set to null.  It is called during each encode and
     * decode operation.
     */
    protected void openTracer()
    {
        if (mTracer == null)  {
            mTracer = getDefaultTracer();
        }
        mTracer.open();

        // Decoding and indefinite encoding write the bytes in reading order, so their events are
        // traced directly without a stack.
        if (encoding() && usingDefiniteLength())
            mTraceStack = new Stack();
        else
            mTraceStack = null;
    }

    /**
     * Returns the BerPrimitive object for an AbstractData object.
     */
    protected BerPrimitive primitive(AbstractData data)
    {
        return (BerPrimitive) data.selectPrimitive(this);
    }
    
    /**
     * This method performs the syntax-specific functions necessary to skip the
     * contents of a decoding stream in the event that the encoded data type
     * is not known.
     *
     * @param source The current decoding stream containing the encoding
     *
     * @exception DecoderException
     * @exception IOException
     */
    public void skipContents(DecoderInputStream source)
        throws DecoderException, IOException
    {
        // Indefinite contents are skipped one nested TLV at a time until the tag-0 EOC.
        if (mLength < 0L)
        {
            decodeTag(source);
            for (;mTag != 0; decodeTag(source))
            {
                // No EOC trace while skipping, but mNumEOC is still adjusted, so indefinite values
                // nested in the skipped contents stay balanced.
                decodeLength(source, false);
                skipContents(source);
            }
            decodeLength(source, false);
            if (mLength != 0)
                throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
        }
        else
        {
            // A definite length is passed to skip as an int.
            source.skip((int)mLength);
        }
    }

    public void skipContents(DecoderInputStream is, boolean genTrace)
        throws DecoderException, IOException 
    {
        long len = 0;
        if (genTrace && tracingEnabled())
        {
            String field = "unknown";
            String type = "*SKIPPED*";

            trace(new BerTraceField(field));
            trace(new BerTraceBeginType(null, type, 1, false));
            trace(new BerTraceTag(getTag(), isConstructed()));
            // Captured before skipping, because skipContents overwrites mLength with nested
            // lengths.
            len = getLength();
            trace(new BerTraceLength(len));
            trace(new BerTraceContents("<skipped>"));
        }

        skipContents(is);

        if (genTrace && tracingEnabled())
        {
            if (len < 0) // do an EOC if length was indefinite
            {
                trace(new BerTraceEOC());
            }
            trace(new BerTraceEndType());
        }
    }

    /**
     * When mTraceStack exists (definite-length encoding only), nothing is printed until
     * closeTracer pops the stack. Popping is LIFO, so events pushed in reversed write order come
     * out in reading order.
     */
    protected void trace(TraceEvent event)
    {
        // Definite length encoding collects the events to emit them in reverse order
        if (mTraceStack == null)
            mTracer.trace(event);
        else
            mTraceStack.push(event);
    }

	/**
	 * This method is called to trace an unknown extension when relaying it.
	 */
	public void traceUnknownExtension (byte[] bytes)
	{
		if (!usingDefiniteLength()) {
		    trace(new BerTraceField("unknown"));
		    trace(new BerTraceBeginType(null, "*RELAYED*; ", 0, false));
		    trace(new BerTraceLength(bytes.length));
		    BerDebug.debugOctets(bytes, 0, bytes.length, this);
		    trace(new BerTraceEndType());
		} else {
			// Definite encoding stacks these events, so they are pushed in reverse of the
			// indefinite branch to print in the same order.
			trace(new BerTraceEndType());
			BerDebug.debugOctets(bytes, 0, bytes.length, this);
		    trace(new BerTraceLength(bytes.length));
		    trace(new BerTraceBeginType(null, "*RELAYED*; ", 0, false));
		    trace(new BerTraceField("unknown"));
		}
	}

	/**
	 * This method is called to trace an unknown extension that is very large.
	 */
	public void traceHugeUnknownExtension (int size)
	{
		if (!usingDefiniteLength()) {
		    trace(new BerTraceField("unknown"));
		    trace(new BerTraceBeginType(null, "*RELAYED*; ", 0, false));
		    trace(new BerTraceLength(size));
		    trace(new BerTraceContents("<ValueInFile>"));
		    trace(new BerTraceEndType());
		} else {
			// Reversed push order for the definite-length trace stack, as in
			// traceUnknownExtension.
			trace(new BerTraceEndType());
		    trace(new BerTraceContents("<ValueInFile>"));
		    trace(new BerTraceLength(size));
		    trace(new BerTraceBeginType(null, "*RELAYED*; ", 0, false));
		    trace(new BerTraceField("unknown"));
		}
	}

    public void traceBeginContaining(StringWriter writer)
    {
        trace(new BerTraceBeginContaining(writer));
    }

    public void traceEndContaining(GenericCoder outerCoder, boolean inactive)
    {
        trace(new BerTraceEndContaining(outerCoder, inactive));
    }

    /**
     * This is used to determine if the coder uses the definite length variant.
     *
     * @return boolean true if this is a definite length encoder
     */    
    protected boolean usingDefiniteLength()
    {
        return mVariant == cDEFINITE;
    }

    /**
     * This low level write method writes len octets starting at index.
     * These bytes are assumed to be in the proper encoded order.
     *
     * @param bytes The octets to write
     *
     * @param index The first byte to write
     *
     * @param len The length of the bytes
     *
     * @exception IOException
     * @return int The encoding length
     */
    public int writeBytes(byte[] bytes, int index, int len, OutputStream encoding)
        throws IOException
    {
        encoding.write(bytes, index, len);
        return len;
    }

    /**
     * This low level write method writes the first len octets.
     * These bytes are assumed to be in the proper encoded order.
     *
     * @param bytes The octets to write
     *
     * @param len The length of the bytes
     *
     * @exception IOException
     * @return int The encoding length
     */
    public int writeBytes(byte[] bytes, int len, OutputStream encoding)
        throws IOException
    {
        encoding.write(bytes, 0, len);
        return len;
    }

    /**
     * This write method writes out a total of amt bytes from a given storage object
     *
     * @param storage The storage object to write
     *
     * @param index The offset into storage to start from
     *
     * @param amt The number of bytes to write
     *
     * @exception EncoderException
     * @exception IOException
     * @return long The encoding length
     */
    public long writeHugeBytes(ByteStorage storage, int index, long amt, OutputStream encoding)
        throws EncoderException, IOException
    {
        return writeHugeBytes(storage, index, amt, encoding, false);
    }

    public long writeHugeBytes(ByteStorage storage, int index, long amt, OutputStream encoding, boolean fullValue)
        throws EncoderException, IOException
    {
        InputStream is;

        // The indefinite branch skips index octets and then copies amt octets one at a time. The
        // definite branch hands the storage to the reversing stream as a whole.
        if (!usingDefiniteLength())
        {
            is = null;
            
            try
            {
                is = storage.getReader();
            
                for (int rinx=0; rinx<index; rinx++)
                    is.read();

                for (long i=0;i<amt;i++)
                    encoding.write(is.read());
            }
            catch (Exception e)
            {
                throw EncoderException.wrapException(e);
            }
            finally
            {
                if (is != null)
                    is.close();
            }
        }
        else
        {
            ((OSSRevOutputStream)encoding).write(storage, index, amt, fullValue);
        }

        return amt;
    }

    void writeHugeBytes(ByteStorage storage, OutputStream encoding)
    {
        ((OSSRevOutputStream)encoding).write(storage);
    }

    /**
     * This low level write method eliminates potential encoding traps.
     * For multibyte integers, care is taken to make sure the bytes are
     * serialized in the correct encoding order.
     *
     * @param value The value to write out
     *
     * @param len The number of bytes to write out
     *
     * @exception IOException
     * @return long The number of bytes written out.
     */
    public long writeInt(OutputStream encoding, byte len, long value)
        throws IOException
    {
        // need to write out either len bytes of the given value.
        byte length = len;
        
        // The do/while always writes at least one octet, so len must be at least 1. For value 300
        // and len 2, the indefinite branch writes 0x01 0x2C. The definite branch writes 0x2C 0x01,
        // which reads 0x01 0x2C once the output is reversed.
        if (usingDefiniteLength())
        {
            do
            {   // Definite length output is reversed, so write the least
                // significant octet first.

                encoding.write((int)(value & 0xFF));
                value >>= 8;
            }
            while (--length > 0);

        }
        else
        {   // Write the most significant octet first.
            
            do
            {
                encoding.write((int)((value>>(--length*8)) & 0xFF));
            }
            while (length > 0);
        }
        
        return len;
    }
}
