package com.obvivia.coders.per;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.HugeRelaySafeChoice;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;

/**
 * Class used to decode and encode the Huge choice that 
 * contains unknown extensions.
 */
final class PerHugeRelaySafeChoice extends PerChoice
{
    /* The instance of this class. */

    static PerCoderPrimitive c_primitive = new PerHugeRelaySafeChoice();

    /* Package-private no-arg constructor used to create the instance of this class. */

    PerHugeRelaySafeChoice()
    {}

    /**
     * Stores the unread selection's bytes together with this coder's string, which
     * encodeUnknownSelection later requires to match.
     */
    void decodeUnknownSelection(PerCoder coder, InputBitStream inputStream, Choice choice)
        throws DecoderException
    {
        ((HugeRelaySafeChoice)choice).addUnknownExtension(
                                        PerByteStorage.decodeByteArray(inputStream, coder, choice, true),
                                        coder.toString());
    }


    /**
     * Encode the unknown selection of a choice.
     * @param coder The coder that is doing encoding.
     * @param choice The choice to be encoded.
     * @param totalAlternatives The total number of alternatives in the choice.
     * @param totalRealAlternatives The total number of real alternatives in the choice.
     * @param outputStream The stream to write to.
     * @return The number of bits written to the stream.
     * @exception EncoderException Thrown if there is an error encoding.
     * @exception IOException Thrown if there is an error with the stream.
     */
    int encodeUnknownSelection(PerCoder coder, Choice choice, int totalAlternatives,
        int totalRealAlternatives, OutputBitStream outputStream) throws EncoderException, IOException
    {
        int totalLength = 0;
        HugeRelaySafeChoice realChoice = (HugeRelaySafeChoice)choice;
        String relay = coder.toString();
        String relayID = realChoice.getRelayID();

        // Unknown content is written back only by a coder whose toString() matches the ID stored
        // at decoding. Any other coder gets a relay error.
        if (relay.equals(relayID)) // Encode the unknown extensions
        {
            ByteStorage byteStorage = realChoice.getUnknownExtension();
    
    
            // Null or empty storage is rejected before any bits are written.
            if ((byteStorage == null) || (byteStorage.getSize() < 1))
            {
                throw new EncoderException(ExceptionDescriptor._toom_field, null, 
                    "unknown extension");
            }            
            
            // The index written is totalAlternatives - totalRealAlternatives - 1. For example, 5
            // and 3 give 1.
            totalLength = coder.encodeNormallySmallNumber((totalAlternatives - totalRealAlternatives - 1), outputStream);

            if (coder.tracingEnabled())
            {
                coder.trace(new PerTraceChoice(totalAlternatives - 1, true,
                                             true, true));
                coder.trace(new PerTraceField("unknown-selection", null, "UNKNOWN-EXTENSION"));
            }
            

            totalLength += PerByteStorage.encodeByteArray(byteStorage, coder, outputStream, true);

            if (coder.tracingEnabled())
            {
                coder.trace(new PerTraceEndItem());
            }
        }
        else
        {
            throw new EncoderException(ExceptionDescriptor._relay_error, null, 
                "the unknown extension was decoded by the " + relayID + 
                " but is relayed by the " + relay);
        }
        
        return totalLength;
    }


    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }
}
