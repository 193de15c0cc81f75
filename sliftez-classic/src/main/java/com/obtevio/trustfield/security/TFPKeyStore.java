package com.obtevio.trustfield.security;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs1.TFPRSAPrivateKey;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPCertBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPPFX;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPPKCS8ShroudedKeyBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeContents;
import com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss.TFPPFXImpl;
import com.obtevio.trustfield.pkcs.level2.pkcs8.TFPPrivateKeyInfo;
import com.obtevio.trustfield.pki.key.RSAPrivateKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class defines an abstraction for reading a PKCS#12 keystore.
 * <p>
 * This abstraction is similar to the Java <code>KeyStore</code> class. It is a
 * simple wrapper around the {@link TFPPFXImpl TFPPFXImpl} class used for
 * reading a PFX. <br>
 */

public class TFPKeyStore {

	/*
	 * General class data
	 */
	protected TFPPFX ks = null;

	protected boolean mVerifyMac = true;

	protected char[] ksPassword = null;

	protected char[] prvKeyPassword = null;

	protected FileOutputStream ksFileOutStream = null;

	/*
	 * Class data associated with a read PFX
	 */

	protected TFPSafeContents[] mSafeContents = null; // TFPSafeContents (or
															// AuthenticatedSafe)
															// objects

	protected int mNumSafeContents = 0; // Number of elements in mSafeContents

	/**
	 * The aliases stay sorted, so first() in the no-argument getters always picks the alias that
	 * sorts lowest, not the first one in the file.
	 */
	protected SortedSet mAliases = Collections
			.synchronizedSortedSet(new TreeSet()); // sorted alias names (Strings)

	/**
	 * Initialises the PKCS#12 implementation being used.
	 * 
	 * @param type
	 *            only supports "PKCS12".
	 * @throws KeyStoreException
	 */

	protected void init(String type) throws KeyStoreException {

		/**
		 * checks and sets the PKCS#12 java implementation
		 */

		if (!type.equalsIgnoreCase("PKCS12"))
			throw new KeyStoreException("Unable to initialise type " + type);
		// The type test ignores case, so "pkcs12" is also accepted. Every instance uses the same
		// PFX implementation.
		ks = new TFPPFXImpl();
	} // End init

	/**
	 * Construct a TFPKeyStore object
	 * @throws KeyStoreException 
	 */
	public TFPKeyStore() throws KeyStoreException {
		// Instantiate this PKCS#12 implementation
		init("PKCS12");
	} // end Constructor

	/**
	 * Construct a TFPKeyStore from the given PFX type string
	 * 
	 * @param type
	 *            - the PFX type string
	 * @exception KeyStoreException
	 */
	public TFPKeyStore(String type) throws KeyStoreException {
		// init() calls equalsIgnoreCase on the type, so a null type is rejected here with a
		// KeyStoreException instead of a NullPointerException.
		if (type == null) {
			throw new KeyStoreException("input parameter null error");
		}

		// Check that the PKCS#12 implementation is supported
		init(type);
	} // end Constructor

	/**
	 * Set the password to access the KeyStore
	 * 
	 * @param password
	 *            the password
	 */
	private void setKSPassword(char[] password) {
		// The stored password is the converted form, twice the length plus 2, not the caller's
		// array.
		ksPassword = toUnicode(password);
	}

	/**
	 * Set the password to access private keys
	 * 
	 * @param password
	 *            the password
	 */
	private void setPrvKeyPassword(char[] password) {
		prvKeyPassword = toUnicode(password);
	}
	
	/**
	 * Set the password to access private key after the keystore was read.
	 * <p>
	 * Used for when you cannot access a private key while reading the keystore
	 * because a separate private key password is required.
	 * 
	 * @param prvkeyPass
	 *            the password
	 * @throws KeyStoreException
	 */
	public void setPasswordToGetPrivateKey(String prvkeyPass)
			throws KeyStoreException {

		if (prvkeyPass == null) {
			throw new KeyStoreException("password null error");
		}
		// A null password is rejected here because toCharArray would throw NullPointerException on
		// it.
		setPrvKeyPassword(prvkeyPass.toCharArray());
	}

