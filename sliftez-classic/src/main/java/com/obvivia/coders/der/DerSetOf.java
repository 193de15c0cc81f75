package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractContainer;
import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.BerContainer;
import com.obvivia.coders.ber.OSSRevOutputStream;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the coder class for encoding and decoding an instance of
 * DerSetOf with the Distinguished Encoding Rules (DER).
 * 
 * 
 */
public class DerSetOf extends BerContainer {
    /**
     * This field contains an instance of the DerSetOf class which is
     * used to perform primitive encoding for the type.
     */
    public static DerSetOf c_primitive = new DerSetOf();

    /**
     * Constructor for the DerSetOf class.
     */
    protected DerSetOf()
    {
	super();
    }
    
    public long encode(BerCoder coder, AbstractData source,
               TypeInfo typeInfo, OutputStream out)
		throws EncoderException, IOException
    {
        long result = 0;
        DerCoder derCoder = (DerCoder)coder;
        AbstractContainer collection = (AbstractContainer)source;
        ContainerInfo ci = (ContainerInfo)typeInfo;
	SetOfEncodings temp_out = null;
	
	try {
	    // With size 0 the loop does not run, and flush still completes the encoding.
	    int size = collection.getSize();
	    TypeInfo elementTypeInfo = ci.getElementType();

	    //The SetOfEncodings object keeps track of an array of
	    //offset information.  That will be used by the stream
	    //to reorder the data.  
        temp_out = new SetOfEncodings((OSSRevOutputStream)out,size);
        for (int i = 0; i < size; i++) {
           // Elements are visited from last to first, and k is passed so that each encoding is
           // tied to its element.
           int k = size - i - 1;

             result += derCoder.encodeValue(collection.getElement(k),elementTypeInfo, temp_out, null, k) ;

        // Marks the end of element k's encoding so the stream can reorder whole elements.
        temp_out.markElement();
		if (coder.tracingEnabled()) 
			trace(derCoder, k);
        }
        //The stream reorders all of the data that passed through it.
        temp_out.flush();
	return result;
	} catch (MetadataException e) {
	    throw EncoderException.wrapException(e);
	} finally {
	    // reset runs on failure as well, so no element offsets stay in temp_out.
	    if (temp_out != null) temp_out.reset();
	}
	
    }

}
