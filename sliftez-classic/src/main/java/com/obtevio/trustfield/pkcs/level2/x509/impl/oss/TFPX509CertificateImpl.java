/*
 * Decodes a DER X.509 certificate once, at construction, and answers the X509Certificate getters
 * from the decoded structures. The constructor fills the outer certificate, the raw to-be-signed
 * bytes, the decoded to-be-signed part and its extension list. The getters read these on each
 * call; only the two X500Principal fields are cached. Extension getters find an extension by OID
 * with findExtension and decode its value. They answer null or -1 when it is missing and, except
 * for extended key usage, when it cannot be decoded. checkValidity and the inherited verify and
 * toString work through these overrides, and getPublicKey turns the subject key into an RSA or
 * generic key object.
 */
package com.obtevio.trustfield.pkcs.level2.x509.impl.oss;

import com.obvivia.asn1.BadObjectIdentifierException;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.UTCTime;
import com.obtevio.osspkcs.Osspkcs;
import com.obtevio.osspkcs.authenticationframework.Certificate;
import com.obtevio.osspkcs.authenticationframework.CertificateParam;
import com.obtevio.osspkcs.authenticationframework.Extension_1;
import com.obtevio.osspkcs.authenticationframework.Extensions;
import com.obtevio.osspkcs.authenticationframework.SubjectPublicKeyInfo;
import com.obtevio.osspkcs.authenticationframework.Time;
import com.obtevio.osspkcs.authenticationframework.Validity;
import com.obtevio.osspkcs.certificateextensions.BasicConstraintsSyntax;
import com.obtevio.osspkcs.certificateextensions.KeyUsage;
import com.obtevio.osspkcs.selectedattributetypes.UniqueIdentifier;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.TFPPublicKey;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.structure.ExtendedKeyUsage;
import com.obtevio.trustfield.pkcs.level2.x509.TFPX509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import sun.security.x509.X509CertImpl;

public class TFPX509CertificateImpl extends TFPX509Certificate
{


	/**
	 * The X.500 subject of this certificate. This is filled on demand by
	 * getSubjectX500Principal(). The result is cached and returned by
	 * subsequent calls to getSubjectX500Principal().
	 */
	private transient X500Principal subjectX500Principal;

	/**
	 * The X.500 issuer of this certificate. This is filled on demand by
	 * getIssuerX500Principal(). The result is cached and returned by
	 * subsequent calls to getIssuerX500Principal().
	 */
	private transient X500Principal issuerX500Principal;

	/**
	 * Coder from Osspkcs.getDERCoder, reused by the getters to encode names and decode extension
	 * values.
	 */
	protected Coder mCoder = null;
	protected Certificate mCertificate = null;
	protected CertificateParam mCertificateTBS = null;
	// raw encoded tobesigned
	protected byte[] mEncodedCertificateTBS = null;
	// extensions
	protected Extensions mExtensions = null;

	@SuppressWarnings("deprecation")
	public TFPX509CertificateImpl(byte[] encoded) throws TFPLevel2Exception
	{
		super(encoded);

		mCoder = Osspkcs.getDERCoder();
		try {
			mCertificate = (com.obtevio.osspkcs.authenticationframework.Certificate) mCoder
					.decode(new ByteArrayInputStream(encoded),
							new com.obtevio.osspkcs.authenticationframework.Certificate());
			// The raw to-be-signed bytes are kept so that verify checks the signature over the
			// bytes as received rather than over a re-encoding.
			mEncodedCertificateTBS = mCertificate.getEncodedToBeSigned();
			mCertificate.decodeToBeSigned(mCoder);
			mCertificateTBS = mCertificate.getToBeSigned();
			// This may be null; findExtension and getCriticalExtension test for that before use.
			mExtensions = mCertificateTBS.getExtensions();
		}
		catch (DecodeNotSupportedException ex) {
			mCertificate = null;
			throw new TFPLevel2Exception("Decode not supported: "
					+ ex.getMessage());
		}
		catch (DecodeFailedException ex) {
			mCertificate = null;
			throw new TFPLevel2Exception("Decode failed " + ex.getMessage());
		}
	}

	@Override
	public void checkValidity() throws CertificateExpiredException,
			CertificateNotYetValidException
	{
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
		// Same inclusive bounds as the base class's check, now fed by the decoded validity dates.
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
		// The stored version is zero-based, so an encoded 2 (v3) is reported as 3.
		return mCertificateTBS.getVersion().intValue() + 1;
	}

