package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obtevio.osspkcs.pkcs_7.DigestAlgorithmIdentifier;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenFactory;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
* <b>TFPDecryptAndDigestInputStream class</b>
*
* This stream reads the input stream using a cipher and calculates a digest before or after applying the cipher 
 * on the data. The digest is set in the SignedAndEnvelopedData object.
 *
 * @see TFPSignedAndEnvelopedDataImpl#setDigests
 *
*/

public class TFPDecryptAndDigestInputStreamImpl extends TFPCipherAndDigestsInputStreamImpl
{
	/**
	 * Digest algorithms are passed as identifiers together with the token factory, whereas the
	 * encrypt stream takes ready digest objects.
	 */
	public TFPDecryptAndDigestInputStreamImpl(
			TFPSignedAndEnvelopedDataImpl signedAndEnvelopedData,
			InputStream stream,
			TFPCryptoTokenFactory useCryptoToken,
			TFPCryptoTokenCipher cipher,
			DigestAlgorithmIdentifier[] digestAlgAryId, 
			boolean digestBeforeCipher) throws TFPLevel2Exception
	{
		super(signedAndEnvelopedData, stream, useCryptoToken, cipher, digestAlgAryId, digestBeforeCipher);
	}

	@Override
	protected void postProcess() throws IOException
	{
		try {
			// Digests are collected by index, so the order of the results follows the cipher
			// stream's digest order.
			int numDigests = mCipherInputStream.getNumberOfDigests();
			Vector result = new Vector();
			for(int i = 0; i < numDigests; i++) {
				result.add(mCipherInputStream.getDigest(i).digest());
			}
			mSignedAndEnvelopedData.setDigests(result);
		}
		catch(TFPLevel2Exception ex) {
			// Checked exceptions are wrapped in IOException, the only checked exception
			// postProcess may throw.
			throw new IOException("TFP Exception: "+ex.getMessage());
		}
		catch(TFPCryptoTokenException ex) {
			throw new IOException("Crypto Token Exception: "+ex.getMessage());
		}
	}
}