	/**
	 * Reads a PFX from the specified input stream.
	 * 
	 * @param ksInStream
	 *            the input stream
	 * @param password
	 *            the password used to validate the integrity of the key store
	 * @exception IOException
	 *                problems reading from the stream
	 * @exception CertificateException
	 *                an error occured with a x.509 certificate
	 * @exception NoSuchAlgorithmException
	 *                problems checking MAC integrity, algorithm does not exist
	 * @exception KeyStoreException
	 */
	public void read(InputStream ksInStream, char[] password)
			throws IOException, KeyStoreException,
			CertificateException,
			NoSuchAlgorithmException {

		int i;

		/**
		 * Check input parameters
		 */
		if (ksInStream == null)
			throw new KeyStoreException("InputStream null error");
		if (password == null)
			throw new KeyStoreException("password null error");

		/**
		 * Clear the aliases if they have been loaded
		 */
		mAliases.clear();

		/**
		 * Get passwords
		 */
		setKSPassword(password);
		// Both passwords start as the keystore password. A separate private key password can be
		// supplied after the read through setPasswordToGetPrivateKey.
		setPrvKeyPassword(password);

		try {
			/*
			 * Decode the PFX
			 */
			ks.decode(ksInStream, ksPassword);

			// The MAC is checked only when verification is on and the PFX carries a MAC. A PFX
			// with no MAC is accepted without any integrity check.
			if (mVerifyMac == true) {
				if (ks.hasMac()) {
					// The MAC is verified with the converted password, meaning the
					// zero-interleaved form from toUnicode, not the caller's chars.
					if (ks.verifyMac(new String(ksPassword)) == false)
						throw new TFPLevel2Exception(
								"Mac verification failed, please check password");
				}
			} // end if verify

			/**
			 * Get the SafeContents elements from the decoded PFX
			 */

			int numEntries = ks.getNumberOfSafeContents();
			mSafeContents = new TFPSafeContents[numEntries];

			for (i = 0; i < numEntries; i++)
				mSafeContents[i] = ks.getSafeContents(i);
			/**
			 * Get the number of SafeContent elements
			 */
			mNumSafeContents = numEntries;

			/**
			 * Build list of aliases based on FriendlyName attributes.
			 */
			Vector tmpSafeBagFriendly = null;
			TFPSafeBag safeBag = null;

			for (i = 0; i < numEntries; i++) {
				Vector allSafeBags = mSafeContents[i].getAllSafeBags();
				int numSafeBags = 0;
				if (allSafeBags.size() > 0) {
					numSafeBags = allSafeBags.size();
				}

				for (int j = 0; j < numSafeBags; j++) {
					safeBag = (TFPSafeBag) allSafeBags.get(j);
					if (safeBag.hasFriendlyName()) {
						tmpSafeBagFriendly = safeBag.getFriendlyNames();
						for (int k = 0; k < tmpSafeBagFriendly.size(); k++) {
							// The set already drops duplicates, so a friendly name shared by
							// several bags is listed only once.
							if (!mAliases.contains(tmpSafeBagFriendly.get(k)))
								mAliases.add(tmpSafeBagFriendly.get(k));
						}
					}
				}
			}
		} // end try
		catch (TFPLevel2Exception ex) {
			// Only the message of the level 2 exception is kept. Its type and stack trace are not
			// carried into the KeyStoreException.
			throw new KeyStoreException(ex.getMessage());
		} // end catch
	} // End read

	/**
	 * Reads a PKCS#12 from the specified input stream.
	 * 
	 * @param ksInStream
	 *            the input stream
	 * @param password
	 *            the password used to validate the integrity of the key store
	 * @see TFPKeyStore#read(java.io.InputStream, char[])
	 * @exception IOException
	 *                problems reading from the stream
	 * @exception CertificateException
	 *                an error occured with a x.509 certificate
	 * @exception NoSuchAlgorithmException
	 *                problems checking MAC integrity
	 * @exception KeyStoreException
	 */
	public void read(InputStream ksInStream, String password)
			throws IOException, KeyStoreException,
			CertificateException,
			NoSuchAlgorithmException {

		if (password == null)
			throw new KeyStoreException("password null error");

		// The String password is turned into chars here, and the char[] overload then converts it
		// again through toUnicode.
		read(ksInStream, password.toCharArray());
	}

	/**
	 * Loads a PKCS#12 from the specified file.
	 * 
	 * @param path
	 *            file path of the PKCS#12
	 * @param password
	 *            the password used to validate the integrity of the key store
	 * @exception IOException
	 *                problems reading from the stream / file
	 * @exception CertificateException
	 *                an error occured with a x.509 certificate
	 * @exception NoSuchAlgorithmException
	 *                problems checking MAC integrity
	 * @exception KeyStoreException
	 */
	public void read(String path, char[] password)
			throws IOException, KeyStoreException,
			CertificateException,
			NoSuchAlgorithmException {

		/*
		 * Set the file path
		 */
		if (path == null)
			throw new KeyStoreException("PFX file path null error");

		File ksFile = new File(path);
		FileInputStream fis = new FileInputStream(ksFile);
		// The stream is closed even when decoding or MAC verification throws.
		try {
			read(fis, password);
		} finally {
			fis.close();
		}

	} // End read

