package com.obvivia.metadata;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.coders.Coder;
import com.obvivia.coders.per.PerCoder;

/**
 * EncodedByPERUnaligned selects the unaligned PER coder to encode
 * and decode a contained field.
 */
public class EncodedByPERUnaligned extends EncodedBy {
    /**
     * ObjectIdentifier identifying the unaligned PER encoding rules.
     */
    public static ObjectIdentifier id = new ObjectIdentifier(new byte[] {(byte) 0x51, (byte) 0x03, (byte) 0x00, (byte) 0x01 });
    /**
     * EncodedBy object for the unaligned PER encoding rules.
     */
    public static EncodedBy rules = new EncodedByPERUnaligned(id);

    /**
     * Private, so rules is the only instance.
     */
    private EncodedByPERUnaligned(ObjectIdentifier id) {
        super(id);
    }

    /**
     * This overrides the EncodedBy.getCoder method.
     *
     * @return PerCoder set to the unaligned variant.
     */
    public GenericCoder getCoder(ASN1Project project) {
        // A fresh coder on each call, so setting the variant cannot alter coders handed out
        // earlier.
        Coder coder = new PerCoder(project);
        // unaligned PER variant
        coder.setVariant(11);
        return coder;
    }

    /**
     * This overrides the EncodedBy.getIdentification method. 
     *
     * @return Returns reference to the OBJECT IDENTIFIER value.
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
