package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;

public class EmbeddedPDVInfo extends SequenceInfo {
    /**
     * The reference to a predefined value.
     */
    protected AbstractData mPredefinedOption;

    /**
     * Constructs the EmbeddedPDVInfo object.
     *
     * @param tags The set of default tags.
     * @param name The name of the structured type.
     * @param alternateName The alternate name of the structured type, if there is one.
     * @param flags Influences the type behavior.
     * @param constraints A set of ASN.1 constraints.
     * @param fields A list of types (elements) that make up the structured type.
     * @param tagDecoders The set of tag decoders.
     * @param predefinedOption The value that is present when this type is a predefined case.
     */
    public EmbeddedPDVInfo(Tags tags, 
                           QName name, 
                           QName alternateName,
                           int flags, 
                           Constraints constraints,
                           Fields fields, 
                           TagDecoders tagDecoders, 
                           AbstractData predefinedOption)
    {
        // The known-extension count is fixed at 0 for this type.
        super(tags, name, alternateName, flags, constraints, fields, 0, tagDecoders, 0);
        mPredefinedOption = predefinedOption;
    }

    /**
     * The getPredefinedCase method returns the predefined value, or null if none exists.
     * </p>
     * @return the reference to a predefined value
     */
    public AbstractData getPredefinedCase() {
        return mPredefinedOption;
    }


    /**
     * The isPredefinedCase method checks whether the predefined case flag (0x8000) is set.
     * </p>
     * @return true if the type is in its predefined case
     */
    public boolean isPredefinedCase() {
        // Reads only flag 0x8000. It does not check that a predefined value was supplied, so test
        // getPredefinedCase() for null separately.
        return (mFlags & cEMBEDDED_PDV_PREDEFINED_OPTION) != 0;
    }
}
