package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.RelaySafe;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.BerRelaySafeSet;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the coder class for encoding and decoding an instance of
 * RelaySafeSet with the Distinguished Encoding Rules (DER).
 * 
 * 
 */
public class DerRelaySafeSet extends BerRelaySafeSet {
	/**
	 * This field contains an instance of the DerRelaySafeSet class which is
	 * used to perform primitive encoding for the type.
	 */
	public static DerRelaySafeSet c_primitive = new DerRelaySafeSet();

	/**
	 * Constructor for the DerRelaySafeSet class.
	 */
	protected DerRelaySafeSet() {
		super();
	}

	/**
	 * This method encodes the fields and the extension entries both unknown
	 * and known, sorted by tag. Sorted sets without unknown extensions use
	 * the inherited encoding.
	 * 
	 * @param coder
	 *            The coder to apply.
	 * @param source
	 *            The RelaySafe data to encode.
	 * @param typeInfo
	 *            The metadata used to drive the encoding process.
	 * @param out
	 *            The encoding destination.
	 * @return The number of bytes added to the encoding.
	 * @throws EncoderException
	 *             Failed to encode the extensions.
	 * @throws IOException
	 *             An I/O exception on the encoding output stream.
	 */	
    public long encode(BerCoder coder, AbstractData source,
			   TypeInfo typeInfo, OutputStream out)
	    throws EncoderException, IOException {
		// A sorted type with no unknown extensions can use the inherited encoding unchanged.
		if (typeInfo.isSorted() && ((RelaySafe) source).numberOfUnknownExtensions() == 0)
		    return super.encode(coder, source, typeInfo, out);
		long result = 0;
		DerCoder derCoder = (DerCoder)coder;
		AbstractCollection collection = (AbstractCollection)source;
		RelaySafe relSaf = (RelaySafe)source;
		CollectionInfo ci = (CollectionInfo)typeInfo;
		Fields fields   = ci.getFields();	    
		int index5       = 0;
		try {
		    int idx;
			int fieldCount = fields.count();
			int extensionCount = relSaf.numberOfUnknownExtensions();
			int totalCount = fieldCount + extensionCount;
			// Sized for every field plus every extension; index5 counts how many slots are
			// actually filled, since skipped fields take none.
			int [] order = new int [totalCount];
			int [] tag   = new int [totalCount];


			if(ci.isExtensible())
			    checkExtensions(collection, fields);
			// Extensions get order values from fieldCount upward. For example, with 2 fields and 3
			// extensions, the extensions receive 4, 3 and 2, and the fields 0 and 1.
			for(idx = 0; idx < extensionCount; ++idx)
			{
			    //for extensions reverse output order is natural order
				byte[] extension = relSaf.getUnknownExtension(extensionCount - idx - 1);
				order[index5] = totalCount - idx - 1;
				// The extension's tag is read from its own bytes; only the masked bits take part
				// in sorting.
				tag[index5++] = derCoder.decodeTag(extension) & 0x000fffff;
			}
			for(idx = 0; idx < fieldCount; ++idx)
			{
			    // for fields the order is reverse to natural order
			    FieldInfo fi  = fields.getFieldInfo(fieldCount - idx - 1);
			    //Removed, absent and default-valued fields are skipped
			    int id        = fi.getFieldId();
			    // Removed fields, absent optional or extension fields, and fields equal to their
			    // default get no slot.
			    if (((fi.isRemoved()) || (fi.isOptional() && !collection.componentIsPresent(id)))
			    	|| (fi.isExtension() && !collection.componentIsPresent(id)) 
			    	|| (fieldIsEqualToDefaultValue(collection, fi))) {
				//This field is not encoded
			    } else {
				order[index5] = fieldCount - idx - 1;
					tag[index5++] = derCoder.getDataTag(collection.getComponent(id), fi.getTypeInfo()) & 0xffff;
					}
			}

			// sortComponents reorders order and tag together; with fewer than two entries there is
			// nothing to sort.
			if(index5 > 1)
			    derCoder.sortComponents(order, tag, index5);
			int idx2;
			for(idx = 0; idx < index5; ++idx)
			{
				idx2 = order[idx];
				// Order values below fieldCount name fields; larger values name the unknown
				// extension at idx2 - fieldCount.
				if(idx2 < fieldCount)
				{
					FieldInfo fi = fields.getFieldInfo(idx2);
					result += derCoder.encodeValue(collection
							.getComponent(fi.getFieldId()), fi
							.getTypeInfo(), out, fi, -1);
					if(derCoder.tracingEnabled())
					    trace(derCoder, fi.getFieldName());
				}
				else
				{
					byte[] ext = relSaf.getUnknownExtension(idx2 - fieldCount);
					// Unknown extensions are written as their raw stored bytes, and their length
					// is added to the result.
					out.write(ext);
					result += ext.length;
					if(derCoder.tracingEnabled())
					    traceUnknownExtension(derCoder, ext);
				}
			}
		    return result;
		} catch (MetadataException e) {
		    throw EncoderException.wrapException(e);
		}
    }

	/**
	 * Determines whether the given field is to be omitted. DER requires
	 * omission of any default fields which do not require to be sent. This
	 * method allows subclasses like the DerRelaySafeSet to modify the encoding
	 * algorithm. An example is the Distinguished Encoding Rules (DER) where
	 * default values must not be encoded.
	 * 
	 * @param collection
	 *            The object being encoded.
	 * @param field
	 *            The field to test for absence.
	 * @return True if the field is absent, otherwise false.
	 */
	protected boolean needSkipField(AbstractCollection collection, 
					FieldInfo field) 
	{
	    // Only equality with the DEFAULT value causes a skip here, because DER forbids encoding a
	    // field that holds its default.
	    if (fieldIsEqualToDefaultValue(collection, field))
		return true;
	    
	    return false;
	}

}
