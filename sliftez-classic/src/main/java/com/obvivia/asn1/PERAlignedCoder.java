package com.obvivia.asn1;


/**
 * The Packed Encoding Rules (PER) aligned coder. Its job is to encode and
 * decode data according to the Packed Encoding Rules.
 * 
 * @see         com.obvivia.asn1.PERUnalignedCoder
 * @see         #createDecoder
 * @see         #createEncoder
 */

public final class PERAlignedCoder extends Coder {
    /**
     * Creates the coder
     */
    protected PERAlignedCoder() {
    }
    
    
    /**
     * Creates the coder using the specified ASN1Project
     * @param project
     */
    protected PERAlignedCoder(ASN1Project project) {
        super(project);
    }
    
    // Variant 10 selects aligned PER.
    protected com.obvivia.coders.Coder createDecoder(ASN1Project project) {
        com.obvivia.coders.per.PerCoder decoder = new com.obvivia.coders.per.PerCoder(project);
        decoder.setVariant(10);
        return decoder;
    }

    /**
     * Uses the same variant 10 as createDecoder, so this coder encodes and decodes the same
     * aligned PER form.
     */
    protected com.obvivia.coders.Coder createEncoder(ASN1Project project) {
        com.obvivia.coders.per.PerCoder encoder = new com.obvivia.coders.per.PerCoder(project);
        encoder.setVariant(10);
        return encoder;
    }
}
