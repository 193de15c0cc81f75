package com.obtevio.trustfield.crypto.token.software;

import com.obtevio.trustfield.crypto.token.TFPAlgorithmParameters;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenSignature;

import java.security.AlgorithmParameters;
import java.security.InvalidParameterException;
import java.security.SignatureException;
import java.util.Arrays;
import java.io.ByteArrayOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Software Token Signature using a Cipher to perform the
 * signature operations.
 */
public class TFPSWTokenSignature implements TFPCryptoTokenSignature
{
	/**
	 * The cipher must already be initialised. Encrypt or decrypt mode decides whether sign or
	 * unsign gives a meaningful result.
	 */
	protected Cipher mCipher = null;

	/**
	 * A reused single-byte buffer avoids an allocation per byte. It is shared state, so one
	 * instance must not be driven from several threads at once.
	 */
	protected byte mOneByteBuffer[] = new byte[1];

	protected String mOID = null;

	/**
	 * Output returned by the cipher on update, kept until the operation is finished.
	 */
	protected ByteArrayOutputStream mOutput = new ByteArrayOutputStream();

	private void keep(byte[] out)
	{
		if (out != null)
			mOutput.write(out, 0, out.length);
	}

	private byte[] doFinalAll() throws IllegalBlockSizeException, BadPaddingException
	{
		try {
			keep(mCipher.doFinal());
			return mOutput.toByteArray();
		}
		finally {
			mOutput.reset();
		}
	}

	/**
	 * The cipher is not checked for null. A null cipher first fails with a NullPointerException at
	 * the first operation.
	 */
	public TFPSWTokenSignature(Cipher cipher, String oid) throws TFPSWTokenException
	{
		mCipher = cipher;
		mOID = oid;
	}

	/**
	 * Gets the token provider.
	 *
	 * @return The token provider description
	 */ 
	public String getProvider()
	{
		return "TrustField Software Token version 1.0";
	}

	/**
	 * Updates the signature with a byte.
	 *
	 * @param b a data byte for verification/signature etc...
	 */
	public final void update(byte b) throws SignatureException
	{
		mOneByteBuffer[0] = b;
		// Cipher.update may return output bytes, and they are kept until the operation is finished.
		keep(mCipher.update(mOneByteBuffer));
	}

	/**
	 * Updates the signature with a byte array.
	 *
	 * @param data a data array for verification/signature etc...
	 */
	public final void update(byte[] data) throws SignatureException
	{
		keep(mCipher.update(data));
	}

	/**
	 * Updates the signature with a byte array.
	 *
	 * @param data a data array for verification/signature etc...
	 * @param off  the current offset of the data in the array
	 * @param len  the current length of the data in the array
	 */
	public final void update(byte[] data, int off, int len) throws SignatureException
	{
		keep(mCipher.update(data, off, len));
	}

	/**
	 * verifies the signature with a byte array.<p>
	 * The cipher output of the stored bytes is compared with the signature.
	 *
	 * @param signature signature to verify 
	 * @return verification result 
	 */
	public final boolean verify(byte[] signature) throws SignatureException
	{
		byte[] result = null;
		try {
			// doFinal finishes the pending operation and returns the cipher to its initialised
			// state, so each verify starts a new operation.
			result = doFinalAll();
		}
		catch (IllegalStateException ex) {
			// Cipher throws IllegalStateException when it was never initialised. That and the
			// checked cipher errors are all reported as SignatureException.
			throw new SignatureException("Illegal state: "+ex.getMessage());
		}
		catch (IllegalBlockSizeException ex) {
			throw new SignatureException("Illegal block size: "+
														ex.getMessage());
		}
		catch (BadPaddingException ex) {
			throw new SignatureException("Bad padding: "+
														ex.getMessage());
		}

		// Signature and result must match byte for byte and have the same length. A null signature
		// only matches a null result.
		return Arrays.equals(signature, result);
	}

	/**
	 * verifies the signature with a byte array.<p>
	 * The cipher output of the stored bytes is compared with the signature.
	 *
	 * @param signature signature to verify 
	 * @param offset    offset into signature of the signature.
	 * @param length    length of the signature.
	 * @return verification result 
	 */
	public final boolean verify(byte[] signature, int offset, int length) 
									throws SignatureException
	{
		byte[] result = null;
		try {
			result = doFinalAll();
		}
		catch (IllegalStateException ex) {
			throw new SignatureException("Illegal state: "+ex.getMessage());
		}
		catch (IllegalBlockSizeException ex) {
			throw new SignatureException("Illegal block size: "+
														ex.getMessage());
		}
		catch (BadPaddingException ex) {
			throw new SignatureException("Bad padding: "+
														ex.getMessage());
		}

		// offset and length must lie inside signature, otherwise arraycopy throws
		// IndexOutOfBoundsException.
		byte[] substring = new byte[length];
		System.arraycopy(signature, offset, substring, 0, length);
		return Arrays.equals(substring, result);
	}

	/**
	 * "unsigns" (well decrypts) the signature with a byte array.
	 *
	 * @param signature signature to verify
	 * @return resulting bytes, signature being the result of signaturing the bytes produced by this method with the same key. 
	 */
	public final byte[] unsign(byte[] signature) throws SignatureException
	{
		try {
			// Unlike verify, the whole signature goes through the cipher as a single final block
			// of data. The result is not compared with anything.
			mOutput.reset();
			return mCipher.doFinal(signature);
		}
		catch (BadPaddingException ex) {
			throw new SignatureException("Bad padding: "+
														ex.getMessage());
		}
		catch (IllegalBlockSizeException ex) {
			throw new SignatureException("Illegal block size: "+
														ex.getMessage());
		}
		catch (IllegalStateException ex) {
			throw new SignatureException("Illegal state: "+ex.getMessage());
		}
	}

