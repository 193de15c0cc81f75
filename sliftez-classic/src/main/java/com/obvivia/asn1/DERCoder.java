package com.obvivia.asn1;

/**
 * The DERCoder is a {@link Coder} subclass that provides methods to encode and
 * decode ASN.1 values using the Distinguished Encoding Rules (DER), as specified by ITU-T 
 * Recommendation X.690.  It also has methods that let you
 * set and remove encoding and decoding instructions to control some of the behavior of the coder. 
 */


public final class DERCoder extends Coder
{
    
    /**
     * Passes through to Coder(), which builds both coders with a null project.
     */
    protected DERCoder()
    {
        super();
	}
   
    protected DERCoder(ASN1Project project)
	{
		super(project);
	}

	/**
	 * Encoder and decoder are two distinct DerCoder objects built for the same project, so an
	 * option set on one does not reach the other.
	 */
	protected com.obvivia.coders.Coder createEncoder(ASN1Project project)
	{
		return new com.obvivia.coders.der.DerCoder(project);
	}

	protected com.obvivia.coders.Coder createDecoder(ASN1Project project)
	{
		return new com.obvivia.coders.der.DerCoder(project);
	}

   
   
}
