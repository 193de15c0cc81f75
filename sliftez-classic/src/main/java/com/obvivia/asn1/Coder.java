package com.obvivia.asn1;

import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintCheckerException;

import java.io.InputStream;
import java.io.OutputStream;

/**	 
 * The Coder class provides associated encode and decode
 * methods for some type of encoding/decoding rules.  
 * Each concrete subclass of Coder creates a corresponding {@link com.obvivia.coders.Coder} 
 * that actually performs the encoding/decoding.  
 * 
 */

abstract public class Coder 
{
	/**
	 * Encoder and decoder are separate objects, and each enable or disable method changes only one
	 * of them, so encoding and decoding options are independent.
	 */
	protected com.obvivia.coders.Coder mEncoder;
	protected com.obvivia.coders.Coder mDecoder;
    protected ConstraintChecker mValidator;
    private boolean mUsingDefiniteLength = true;

    /**
     * Constructor for Coder
     * @see ASN1Project
     */
   	
	protected Coder()
	{
		// These factory methods run inside the superclass constructor, before subclass fields are
		// initialized, so implementations must not rely on their own instance state.
		mEncoder = createEncoder(null);
		mDecoder = createDecoder(null);
        mValidator = new ConstraintChecker();
	}

    /**
     * Constructor for Coder that creates its encoder and decoder for the given project.
     * @param project ASN1Project
     * @see ASN1Project
     */

	protected Coder(ASN1Project project)
	{
		mEncoder = createEncoder(project);
		mDecoder = createDecoder(project);
        mValidator = new ConstraintChecker();
	}

	protected abstract com.obvivia.coders.Coder createEncoder(ASN1Project project);

	protected abstract com.obvivia.coders.Coder createDecoder(ASN1Project project);

	public final AbstractData decode(InputStream in, AbstractData buffer)
			throws DecodeNotSupportedException, DecodeFailedException
	{
		try
		{
			// Only DecoderException is wrapped in DecodeFailedException; other runtime exceptions
			// pass through unchanged.
			return mDecoder.decode(in, buffer);
		}
		catch (DecoderException e)
		{
			throw new DecodeFailedException(e);
		}
	}

	/**
	 * Turns off the <code>AUTOMATIC DECODING</code> encoding instruction. If this instruction is off
	 * then decoders cannot be called on the content of ANY and OBJECT IDENTIFIER
	 * types.
	 *
	 * @see com.obvivia.asn1.ANY
	 * @see com.obvivia.asn1.AbstractOpenType
	 * @see com.obvivia.coders.DecoderException
	 */
    public void disableAutomaticDecoding()
	{	
		mDecoder.clearOption(com.obvivia.coders.Coder.cAUTOMATIC_ENCDEC);
	}
    
	/**
	 * Turns off the <code>AUTOMATIC ENCODING</code> encoding instruction. If this instruction is
	 * off then encoders cannot be called on the content of ANY and OBJECT IDENTIFIER types.
     *
     * @see com.obvivia.asn1.ANY
     * @see com.obvivia.asn1.AbstractOpenType
     * @see com.obvivia.coders.EncoderException
	 */

	public void disableAutomaticEncoding()
	{
		mEncoder.clearOption(com.obvivia.coders.Coder.cAUTOMATIC_ENCDEC);
	}

    /**
     * Turns off the <code>CONTAINED VALUE DECODING</code> encoding instruction.
     */

    public void disableContainedValueDecoding()
    {
        mDecoder.clearOption(com.obvivia.coders.Coder.cENCDEC_CONTAINED_VALUE);
    }

	/**
	 * Turns off the <code>CONTAINED VALUE ENCODING</code> encoding instruction.
	 */
	public void disableContainedValueEncoding()
	{
		mEncoder.clearOption(com.obvivia.coders.Coder.cENCDEC_CONTAINED_VALUE);		
	}

	/**
	 * Turns off constraint checking during decoding
	 */
	public void disableDecoderConstraints()
	{
		// This is a disabling instruction, so turning checks off sets the option and turning them
		// on clears it.
		mDecoder.setOption(com.obvivia.coders.Coder.cNOCONSTRAIN);
	}

    /**
     * Turns off decoder debugging output.
     */

    public void disableDecoderDebugging() 
	{
		mDecoder.clearOption(com.obvivia.coders.Coder.cDEBUG);
	}
   
