package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

/**
 * ASN.1 SEQUENCE (universal tag 16) of two Time values. Each position accepts tag 23 or 24, so
 * notBefore and notAfter may use different time forms. The position, not the tag, decides which
 * field gets filled.
 */
public class Validity extends Sequence {
    /**
     * Create <code>Validity</code> sequence without initialization. Sets number of components to 2.
     */
    public Validity() {
        // Both slots stay null until initComponents or the setters fill them.
        mComponents = new AbstractData[2];
    }


    /**
     * Create <code>Validity</code> sequence and initialize required fields.
     * @param notBefore
     * @param notAfter
     */
    public Validity(
            Time notBefore,
            Time notAfter) {
        mComponents = new AbstractData[2];
        setNotBefore(notBefore);
        setNotAfter(notAfter);
    }

    /**
     * Create array of field objects.
     */
    public void initComponents() {
        mComponents[0] = new Time ();
        mComponents[1] = new Time ();
    }

	/**
	 * Slot 0 is element 0, notBefore, in the type info. The cast holds for values stored through
	 * setNotBefore, which only takes Time.
	 */
	public Time getNotBefore() {
		return (Time)mComponents[0];
	}

	public void setNotBefore(Time notBefore) {
		mComponents[0] = notBefore;
	}

	/**
	 * Slot 1 is element 1, notAfter; this getter reads it the same way as getNotBefore.
	 */
	public Time getNotAfter() {
		return (Time)mComponents[1];
	}

	public void setNotAfter(Time notAfter) {
		mComponents[1] = notAfter;
	}


	////////////////////////////////////////
	// Type Information
	////////////////////////////////////////

	private static final SequenceInfo c_typeinfo = 
			new SequenceInfo(
			new Tags (new short[] { 16 }), // tags (short[] tags)
			new QName ("com.obtevio.osspkcs.authenticationframework", "Validity"),  // qName (String namespace, String typename)
			new QName ("AuthenticationFramework", "Validity"),         // javaName (String namespace, String typename)
			83,                                 // encodingOptions int
			null,                               // typeAttributes
			new Fields (
				// Create array of FieldInfo objects
				new SequenceFieldInfo[] { // Field Metadata Information
				new SequenceFieldInfo (
                new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "Time")), // type of the field
                "notBefore",     // element name
                0,                                                          // element #, starts with 0
                2,                                                          // optionality flags
            null),

				new SequenceFieldInfo (
                new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "Time")), // type of the field
                "notAfter",     // element name
                1,                                                          // element #, starts with 0
                2,                                                          // optionality flags
            null)
				 
				}), // end fields
			0,
			new TagDecoders(
			new TagDecoder[] {
						new TagDecoder(new TagDecoderElement[] {
					new TagDecoderElement((short)23, 0),
					new TagDecoderElement((short)24, 0)}),
						new TagDecoder(new TagDecoderElement[] {
					new TagDecoderElement((short)23, 1),
					new TagDecoderElement((short)24, 1)})
				}),
			0
			);
			
    public TypeInfo getTypeInfo() {return c_typeinfo;}
    public static TypeInfo getStaticTypeInfo() {return c_typeinfo;} 
          
}
