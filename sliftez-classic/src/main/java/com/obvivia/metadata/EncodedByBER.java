package com.obvivia.metadata;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.coders.ber.BerCoder;

/**
 * EncodedByBER selects the BER coder for encoding or decoding
 * a contained field.
 */
public class EncodedByBER extends EncodedBy {
    /**
     * ObjectIdentifier identifying the BER encoding rules.
     */
    public static ObjectIdentifier id = new ObjectIdentifier(new byte[] {(byte) 0x51, (byte) 0x01 });
    /**
     * EncodedBy object for the BER encoding rules.
     */
    public static EncodedBy rules = new EncodedByBER(id);

    /**
     * Private, so rules is the only instance.
     */
    private EncodedByBER(ObjectIdentifier id) {
        super(id);
    }

    /**
     * This overrides the EncodedBy.getCoder method.
     *
     * @return BerCoder.
     */
    public GenericCoder getCoder(ASN1Project project) {
        // Bypasses the base-class project lookup and builds a new BerCoder on every call.
        return new BerCoder(project);
    }

    /**
     * @return Always returns TRUE.
     */
    public boolean isImplementedByOSS() {
        return true;
    }
}
