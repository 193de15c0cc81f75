package com.obtevio.trustfield.crypto.token.software;

import com.obtevio.trustfield.crypto.token.TFPAlgorithmParameters;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;

import java.security.DigestException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;

/**
 * Software token implementation of the TFPCryptoTokenDigest class.<p>
 * This class provides a digest token that is backed by a 
 * JCA MessageDigest implementation.
 */
public class TFPSWTokenDigest implements TFPCryptoTokenDigest
{
	/**
	 * Never null after construction, because the constructor rejects a null digest.
	 */
	MessageDigest mDigest = null;

	String mOID = null;

	public TFPSWTokenDigest(MessageDigest digest, String oid) throws TFPSWTokenException
	{
		if (digest==null)
			throw new TFPSWTokenException("Bad null parameter - MessageDigest");
		mDigest = digest;
		// A null OID is kept as null and returned unchanged by getAlgorithmOID.
		if (oid!=null)
			mOID = new String(oid);
	}

	/**
	 * Gets the token provider.<p>
	 *
	 * @return The token provider description
	 */ 
	public String getProvider() throws TFPCryptoTokenException
	{
		// The same fixed text is returned whatever digest is wrapped.
		return "TrustField Software Token version 1.0";
	}

	/**
	 * Gets the token algorithm.<p>
	 *
	 * @return The algorithm name of the underlying digest, or null if there is none.
	 */ 
	public String getAlgorithm() throws TFPCryptoTokenException
	{
		if (mDigest == null)
			return null;
		return mDigest.getAlgorithm();
	}

	/**
	 * Gets the OID that identifies the digest algorithm.
	 *
	 * @return the OID given at construction, may be null
	 */ 
	public String getAlgorithmOID() throws TFPCryptoTokenException
	{
		return mOID;
	}

	/**
	 * Gets the parameters used by the Digest token.<p>
	 *
	 * @return always null.
	 */ 
	public TFPAlgorithmParameters getParameters() throws TFPCryptoTokenException
	{
		return null;
	}

	/**
	 * Gets the parameter value.<p>
	 *
	 * @param param The parameter key.
	 * @return always null
	 */ 
	public Object getParameter(String param) throws TFPCryptoTokenException, 
															InvalidParameterException
	{
		// Null keys are rejected, but every non-null key gives null, since this token has no
		// parameters.
		if (param==null)
			throw new TFPCryptoTokenException("Bad null parameter");

		return null;
	}

	/**
	 * Get the digest length in bytes.<p>
	 * This method can be used to allocate byte buffers for the
	 * digest operations.
	 *
	 * @return The digest length in bytes.
	 */
	public int getDigestLength() throws TFPCryptoTokenException
	{
		// This guard and the matching ones below only fire if mDigest is cleared after
		// construction.
		if (mDigest==null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
		// Callers size output buffers from this, so digest(buf, offset, len) needs at least this
		// many bytes free after offset.
		return mDigest.getDigestLength();
	}

	/**
	 * Reset the digest algorithm.<p>
	 * A reset puts the object in a state it would have after 
	 * initialisation.
	 */
	public void reset() throws TFPCryptoTokenException
	{
		if (mDigest==null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
			
		mDigest.reset();
	}

	/**
	 * Update the digest with one byte.
	 *
	 * @param input data byte.
	 */
	public void update(byte input) throws TFPCryptoTokenException
	{
		if (mDigest==null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
		mDigest.update(input);
	}

	/**
	 * Update the digest.
	 *
	 * @param input data array.
	 * @param offset offset of the data 
	 * @param len length of the data 
	 */
	public void update(byte[] input, int offset, int len) throws TFPCryptoTokenException
	{
		if (mDigest==null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
		mDigest.update(input, offset, len);
	}

	/**
	 * Update the digest.
	 *
	 * @param input data array.
	 */
	public void update(byte[] input) throws TFPCryptoTokenException
	{
		if (mDigest == null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
		mDigest.update(input);
	}

	/**
	 * Complete the digest, this will automatically reset the digest.
	 */
	public byte[] digest() throws TFPCryptoTokenException
	{
		if (mDigest == null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
		// MessageDigest resets itself here, so the next update starts a fresh digest.
		return mDigest.digest();
	}

	/**
	 * Complete the digest, this will automatically reset the digest.
	 *
	 * @param buf A data buffer
	 * @param offset The offset of the output data in the buffer.
	 * @param len The length of the output data
	 * @return The actual number of bytes generated.
	 */
	public int digest(byte[] buf, int offset, int len) throws TFPCryptoTokenException
	{
		if (mDigest==null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
		if (buf == null)
			throw new TFPCryptoTokenException("bad null parameter");

		// The JCA call throws DigestException when len is smaller than the digest length. That
		// checked exception is rethrown as a token exception that names the algorithm.
		try {
			// Returns the number of bytes written, which is the digest length, not len.
			return mDigest.digest(buf, offset, len);
		}
		catch (DigestException ex) {
			throw new TFPCryptoTokenException("Digest <"+
																mDigest.getAlgorithm()+
																"> exception: "+
																ex.getMessage());
		}
	}

	/**
	 * Complete the digest, this will automatically reset the digest.
	 *
	 * @param input A finishing data array.
	 */
	public byte[] digest(byte[] input) throws TFPCryptoTokenException
	{
		if (mDigest==null)
			throw new TFPCryptoTokenException("Digest token not initialised "+
															"properly");
		if (input == null)
			throw new TFPCryptoTokenException("bad null parameter");

		// The input is hashed as a last update before finishing, so it is covered along with any
		// earlier updates.
		return mDigest.digest(input);
	}					
}
