package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.BerSet;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the coder class for encoding and decoding an instance of
 * DerSet with the Distinguished Encoding Rules (DER).
 * 
 * 
 */
public class DerSet extends BerSet {
    /**
     * This field contains an instance of the DerSet class which is
     * used to perform primitive encoding for the type.
     */
    public static DerSet c_primitive = new DerSet();

    /**
     * Constructor for the DerSet class.
     */
    protected DerSet()
    {
	super();
    }

    /**
     * Encodes the set components sorted by tag as DER requires. Sorted sets
     * use the inherited encoding.
     */
    public long encode(BerCoder coder,                                 
	            AbstractData source,
	    TypeInfo typeInfo, OutputStream out)
    throws EncoderException, IOException
    {                                                                  
	// Sorted types use the inherited encoding; the tag sort below is done only for the other
	// types.
	if( typeInfo.isSorted() )
	    return super.encode(coder, source, typeInfo, out);
	long result = 0;
	DerCoder derCoder = (DerCoder)coder;
	AbstractCollection collection = (AbstractCollection)source;
	CollectionInfo ci = (CollectionInfo)typeInfo;
	Fields fields   = ci.getFields();	    
	int index5       = 0;
	try {
	    int idx;
		int fieldCount = fields.count();
		// Sized for every field; index5 counts the fields that are actually encoded.
		int [] order = new int [fieldCount];
		int [] tag   = new int [fieldCount];
		if(ci.isExtensible())
		    checkExtensions(collection, fields);
		for(idx = 0; idx < fieldCount; ++idx)
		{
		    // for fields the order is reverse to natural order
		    FieldInfo fi  = fields.getFieldInfo(fieldCount - idx - 1);
		    int id        = fi.getFieldId();
		    // Removed fields, absent optional or extension fields, and fields equal to their
		    // default get no slot and are not encoded.
		    if (((fi.isRemoved()) || (fi.isOptional() && !collection.componentIsPresent(id)))
		    	|| (fi.isExtension() && !collection.componentIsPresent(id)) 
		    	|| (fieldIsEqualToDefaultValue(collection, fi))) {
			//This field is not encoded
		    } else {
			order[index5] = fieldCount - idx - 1;
				tag[index5++] = derCoder.getDataTag(collection.getComponent(id), fi.getTypeInfo()) & 0xffff;
			}
		}
		// sortComponents reorders order and tag together; with fewer than two encoded fields there
		// is nothing to sort.
		if(index5 > 1)
		    derCoder.sortComponents(order, tag, index5);
		for(idx = 0; idx < index5; ++idx)
		{
				// Fields are written in sorted tag order, not in declaration order.
				FieldInfo fi = fields.getFieldInfo(order[idx]);
				result += derCoder.encodeValue(collection.getComponent(fi.getFieldId()), fi.getTypeInfo(), out, fi, -1);
				if(derCoder.tracingEnabled())
				    trace(derCoder, fi.getFieldName());
		}
	    return result;
	} catch (MetadataException e) {
	    throw EncoderException.wrapException(e);
	}
    }

    protected boolean needSkipField(AbstractCollection collection, 
        			    FieldInfo field) 
    {
        // DER forbids encoding a field that holds its DEFAULT value, so such fields are skipped.
        if (fieldIsEqualToDefaultValue(collection, field))
    	    return true;
        
        return false;
    }
}