	/**
	 * Loads a PKCS12 from the specified file.
	 * 
	 * @param path
	 *            file path of the PKCS#12
	 * @param password
	 *            the password used to validate the integrity of the key store
	 * @see TFPKeyStore#read(String, char[])
	 * @exception IOException
	 *                problems reading from the stream / file
	 * @exception CertificateException
	 *                an error occured with a x.509 certificate
	 * @exception NoSuchAlgorithmException
	 *                problems checking MAC integrity
	 * @exception KeyStoreException
	 */
	public void read(String path, String password)
			throws IOException, KeyStoreException,
			CertificateException,
			NoSuchAlgorithmException {

		if (password == null)
			throw new KeyStoreException("password null error");

		read(path, password.toCharArray());

	}

	/**
	 * Lists all the alias names of this keystore.
	 * 
	 * @return array of alias names
	 * @exception KeyStoreException
	 */
	public String[] getAliases() throws KeyStoreException {

		// The check is on mSafeContents and not on the aliases, so a read keystore with no
		// friendly names returns an empty array instead of throwing.
		if (mSafeContents == null)
			throw new KeyStoreException("key store not initialised");

		/*
		 * Return all the alias names
		 */
		return (String[]) mAliases.toArray(new String[mAliases.size()]);
	}

	/**
	 * Returns the key associated with the given alias, using the stored
	 * private key password to recover it.
	 * <p>
	 * Finds the private key from the first PKCS8ShroudedKeyBag that matches the
	 * alias name and returns it as an RSA private key. Only one private key
	 * per alias is supported.
	 * 
	 * @param alias
	 *            the key alias
	 * @exception UnrecoverableKeyException
	 *                invalid password or cant read key
	 * @exception NoSuchAlgorithmException
	 *                not a valid algorithm
	 * @exception KeyStoreException
	 * @return the private key, or null if no matching key was found
	 */

	public PrivateKey getPrivateKey(String alias)
			throws UnrecoverableKeyException, NoSuchAlgorithmException,
			KeyStoreException {

		Vector shroudedKeyBags = null;
		PrivateKey prvKey = null;

		if (alias == null)
			throw new KeyStoreException("alias null error");

		// A PFX with zero SafeContents counts as not read. This check runs before the array is
		// used.
		if (mNumSafeContents == 0 || mSafeContents == null)
			throw new KeyStoreException(
					"Key Store was not initialised with read()");

		/*
		 * Go through each SafeContents element (authenticatedSafe contents) to
		 * find if there is a matching alias for a pkcs8ShroudedKeyBag bag element.
		 */
		try {
			for (int i = 0; i < mNumSafeContents; i++) {
				// The SafeContents are searched in order, and only pkcs8ShroudedKeyBag entries are
				// considered. An alias held only in other bag types yields null.
				shroudedKeyBags = mSafeContents[i].findSafeBags(
						"pkcs8ShroudedKeyBag", alias);

				if (shroudedKeyBags.size() > 0) {

					/*
					 * Vector should only have one element since the pkcs12
					 * spec. states the friendly names must be unique
					 */
					TFPPKCS8ShroudedKeyBag shroudedBag = ((TFPSafeBag) shroudedKeyBags
							.get(0)).getPKCS8ShroudedKeyBag();

					/*
					 * Decrypt the private key
					 */
					TFPPrivateKeyInfo privateKeyInfo = null;
					try {
						// The current private key password is used, which is either the keystore
						// password or the one set later.
						privateKeyInfo = shroudedBag
								.decryptPrivateKeyInfo(new String(prvKeyPassword));
					} catch (TFPLevel2Exception ex) {
						// A decryption failure is reported as UnrecoverableKeyException. Other
						// level 2 errors during the search become KeyStoreException through the
						// outer catch.
						throw new UnrecoverableKeyException(
								"Unable to decrypt private key, check password:"
										+ ex.getMessage());
					}

					// The decrypted key is always read as an RSA key. Its modulus, private
					// exponent and encoding are copied into the returned RSAPrivateKey.
					TFPRSAPrivateKey rsaPrvKey = privateKeyInfo
							.getRSAPrivateKey();
					prvKey = new RSAPrivateKey(rsaPrvKey.getModulus(),
							rsaPrvKey.getPrivateExponent(), rsaPrvKey
									.getEncoded());
					return prvKey;

				}
			}
		} catch (TFPLevel2Exception ex) {
			throw new KeyStoreException("Unable to get private key: "
					+ ex.getMessage());
		} // end catch

		// Reached when no SafeContents holds a pkcs8ShroudedKeyBag for the alias.
		return null;
	}

