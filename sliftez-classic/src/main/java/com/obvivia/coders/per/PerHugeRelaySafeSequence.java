/*
 * Keeps unknown sequence extensions so that a value can be decoded and encoded again without
 * losing them. Decoding stores, for each position in the given range, either the bytes of a
 * present extension or a null placeholder, and stamps the value with the decoding coder's string
 * form as its relay ID. Encoding writes one presence bit per stored entry, then the bytes of each
 * non-null entry in the same order. Only a coder whose string form equals the stored relay ID may
 * write those bytes again.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeRelaySafe;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.util.BitSet;

/**
 * Class used to decode and encode the HugeRelaySafe sequence objects.
 */
final class PerHugeRelaySafeSequence extends PerSequence
{
    /* The instance of this class. */

    static PerCoderPrimitive c_primitive = new PerHugeRelaySafeSequence();

    /* Package-private no-arg constructor. */

    PerHugeRelaySafeSequence()
    {}
    
    /**
     * Returns true at the first non-null entry; null placeholders for absent extensions do not
     * count, so a list of only nulls yields false.
     */
    boolean checkUnknownExtensions(AbstractCollection data)
    {
        boolean rVal = false;
        HugeRelaySafe rSeq = (HugeRelaySafe)data;
    
        int total = rSeq.numberOfUnknownExtensions();
        
        for (int i = 0; i < total; i++)
        {
            if (rSeq.getUnknownExtension(i) != null)
            {
                rVal = true;
                break;
            }
        }
        
        return rVal;
    }    
    
    /**
     * Rebuilds the extension list for positions startIndex to endIndex - 1, appending one entry
     * per position, so list index i matches position startIndex + i.
     */
    void decodeUnknownExtensions(PerCoder coder, InputBitStream inputStream, 
        AbstractCollection data,
        FieldInfo fieldInfo, BitSet decodedFields,
        int startIndex, int endIndex) throws DecoderException
    {
        HugeRelaySafe realData = (HugeRelaySafe)data;

        // Clearing first stops a reused value from keeping entries from an earlier decode; the
        // relay ID is set even when decodedFields is null and nothing is added.
        realData.removeAllUnknownExtensions();
        realData.setRelayID(coder.toString());
            
        if (decodedFields != null)
        {
            for (int i = startIndex ; i < endIndex; i++)
            {
                if (decodedFields.get(i))
                {
                    // create the unknown extension an store it in the array.
                    if (fieldInfo != null)
                    {
                        // When fieldInfo is supplied, a present bit is reported as a mandatory
                        // field error naming that field, before any bytes are read.
                        throw new DecoderException(ExceptionDescriptor._mandatory_field, null,
                            fieldInfo.getFieldName());                
                    }
                    
                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceField("unknown-extension #" + 
                            i, null, "UNKNOWN EXTENSION"));
                    }
                    
                    // Each present extension is read as one byte array; for present bits {3} over
                    // the range 3 to 5, the list becomes [bytes, null].
                    realData.addUnknownExtension(PerByteStorage.decodeByteArray(inputStream, coder,
                                                                                data, true));

                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceEndItem());
                    }
                }
                else
                {
                    // keep a null entry for an absent unknown extension
                    realData.addUnknownExtension(null);
                }
            }
            
        }
    }

    /**
     * Encode the unknown extension fields in a sequence.
     * @param coder The coder that is doing encoding.
     * @param data The data to be encoded.
     * @param outputStream The stream to write to.
     * @return The number of bits written to the stream.
     * @exception EncoderException Thrown if there is an error encoding.
     */
    int encodeUnknownExtensions(PerCoder coder, AbstractCollection data,
        OutputBitStream outputStream) throws EncoderException
    {
        int totalLength = 0;
        HugeRelaySafe realData = (HugeRelaySafe)data;
        ByteStorage unknownExt;

        int total = realData.numberOfUnknownExtensions();
        String relay = coder.toString();
        String relayID = realData.getRelayID();
        
        // Only non-null entries are relay-checked and written, so a value with no present
        // extensions returns 0 even if the relay IDs differ.
        for (int i = 0 ; i < total; i++)
        {
            unknownExt = realData.getUnknownExtension(i);

            if (unknownExt != null) // We have an unknown extension field here that needs to be encoded
            {
                // A stored relay ID that differs from this coder's string form, including a null
                // one, makes the encoding fail.
                if (relay.equals(relayID))
                {
                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceField("unknown-extension #" +
                            i, null, "UNKNOWN EXTENSION"));
                    }

                    // An entry with a size below 1 is rejected rather than written as an empty
                    // field.
                    if (unknownExt.getSize() < 1)
                    {
                        throw new EncoderException(ExceptionDescriptor._toom_field, null,
                            "unknown extension");
                    }
    
                    totalLength += PerByteStorage.encodeByteArray(unknownExt, coder, outputStream, true);
                
                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceEndItem());
                    }
                }
                else
                {
                    throw new EncoderException(ExceptionDescriptor._relay_error, null,
                        "the extension was decoded by the " + relayID + 
                        " but is relayed by the " + relay);
                }
            }   
        }

        return totalLength;
    }

    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }
    
    int numberOfUnknownExtensions(AbstractCollection data)
    {
        return ((HugeRelaySafe)data).numberOfUnknownExtensions();
    }
    
    
    /**
     * Writes one bit per stored entry, true where bytes are present, and returns that bit count;
     * encodeUnknownExtensions then writes contents for exactly the true bits, in the same order.
     */
    int writeUnknownExtensionPreamble(AbstractCollection data, OutputBitStream 
    outputStream) throws EncoderException
    {
        int totalLength = 0, total = 0;
        
        try 
        {
            HugeRelaySafe realData = (HugeRelaySafe)data;
    
            total = realData.numberOfUnknownExtensions();
    
            // We need to write out the values of the extension bits
            for (int i = 0; i < total; i++)
            {
                outputStream.writeBit((realData.getUnknownExtension(i) != null));
                totalLength ++;
            }
        }
        catch (Exception ex)
        {
            throw EncoderException.wrapException(ex);
        }

        return totalLength;
    }    
}
