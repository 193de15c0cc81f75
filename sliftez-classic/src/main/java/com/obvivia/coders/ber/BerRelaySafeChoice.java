package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.RelaySafeChoice;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The BER coder for the extensible CHOICE data type.
 */
public class BerRelaySafeChoice extends BerChoice {

    /**
     * Single shared instance; this class declares no instance fields.
     */
    public static BerRelaySafeChoice c_primitive = new BerRelaySafeChoice();
        
    /**
    * The constructor for the class.
    */
    protected BerRelaySafeChoice (){};  


	/**
	 * Encodes the CHOICE into the specified output stream.
	 * @param  coder the current coder
	 * @param  perData the CHOICE value that contains the ASN.1 data structure 
	 * @param  perInfo the metadata associated with the CHOICE
	 * @param  out the output stream to which the CHOICE is written
	 * @return the number of bytes encoded
	 * @exception  EncoderException if CHOICE encoding fails
	 * @exception  IOException if stream I/O fails
	 */
    public long encode(BerCoder coder, AbstractData perData, TypeInfo perInfo, OutputStream out)
         throws EncoderException, IOException {

         RelaySafeChoice choice;
	     ChoiceInfo chInfo;
	     Fields fields;
	     int num_init_fields;

    	try {

	       choice = (RelaySafeChoice)perData;
	       chInfo = (ChoiceInfo) perInfo;
	       fields = chInfo.getFields();
	       num_init_fields = fields.count();

	       // Chosen flags up to the declared field count are known alternatives and use the
	       // ordinary CHOICE encoder. A higher flag means an unknown extension held as raw bytes.
	       if ((choice.getChosenFlag()) <= num_init_fields) {
		       return (super.encode(coder, perData, perInfo, out));
		    
	       }

           // The CHOICE holds an unknown extension, which can only be
           // relayed by the same coder that decoded it.

  	       // get the unknown extension

        	byte []unknownExtension;
	       
            unknownExtension = choice.getUnknownExtension();
            
	        // TRACE - unknown extension
		    if (coder.tracingEnabled()) {
		   	  coder.traceUnknownExtension(unknownExtension);
		    }

	        // This catches the case that two different coders relay the
	        // unknown extension
	
    	    String coderName = coder.toString();
    
    	    // skipContents records coder.toString() as the relay ID, so an extension decoded by a
    	    // different coder is refused here.
    	    String relayID = choice.getRelayID();
    	    
            if (!coderName.equals(relayID)) {

    	        throw new EncoderException (ExceptionDescriptor._relay_error, null,
    					   "the extension was decoded by the " + relayID +
    					   " but is relayed by the " + coderName);
            }

	        // The saved bytes are written verbatim, and the return is the count written.
	        return(coder.writeBytes(unknownExtension, unknownExtension.length, out));
	        
	    } catch (MetadataException me) {
	            throw EncoderException.wrapException (me);
	    }
    
  }
   
  /**
   * Reads the tag at the start of the saved extension bytes. Any exception while decoding it is
   * swallowed, and 0 is returned.
   */
  public short getUnknownExtensionTag (BerCoder coder, AbstractData perData) {
      short tag = 0;
      RelaySafeChoice choice = (RelaySafeChoice) perData;
      DecoderInputStream in; 
      
      in = new DecoderInputStream(new ByteArrayInputStream(choice.getUnknownExtension()));
    	
    	try {
            
            coder.decodeTag (in);
            tag = coder.getTag ();
        }
        catch (Exception ex) { /* Ignore */ }
            
    	return tag;
    
    }
    
  
    /**
     * For the CHOICE data type, skip the contents (and not the tag/length)
     * of the item and store them as an unknown extension.
     * @param coder the current coder
     * @param in the current data source
     * @param out the stream that saves the skipped bytes
     * @param choice the CHOICE that receives the unknown extension
     * @exception DecoderException, IOException
     */
    protected void skipContents(BerCoder coder, DecoderInputStream in, OpenTypeDecoderStream out, Choice choice) 
    throws DecoderException, IOException {
      
      // The superclass has already saved the skipped bytes in out. They are handed to the CHOICE
      // with this coder's name, which encode later compares.
      super.skipContents(coder,in,out, choice);
      
      // if I am here I am skipping the contents of 
      // an unknown extension in a relay safe CHOICE.  The skipped bytes
      // have been stored in the OpenTypeDecoderStream.  The bytes are moved
      // to the RelaySafeChoice.
      ((RelaySafeChoice) choice).addUnknownExtension (out.getSavedBytes(), coder.toString());
      
    }

}
