package com.obtevio.trustfield.sliftez.engine;

import com.obtevio.trustfield.crypto.jce.provider.TJCECrypto;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Security;
import java.security.cert.X509Certificate;

/**
 * This class represents a SLIFT corespondent who doesn't have a private key.
 * 
 *
 */

public class SLIFTEzRemoteEntity
{
	/**
	 * Null until a constructor or setCertificate sets it; every accessor below dereferences it.
	 */
	private X509Certificate pubCert;
	
	private String loadedCertificatePathname;
	
	/**
	 * Creates a new instance of SLIFTEzRemoteEntity by loading the
	 * certificate from an X.509 file.
	 * @param certificatePathname
	 * 				The path name to the binary (DER encoded) X.509 
	 * 				certificate file (.cer file).
	 * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	protected SLIFTEzRemoteEntity (final String certificatePathname)
		throws FileNotFoundException,
				IOException
	{
		FileInputStream fis;
		byte[] certBytes;
		
		// Repeated registration of the same provider leaves the list unchanged.
		Security.addProvider(new TJCECrypto());
		
		fis = new FileInputStream(certificatePathname);
		try
		{
			// The array is sized from available(), which for a freshly opened file is its length;
			// for example, a 1,200 byte .cer file gives a 1,200 byte array.
			certBytes = new byte[fis.available()];
			fis.read(certBytes);
		}
		finally
		{
			fis.close();
		}
		
		// The TrustField X.509 class parses the DER bytes and is held through the standard
		// X509Certificate type.
		this.pubCert = new com.obtevio.trustfield.pki.x509.X509Certificate(certBytes);
		this.loadedCertificatePathname = certificatePathname;
	}
	
	/**
	 * Leaves the certificate null until a subclass calls setCertificate.
	 */
	protected SLIFTEzRemoteEntity ()
	{
		
	}
	
	protected void setCertificate (final X509Certificate x509cert)
	{
		this.pubCert = x509cert;
		// The path is cleared because this certificate was not read from a .cer file.
		this.loadedCertificatePathname = null;
	}
	
	/**
	 * Returns the <code>X509Certificate</code> object.
	 * @return
	 *		An <code>X509Certificate</code> object.
	 */
	protected X509Certificate getX509Certificate ()
	{
		return pubCert;
	}
	
	/**
	 * Returns the path name of the loaded binary (DER encoded) X.509 certifate.
	 * @return
	 *		A String object.
	 */
	public String getLoadedCertificatePathname ()
	{
		return loadedCertificatePathname;
	}

	/**
	 * Returns the version of the encoded certificate.
	 * @return
	 *				The version of the encoded certificate.
	 */
	public int getVersion ()
	{
		return pubCert.getVersion();
	}
	/**
	 * Returns the subject name of the encoded certificate.
	 * @return
	 *				The subject name of the encoded certificate.
	 * @see com.obtevio.trustfield.pki.x509.X509Certificate X509Certificate
	 */
	public String getSubjectName ()
	{
		return pubCert.getSubjectDN().getName();
	}
	/**
	 * Returns the issuer name of the encoded certificate.
	 * @return
	 *				The issuer name of the encoded certificate.
	 * @see com.obtevio.trustfield.pki.x509.X509Certificate X509Certificate
	 */
	public String getIssuerName ()
	{
		return pubCert.getIssuerDN().getName();
	}
	/**
	 * Returns the serial number of the encoded certificate.
	 * @return
	 *				The serial number of the encoded certificate
	 *				as an HEX value.
	 */
	public String getSerialNumber ()
	{
		// toString(16) drops leading zeros and can give an odd digit count.
		String serialNumber = pubCert.getSerialNumber().toString(16).toUpperCase();
		
		// Pads to an even number of hex digits so the serial reads as whole bytes. For example,
		// 0xABC becomes "0ABC", while 255 stays "FF".
		if ( serialNumber.length() % 2 == 0 )
			return serialNumber;
		else
			return "0" + serialNumber;
	}

	/**
	 * Returns the earliest date when the certificate is valid.
	 * @return
	 *				The earliest date when the certificate is valid.
	 */
	public String getValidNotBefore ()
	{
		return pubCert.getNotBefore().toString();
	}
	/**
	 * Returns the latest date when the certificate is valid.
	 * @return
	 *				The latest date when the certificate is valid.
	 */
	public String getValidNotAfter ()
	{
		return pubCert.getNotAfter().toString();
	}
	
	/**
	 * Returns the subject name of the specified X.509 certificate. 
	 * @param certificatePathname
	 *							A binary DER encoded X.509 certificate.
	 * @return
	 *							The subject name of the specified X.509 certificate.
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @see com.obtevio.trustfield.pki.x509.X509Certificate
	 */
	public static String getSubjectName (final String certificatePathname)
		throws FileNotFoundException,
				IOException
	{
		// Throws the same exceptions as the constructor for a missing or unreadable file.
		return new SLIFTEzRemoteEntity(certificatePathname).getSubjectName();
	}
}