	/**
	 * Print the contents of the keystore, using System.out.
	 * 
	 * @exception KeyStoreException
	 */
	public void print() throws KeyStoreException {

		print(System.out);
	} // End print

	/**
	 * Print the contents of the keystore.
	 * <p>
	 * Prints those aliases found while the key store was being read. It prints:
	 * 
	 * <ul>
	 * <li> the alias name
	 * <li> whether the entry uses private keys and/or certificates.
	 * <li> Number of certificates in chain
	 * <li> key algorithm
	 * <li> key format
	 * </ul>
	 * 
	 * 
	 * @param out
	 *            the output stream
	 * @exception KeyStoreException
	 */
	public void print(PrintStream out) throws KeyStoreException {

		try {
			String[] aliases = getAliases();
			String alias = null;
			int count = 0;

			out
					.println("========================================================");
			if (aliases == null) {
				out.println("No aliases");
				return;
			}

			X509Certificate[] certChain = null;
			Key key = null;

			for (int i = 0; i < aliases.length; i++) {
				alias = aliases[i];

				out.println("Alias[" + count++ + "]= " + alias);

				/*
				 * Print certificate and key attributes
				 */
				boolean isKeyEntry = false;
				boolean isCertEntry = false;
				if (mSafeContents != null) {

					for (int j = 0; j < mSafeContents.length; j++) {
						// The key, mostly a pkcs8ShroudedKeyBag, may sit in a later SafeContents than
						// its certificate; an alias with a key is a key entry only.
						if (mSafeContents[j].findSafeBags("keyBag", alias).size() > 0
								|| mSafeContents[j].findSafeBags("pkcs8ShroudedKeyBag", alias).size() > 0) {
							isKeyEntry = true;
							isCertEntry = false;
							break;
						}
						if (mSafeContents[j].findSafeBags("certBag", alias).size() > 0) {
							isCertEntry = true;
						}
					}

					out.println("isKeyEntry= " + isKeyEntry
							+ ", isCertificateEntry= " + isCertEntry);

					/*
					 * Print cert chain information
					 */
					certChain = getX509CertificateChain(alias);
					if (certChain == null)
						out.println("Length(CertChain)= 0");
					else
						out.println("Length(CertChain)= " + certChain.length);

					/*
					 * Print key information
					 */
					if (isKeyEntry) {
						// A key lookup is attempted only for entries flagged as key entries above.
						key = getPrivateKey(alias);
						if (key != null)
							out.println("Key Algorithm= "
									+ key.getAlgorithm() + ", Format= "
									+ key.getFormat());
					}
					out
							.println("-------------------------------------------------------");
				} else
					out.println("No contents in PFX");
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
	} // end print

	/**
	 * Returns the private key of the first alias in the keystore, using the
	 * stored private key password to recover it.
	 * 
	 * @exception UnrecoverableKeyException
	 *                invalid password or cant read key
	 * @exception NoSuchAlgorithmException
	 *                not a valid algorithm
	 * @exception KeyStoreException
	 * @return the private key
	 */

	public PrivateKey getPrivateKey()
			throws UnrecoverableKeyException, NoSuchAlgorithmException,
			KeyStoreException {

		// Check the aliases
		if (mAliases.size() == 0)
			throw new KeyStoreException(
					"Key Store was not initialised with read()");

		// Return the private key for the first alias
		return getPrivateKey((String) mAliases.first());
	}

	/**
	 * Returns the X.509 certificate associated with the given alias.
	 * <p>
	 * If no certificate bag matches the alias, the local key ID of the
	 * alias' private key is used instead.
	 * 
	 * @param alias
	 *            the key alias
	 * @exception KeyStoreException
	 * @return the X.509 certificate
	 */
	public X509Certificate getX509Certificate(String alias)
			throws KeyStoreException {

		Vector safeBags = null;
		byte[] encodedcert = null;
		byte[] localKeyID = null;
		boolean triedLocalID = false;
		boolean tryingLocalID = false;

		/*
		 * Check input parameters
		 */
		if (alias == null)
			throw new KeyStoreException("alias null error");

		if (mNumSafeContents == 0 || mSafeContents == null)
			throw new KeyStoreException(
					"Key Store was not initialised with read()");
		try {
			// The first pass looks in every SafeContents for a certBag whose friendly name is the
			// alias. If none matches, the alias' local key ID is fetched and a second pass matches
			// certBags by that ID. triedLocalID is set during that second pass, so the loop never
			// runs more than twice.
			while (triedLocalID != true) {
				/*
				 * Go through each SafeContents to find if there is a matching
				 * alias
				 */
				for (int i = 0; i < mNumSafeContents; i++) {
					if (tryingLocalID) {
						safeBags = mSafeContents[i].findSafeBags("certBag",
								localKeyID);
						triedLocalID = true;
					} else {
						safeBags = mSafeContents[i].findSafeBags("certBag", alias);
					}

					if (safeBags.size() > 0) {
						TFPCertBag certBag = ((TFPSafeBag) safeBags.get(0))
								.getCertBag();
						encodedcert = certBag.getEncodedX509Cert();
						return new com.obtevio.trustfield.pki.x509.X509Certificate(
								encodedcert);
					}
				}

				localKeyID = getLocalKeyID(alias);
				// A missing local key ID ends the search at once, because a second pass would have
				// nothing to match on.
				if (localKeyID == null) {
					return null;
				}
				tryingLocalID = true;
			}
		} catch (TFPLevel2Exception ex) {
			throw new KeyStoreException("Unable to get X.509 Certificate: "
					+ ex.getMessage());
		} // end catch

		return null;
	}

	/**
	 * Returns the X.509 certificate of the first alias in the keystore.
	 * 
	 * 
	 * @exception KeyStoreException
	 * @return the X.509 certificate
	 */
	public X509Certificate getX509Certificate() throws KeyStoreException {

		// Check the aliases
		if (mAliases.size() == 0)
			throw new KeyStoreException(
					"Key Store was not initialised with read()");

		// Return the certificate for the first alias
		return getX509Certificate((String) mAliases.first());
	}

	/**
	 * Returns the X.509 certificate chain associated with the given alias.
	 * <p>
	 * The friendly name or local key ID of the first or last certificate bag
	 * should match the alias.
	 * 
	 * @param alias
	 *            the key alias
	 * @exception KeyStoreException
	 * @return X509Certificate[] array containing the certificate chain, user
	 *         certificate first, or null if none was found
	 */
	public X509Certificate[] getX509CertificateChain(String alias)
			throws KeyStoreException {
		Vector certBagChain = null;
		X509Certificate[] resultCerts = null;
		int idx = -1;
		byte[] encodedcert = null;
		byte[] localKeyID = null;

		/*
		 * Check input parameters
		 */
		if (alias == null)
			throw new KeyStoreException("alias null error");
		try {
			// The local key ID lets a certBag match when it carries no friendly name. This call
			// also throws if read() has not run, which is the only not-read check in this method.
			localKeyID = getLocalKeyID(alias);
			/*
			 * Go through each SafeContents to find if there is a matching alias
			 * for a certBag
			 */
			for (int i = 0; i < mNumSafeContents; i++) {
				certBagChain = mSafeContents[i].findSafeBags("certBag");
				// A match found in an earlier SafeContents must not rebuild the chain from the
				// certBags of this one.
				idx = -1;
				if (certBagChain.size() > 0) {
					/*
					 * Check for the case where the user certificate is last
					 */
					int numCertBags = certBagChain.size();
					TFPSafeBag safeBag = (TFPSafeBag) certBagChain
							.get(numCertBags - 1);

					// Only the last and first certBags are tested, the last first. If both match,
					// the chain is reversed. Bags in between are never compared against the alias.
					if (safeBag.hasFriendlyName(alias)
							|| (localKeyID != null && safeBag
									.hasLocalKeyID(localKeyID))) {
						idx = numCertBags - 1;
					} else {
						/*
						 * Check for the case where the user certificate is
						 * first
						 */
						safeBag = (TFPSafeBag) certBagChain.get(0);
						if (safeBag.hasFriendlyName(alias)
								|| (localKeyID != null && safeBag
										.hasLocalKeyID(localKeyID))) {
							idx = 0;
						}
					}

					if (idx != -1) {
						/*
						 * Build array of X.509 certificates
						 */

						resultCerts = new X509Certificate[numCertBags];

						/*
						 * User certificate first - keep the order
						 */
						if (idx == 0) {
							for (int k = 0; k < numCertBags; k++) {
								TFPCertBag certBag = ((TFPSafeBag) certBagChain
										.get(k)).getCertBag();
								resultCerts[k] = new com.obtevio.trustfield.pki.x509.X509Certificate(
										certBag.getEncodedX509Cert());
							}
						}

						/*
						 * User certificate last - reverse the order
						 */
						if (idx > 0) {
							int resultIdx = 0;
							for (int k = numCertBags - 1; k >= 0; k--) {
								TFPCertBag certBag = ((TFPSafeBag) certBagChain
										.get(k)).getCertBag();
								resultCerts[resultIdx++] = new com.obtevio.trustfield.pki.x509.X509Certificate(
										certBag.getEncodedX509Cert());
							}
						}
					}

				}
			}
		} catch (TFPLevel2Exception ex) {
			throw new KeyStoreException("Unable to get X.509 Certificate: "
					+ ex.getMessage());
		} // end catch

		return resultCerts;
	}

	/**
	 * Returns the X.509 certificate chain of the first alias in the keystore.
	 * 
	 * 
	 * @exception KeyStoreException
	 * @return the X.509 certificate chain
	 * @see TFPKeyStore#getX509CertificateChain(String)
	 */
	public X509Certificate[] getX509CertificateChain() throws KeyStoreException {
		// Check the aliases
		if (mAliases.size() == 0)
			throw new KeyStoreException(
					"Key Store was not initialised with read()");

		// Return the certificate chain for the first alias
		return getX509CertificateChain((String) mAliases.first());
	}

	/**
	 * Set whether the keystore MAC should be verified.
	 * <p>
	 * The read() methods verify the keystore MAC by default. This method allows
	 * turning this off before the keystore is read.
	 * 
	 * @param verifyMac
	 *            true=verify mac, false=dont
	 */
	public void setVerifyMac(boolean verifyMac) {
		// This takes effect only on the next read(). Turning it off after a read does not undo a
		// check already done.
		mVerifyMac = verifyMac;
	} // End setVerifyMac

	/**
	 * Gets the local key id from a bag associated with the alias.
	 * <p>
	 * Only pkcs8ShroudedKeyBag elements are checked.
	 * 
	 * @param alias
	 *            the alias associated with this bag.
	 * @return the local key ID, or null if none was found
	 * @exception TFPLevel2Exception
	 */

	protected byte[] getLocalKeyID(String alias) throws TFPLevel2Exception {

		Vector shroudedKeyBags = null;
		TFPSafeBag safeBag = null;

		/*
		 * Check input parameter
		 */
		if (alias == null)
			throw new TFPLevel2Exception("alias null error");

		// This check makes getX509CertificateChain fail before read(), since that method does no
		// such check of its own.
		if (mNumSafeContents == 0 || mSafeContents == null)
			throw new TFPLevel2Exception(
					"Key Store was not initialised with read()");

		for (int i = 0; i < mNumSafeContents; i++) {
			shroudedKeyBags = mSafeContents[i].findSafeBags(
					"pkcs8ShroudedKeyBag", alias);

			int numKeys = shroudedKeyBags.size();
			for (int j = 0; j < numKeys; j++) {
				safeBag = (TFPSafeBag) shroudedKeyBags.get(j);
				// The first bag with both the friendly name and a local key ID wins, and only its
				// first ID is returned.
				if (safeBag.hasFriendlyName(alias) && safeBag.hasLocalKeyID()) {
					Vector localIDs = safeBag.getLocalKeyIDs();
					return (byte[]) localIDs.get(0);
				}
			}
		}

		return null;
	} // end getLocalKeyID

	/**
	 * Changes a "normal" string to a Unicode string.
	 * 
	 * @param str
	 *            The "normal" character string to change.
	 * 
	 */
	protected static char[] toUnicode(char[] str) {

		char[] result;
		int idx = 0;
		int size = str.length * 2;

		/*
		 * Avoid buffer overrun errors (essentially adds a null at the end of
		 * the password.
		 */
		result = new char[size + 2];
		Arrays.fill(result, '\0');
		// Each source char lands at an odd index and every even index stays '\0'. For "ab" the
		// size is 4 and the result has length 6: '\0','a','\0','b','\0','\0'. The last two zeros
		// come from the extra 2 slots.
		for (int i = 0; i < size; i += 2) {
			result[i + 1] = str[idx++];
		}

		return result;
	} // end toUnicode

}
