package com.obvivia.metadata;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.coders.Coder;
import com.obvivia.coders.per.PerCoder;

/**
 * EncodedByPERAligned selects the aligned PER coder for encoding or 
 * decoding a contained field.
 */
public class EncodedByPERAligned extends EncodedBy {
    /**
     * ObjectIdentifier identifying the aligned PER encoding rules.
     */
    public static ObjectIdentifier id = new ObjectIdentifier(new byte[] {(byte) 0x51, (byte) 0x03, (byte) 0x00, (byte) 0x00});
    /**
     * EncodedBy object for the aligned PER encoding rules.
     */
    public static EncodedBy rules = new EncodedByPERAligned(id);

    /**
     * Private, so rules is the only instance.
     */
    private EncodedByPERAligned(ObjectIdentifier id) {
        super(id);
    }

    /**
     * This overrides the EncodedBy.getCoder method. 
     *
     * @return PerCoder set to the aligned variant.
     */
    public GenericCoder getCoder(ASN1Project project) {
        // A fresh coder on each call, so setting the variant cannot alter coders handed out
        // earlier.
        Coder coder = new PerCoder(project);
        // aligned PER variant
        coder.setVariant(10);
        return coder;
    }

    /**
     * This overrides the EncodedBy.getIdentification method. 
     *
     * @return Returns the OBJECT IDENTIFIER value of these encoding rules.
     */
    public ObjectIdentifier getIdentification() {
        // Returns the static id, the same object that was passed to the base constructor.
        return id;
    }

    /**
     * @return Always returns TRUE.
     */
    public boolean isImplementedByOSS() {
        return true;
    }
}
