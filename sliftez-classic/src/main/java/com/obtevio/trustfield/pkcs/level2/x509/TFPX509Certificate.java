/*
 * Adapts a DER-encoded certificate to the java.security.cert.X509Certificate API so it can be
 * passed wherever the standard type is expected. The constructor keeps a private copy of the
 * encoding, and getEncoded returns that copy. Most getters here return fixed defaults: null,
 * false, -1, or 3 for the version. checkValidity, both verify methods and toString read
 * certificate data only through those overridable getters, so a subclass that decodes the encoding
 * and overrides them gives these methods real values.
 */
package com.obtevio.trustfield.pkcs.level2.x509;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * TrustField Level 2 X.509 Certificate.
 * </P>
 * This class is for making X.509 class of javax for compatibilities with others.
 *
 *
 */
public class TFPX509Certificate extends X509Certificate
{

	/**
	 * Private copy of the encoding, filled once by the constructor; subclasses reach it through
	 * getEncoded.
	 */
	byte[] mEncoded = null;

	public TFPX509Certificate(byte[] encoded)
	{
		// Copying means later changes to the caller's array do not alter this certificate; a null
		// argument fails here with NullPointerException from encoded.length.
		mEncoded = new byte[encoded.length];
		System.arraycopy(encoded, 0, mEncoded, 0, encoded.length);
	}

	@Override
	public void checkValidity() throws CertificateExpiredException,
			CertificateNotYetValidException
	{
		// A new GregorianCalendar is set to the current instant, so this checks the certificate
		// against now.
		Calendar cal = new GregorianCalendar();
		Date current = cal.getTime();
		checkValidity(current);
	}

	@Override
	public void checkValidity(Date date) throws CertificateExpiredException,
			CertificateNotYetValidException
	{
		Date notBefore = getNotBefore();
		Date notAfter = getNotAfter();
		// Both bounds are inclusive because before and after are strict: a date equal to notBefore
		// or to notAfter passes. The not-yet-valid case is tested first.
		if ( date.before(notBefore) ) {
			throw new CertificateNotYetValidException("To be used from " + notBefore.toString() );
		}
		if ( date.after(notAfter) ) {
			throw new CertificateExpiredException("Expired since " +	notAfter.toString() );
		}

	}

	@Override
	public int getVersion()
	{
		return 3;
	}

	@Override
	public BigInteger getSerialNumber()
	{
		return null;
	}

	@Override
	public Principal getIssuerDN()
	{
		return null;
	}

	@Override
	public X500Principal getIssuerX500Principal()
	{
		return null;
	}

	@Override
	public Principal getSubjectDN()
	{
		return null;
	}

	@Override
	public X500Principal getSubjectX500Principal()
	{
		return null;
	}

	@Override
	public Date getNotBefore()
	{
		return null;
	}

	@Override
	public Date getNotAfter()
	{
		return null;
	}

	@Override
	public byte[] getTBSCertificate()
	{
		return null;
	}

	@Override
	public byte[] getSignature()
	{
		return null;
	}

	@Override
	public String getSigAlgName()
	{
		return null;
	}

	@Override
	public String getSigAlgOID()
	{
		return null;
	}

	@Override
	public byte[] getSigAlgParams()
	{
		return null;
	}

	@Override
	public boolean[] getIssuerUniqueID()
	{
		return null;
	}

	@Override
	public boolean[] getSubjectUniqueID()
	{
		return null;
	}

	@Override
	public boolean[] getKeyUsage()
	{
		return null;
	}

	@Override
	public List getExtendedKeyUsage() throws CertificateParsingException
	{
		return null;
	}

	@Override
	public int getBasicConstraints()
	{
		// -1 is the X509Certificate value for a certificate that is not a CA.
		return -1;
	}

	@Override
	public boolean hasUnsupportedCriticalExtension()
	{
		return false;
	}

	@Override
	public Set getCriticalExtensionOIDs()
	{
		return null;
	}

	@Override
	public Set getNonCriticalExtensionOIDs()
	{
		return null;
	}

	@Override
	public byte[] getExtensionValue(String oid)
	{
		return null;
	}

	@Override
	public byte[] getEncoded() throws CertificateEncodingException
	{
		return mEncoded;
	}

	@Override
	public void verify(PublicKey key) throws CertificateException,
			NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException
	{
		// A null provider makes the two-argument form look the algorithm up among the installed
		// providers.
		verify(key, (String) null);
	}

	@Override
	public void verify(PublicKey key, String sigProvider)
			throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException
	{

		Signature signature = null;

		// A null or empty provider name uses the provider search of Signature.getInstance;
		// otherwise the named provider must be installed, or NoSuchProviderException is thrown.
		// getSigAlgName must return a JCA signature name such as SHA256withRSA, or the lookup
		// throws NoSuchAlgorithmException.
		if (sigProvider == null || sigProvider.length() == 0) {
			signature = Signature.getInstance(getSigAlgName());
		} else {
			signature = Signature.getInstance(getSigAlgName(), sigProvider);
		}

		signature.initVerify(key);

		// The signature covers the to-be-signed bytes, so they are fed in whole before comparing
		// with getSignature. A mismatch becomes a SignatureException rather than a false return.
		byte[] tbsEncoded = getTBSCertificate();
		signature.update(tbsEncoded, 0, tbsEncoded.length);
		if (signature.verify(getSignature()) == false) {
			throw new SignatureException("Signature does not match.");
		}


	}


	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(128);
		int ver = getVersion();
		buf.append("Version=");
		buf.append(ver);
		buf.append("; ");
		buf.append("Issuer=");
		buf.append(getIssuerDN().toString());
		buf.append("; Subject=");
		buf.append(getSubjectDN().toString());
		buf.append("; ");

		// The serial number is printed in hexadecimal, e.g. 255 becomes ff.
		String str = getSerialNumber().toString(16);
		buf.append("Serial=");
		buf.append(str);
		buf.append("; ");

		Date nb = getNotBefore();
		Date na = getNotAfter();
		buf.append("Valid from ");
		buf.append(nb.toString());
		buf.append("  till ");
		buf.append(na.toString());

		return buf.toString();
	}

	@Override
	public PublicKey getPublicKey() {
		return null;
	}

}