	@Override
	public BigInteger getSerialNumber()
	{
		// For example, a decoded value of -1 gives the byte array {0xFF}, which read as unsigned
		// becomes 255; a positive value comes back unchanged.
		BigInteger tempBig = mCertificateTBS.getSerialNumber().bigIntegerValue();
		// reinterpret the serial bytes as an unsigned value
		return new BigInteger(1, tempBig.toByteArray());
	}

	@Override
	public Principal getIssuerDN()
	{
		if (mCertificateTBS == null) {
			return null;
		}
		// The issuer Name is re-encoded with the coder and the DER bytes are wrapped in an
		// X500Principal. An encoding failure yields null instead of an exception.
		ByteArrayOutputStream encodedStream = new ByteArrayOutputStream();
		try {
			mCoder.encode(mCertificateTBS.getIssuer(), encodedStream);
		}
		catch (EncodeFailedException ex) {
			return null;
		}
		catch (EncodeNotSupportedException ex) {
			return null;
		}
		return new X500Principal(encodedStream.toByteArray());
	}

	@Override
	public X500Principal getIssuerX500Principal()
	{
		if (issuerX500Principal == null) {
			issuerX500Principal = X509CertImpl.getIssuerX500Principal(this);
		}
		return issuerX500Principal;
	}

	@Override
	public Principal getSubjectDN()
	{
		if (mCertificateTBS == null) {
			return null;
		}
		ByteArrayOutputStream encodedStream = new ByteArrayOutputStream();
		try {
			// Same re-encoding path as getIssuerDN, applied to the subject Name.
			mCoder.encode(mCertificateTBS.getSubject(), encodedStream);
		}
		catch (EncodeFailedException ex) {
			return null;
		}
		catch (EncodeNotSupportedException ex) {
			return null;
		}
		return new X500Principal(encodedStream.toByteArray());
	}

	@Override
	public X500Principal getSubjectX500Principal()
	{
		if (subjectX500Principal == null) {
			subjectX500Principal = X509CertImpl.getSubjectX500Principal(this);
		}
		return subjectX500Principal;
	}

	@Override
	public Date getNotBefore()
	{
		Validity validity = mCertificateTBS.getValidity();
		Time notBefore = validity.getNotBefore();
		// X.509 Time is a choice of UTCTime or GeneralizedTime; TimeToDate converts whichever is
		// present.
		return TimeToDate(notBefore);
	}

	@Override
	public Date getNotAfter()
	{
		Validity validity = mCertificateTBS.getValidity();
		Time notAfter = validity.getNotAfter();
		return TimeToDate(notAfter);
	}

	@Override
	public byte[] getTBSCertificate()
	{
		return mEncodedCertificateTBS;
	}

	@Override
	public byte[] getSignature()
	{
		if (mCertificate == null) {
			return null;
		}
		// The signature value is the certificate's BIT STRING, returned as its bytes.
		byte[] sig = mCertificate.getEncrypted().byteArrayValue();
		return sig;
	}

	@Override
	public String getSigAlgName()
	{
		if (mCertificate == null) {
			return null;
		}
		byte[] encodedOID = mCertificate.getAlgorithmIdentifier()
				.getAlgorithm().byteArrayValue();
		// OIDtoString output may use '-' separators, and this normalizes them to dots. Only the
		// three RSA signature OIDs get names. Any other OID is returned as "Unknown:" followed by
		// the dotted OID.
		String szOID = TFPLevel2Util.OIDtoString(encodedOID).replace('-', '.');
		// These names are JCA Signature algorithm names, so verify can pass them straight to
		// Signature.getInstance. The Unknown: form makes that lookup throw
		// NoSuchAlgorithmException.
		if (szOID.equals("1.2.840.113549.1.1.5")) {
			return "SHA1withRSA";
		}
		else if (szOID.equals("1.2.840.113549.1.1.4")) {
			return "MD5withRSA";
		}
		else if (szOID.equals("1.2.840.113549.1.1.11")) {
			return "SHA256withRSA";
		}
		else {
			return "Unknown:" + szOID;
		}
	}

	@Override
	public String getSigAlgOID()
	{
		if (mCertificate == null) {
			return null;
		}
		byte[] encodedOID = mCertificate.getAlgorithmIdentifier()
				.getAlgorithm().byteArrayValue();
		// Same OID conversion as getSigAlgName but without the name mapping, e.g.
		// 1.2.840.113549.1.1.11.
		String szOID = TFPLevel2Util.OIDtoString(encodedOID).replace('-', '.');
		return szOID;
	}