	/**
	 * "unsigns" (well decrypts) the signature with a byte array.
	 *
	 * @param signature The signature
	 * @param sigOffset Offset of the signature 
	 * @param sigLen Length of the signature
	 * @param outbuf Output buffer, must be long enough to receive the result.
	 * @param outOffset The offset for storing the result.
	 * @param outLen Length of the output buffer. 
	 * @return resulting length 
	 */
	public final int unsign(byte[] signature, 
									int sigOffset, 
									int sigLen, 
									byte[] outbuf, 
									int outOffset, 
									int outLen) 
									throws SignatureException
	{
		byte[] result = null;

		try {
			mOutput.reset();
			result = mCipher.doFinal(signature, sigOffset, sigLen);
		}
		catch (BadPaddingException ex) {
			throw new SignatureException("Bad padding: "+
														ex.getMessage());
		}
		catch (IllegalBlockSizeException ex) {
			throw new SignatureException("Illegal block size: "+
														ex.getMessage());
		}
		catch (IllegalStateException ex) {
			throw new SignatureException("Illegal state: "+ex.getMessage());
		}
		
		// Only outLen is compared with the result length. The copy below still throws
		// IndexOutOfBoundsException if outbuf has fewer than outOffset + result.length bytes.
		if (result.length > outLen)
			throw new SignatureException("Buffer too small, result should at least be "+
														result.length+
														" bytes");
		System.arraycopy(result, 0, outbuf, outOffset, result.length);	
		// The real output length, which can be less than outLen.
		return result.length;
	}

	/**
	 * Signs the stored bytes.
	 *
	 * @return The signature 
	 */
	public final byte[] sign() throws SignatureException
	{
		try {
			return doFinalAll();
		}
		catch (BadPaddingException ex) {
			throw new SignatureException("Bad padding: "+
														ex.getMessage());
		}
		catch (IllegalBlockSizeException ex) {
			throw new SignatureException("Illegal block size: "+
														ex.getMessage());
		}
		catch (IllegalStateException ex) {
			throw new SignatureException("Illegal state: "+ex.getMessage());
		}
	}

	/**
	 * Signs the stored bytes and stores the signature in
	 * a buffer. 
	 *
	 * @param outbuf Output buffer
	 * @param offset The offset of the output data
	 * @param len The length of the output data
	 * @return The signature length
	 */
	public final int sign(byte[] outbuf, int offset, int len) throws SignatureException
	{
		byte[] result = null;

		try {
			result = doFinalAll();
		}
		catch (BadPaddingException ex) {
			throw new SignatureException("Bad padding: "+
														ex.getMessage());
		}
		catch (IllegalBlockSizeException ex) {
			throw new SignatureException("Illegal block size: "+
														ex.getMessage());
		}
		catch (IllegalStateException ex) {
			throw new SignatureException("Illegal state: "+ex.getMessage());
		}
		
		if (result.length > len)
			throw new SignatureException("Buffer too small, result should at least be "+
														result.length+
														" bytes");
		// The signature is copied only once it is known to fit in len. Bytes of outbuf beyond
		// result.length are left untouched.
		System.arraycopy(result, 0, outbuf, offset, result.length);	
		return result.length;
	}

	/**
	 * signs a byte array but does not store the signature.
	 *
	 * @param toBeSigned data to be signed
	 * @return signature
	 */
	public byte[] sign(byte[] toBeSigned) throws SignatureException
	{
		try {
			mOutput.reset();
			byte[] result = mCipher.doFinal(toBeSigned);
			return result;
		}
		catch (BadPaddingException ex) {
			throw new SignatureException("Bad padding: "+
														ex.getMessage());
		}
		catch (IllegalBlockSizeException ex) {
			throw new SignatureException("Illegal block size: "+
														ex.getMessage());
		}
		catch (IllegalStateException ex) {
			throw new SignatureException("Illegal state: "+ex.getMessage());
		}
	}

	/**
	 * Gets the parameters used by the signature token.<p>
	 *
	 * @return cryptographic algorithm parameters.
	 */ 
	public final TFPAlgorithmParameters getParameters() throws TFPCryptoTokenException
	{
		// Cipher.getParameters returns null when the cipher has no parameters, and that null is
		// wrapped as it is.
		AlgorithmParameters parm = mCipher.getParameters();
		return new TFPSWAlgorithmParameters(parm);
	}

	/**
	 * Gets an object communicated through the signature token.<p>
	 *
	 * @param param the parameter tag
	 * @return always null.
	 */ 
	public final Object getParameter(String param) throws TFPCryptoTokenException, 
																InvalidParameterException
	{
		// No parameter tags are known, so every tag, null included, gives null.
		return null;
	}

	/**
	 * Gets the token algorithm.<p>
	 *
	 * @return The algorithm name of the underlying cipher.
	 */ 
	public final String getAlgorithm()
	{
		return mCipher.getAlgorithm();
	}

	/**
	 * Gets the OID that identifies the signature algorithm.
	 *
	 * @return the OID given at construction
	 */ 
	public final String getAlgorithmOID()
	{
		return mOID;
	}
}
