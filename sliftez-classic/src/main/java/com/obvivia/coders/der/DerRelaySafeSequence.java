package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.coders.ber.BerRelaySafeSequence;
import com.obvivia.metadata.FieldInfo;

/**
 * This is intended to be the coder class for encoding and decoding an instance
 * of RelaySafeSequence with the Distinguished Encoding Rules (DER).
 * 
 * 
 */
public class DerRelaySafeSequence extends BerRelaySafeSequence {
    /**
     * This field contains an instance of the DerRelaySafeSequence class which is
     * used to perform primitive encoding for the type.
     */
    public static DerRelaySafeSequence c_primitive = new DerRelaySafeSequence();

    /**
     * Constructor for the DerRelaySafeSequence class.
     */
    protected DerRelaySafeSequence() {
	super();
    }

    /**
     * Determines whether the given field is to be omitted. DER requires
     * omission of any default fields which do not require to be sent. This
     * method allows subclasses like the DerRelaySafeSet to modify the encoding
     * algorithm. An example is the Distinguished Encoding Rules (DER) where
     * default values must not be encoded.
     * 
     * @param collection
     *                The object being encoded.
     * @param field
     *                The field to test for absence.
     * @return True if the field is absent, otherwise false.
     */
    protected boolean needSkipField(AbstractCollection collection,
	    FieldInfo field) {
	// Only a value equal to the DEFAULT causes a skip here. DER forbids encoding such a field,
	// while other kinds of absence are left to the inherited encoding.
	if (fieldIsEqualToDefaultValue(collection, field))
	    return true;

	return false;
    }

}