	@Override
	public byte[] getSigAlgParams()
	{
		if (mCertificate == null) {
			return null;
		}
		if (mCertificate.getAlgorithmIdentifier().getParameters() == null) {
			return null;
		}
		// getEncodedValue includes tag and length, so the bytes 0x05 0x00 are an encoded ASN.1
		// NULL, which is reported like absent parameters.
		byte[] sigParam = mCertificate.getAlgorithmIdentifier().getParameters()
				.getEncodedValue();
		// none
		if (sigParam.length == 2 && sigParam[0] == 0x05 && sigParam[1] == 0x00) {
			return null;
		}
		return sigParam;
	}

	@Override
	public boolean[] getIssuerUniqueID()
	{
		if (mCertificate == null) {
			return null;
		}
		// The unique identifiers are optional; when absent the result is null, otherwise it holds
		// one boolean per bit.
		if (mCertificateTBS.hasIssuerUniqueIdentifier() == false) {
			return null;
		}
		UniqueIdentifier uniqID = mCertificateTBS.getIssuerUniqueIdentifier();
		return UniqueIdentifierToBooleanArray(uniqID);
	}

	@Override
	public boolean[] getSubjectUniqueID()
	{
		if (mCertificate == null) {
			return null;
		}
		if (mCertificateTBS.hasSubjectUniqueIdentifier() == false) {
			return null;
		}
		UniqueIdentifier uniqID = mCertificateTBS.getSubjectUniqueIdentifier();
		return UniqueIdentifierToBooleanArray(uniqID);
	}

	@Override
	public boolean[] getKeyUsage()
	{
		Extension_1 ext = findExtension("2.5.29.15");
		if (ext == null) {
			return null;
		}

		byte[] encoded = ext.getExtnValue().byteArrayValue();
		KeyUsage keyUsage = null;
		try {
			keyUsage = (KeyUsage) mCoder
					.decode(new ByteArrayInputStream(encoded), new KeyUsage());
		}
		catch (DecodeFailedException ex) {
			return null;
		}
		catch (DecodeNotSupportedException ex) {
			return null;
		}
		// The array length equals the decoded bit count: a KeyUsage of size 3 with bits 0 and 2
		// set gives {true, false, true}. A decode failure returns null, the same as a missing
		// extension.
		int size = keyUsage.getSize();
		boolean[] result = new boolean[size];
		for (int i = 0; i < size; i++) {
			result[i] = keyUsage.getBit(i);
		}

		return result;
	}

	@Override
	public List getExtendedKeyUsage() throws CertificateParsingException
	{
		// Extended key usage extension. Parse errors throw CertificateParsingException.
		Extension_1 ext = findExtension("2.5.29.37");
		if (ext == null) {
			return null;
		}

		// The value is decoded by the project's ExtendedKeyUsage class rather than the shared
		// coder; a missing extension gives null.
		byte[] encoded = ext.getExtnValue().byteArrayValue();
		ExtendedKeyUsage extendedKeyUsage = null;
		try {
			extendedKeyUsage = new ExtendedKeyUsage(encoded);
			return extendedKeyUsage.getOIDList();
		}
		catch (ASN1Exception ex) {
			throw new CertificateParsingException("Unable to decode extended key usage");
		}

	}

	@Override
	public int getBasicConstraints()
	{
		Extension_1 ext = findExtension("2.5.29.19");
		if (ext == null) {
			return -1;
		}

		byte[] encoded = ext.getExtnValue().byteArrayValue();
		BasicConstraintsSyntax basicConstraints = null;
		try {
			basicConstraints = (BasicConstraintsSyntax) mCoder.decode(
					new ByteArrayInputStream(encoded),
					new BasicConstraintsSyntax());
		}
		catch (DecodeFailedException ex) {
			return -1;
		}
		catch (DecodeNotSupportedException ex) {
			return -1;
		}
		if (!basicConstraints.hasCA()) {
			return -1;
		}
		// A CA returns its path length, e.g. pathLenConstraint 0 gives 0; a CA without one returns
		// 65535.
		if (basicConstraints.getCA()) {
			if (basicConstraints.hasPathLenConstraint()) {
				return (int) basicConstraints.getPathLenConstraint();
			}
			else {
				return 65535;
			}
		}
		else {
			return -1;
		}

	}

