/*
 * Adapts a DER-encoded X.509 certificate, decoded by the project's ASN.1 classes, to the
 * java.security.cert.X509Certificate API. The constructor decodes the bytes once into mX509Cert
 * and its to-be-signed part mTBSCert, and the certificate accessors read from these two objects on
 * each call. Most getters turn an ASN1Exception into a null result or an unchecked
 * RuntimeException instead of a checked certificate exception. Extension lookups use
 * dash-separated OID strings, so dotted OIDs are converted with replace before and after. verify
 * hashes the encoded TBS bytes with the algorithm named by getSigAlgName and checks them against
 * the signature bits.
 */
package com.obtevio.trustfield.pki.x509;

import com.obtevio.trustfield.asn1.ASN1Element;
import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.BitString;
import com.obtevio.trustfield.asn1.ObjectID;
import com.obtevio.trustfield.asn1.OctetString;
import com.obtevio.trustfield.asn1.Sequence;
import com.obtevio.trustfield.asn1.structure.AlgorithmIdentifier;
import com.obtevio.trustfield.asn1.structure.BasicConstraints;
import com.obtevio.trustfield.asn1.structure.ExtendedKeyUsage;
import com.obtevio.trustfield.asn1.structure.Extension;
import com.obtevio.trustfield.asn1.structure.Extensions;
import com.obtevio.trustfield.asn1.structure.SubjectPublicKeyInfo;
import com.obtevio.trustfield.asn1.structure.TBSCertificate;
import com.obtevio.trustfield.asn1.structure.Validity;
import com.obtevio.trustfield.asn1.structure.X509Cert;
import com.obtevio.trustfield.pki.key.RSAPublicKey;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public class X509Certificate extends java.security.cert.X509Certificate {

	/**
	 * Built lazily from the DER name and cached; being transient, the principals are rebuilt on
	 * first use after deserialization.
	 */
	private transient X500Principal subjectX500Principal;
	private transient X500Principal issuerX500Principal;
	protected String type = "X509";
	/**
	 * Hold the decoded certificate and its TBS part; every certificate accessor below reads
	 * through them.
	 */
	X509Cert mX509Cert = null;
	TBSCertificate mTBSCert = null;

	/**
	 * A null argument throws NullPointerException; undecodable bytes surface as an unchecked
	 * RuntimeException, not a CertificateException.
	 */
	public X509Certificate(byte[] encoded) {
		if (encoded == null) {
			throw new NullPointerException("Parameter cannot be null");
		}

		try {
			mX509Cert = new X509Cert(encoded);
			mTBSCert = mX509Cert.getTBSCertificate();
		} catch (ASN1Exception ex) {
			mX509Cert = null;
			throw new RuntimeException("Unable to decode Certificate");
		}
	}


	@Override
	public void checkValidity() throws CertificateExpiredException,	CertificateNotYetValidException {
       // Checks against the current system time in the default time zone.
       Calendar cal = new GregorianCalendar();
       Date current = cal.getTime();
       checkValidity(current);
       return;
	}


	@Override
	public void checkValidity(Date date)
			throws CertificateExpiredException, CertificateNotYetValidException {
        // A null date is rejected with a RuntimeException rather than a certificate exception.
        if (date == null) {
            throw new RuntimeException("date null error");
        }
		try {
			Validity validity = mTBSCert.getValidity();
			Date notBefore = validity.getNotBeforeDate();
			Date notAfter = validity.getNotAfterDate();
        	// Both bounds are inclusive: before and after are strict, so a date equal to notBefore
        	// or notAfter passes.
        	if (date.before(notBefore)) {
                throw new CertificateNotYetValidException("To be used from " + notBefore.toString() );
	        }
		    if (date.after(notAfter)) {
                throw new CertificateExpiredException("Expired since " + notAfter.toString());
			}
		} catch (ASN1Exception ex) {
	 		throw new RuntimeException("Unable to check validity");
		}

		return;
	}

	@Override
	public int getVersion() {
 		try {
			// A v3 certificate stores 2 here, so 3 is returned.
			int ver = mTBSCert.getVersion();
			// java certificate version given as
			// 1 = V1 , 2 = V2 (instead of ASN.1 0 , 1 respectively)
			return ver + 1;
   		} catch (ASN1Exception ex) {
	      	throw new RuntimeException("Unable to return version");
		}
	}


	@Override
	public BigInteger getSerialNumber() {
		try {
		  return mTBSCert.getSerialNumber();
		} catch (ASN1Exception ex) {
		  // Returns null instead of throwing when the serial cannot be decoded.
		  return null;
    	}
	}

	@Override
	public Principal getIssuerDN() {
   		// Returns the decoded issuer name object itself as the Principal.
   		return mTBSCert.getIssuer();
	}

	@Override
	public X500Principal getIssuerX500Principal() {
        if (issuerX500Principal == null) {
        	issuerX500Principal = new X500Principal(mTBSCert.getIssuer().getEncoded());
    	}
    	return issuerX500Principal;
	}

	@Override
	public Principal getSubjectDN() {
		return mTBSCert.getSubject();
	}

	@Override
	public X500Principal getSubjectX500Principal() {
        if (subjectX500Principal == null) {
        	subjectX500Principal = new X500Principal(mTBSCert.getSubject().getEncoded());
        }
        return subjectX500Principal;
	}

	@Override
	public Date getNotBefore() {
		try {
			Validity validity = mTBSCert.getValidity();
			return validity.getNotBeforeDate();
		} catch (ASN1Exception ex) {
			return null;
		}
	}

	@Override
	public Date getNotAfter() {
		try {
			Validity validity = mTBSCert.getValidity();
			return validity.getNotAfterDate();
		} catch (ASN1Exception ex) {
			return null;
		}
	}

	@Override
	public byte[] getTBSCertificate() throws CertificateEncodingException {
	  try {
		return mTBSCert.getEncoded();
	  } catch (ASN1Exception ex) {
	     throw new CertificateEncodingException("certificate has not been initialised");
  	  }
	}

	@Override
	public byte[] getSignature() {
	    try {
	  	    BitString sig = mX509Cert.getSignature();
	        return sig.getBitStringValue();
	    } catch (ASN1Exception ex) {
	    	return null;
        }
	}

	/**
	 * Only three PKCS#1 OIDs are mapped to JCA names; _verify passes this name straight to
	 * Signature.getInstance.
	 */
	@Override
	public String getSigAlgName() {
		String szOID = getSigAlgOID();
		if (szOID == null) {
			return null;
		}

	  	if( szOID.equals("1.2.840.113549.1.1.5")) {
		    return "SHA1withRSA";
	  	} else if (szOID.equals("1.2.840.113549.1.1.4")) {
	   		return "MD5withRSA";
	  	} else if (szOID.equals("1.2.840.113549.1.1.11")) {
	   		return "SHA256withRSA";
	  	}
	  	// The returned text is not a JCA algorithm name, so Signature.getInstance in _verify
	  	// throws NoSuchAlgorithmException for it.
	  	return "Unknown algo: " + szOID;
	}

	@Override
	public String getSigAlgOID() {
	    try {
	  	    AlgorithmIdentifier algo = mX509Cert.getAlgorithmID();
        	byte[] algoRaw = algo.getAlgorithmID();
        	ObjectID oid = new ObjectID();
       		oid.decode(algoRaw);
        	byte[] oidBytes = oid.getValue();
	  	    // The decoded OID text uses dashes, as the extension lookups here do, so dashes become
	  	    // dots, giving for example 1.2.840.113549.1.1.11.
	  	    return new String(oidBytes).replace('-', '.');
	    } catch (ASN1Exception ex) {
	    	return null;
        }
	}

	@Override
	public byte[] getSigAlgParams() {
	    try {
	  	    AlgorithmIdentifier algo = mX509Cert.getAlgorithmID();
	  	    byte[] algoParam = algo.getParam();

	  	    // An absent parameters field yields null.
	  	    if (algoParam == null) {
	  	       return null;
	  	    }

	  	    // algoParam[0] == '05' && algoParam[1] == '00' then it is null tag
	  	    // and we return null
	  	    if (algoParam[0] == 5 && algoParam[1] == 0) {
	  	        return null;
	  	    }
	  	    return algoParam;
	    } catch (ASN1Exception ex) {
	    	return null;
      	}
	}

	@Override
	public boolean[] getIssuerUniqueID() {
	  	return mTBSCert.getIssuerUniqueID();
	}

	@Override
	public boolean[] getSubjectUniqueID() {
	  	return mTBSCert.getSubjectUniqueID();
	}

	@Override
	public boolean[] getKeyUsage() {
	  	Extensions exts = mTBSCert.getExtensions();
		if (exts == null) {
			return null;
		}

	  	Extension ext = exts.getExtension("2-5-29-15");
	  	if (ext != null) {
	      	try {
	      		byte [] encodedKeyUsage = ext.getExtensionValue();
	      		BitString bs = new BitString(encodedKeyUsage);
	      		return bs.getBitStringBooleanArray();
			} catch (ASN1Exception ex) {
				return null;
			}
	  	}
	  	return null;
	}

	@Override
	public int getBasicConstraints() {
	    Extensions exts = mTBSCert.getExtensions();
	    if (exts == null)
	  	   return -1;

	  	Extension ext = exts.getExtension("2-5-29-19");
	  	BasicConstraints basicConstraints = null;
	  	if (ext != null) {
	      	byte[] encodedBasicConstraint = ext.getExtensionValue();
			try {
			   basicConstraints = new BasicConstraints(encodedBasicConstraint);
			} catch (ASN1Exception ex) {
			}
	   	}

	   	if (basicConstraints == null) {
	   		return -1;
	   	}
	    return basicConstraints.getPathLen();
	}

	@Override
	public List getExtendedKeyUsage() throws CertificateParsingException {
  		Extensions exts = mTBSCert.getExtensions();
  		if (exts == null) {
  	 		return null;
  		}

  		Extension ext = exts.getExtension("2-5-29-37");
  		ExtendedKeyUsage extendedKeyUsage = null;
  		if (ext != null) {
      		byte[] encodedExtendedKeyUsage = ext.getExtensionValue();
			try {
				extendedKeyUsage = new ExtendedKeyUsage(encodedExtendedKeyUsage);
			} catch (ASN1Exception ex) {
				throw new CertificateParsingException("Unable to decode extended key usage");
			}
  		}

  		if (extendedKeyUsage != null) {
      		return extendedKeyUsage.getOIDList();
  		}
  		return null;
	}

	@Override
	public boolean hasUnsupportedCriticalExtension() {
		Extensions exts = mTBSCert.getExtensions();
		if (exts == null) {
			return false;
		}
		List list = exts.getCriticalExtension();
		for (int i = 0; i < list.size(); i++) {
			String oid = String.valueOf(((Extension) list.get(i)).getExtensionOID()).replace('.', '-');
			if (!oid.equals("2-5-29-15") && !oid.equals("2-5-29-19")
					&& !oid.equals("2-5-29-32") && !oid.equals("2-5-29-37")) {
				return true;
			}
		}
   		return false;
	}

	@Override
	public Set getCriticalExtensionOIDs() {
	   Extensions exts = mTBSCert.getExtensions();
	   Extension ext = null;
	   List list = null;
	   // Collects the OIDs as getExtensionOID gives them; an empty set is returned as null.
	   Set set = Collections.synchronizedSet(new HashSet());

	   if (exts != null) {
	   	 list = exts.getCriticalExtension();
	   	 for (int i=0;i<list.size();i++) {
	   	   ext = (Extension) list.get(i);
	   	   set.add(ext.getExtensionOID());
	   	  }
       }

       if (set.size() == 0)
              return null;
       else
              return set;
	}


	@Override
	public Set getNonCriticalExtensionOIDs() {
	   Extensions exts = mTBSCert.getExtensions();
	   Extension ext = null;
	   List list = null;
	   // Same scheme as getCriticalExtensionOIDs, but over the non-critical list; empty gives
	   // null.
	   Set set = Collections.synchronizedSet(new HashSet());

	   if (exts != null) {
	   	 list = exts.getNonCriticalExtension();
	   	 for (int i=0;i<list.size();i++) {
	   	   ext = (Extension) list.get(i);
	   	   set.add(ext.getExtensionOID());
	   	  }
       }

       if (set.size() == 0)
              return null;
       else
              return set;
	}

	@Override
	public byte[] getExtensionValue(String oid) {
	       Extensions exts = mTBSCert.getExtensions();
	       if (exts == null)
	           return null;

	       // The caller passes a dotted OID, which is turned into the dash form the lookup
	       // expects; a null oid throws NullPointerException here. The raw extension value is then
	       // wrapped again as an OCTET STRING, so callers get the DER-encoded extnValue.
	       String tmpoid = oid.replace('.', '-');
           Extension ext = exts.getExtension(tmpoid);
	       if (ext != null) {
	           try {
	             byte[] enc = ext.getExtensionValue();
	             return OctetString.encode(enc);
	           } catch (ASN1Exception ex) {
	           }
	       }
	       return null;
	}


	/**
	 * Parses the certificatePolicies value as a SEQUENCE of PolicyInformation entries and takes
	 * the first element of each, the policy identifier, as a dotted OID. Any decode error drops
	 * the whole result to null, even if some policies were read.
	 */
	public Set getCertificatePolicyOIDs() {
	   	   try {
		   	   Extensions exts = mTBSCert.getExtensions();
		   	   Extension ext = null;
		   	   List list = null;
		   	   Set set = Collections.synchronizedSet(new HashSet());

 		   	   if (exts == null) {
		 	          return null;
		 	   	   }

		 	   	// id-ce-certificatePolicies
		 	   	   ext = exts.getExtension("2-5-29-32");
		 	   	   if (ext != null) {
		 	   	   	byte [] value = ext.getExtensionValue();
		 	   	 	Sequence certificatePoliciesSyntax = new Sequence(value);
		 	   	 	for (int i = 0; i < certificatePoliciesSyntax.count(); i++) {

		 	   	 	   ASN1Element element = certificatePoliciesSyntax.getElementAt(i);
		 	   	 	   Sequence policyInformation = new Sequence(element.getEncoded());

		 	   	       String certPolicyId = ObjectID.OIDtoString(policyInformation.getElementAt(0).getValue());
		 	   	  	   set.add(certPolicyId.replace('-', '.'));
		 	   	    }

			       }

                if (set.size() == 0)
                    return null;
                else
                    return set;
	   	  } catch (ASN1Exception ex) {
	 	   		return null;
	   	  }
	}


	@Override
	public byte[] getEncoded() throws CertificateEncodingException {
		try {
		 	return mX509Cert.getEncoded();
		} catch (ASN1Exception ex) {
		 	throw new CertificateEncodingException("certificate has not been initialised");
    	}
	}

	@Override
	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
	  _verify(key, null);
	}

	@Override
	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
	  // A null or empty provider is rejected, so the default provider lookup is only reached
	  // through verify(key).
	  if (sigProvider == null || (sigProvider != null && sigProvider.length() == 0)) {
	  	throw new NoSuchProviderException("provider cannot be null or an empty string");
	  }
	  _verify(key, sigProvider);
	}

  	/**
  	 * Steps must run in this order: pick the algorithm from the certificate's own signature OID,
  	 * init with the key, feed the whole DER TBSCertificate, then compare with the signature bits.
  	 * A mismatch throws SignatureException; an unknown algorithm or bad key fails earlier in
  	 * getInstance or initVerify.
  	 */
  	protected void _verify( PublicKey key, String sigProvider ) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException
  	{
	  if (mX509Cert == null) {
	  	throw new CertificateEncodingException("certificate has not been initialised");
	  }

  	  Signature signature = null;

      if( ( sigProvider != null ) &&
          ( sigProvider.length() != 0 ) )
      {
          signature = Signature.getInstance( this.getSigAlgName(), sigProvider );
      }
      else
      {
          signature = Signature.getInstance( this.getSigAlgName() );
      }
      signature.initVerify(key);

      byte[] tbsEncoded = getTBSCertificate();
      signature.update(tbsEncoded, 0, tbsEncoded.length);
      if (!signature.verify(getSignature()))	{
 		  throw new SignatureException("Signature does not match.");
      }
   }

	@Override
	public String toString() {
	   // getVersion may throw a RuntimeException; the serial, shown in hex, and the validity range
	   // are each left out if they fail to decode.
	   StringBuffer buf = new StringBuffer(128);
	   int ver = getVersion();
   	   buf.append("Version=");
   	   buf.append(ver);
   	   buf.append("; ");
   	   buf.append("Issuer=");
       buf.append(mTBSCert.getIssuer().toString());
       buf.append("; Subject=");
       buf.append(mTBSCert.getSubject().toString());
       buf.append("; ");
   	   try {
	   	   String str = mTBSCert.getSerialNumber().toString(16);
	   	   buf.append("Serial=");
	   	   buf.append(str);
	   	   buf.append("; ");
  	   } catch (ASN1Exception ex) {
       }
  	   try {
	 	   Validity validity = mTBSCert.getValidity();
	 	   Date nb = validity.getNotBeforeDate();
	 	   Date na = validity.getNotAfterDate();
	 	   buf.append("Valid from ");
	 	   buf.append(nb.toString());
	 	   buf.append("  till ");
	 	   buf.append(na.toString());
       } catch (ASN1Exception ex) {
       }
  	   return buf.toString();
	}

	@Override
	public PublicKey getPublicKey() {
   	try {
      	// An rsaEncryption key (1.2.840.113549.1.1.1) is read with the RSA-specific extractor;
      	// other OIDs under the PKCS#1 arc still give an RSAPublicKey built from the raw key bits,
      	// and all else a generic key.
      	SubjectPublicKeyInfo subjPK = mTBSCert.getSubjectPublicKeyInfo();
        byte[] encoded = null;
      try {
         String oid = subjPK.getAlgorithmID().getAlgorithmOIDString();

         if (oid.equals("1-2-840-113549-1-1-1")) { // we have an rsa key
       	    encoded = SubjectPublicKeyInfo.getRSAEncryptionPublicKey(subjPK.getEncoded());
	       	return new RSAPublicKey( encoded);
	     } else {
	        encoded = SubjectPublicKeyInfo.getRawPublicKey(subjPK.getEncoded());

			if (oid.startsWith("1-2-840-113549-1-1")) {
			    return new RSAPublicKey(encoded);
			}
		  	 return new com.obtevio.trustfield.pki.key.PublicKey(encoded);
   	   }
    } catch (Exception ex) {
       // Any failure in the typed path falls back to a generic key from the raw bits; if that also
       // fails, the outer handlers return null.
       encoded = SubjectPublicKeyInfo.getRawPublicKey(subjPK.getEncoded());
       return new com.obtevio.trustfield.pki.key.PublicKey(encoded);
    }
    } catch (ASN1Exception ex) {
        return null;
    } catch (Exception ex) {
        return null;
    }

  	}



  	//---------------------------------------------------------------------------
   /**
    * Converts a byte[] into a string based on BigInteger class
    *
    * @param  data  byte[]
    * @param  radix Radix
    * @return       String representation of an unsigned number
    */
   //---------------------------------------------------------------------------
   protected static String byteToString(byte[] data, int radix) {
      // A leading zero byte keeps BigInteger from reading the data as negative: for {0xFF} with
      // radix 16 this gives "ff", not "-1".
      byte[] tmp = new byte[data.length + 1];
      tmp[0] = 0;
      System.arraycopy(data, 0, tmp, 1, data.length);
      BigInteger bint = new BigInteger(tmp);
      return bint.toString(radix);
   }


   //---------------------------------------------------------------------------
   /**
    * Creates a bit string representation
    *
    * @param  bool boolean[]
    * @return String of '1' and '0' characters
    */
   //---------------------------------------------------------------------------
   protected static String booleanArrayToString(boolean[] bool) {
      // For {true, false, true} the result is "Boolean[3] =101", with no space before the bits.
      StringBuffer buf = new StringBuffer(bool.length + 25);
      buf.append("Boolean[");
      buf.append(bool.length);
      buf.append("] =");
      for (int i=0; i<bool.length; i++) {
         if (bool[i] == true) {
            buf.append('1');
         } else {
            buf.append('0');
         }
	  }
	  return buf.toString();
   }

}
