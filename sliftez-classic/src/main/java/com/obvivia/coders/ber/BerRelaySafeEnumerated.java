package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Enumerated;
import com.obvivia.asn1.RelaySafeEnumerated;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The BER coder for the extensible Enumerated type.
 */
public class BerRelaySafeEnumerated extends BerEnumerated {

    /**
     * Single shared instance; this class declares no instance fields.
     */
    public static BerRelaySafeEnumerated c_primitive = new BerRelaySafeEnumerated();
        
    /**
    * The constructor for the class.
    */
    protected BerRelaySafeEnumerated (){}; 
    
    /**
	 * Decodes the Enumerated from the specified input stream.
	 * @param  coder the current coder
	 * @param  perData the Enumerated value that contained in the ASN.1 data structure 
	 * @param  perInfo the metadata associated with the Enumerated
	 * @param  in the input stream from which the Enumerated is decoded
	 * @exception  DecoderException if Enumerated decoding fails
	 * @exception  IOException if the DecoderInputStream reached the end of input
	 */
public AbstractData decode (BerCoder coder, AbstractData perData, TypeInfo perInfo, DecoderInputStream in)
        throws DecoderException, IOException {
            
        long enumValue = coder.decodeInt (in);
        Enumerated enumerated = null;

        // Lookup the enumerated

        RelaySafeEnumerated perEnumerated = (RelaySafeEnumerated) perData;

        enumerated = perEnumerated.lookupValue (enumValue);

        // An unrecognised value becomes an unknown enumerator carrying this coder's name, so it
        // can be encoded again later.
        if (enumerated == null) {
            enumerated =
                perEnumerated.getUnknownEnumerator
                (enumValue, coder. toString());
            //We add the RSE enumerator while decoding
            }
            
        // Decoding is refused only when neither lookup produced an enumerator.
        if (enumerated != null) {
            // Signal trace - enumerated's value
            if (coder.tracingEnabled())
                coder.trace (new BerTraceContents (enumerated.longValue()));
            return enumerated;
            } else {
	        throw new DecoderException (ExceptionDescriptor._not_enumerated, null);
	    }     
    } 
    
    /**
	 * Encodes the Enumerated type to the specified output stream.
	 * @param  coder the current coder
	 * @param  perData the Enumerated value that contains the ASN.1 data structure 
	 * @param  perInfo the metadata associated with the Enumerated 
	 * @param  out the output stream to which the Enumerated is written
	 * @return the number of bytes encoded
	 * @exception  EncoderException if Enumerated encoding fails
	 * @exception  IOException if stream I/O fails
	 */
    public long encode (BerCoder coder, AbstractData perData, TypeInfo perInfo, OutputStream out)
         throws EncoderException, IOException {

        long totalWritten = 0; //Used by encodeLength to accumulate length of the encoding.
        int excessCount = 0;
        long absEnumValue; 

        RelaySafeEnumerated rsEnumerated = (RelaySafeEnumerated) perData;
        
        long enumValue = rsEnumerated.longValue();
        
        if (rsEnumerated.isUnknownEnumerator()) {
        	
        //An unknown enumerator can only be relayed if it was decoded
        //by the BER or DER coder.
                String relayID = rsEnumerated.getRelayID();
                // An unknown enumerator is relayed only when its recorded relay ID is one of these
                // two coder names.
                if (!"Basic Encoding Rules (BER) Coder".equals(relayID) &&
                        !"Distinguished Encoding Rules (DER) Coder".equals(relayID))
                    throw new EncoderException(ExceptionDescriptor._relay_error, null,
                                "the extension was decoded by the " + relayID +
                                " but is relayed by the " + coder.toString());
            }

        // determine the number of bytes necessary to encode the enumeration
        // value - do NOT encode more than the required numbers of ocets
           absEnumValue = (enumValue < 0 ? ~enumValue: enumValue)>> 7;

        // Counts the octets needed beyond the first for minimal two's complement. ~ maps a
        // negative to its non-negative complement, and >> 7 drops the first octet's value bits.
        // Examples: 127 and -128 need no extra octet, while 128 and -129 need one.
        while (absEnumValue != 0) {
                absEnumValue >>= 8;
                excessCount++;
        }

        // The length is written here, ahead of the contents, only when definite length is not in
        // use. excessCount + 1 is the content length.
        if (!coder.usingDefiniteLength())
            totalWritten += coder.encodeLength (excessCount + 1, out);

        //Trace - value
        if (coder.tracingEnabled())
            coder.trace  (new BerTraceContents (enumValue));

        // dump out the enumration value       

        totalWritten += coder.writeInt (out, (byte)(excessCount + 1), enumValue);
        // Includes the length octets when they were written here.
        return (totalWritten);
    }    

}
