package com.obvivia.metadata;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.EncodingRules;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.ObjectIdentifier;

/**
 * EncodedBy makes it possible to use an arbitrary coder for encoding or decoding
 * a contained field. EncodedBy objects are attributes of ContainingBitStringInfo
 * and ContainingOctetStringInfo objects.
 */
public class EncodedBy implements EncodingRules {
    private ObjectIdentifier mId=null;
    private EncodingRules mImplementation=null;


    /**
     * Instantiates the EncodedBy class for the given Object Identifier.
     *
     * @param id The EncodingRules Object Identifier.
     */
    public EncodedBy(ObjectIdentifier id) {
        mId = id;
    }

    /**
     *  The getCoder method looks up the encoding rules registered in the project
     *  for this Object Identifier and returns their coder.
     *
     * @param project - The ASN.1 project.
     * @return the coder, or null if no encoding rules are associated
     *         with this Object Identifier.
     */
    public GenericCoder getCoder(ASN1Project project) 
    {
        // The rules are looked up once and cached, and later calls ignore the project argument. A
        // null result is retried on the next call.
        if (mImplementation == null) 
            mImplementation = project.getEncodingRules(mId);
        // Only the rules are cached; the coder is requested from them on every call.
        return mImplementation == null ? null : mImplementation.getCoder(project);
    }

    /**
     * The getIdentification method returns the OBJECT IDENTIFIER value identifying
     * the encoding rules.
     *
     * @return the Encoding Rules
     */
    public ObjectIdentifier getIdentification() 
    {
        return mId;
    }

    /**
     *
     * @return TRUE if the encoding rules are implemented by OSS, otherwise FALSE is returned
     */
    public boolean isImplementedByOSS() {
        // The base class reports false; the BER, DER and aligned and unaligned PER subclasses
        // override this to report true.
        return false;
    }
}
