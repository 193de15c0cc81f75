/*
 * Holds the software token's static registry of ciphers, digests and signatures, each entry a
 * TFPSWCryptoInfo pairing a display name with a JCE transformation name and an OID. The static
 * block fills the three Vectors once, when the class loads. getCipherInfo then finds an entry by
 * name or by OID, and getAllNames lists display names in registration order. TFPSWToken uses both
 * to build JCE engines and to translate between names and OIDs.
 */
package com.obtevio.trustfield.crypto.token.software;

import java.util.Vector;

/**
 * the Software Token Algorithm describe the supported ciphers and digest of the SW Token.
 *
 */
public class TFPSWTokenAlgorithms {
	//Vector that stored the different information regarding each specific cryptographic implementation

	protected static Vector mCipherVector = new Vector();

	protected static Vector mDigestVector = new Vector();

	protected static Vector mSignatureVector = new Vector();

	static {

		// Order matters here. Lookups return the first entry that matches, so an OID given to two
		// entries resolves to the one added first. For example, the OID shared by AES and AES256
		// returns the AES entry.
		addCipher(new TFPSWCryptoInfo("DES",
			"DES/CBC/Pkcs5Padding", "1.3.14.3.2.7"));

		addCipher(new TFPSWCryptoInfo("DESede",
			"DESede/CBC/Pkcs5Padding", "1.2.840.113549.3.7"));

		addCipher(new TFPSWCryptoInfo("AES",
			"AES/CBC/Pkcs5Padding", "2.16.840.1.101.3.4.1.42"));
		addCipher(new TFPSWCryptoInfo("AES256",
			"AES/CBC/Pkcs5Padding", "2.16.840.1.101.3.4.1.42"));

		addCipher(new TFPSWCryptoInfo("AES192",
			"AES/CBC/Pkcs5Padding", "2.16.840.1.101.3.4.1.22"));

		addCipher(new TFPSWCryptoInfo("AES128",
			"AES/CBC/Pkcs5Padding", "2.16.840.1.101.3.4.1.2"));

		addCipher(new TFPSWCryptoInfo("RSA",
			"RSA/ECB/Pkcs1Padding", "1.2.840.113549.1.1.1"));

		addDigest(new TFPSWCryptoInfo("SHA256",
			"SHA256", "2.16.840.1.101.3.4.2.1"));
		addDigest(new TFPSWCryptoInfo("SHA384",
			"SHA384", "2.16.840.1.101.3.4.2.2"));
		addDigest(new TFPSWCryptoInfo("SHA512",
			"SHA512", "2.16.840.1.101.3.4.2.3"));
		addDigest(new TFPSWCryptoInfo("SHA224",
			"SHA224", "2.16.840.1.101.3.4.2.4"));
		addDigest(new TFPSWCryptoInfo("SHA1",
			"SHA1", "1.3.14.3.2.26"));
		// Both spellings are registered so that SHA-256 and SHA256 each match by name. The two
		// entries share a JCE name and OID, so a lookup by OID always reaches the dashless entry
		// first.
		addDigest(new TFPSWCryptoInfo("SHA-256",
			"SHA256", "2.16.840.1.101.3.4.2.1"));
		addDigest(new TFPSWCryptoInfo("SHA-384",
			"SHA384", "2.16.840.1.101.3.4.2.2"));
		addDigest(new TFPSWCryptoInfo("SHA-512",
			"SHA512", "2.16.840.1.101.3.4.2.3"));
		addDigest(new TFPSWCryptoInfo("SHA-224",
			"SHA224", "2.16.840.1.101.3.4.2.4"));
		addDigest(new TFPSWCryptoInfo("SHA-1",
			"SHA1", "1.3.14.3.2.26"));
		addDigest(new TFPSWCryptoInfo("MD5",
			"MD5", "1.2.840.113549.2.5"));
		addSignature(new TFPSWCryptoInfo ("RSA",
			"RSA/ECB/Pkcs1Padding", "1.2.840.113549.1.1.1"));
	}
	
	public static final String SIGNATURE_TYPE = "Signature";

	public static final String DIGEST_TYPE = "Digest";

	public static final String CIPHER_TYPE = "Cipher";

	public static final String TFPJCEPROVIDER_NAME = "TrustFieldJCE";

	protected static void addCipher (TFPSWCryptoInfo cryptoInfo) {
		mCipherVector.add(cryptoInfo);
	}

	protected static void addDigest (TFPSWCryptoInfo cryptoInfo) {
		mDigestVector.add(cryptoInfo);
	}

	protected static void addSignature (TFPSWCryptoInfo cryptoInfo) {
		mSignatureVector.add(cryptoInfo);
	}

	/**
	 * type must match one of the three type constants, ignoring case. Each entry is tested first
	 * by name ignoring case, then by OID after every '-' in algoName becomes '.'. For example
	 * "1-3-14-3-2-26" turns into "1.3.14.3.2.26" and returns the SHA1 entry, the first digest with
	 * that OID. If nothing matches, TFPSWTokenException is thrown.
	 */
	public static TFPSWCryptoInfo getCipherInfo (String type, String algoName) 
	throws TFPSWTokenException {
		TFPSWCryptoInfo cipherInfo = null;
		TFPSWCryptoInfo cryptoInfo = null;
		Vector vector = null;
		if (type.equalsIgnoreCase(CIPHER_TYPE)) {
			vector = mCipherVector;
		} else if (type.equalsIgnoreCase(DIGEST_TYPE)) {
			vector = mDigestVector;
		} else if (type.equalsIgnoreCase(SIGNATURE_TYPE)) {
			vector = mSignatureVector;
		}
		int size = vector.size();
		for (int i=0; i<size; i++) {
			cryptoInfo =(TFPSWCryptoInfo)vector.get(i);
			if (algoName.equalsIgnoreCase(cryptoInfo.getAlgo())) {
				return cryptoInfo;
			} else {
				String algo= algoName.replace('-','.');
				if (algo.equalsIgnoreCase(cryptoInfo.getAlgoID())) {
					return cryptoInfo;
				}
			}
		}
		throw new TFPSWTokenException ("Unknown algorithm "+ algoName);
	}

	public static String[] getAllCiphers () {
		return getAllNames (CIPHER_TYPE);
	}

	public static String[] getAllSignatures () {
		return getAllNames (SIGNATURE_TYPE);
	}

	static String[] getAllDigests () {
		return getAllNames (DIGEST_TYPE);
	}

	/**
	 * Builds a new array sized to the Vector on each call, so changing it leaves the registry
	 * untouched. Entries that share an OID still give one name each.
	 */
	public static String[] getAllNames (String type) {
		TFPSWCryptoInfo cipherInfo = null;
		TFPSWCryptoInfo cryptoInfo = null;
		Vector vector = null;
		if (type.equalsIgnoreCase(CIPHER_TYPE)) {
			vector = mCipherVector;
		} else if (type.equalsIgnoreCase(DIGEST_TYPE)) {
			vector = mDigestVector;
		} else if (type.equalsIgnoreCase(SIGNATURE_TYPE)) {
			vector = mSignatureVector;
		}
		int size = vector.size();
		String[] result = new String[size];
		for (int i=0; i<size; i++) {
			cryptoInfo = (TFPSWCryptoInfo)vector.get(i);
			result[i] = cryptoInfo.getAlgo();
		}
		return result;
	}
}
