package com.obvivia.asn1;

import com.obvivia.coders.ber.BerCoder;

/**
 * This class provides support to encode and decode data using the Basic
 * Encoding Rules (BER).
 */
public final class BERCoder
    extends Coder
{

    /**
     * Prevents a default constructor from being generated.
     */
    protected BERCoder() {
        // Constructors are protected in a final class, so only code in this package can create a
        // BERCoder.
        super();
    }

    /**
     * Protected constructor for BERCoder.
     *  @param project The compiled project.
     */
    protected BERCoder(ASN1Project project) {
        super(project);
    }

    /**
     * Creates a BER decoder.
     * @param project The compiled project.
     * @return The created implementation class.
     */
    protected com.obvivia.coders.Coder createDecoder(ASN1Project project) {
        // Each call creates a separate BerCoder, even though the same class serves as both encoder
        // and decoder.
        return new BerCoder(project);
    }

    /**
     * Creates a BER encoder.
     * @param project The compiled project.
     * @return The created implementation class.
     */
    protected com.obvivia.coders.Coder createEncoder(ASN1Project project) {
        return new BerCoder(project);
    }
}
