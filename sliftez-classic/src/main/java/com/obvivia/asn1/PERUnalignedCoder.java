package com.obvivia.asn1;


/**
 * The Packed Encoding Rules (PER) unaligned coder. Its job is to encode and
 * decode data according to the Packed Encoding Rules.
 * 
 * @see         com.obvivia.asn1.PERAlignedCoder
 * @see         #createDecoder
 * @see         #createEncoder
 */

public final class PERUnalignedCoder extends Coder {
    /**
     * Creates the coder
     */
    protected PERUnalignedCoder() {
    }


    /**
     * Creates the coder using the specified ASN1Project
     * @param  project
     */
    protected PERUnalignedCoder(ASN1Project project) {
        super(project);
    }
    
    // Variant 11 selects unaligned PER.
    protected com.obvivia.coders.Coder createDecoder(com.obvivia.asn1.ASN1Project project) {
        com.obvivia.coders.per.PerCoder decoder = new com.obvivia.coders.per.PerCoder(project);
        decoder.setVariant(11);
        return decoder;
        
    }

    /**
     * Uses the same variant 11 as createDecoder. Changing only one of the two would make this
     * coder encode and decode different PER forms.
     */
    protected com.obvivia.coders.Coder createEncoder(com.obvivia.asn1.ASN1Project project) {
        com.obvivia.coders.per.PerCoder encoder = new com.obvivia.coders.per.PerCoder(project);
        encoder.setVariant(11);
        return encoder;
    }
}
