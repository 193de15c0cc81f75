package com.obvivia.metadata;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.coders.der.DerCoder;

/**
 * EncodedByDER selects the DER coder for encoding or decoding
 * a contained field.
 */
public class EncodedByDER extends EncodedBy {
    /**
     * ObjectIdentifier identifying the DER encoding rules.
     */
    public static ObjectIdentifier id = new ObjectIdentifier(new byte[] {(byte) 0x51, (byte) 0x02, (byte) 0x01});
    /**
     * EncodedBy object for the DER encoding rules.
     */
    public static EncodedBy rules = new EncodedByDER(id);

    /**
     * Private, so rules is the only instance.
     */
    private EncodedByDER(ObjectIdentifier id) {
        super(id);
    }

    /**
     * This overrides the EncodedBy.getCoder method.
     *
     * @return DerCoder.
     */
    public GenericCoder getCoder(ASN1Project project) {
        // Bypasses the base-class project lookup and builds a new DerCoder on every call.
        return new DerCoder(project);
    }

    /**
     * @return Returns TRUE.
     */
    public boolean isImplementedByOSS() {
        return true;
    }
}