	@Override
	public boolean hasUnsupportedCriticalExtension()
	{
		// Only key usage, extended key usage and basic constraints count as supported: any other
		// critical OID makes this true. A certificate with no critical extensions gives false.
		Set critical = getCriticalExtensionOIDs();
		if (critical == null) {
			return false;
		}
		for (Object entry : critical) {
			// Set entries are raw OIDtoString output, hence the replace before comparing.
			String szOID = String.valueOf(entry).replace('-', '.');
			if (!szOID.equals("2.5.29.15") && !szOID.equals("2.5.29.37")
					&& !szOID.equals("2.5.29.19")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Set getCriticalExtensionOIDs()
	{
		return getCriticalExtension(true);
	}

	@Override
	public Set getNonCriticalExtensionOIDs()
	{
		return getCriticalExtension(false);
	}

	@Override
	public byte[] getExtensionValue(String oid)
	{
		// Either separator is accepted in the OID; the result is the extension's value bytes, or
		// null when no such extension exists.
		Extension_1 ext = findExtension(oid.replace('-', '.'));
		if (ext == null) {
			return null;
		}
		return ext.getExtnValue().byteArrayValue();
	}

	@Override
	public byte[] getEncoded() throws CertificateEncodingException
	{
		// Returns the base class's copy of the constructor argument, the full certificate
		// encoding.
		return super.getEncoded();
	}

	@Override
	public PublicKey getPublicKey()
	{
		if (mCertificateTBS == null) {
			return null;
		}
		SubjectPublicKeyInfo subjectPublicKeyInfo = mCertificateTBS
				.getSubjectPublicKeyInfo();
		String szOID = TFPLevel2Util.OIDtoString(subjectPublicKeyInfo
				.getAlgorithm().getAlgorithm().byteArrayValue());
		try {
			// rsaEncryption keys become TFPRSAPublicKeyImpl, whose byte constructor decodes the
			// subject key bytes as a PKCS#1 RSAPublicKey. Any other algorithm is wrapped as a
			// TFPPublicKey carrying the OID string and X.509. A failed construction yields null.
			if (szOID.replace('-', '.').equals("1.2.840.113549.1.1.1")) {
				return new TFPRSAPublicKeyImpl(subjectPublicKeyInfo
						.getSubjectPublicKey().byteArrayValue());
			}
			else {
				return new TFPPublicKey(szOID, "X.509", subjectPublicKeyInfo
						.getSubjectPublicKey().byteArrayValue());
			}
		}
		catch (TFPLevel2Exception ex) {
			return null;
		}
	}

	protected java.util.Date TimeToDate(Time time)
	{
		if (time.hasGeneralizedTime()) {
			GeneralizedTime genTime = (GeneralizedTime) time
					.getChosenValue();
			return genTime.toDate();
		}
		else if (time.hasUtcTime()) {
			com.obvivia.asn1.UTCTime utcTime = (com.obvivia.asn1.UTCTime) time
					.getChosenValue();
			return utcTime.toDate();
		}
		else {
			// Reached only when the Time holds neither choice.
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	public boolean[] UniqueIdentifierToBooleanArray(UniqueIdentifier uniqID)
	{
		// Bit i of the identifier becomes element i, so the array length equals the identifier's
		// bit count.
		int size = uniqID.getSize();
		boolean[] boolarray = new boolean[size];
		for (int i = 0; i < size; i++) {
			boolarray[i] = uniqID.getBit(i);
		}
		return boolarray;
	}

	protected Extension_1 findExtension(String szOID)
	{
		if (mExtensions == null) {
			return null;
		}
		int numExt = mExtensions.getSize();
		Extension_1 ext = null;
		ObjectIdentifier oid = null;
		try {
			// The OID string, with '-' turned into '.', is parsed once; a string the library
			// rejects gives null instead of an exception.
			oid = new ObjectIdentifier(szOID.replace('-', '.'));
		}
		catch (BadObjectIdentifierException ex) {
			return null;
		}
		// Linear scan; the first extension whose ID matches is returned.
		for (int i = 0; i < numExt; i++) {
			ext = mExtensions.get(i);
			if (ext.getExtnId().equalTo(oid)) {
				return ext;
			}
		}
		return null;
	}

	@SuppressWarnings({ "unused", "unchecked" })
	public Set getCriticalExtension( boolean isCritical )
	{
		if (mExtensions == null) {
			return null;
		}
		int numExt = mExtensions.getSize();
		Extension_1 ext = null;
		ObjectIdentifier oid = null;
		// Collects the OID strings of extensions whose critical flag equals the argument into a
		// synchronized HashSet, so a repeated OID appears once. Entries are OIDtoString output
		// without the '-' replacement.
		Set set = Collections.synchronizedSet( new HashSet() );
		for (int i = 0; i < numExt; i++) {
			ext = mExtensions.get(i);

			if( ext.getCritical() == isCritical ) {
				set.add(TFPLevel2Util.OIDtoString(ext.getExtnId()
						.byteArrayValue()) );
			}
		}
		// An empty result becomes null, as the X509Certificate getters it backs return null when
		// there are no such extensions.
		if ( set.size() == 0 ) {
			return null;
		}
		return set;
	}
}
