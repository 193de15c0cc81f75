package com.obtevio.trustfield.sliftez.engine;

import com.obtevio.trustfield.crypto.jce.provider.TJCECrypto;
import com.obtevio.trustfield.pkcs12.PKCS12KeyStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * This class represents a SLIFT user who owns a private key.
 *
 */

public class SLIFTEzLocalEntity extends SLIFTEzRemoteEntity
{
	private PrivateKey prvKey;
	private X509Certificate certChain[];
	
	private String loadedPfxPathname;
	
	/**
	 * Creates a new instance of <code>SLIFTEzLocalEntity</code>
	 * with the specified PKCS #12 file pathname and password.
	 * 
	 * @param pfxPathname
	 *			The path name of the PKCS #12 file.
	 * @param pfxPasswd
	 *			The password used to protect the PKCS #12 file.
	 * @throws KeyStoreException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws UnrecoverableKeyException
	 */
	protected SLIFTEzLocalEntity (final String pfxPathname, final String pfxPasswd)
		throws KeyStoreException,
				FileNotFoundException, IOException,
				NoSuchAlgorithmException, CertificateException,
				UnrecoverableKeyException
	{
		// Security.addProvider returns -1 and leaves the list unchanged when a provider of the
		// same name is already installed, so building many entities registers it only once.
		Security.addProvider(new TJCECrypto());
		
		PKCS12KeyStore pkcs12KeyStore = new PKCS12KeyStore ();
		
		// A missing file or wrong password throws one of the declared exceptions here, so no
		// entity is ever built with an unset key.
		pkcs12KeyStore.read(pfxPathname, pfxPasswd);
		
		this.prvKey = pkcs12KeyStore.getPrivateKey();
		// The certificate is stored in the superclass. setCertificate also resets the superclass's
		// certificate path to null, so the PFX path is kept in loadedPfxPathname instead.
		super.setCertificate(pkcs12KeyStore.getX509Certificate());
		this.certChain = pkcs12KeyStore.getX509CertificateChain();
		this.loadedPfxPathname = pfxPathname;
	}
	
	/**
	 * Returns the path name of the PKCS #12 file loaded.
	 * @return
	 *			The path name of the PKCS #12 file loaded.
	 */
	public String getLoadedPfxPathname ()
	{
		return loadedPfxPathname;
	}
	/**
	 * Returns the private key.
	 * @return
	 *			The private key.
	 */
	protected PrivateKey getPrivateKey ()
	{
		return this.prvKey;
	}
	/**
	 * Returns the certificate.
	 * @return
	 *			The certificate.
	 */
	protected X509Certificate getX509Certificate ()
	{
		return super.getX509Certificate();
	}
	/**
	 * Returns the certificate chain.
	 * @return
	 *			The certificate chain.
	 */
	protected X509Certificate[] getCertChain ()
	{
		return this.certChain;
	}
	

	/**
	 * Returns the subject name of the specified PKCS #12 certificate.
	 * @param pfxPathname
	 *					The PKCS #12 certificate path name.
	 * @param pfxPasswd
	 *					The PKCS #12 password.
	 * @return
	 *					The subject name of the specified PKCS #12 certificate.
	 * @throws KeyStoreException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws UnrecoverableKeyException
	 */
	public static String getSubjectName (final String pfxPathname, final String pfxPasswd)
		throws KeyStoreException,
				FileNotFoundException, IOException,
				NoSuchAlgorithmException, CertificateException,
				UnrecoverableKeyException
	{
		// This loads the whole key store, private key included, just to read the subject name, so
		// a wrong password fails here as well.
		return new SLIFTEzLocalEntity(pfxPathname, pfxPasswd).getSubjectName();
	}
}
