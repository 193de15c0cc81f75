package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.coders.ber.BerSequence;
import com.obvivia.metadata.FieldInfo;

/**
 * This is the base class for encoding and decoding an instance of
 * Sequence with the Distinguished Encoding Rules (DER).
 * 
 * 
 */
public class DerSequence extends BerSequence {
    /**
     * This field contains an instance of the DerSequence class which is
     * used to perform primitive encoding for the type.
     */
    public static DerSequence c_primitive = new DerSequence();

    /**
     * Constructor for the DerSequence class.
     */
    protected DerSequence()
    {
	super();
    }

    /**
     * Determines whether the given field is to be omitted.  DER requires 
     * omission of any default fields which do not require to be sent.  This 
     * method allows subclasses like the DerSequence to modify the encoding
     * algorithm.  An example is the Distinguished Encoding Rules (DER) where
     * default values must not be encoded.
     * @param collection The object being encoded.
     * @param field The field to test for absence.
     * @return True if the field is absent, otherwise false.
     */
    protected boolean needSkipField(AbstractCollection collection, 
				    FieldInfo field) 
    {
	// Only a value equal to the DEFAULT causes a skip here, because DER forbids encoding a field
	// that holds its default.
	if (fieldIsEqualToDefaultValue(collection, field))
	    return true;

	return false;
    }

}