	/**
	 * Turns off the <code>DEFERRED DECODE</code> encoding instruction.
	 */

	public void disableDeferredDecoding()
	{
		// Disabling sets option 16 and enabling clears it, the reverse of the automatic and
		// contained-value pairs.
		mDecoder.setOption(com.obvivia.coders.Coder.cIGNORE_DEFER_DECODING);	
	}

    /**
     * Turns off encoder constraint checking by setting the <code>DISABLE CONSTRAINTS</code> encoding instruction.
     *
     */

    public void disableEncoderConstraints()
	{		
		mEncoder.setOption(com.obvivia.coders.Coder.cNOCONSTRAIN);
		   
	}

	/**
	 * Turns off encoder debugging by clearing the <code>DEBUG</code> encoding instruction.
	 */

	public void disableEncoderDebugging()
	{		
		mEncoder.clearOption(com.obvivia.coders.Coder.cDEBUG);		
	}
      
    /**
     * Turns off the <code>TRUNCATED ZERO SECONDS IN GENERALIZED TIME</code>  encoding instruction.
     */

   	public void disableTruncatedZeroSecondsInGeneralizedTime()
    {
        // Time truncation is held in the encoder's compatibility flags, not its options, and has
        // no effect on decoding.
        mEncoder.clearCompatibility(2);
    }

    /**
     * Turns off the <code>TRUNCATED ZERO SECONDS IN UTC TIME</code>  encoding instruction.
     */
  	public void disableTruncatedZeroSecondsInUTCTime()
    {
        mEncoder.clearCompatibility(4);
    }

	/**
	 * Turns on the <code>AUTOMATIC DECODING</code> encoding instruction. If this instruction is on
	 * then decoders can be called on the content of ANY and OBJECT IDENTIFIER types.
     *
     * @see com.obvivia.asn1.ANY
     * @see com.obvivia.asn1.AbstractOpenType
     * @see com.obvivia.coders.DecoderException
	 */

	public void enableAutomaticDecoding()
	{	
		mDecoder.setOption(com.obvivia.coders.Coder.cAUTOMATIC_ENCDEC);				
	}
	
	/**
	 * Turns on the <code>AUTOMATIC ENCODING</code> encoding instruction. If this instruction is on
	 * then encoders can be called on the content of ANY and OBJECT IDENTIFIER types.
     *
     * @see com.obvivia.asn1.ANY
     * @see com.obvivia.asn1.AbstractOpenType
     * @see com.obvivia.coders.EncoderException
	 */
	

	public void enableAutomaticEncoding()
	{	
		mEncoder.setOption(com.obvivia.coders.Coder.cAUTOMATIC_ENCDEC);		
		   
	}

	/**
	 * Turns on the <code>CONTAINED VALUE DECODING</code> encoding instruction.
     * 
     * @see com.obvivia.coders.DecoderException
     * @see com.obvivia.coders.EncoderException
     * @see com.obvivia.asn1.ContainingBitString
     * @see com.obvivia.asn1.ContainingOctetString
	 */

	public void enableContainedValueDecoding()
	{
		mDecoder.setOption(com.obvivia.coders.Coder.cENCDEC_CONTAINED_VALUE);		
	}

	/**
	 * Turns on the <code>CONTAINED VALUE ENCODING</code> encoding instruction.
     * 
     * @see com.obvivia.coders.DecoderException
     * @see com.obvivia.coders.EncoderException
     * @see com.obvivia.asn1.ContainingBitString
     * @see com.obvivia.asn1.ContainingOctetString
	 */

	public void enableContainedValueEncoding()
	{
		mEncoder.setOption(com.obvivia.coders.Coder.cENCDEC_CONTAINED_VALUE);		
	}

	/**
	 * Turns on constraint checking during decoding by clearing 
	 * the <code>DISABLE CONSTRAINTS</code> encoding instruction.
	 */

	public void enableDecoderConstraints()
	{
		mDecoder.clearOption(com.obvivia.coders.Coder.cNOCONSTRAIN);
	}

	/**
	 * Turns decoder debugging on by setting the <code>DEBUG</code> encoding instruction.
	 */
	
	public void enableDecoderDebugging() 
	{
		mDecoder.setOption(com.obvivia.coders.Coder.cDEBUG);
	}

	/**
	 * Turns on the <code>DEFERRED DECODE</code> encoding instruction.
	 */
	
