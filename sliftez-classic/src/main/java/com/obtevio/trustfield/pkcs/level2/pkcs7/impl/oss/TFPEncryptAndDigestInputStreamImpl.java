package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipher;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
* <b>TFPEncryptAndDigestInputStream class</b>
*
* This stream reads the input stream using a cipher and calculates a digest before or after applying the cipher 
 * on the data. The digest is set in the SignedAndEnvelopedData object.
 *
 * @see TFPSignedAndEnvelopedDataImpl#setDigests
 *
*/

public class TFPEncryptAndDigestInputStreamImpl extends TFPCipherAndDigestsInputStreamImpl
{
	public TFPEncryptAndDigestInputStreamImpl(
			TFPSignedAndEnvelopedDataImpl signedAndEnvelopedData,
			InputStream stream,
			TFPCryptoTokenCipher cipher, 
			TFPCryptoTokenDigest[] digests,
			boolean digestBeforeCipher) throws TFPLevel2Exception
	{
		super(signedAndEnvelopedData, stream, cipher, digests, digestBeforeCipher);
	}

	@Override
	protected void postProcess() throws IOException
	{
		try {
			// Each digest is finalised in array order once all data has passed through. An empty
			// array stores an empty list.
			int numDigests = mCryptoDigests.length;
			Vector digestResults = new Vector();
			for(int i = 0; i < numDigests; i++) {
				digestResults.add((mCryptoDigests[i]).digest());
			}

			mSignedAndEnvelopedData.setDigests(digestResults);
			// Set the SignerInfos once the digests are available.
			mSignedAndEnvelopedData.setSignerInfos();
		}
		catch(TFPLevel2Exception ex) {
			// Errors are wrapped in IOException, the only checked exception postProcess may throw,
			// so they surface to the reader of the stream.
			throw new IOException("Unable to create SignerInfos: "+ex.getMessage());
		}
		catch(TFPCryptoTokenException ex) {
			throw new IOException("Crypto Token exception caught: "+ex.getMessage());
		}
	}
}
