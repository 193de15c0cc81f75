/*
 * An ASN.1 SEQUENCE of two optional fields: a boolean cA that defaults to false, and an integer
 * pathLenConstraint. Both live in the base class's two-slot mComponents array, with slot 0 for cA
 * and slot 1 for the path length. Setters write a slot directly, the has methods ask
 * componentIsPresent, and the delete methods mark a slot absent. getCA falls back to the default
 * when its slot is absent, but getPathLenConstraint has no fallback. The type description records
 * both fields, with cA__default given as the default for cA.
 */
package com.obtevio.osspkcs.certificateextensions;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class BasicConstraintsSyntax extends Sequence {
    /**
     * Create <code>BasicConstraintsSyntax</code> sequence without initialization. Sets number of components to 2.
     */
    public BasicConstraintsSyntax() {
        // Two slots, one per field, left unfilled; initComponents or the setters fill them.
        mComponents = new AbstractData[2];
    }

    /**
     * Create <code>BasicConstraintsSyntax</code> sequence and initialize its fields.
     * @param cA
     * @param pathLenConstraint
     */
    public BasicConstraintsSyntax(
            BOOLEAN cA,
            INTEGER pathLenConstraint) {
        // The array must exist before the setters run, since they write straight into slots 0 and
        // 1.
        mComponents = new AbstractData[2];
        setCA(cA);
        setPathLenConstraint(pathLenConstraint);
    }

    public BasicConstraintsSyntax(
            boolean cA,
            long pathLenConstraint) {
        // Wraps the primitives, so (true, 3) becomes BOOLEAN true and INTEGER 3, and both fields
        // are set.
        this(
                new BOOLEAN(cA),
                new INTEGER(pathLenConstraint)
        );
    }

    /**
     * Create array of field objects.
     */
    public void initComponents() {
        // Puts fresh default-constructed objects in both slots, replacing anything stored there.
        mComponents[0] = new BOOLEAN ();
        mComponents[1] = new INTEGER ();
    }

    /**
     * Shared default for cA: getCA returns its value, false, when cA is absent, and setCAToDefault
     * stores this very object.
     */
    public static final BOOLEAN cA__default = new BOOLEAN(
		false
    );

	public boolean getCA() {
		// After deleteCA, hasCA is false, so the result comes from the default (false) and slot 0
		// is not read.
		if (hasCA()) {
			return ((BOOLEAN)mComponents[0]).booleanValue();
		} else {
			return cA__default.booleanValue();
		}
	}

	public void setCA(boolean cA) {
		setCA(new BOOLEAN(cA));	
	}

	public void setCA(BOOLEAN cA) {
		mComponents[0] = cA;
	}

	public void setCAToDefault() {
		// Stores the shared default object itself in slot 0, because setCA keeps the reference it
		// is given.
		setCA(cA__default);
	}

    /**
     * Always true, because cA is declared with a default value.
     */
    public boolean hasDefaultCA() {
		return true;
	}

	public boolean hasCA() {
		// Slot 0 holds cA; whether it counts as present is decided by the base class.
		return componentIsPresent(0);
	}

    public void deleteCA() {
        setComponentAbsent(0);
	}

	public long getPathLenConstraint() {
		// There is no default here: slot 1 is read directly, so check hasPathLenConstraint first
		// when the field may be absent.
		return ((INTEGER)mComponents[1]).longValue();
	}

	public void setPathLenConstraint(long pathLenConstraint) {
		// Wraps the long, so 0 becomes an INTEGER holding 0, stored in slot 1.
		setPathLenConstraint(new INTEGER(pathLenConstraint));	
	}

	public void setPathLenConstraint(INTEGER pathLenConstraint) {
		mComponents[1] = pathLenConstraint;
	}


    public boolean hasPathLenConstraint() {
		// Slot 1 holds pathLenConstraint; presence is decided by the base class, the same way as
		// for cA.
		return componentIsPresent(1);
    }

    /**
     * Marks slot 1 absent; since getPathLenConstraint has no fallback, test hasPathLenConstraint
     * before reading it again.
     */
    public void deletePathLenConstraint() { 
        setComponentAbsent(1);
	}


	////////////////////////////////////////
	// Type Information
	////////////////////////////////////////

	private static final SequenceInfo c_typeinfo = 
			new SequenceInfo(
			new Tags (new short[] { 16 }), // tags (short[] tags)
			new QName ("com.obtevio.osspkcs.certificateextensions", "BasicConstraintsSyntax"),  // qName (String namespace, String typename)
			new QName ("CertificateExtensions", "BasicConstraintsSyntax"),         // javaName (String namespace, String typename)
			83,                                 // encodingOptions int
			null,                               // typeAttributes
			new Fields (
				// Create array of FieldInfo objects
				new SequenceFieldInfo[] { // Field Metadata Information
				new SequenceFieldInfo (
                new TypeInfoRef (new QName ("com.obvivia.asn1", "BOOLEAN")), // type of the field
                "cA",     // element name
                0,                                                          // element #, starts with 0
                3,                                                          // optionality flags
            BasicConstraintsSyntax.cA__default),

				new SequenceFieldInfo (
                new TypeInfoRef (new IntegerInfo (
                    new Tags (new short[] { 2 }),
                    new QName ("com.obvivia.asn1", "INTEGER"),
                    new QName ("builtin", "INTEGER"),
                    83,
                    null,
                    null,
                    null)), // type of the field
                "pathLenConstraint",     // element name
                1,                                                          // element #, starts with 0
                3,                                                          // optionality flags
            null)
				 
				}), // end fields
			0,
			new TagDecoders(
			new TagDecoder[] {
						new TagDecoder(new TagDecoderElement[] {
					new TagDecoderElement((short)1, 0),
					new TagDecoderElement((short)2, 1)}),
						new TagDecoder(new TagDecoderElement[] {
					new TagDecoderElement((short)2, 1)})
				}),
			0
			);
			
    /**
     * Both getters return the single static description shared by every instance.
     */
    public TypeInfo getTypeInfo() {return c_typeinfo;}
    public static TypeInfo getStaticTypeInfo() {return c_typeinfo;} 
          
}