	public void enableDeferredDecoding()
	{
		mDecoder.clearOption(com.obvivia.coders.Coder.cIGNORE_DEFER_DECODING);
	}

	/**
	 * Turns on encoder constraint checking by clearing the <code>DISABLE CONSTRAINTS</code> encoding
	 * instruction.
	 */
	
	public void enableEncoderConstraints()
	{		
		mEncoder.clearOption(com.obvivia.coders.Coder.cNOCONSTRAIN);		
		   
	}

	/**
	 * Turns on encoder debugging by setting the <code>DEBUG</code> encoding instruction.
	 */
	
	public void enableEncoderDebugging()
	{		
		mEncoder.setOption(com.obvivia.coders.Coder.cDEBUG);
	}

    /**
     * Turns on the <code>TRUNCATED ZERO SECONDS IN GENERALIZED TIME</code> encoding instruction.
     */
   	public void enableTruncatedZeroSecondsInGeneralizedTime()
    {
        mEncoder.setCompatibility(2);
    }

    /**
     * Turns on the <code>TRUNCATED ZERO SECONDS IN UTC TIME</code> encoding instruction.
     */    
  	public void enableTruncatedZeroSecondsInUTCTime()
    {
        mEncoder.setCompatibility(4);
    }

	public final void encode(AbstractData data, OutputStream out)
			throws EncodeNotSupportedException, EncodeFailedException
	{
		try
		{
			mEncoder.encode(data, out);
		}
		catch (EncoderException e)
		{
			// Only EncoderException is wrapped; other runtime exceptions pass through unchanged.
			throw new EncodeFailedException(e);
		}
	}

	/**
	 * Returns the number of bits the encoder needed to pad the bit string value.
	 * @see com.obvivia.coders.Coder#getNumberOfPaddingBits
	 */
	public int getNumberOfPaddingBits()
	{
		return mEncoder.getNumberOfPaddingBits();
	}

	/**
	 * The encoder's project is used first; the decoder is consulted only when there is no encoder,
	 * and null is returned when neither exists.
	 */
	ASN1Project getProject()
    {        
        if ( null != mEncoder)
            return mEncoder.getProject();

        if ( null != mDecoder)
            return mDecoder.getProject();
        return null;
    }

    /**
     * Returns the Storageamanager associated with this coder.
     * 
     */
	public StorageManager getStorageManager()
	{
		// Read from the decoder only; setStorageManager sets the same manager on both, which keeps
		// the two in agreement.
		return mDecoder.getStorageManager();
	}

    /**
     * Indicates whether the next sequence of bytes to be decoded can be 
     * determined to be a PDU or not.
     * 
     */
	public boolean isPDUDetectionAvailable()
	{
		return mDecoder.isPDUDetectionAvailable();	
	}

    /**
     * Sets the StorageManager used by this coder.   
     * @param sm - StorageManager to be used by this coder
	 *
     */
	public void setStorageManager(StorageManager sm)
	{
		mEncoder.setStorageManager(sm);
		mDecoder.setStorageManager(sm);
	}

	/**
	 * Returns a String representation of this encoder.
	 */
   	public String toString()
	{
		if (mEncoder != null)
    		return mEncoder.toString();
	
		if (mDecoder != null)
			return mDecoder.toString();

		return null;
	}

    /**
     * Uses definite length encoding for all lengths during encoding.
     */

    public void useDefiniteLengthEncoding()
	{
		// The flag mirrors the encoder variant so usingDefiniteLengthEncoding can answer without
		// asking the encoder; always change both together.
		mEncoder.setVariant(0);
        mUsingDefiniteLength = true;
	}

    /**
     * Uses indefinite length encoding, when allowed, for lengths during encoding.
     */	

	public void useIndefiniteLengthEncoding()
	{
		mEncoder.setVariant(1);
        mUsingDefiniteLength = false;
	}

	public boolean usingDefiniteLengthEncoding()
	{
		return mUsingDefiniteLength;
	}
	
    public final int validate(AbstractData data)
			throws ValidateNotSupportedException, ValidateFailedException
	{		
        try
	    {
		   // Return codes: 0 valid, 1 invalid or any unexpected exception, otherwise the reason
		   // carried by ConstraintCheckerException.
		   return (mValidator.isValid(data)) ? 0 : 1;		  
	    }
	    catch (ConstraintCheckerException e)
	    {
	    	return e.getReason();
	    }
		catch (Exception e)
        {
            return 1;
        }
	}
}
