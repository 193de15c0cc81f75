package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.RelaySafe;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The coder for Extensible SET type.
 */
public class BerRelaySafeSet extends BerSet {

    /**
     * Single shared instance; this class declares no instance fields.
     */
    public static BerRelaySafeSet c_primitive = new BerRelaySafeSet();
        
    /**
    * The constructor for the class.
    */
    protected BerRelaySafeSet(){};	


 /**
  * Extensible types must know whether the collection contains any 
  * unknown extensions.  Implementations of this method determine
  * whether the given collection has any unknown extensions.
  *
  * @param perColl     the collection being tested for unknown extensions
  * @return a boolean true if the collection has any unknown extensions
  */
    protected boolean checkUnknownExtensions(AbstractCollection perColl) {
        RelaySafe collection = (RelaySafe) perColl;
        // True as soon as one unknown extension is stored.
        return (collection.numberOfUnknownExtensions() != 0);
    }
    
    
 /**
   * Adds the given RelaySafe object's named fields to an output stream, 
   * such that those bytes are added to the byte array being recorded.
   *
   * @param out     the output stream to write the bytes to
   */
    public long encode(BerCoder coder, AbstractData perData, TypeInfo perInfo, OutputStream out)
                throws EncoderException, IOException {

        long totalWritten = 0;               // Used by encodeLength if indefinite.
        AbstractCollection collection;
        CollectionInfo seqInfo;
        Fields fields;
        int num_init_fields;

        collection = (AbstractCollection) perData;
        seqInfo    = (CollectionInfo) perInfo;
        fields     = seqInfo.getFields();
        
        try {
            num_init_fields = fields.count();

            // Only extensible types have their extensions checked before encoding.
            if (seqInfo.isExtensible())
                checkExtensions(collection, fields);
        
            // if the encoding rules use definite lengths then we encode the  
            // unknown extensions first (the fields are encoded in reverse order)
            if (coder.usingDefiniteLength())
                totalWritten += encodeUnknownExtensions (coder, perData, out);

            // A SET has no insertion point. Unknown extensions always end up after all known
            // fields: they are written first in reverse order and last in forward order.
            for (int i= 0; i < num_init_fields; i++) {
        	    FieldInfo fInfo;    
        	
        	    // With definite lengths, fields are taken from last to first to match the reverse
        	    // encoding.
        	    if (!coder.usingDefiniteLength())
        		     fInfo = fields.getFieldInfo(i);
            	else
                    fInfo = fields.getFieldInfo(num_init_fields - i - 1);
                    
                int field_index = fInfo.getFieldId();
                if (fInfo.isRemoved()) {
                    /*
                    *  If this field is removed in this version of the type then
                    *  skip it and continue with the next field
                    */
                    continue;
                    }
                    if (fInfo.isOptional() && !(collection.componentIsPresent(field_index))) {
                    /*
                    *  If the component is OPTIONAL and the optional field is not
                    *  present then continue with the next field
                    */
                    continue;
                    }
                    if (fInfo.isExtension() && !(collection.componentIsPresent(field_index))) {
                    /*
                    *  If the component is an EXTENSION and the extension field is not
                    *  present then continue with the next field
                    */
                    continue;
                    } 
            
                    String fname = fInfo.getFieldName();
            
                    // The field name is traced before its value in forward order and after it in
                    // reverse order.
                    if (!coder.usingDefiniteLength() && coder.tracingEnabled())
                            coder.trace (new BerTraceField (fname));

                    totalWritten += coder.encodeValue (collection.getComponent(field_index),
                            fInfo.getTypeInfo(), out, fInfo, -1);
                    if (coder.usingDefiniteLength() && coder.tracingEnabled())
                            coder.trace (new BerTraceField (fname));            
                }    
        
            // if the encoding rules use indefinite lengths then we encode the  
            // unknown extensions after the collection elements
            if (!coder.usingDefiniteLength())
               totalWritten += encodeUnknownExtensions (coder, perData, out);

            // The sum covers the unknown extensions and every field that was encoded.
            return (totalWritten);
         } catch (MetadataException me) {
              // Metadata lookups can fail; the failure is rethrown as an EncoderException.
              throw EncoderException.wrapException (me);
         }
    }

  /**
   * For the SET data type, skip the contents (and not the tag/length)
   * of the item and store them as an unknown extension.
   * @param coder the current coder
   * @param in the current data source
   * @param out the stream that saves the skipped bytes
   * @param collection the SET that receives the unknown extension
   * @exception DecoderException, IOException
   */
  protected void skipContents(BerCoder coder, DecoderInputStream in, OpenTypeDecoderStream out, AbstractCollection collection) 
    throws DecoderException, IOException {
      
      // The superclass saves the skipped bytes in out. They become an unknown extension, and this
      // coder's name is recorded as the relay ID.
      super.skipContents(coder,in,out, collection);
      
      // if I am here I am skipping the contents of 
      // an unknown extension in a relay safe SET.  The skipped bytes
      // have been stored in the OpenTypeDecoderStream.  The bytes are moved
      // to the RelaySafeSet.
      
      ((RelaySafe) collection).addUnknownExtension(out.getSavedBytes());
      ((RelaySafe) collection).setRelayID(coder.toString());
  }

}  // BerRelaySafeSet
