package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeOpenType;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/** 
 * Primitive coder for a huge open type. The value holds either its
 * encoded bytes or a decoded open type value.
 */
final class PerHugeOpenType extends PerCoderPrimitive
{
    /* The instance of this class. */

    static PerCoderPrimitive c_primitive = new PerHugeOpenType();

    /* Package-private no-arg constructor. */

    PerHugeOpenType()
    {}

    /**
     * Decode a Huge open type from an input bit stream.
     * @param coder The coder that is doing decoding.
     * @param inputStream The stream to read from.
     * @param data The data to be decoded.
     * @param extendedTypeInfo The extended type info on the data.
     * @return The decoded data.
     * @exception DecoderException Thrown if there is an error decoding.
     */
    AbstractData decode(PerCoder coder, InputBitStream inputStream, AbstractData data, TypeInfo extendedTypeInfo)
        throws DecoderException
    {
        // typeInfo stays null unless the contained value gets decoded, and null selects the
        // raw-bytes path below.
        TypeInfo typeInfo = null;
        
        // coder option 8 enables decoding of the contained value
        if (coder.getOption(Coder.cAUTOMATIC_ENCDEC) && 
           (extendedTypeInfo instanceof OpenTypeInfo))
        {
            try
            {
                // A null result means the type could not be resolved, so the encoding is kept as
                // bytes.
                typeInfo = coder.getResolver().resolve((HugeOpenType)data, (OpenTypeInfo)extendedTypeInfo);
                if (typeInfo != null)
                {
                    // Create a stream to decode the fragmented areas
                    FragmentedInputStream stream = new FragmentedInputStream(coder, inputStream);

                    try
                    {
                        AbstractData decodedVal = coder.decodeType(stream, null, typeInfo, null, -1);
                        // After this, the value holds only the decoded form and its encoded bytes
                        // are cleared.
                        coder.completeWrappedEncoding(stream, null, null, -1);

                        ((HugeOpenType)data).setDecodedValue(decodedVal);
                        ((HugeOpenType)data).setEncodedValue(null);
                    }
                    finally
                    {
                        // Ensure that the stream is closed
                        stream.close();
                    }
                }
            }
            catch (Exception ex)
            {
                throw DecoderException.wrapException(ex);
            }
        }
        
        if (typeInfo == null)
        {
            try
            {
                ((HugeOpenType)data).setEncodedValue(PerByteStorage.decodeByteArray(inputStream, coder, data, true));
            }
            catch (Exception ex)
            {
                throw DecoderException.wrapException(ex);
            }
        }

        return data;
    }

    /**
     * Encode an open type to an output bit stream.
     * @param coder The coder that is doing encoding.
     * @param data The data to be encoded.
     * @param extendedTypeInfo The extended type info on the field to be encoded.
     * @param outputStream The stream to write to.
     * @return The number of bits written to the stream.
     * @exception EncoderException Thrown if there is an error encoding.
     */

    int encode(PerCoder coder, AbstractData data, TypeInfo extendedTypeInfo, OutputBitStream outputStream) throws EncoderException
    {
        int totalLength = 0;
        ByteStorage bytes = null;

        try
        {
            HugeOpenType hugeOpenType = (HugeOpenType)data;

            bytes = ((HugeOpenType)data).getEncodedValue();
            AbstractData decodedValue = hugeOpenType.getDecodedValue();

            // Stored bytes take precedence over a decoded value. With neither set, length is 0 and
            // the zero-length error is thrown.
            if (bytes != null || decodedValue == null)
            {
                int length = (bytes != null) ? (int) bytes.getSize() : 0;
                if (length < 0)
                {
                    throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
                }

                if (length == 0)
                {
                    throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);
                }

                totalLength = PerByteStorage.encodeByteArray(bytes, coder, outputStream, true);
            }
            else // Encode the contained value
            {
                // A decoded value can only be re-encoded when option 8 is on. Without it, the same
                // zero-length error is reported.
                if (!coder.getOption(Coder.cAUTOMATIC_ENCDEC))
                {
                    throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);
                }
                
                FragmentedOutputStream stream = new FragmentedOutputStream(coder, outputStream);

                try
                {
                    coder.encodeType(decodedValue, decodedValue.getTypeInfo(), null, -1, stream);
                    // The returned bit count comes from completing the wrapper, not from
                    // encodeType.
                    totalLength = coder.completeWrappedEncoding(stream, null, null, -1);
                }
                finally
                {
                    // The stream is closed even when encoding fails.
                    stream.close();
                }
            }
        }
        catch (Exception ex)
        {
            throw EncoderException.wrapException(ex);
        }

        return totalLength;
    }

    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }
}
