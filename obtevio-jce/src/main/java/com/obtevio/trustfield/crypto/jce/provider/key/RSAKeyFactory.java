/*
 * Converts between this provider's RSA key objects and JCE key specs. Generation takes numeric RSA
 * specs directly and first decodes X.509 and PKCS#8 byte encodings into numeric specs through the
 * SubjectPublicKeyInfo, PrivateKeyInfo and RSA ASN.1 structure classes. engineGetKeySpec runs the
 * other way, building numeric specs from key getters or re-encoding the numbers through the same
 * structures. engineTranslateKey copies the numbers out of any key implementing the standard RSA
 * interfaces into this provider's key classes. Decoding failures surface as
 * InvalidKeySpecException.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;
import com.obtevio.trustfield.crypto.jce.asn1.structure.PrivateKeyInfo;
import com.obtevio.trustfield.crypto.jce.asn1.structure.RSAPrivateKey;
import com.obtevio.trustfield.crypto.jce.asn1.structure.RSAPublicKey;
import com.obtevio.trustfield.crypto.jce.asn1.structure.SubjectPublicKeyInfo;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSAKeyFactory extends KeyFactorySpi {

    /**
     * An X.509 encoding is first reduced to modulus and public exponent by
     * decodeX509EncodedKeySpec, so both accepted inputs reach the same constructor.
     */
    @Override
    protected PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException {

        if (keySpec instanceof RSAPublicKeySpec) {
            return new TJCERSAPublicKey(((RSAPublicKeySpec)keySpec));
        } else if (keySpec instanceof X509EncodedKeySpec) {
            RSAPublicKeySpec pubKeySpec=this.decodeX509EncodedKeySpec(((X509EncodedKeySpec)keySpec).getEncoded());
            return new TJCERSAPublicKey(pubKeySpec);
        } else {
            throw new InvalidKeySpecException("Only RSAPublicKeySpec allowed");
        }
    }


    @Override
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec)
        throws InvalidKeySpecException {
        // RSAPrivateCrtKeySpec extends RSAPrivateKeySpec, so it must be tested first; otherwise a
        // CRT spec would match the plain branch and lose its CRT values. A PKCS#8 encoding always
        // decodes to a CRT spec.
        if (keySpec instanceof RSAPrivateCrtKeySpec) {
            return new TJCERSAPrivateKey((RSAPrivateCrtKeySpec)keySpec);
        } else if (keySpec instanceof RSAPrivateKeySpec) {
            return new TJCERSAPrivateKey((RSAPrivateKeySpec)keySpec);
        } else if (keySpec instanceof PKCS8EncodedKeySpec) {
            RSAPrivateCrtKeySpec rsaPrvKeySpec=this.decodePKCS8EncodedKeySpec(((PKCS8EncodedKeySpec)keySpec).getEncoded());
            return new TJCERSAPrivateKey(rsaPrvKeySpec);
        } else {
            throw new InvalidKeySpecException("Only RSAPrivateCrtKeySpec, RSAPrivateKeySpec or PKCS8EncodedKeySpec allowed");
        }
    }
    

    protected RSAPrivateCrtKeySpec decodePKCS8EncodedKeySpec(byte[] encoded)
        throws InvalidKeySpecException {
        // The PrivateKeyInfo wrapper is parsed first, and the octets of its private key field are
        // then parsed as the RSA key structure. Only ASN1Exception is translated, and its message
        // is dropped.
        try {
            PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo(encoded);
            RSAPrivateKey rsaPrivateKey = new RSAPrivateKey(
                privateKeyInfo.getPrivateKey().getValue());
            return rsaPrivateKey.getRSAPrivateCrtKeySpec();
        } catch (ASN1Exception ex) {
            throw new InvalidKeySpecException("unable to decode");
        }
    }
    
    
    /**
     * Prefixing a zero byte makes BigInteger read the bytes as unsigned: {0xFF} alone reads as -1,
     * but {0x00, 0xFF} reads as 255 and gives "ff" in radix 16. Leading zero bytes do not survive,
     * so {0x00, 0x01} gives "1".
     */
    protected static String byteToString(byte[] data, int radix) {
        // create a dummy zero byte, to ensure bint is positive value (unsigned)
        byte[] tmp=new byte[data.length+1];
        tmp[0]=0;
        
        System.arraycopy(data, 0, tmp, 1, data.length);
        BigInteger bint=new BigInteger(tmp);
        return bint.toString(radix);
    }

    protected RSAPublicKeySpec decodeX509EncodedKeySpec(byte[] encoded)
        throws InvalidKeySpecException {

        // Any exception from parsing, not only ASN1Exception, becomes an InvalidKeySpecException
        // with the original message appended.
        try {
            byte[] encodedPubKey=SubjectPublicKeyInfo.getRawPublicKey(encoded);
            RSAPublicKey pubkey=new RSAPublicKey(encodedPubKey);
            return new RSAPublicKeySpec(pubkey.getModulus().getBigInteger(), pubkey.getPublicExponent().getBigInteger());
        } catch (Exception ex) {
            throw new InvalidKeySpecException("unable to decode SubjectPublicKeyInfo:"+ex.getMessage());
        }
    }


    @Override
    protected KeySpec engineGetKeySpec(Key key, Class keySpec)
        throws InvalidKeySpecException {

        // The algorithm name must equal "RSA" exactly, case included, before any key type is
        // checked.
        if (key.getAlgorithm().compareTo("RSA")!=0) {
            throw new InvalidKeySpecException("Incorrect key algorithm");
        }
            
        if (key instanceof TJCERSAPublicKey) {
            TJCERSAPublicKey rsaPubKey=(TJCERSAPublicKey)key;
            // isAssignableFrom is true when the requested class is this spec class or one of its
            // subclasses.
            if (RSAPublicKeySpec.class.isAssignableFrom(keySpec)) {
                RSAPublicKeySpec pubKeySpec=new RSAPublicKeySpec(rsaPubKey.getModulus(), rsaPubKey.getPublicExponent());
                return pubKeySpec;
            } else if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                try {
                    // The key's own encoding is wrapped in a SubjectPublicKeyInfo with the same
                    // algorithm identifier string used for the PKCS#8 output below.
                    byte[] enc=SubjectPublicKeyInfo.getEncodedSubjectPublicKeyInfo("1-2-840-113549-1-1-1", "-", key.getEncoded());
                    return new X509EncodedKeySpec(enc);
                } catch (ASN1Exception ex) {
                    throw new InvalidKeySpecException("Unable to create X509EncodedKeySpec from RSAPublic key");
                }
            } else {
                throw new InvalidKeySpecException("Unable to return keySpec:"+keySpec.getName());
            }
        } else if (key instanceof TJCERSAPrivateCRTKey) {
            TJCERSAPrivateCRTKey rsaPrvCrtKey=(TJCERSAPrivateCRTKey)key;

            // A CRT key can yield all three private spec kinds. The CRT spec is tested before
            // RSAPrivateKeySpec because RSAPrivateKeySpec is assignable from it, so a request for
            // RSAPrivateCrtKeySpec would otherwise get only modulus and private exponent.
            if (RSAPrivateCrtKeySpec.class.isAssignableFrom(keySpec)) {
                RSAPrivateCrtKeySpec prvCrtKeySpec=new RSAPrivateCrtKeySpec(
                    rsaPrvCrtKey.getModulus(), rsaPrvCrtKey.getPublicExponent(), rsaPrvCrtKey.getPrivateExponent(),
                    rsaPrvCrtKey.getPrimeP(), rsaPrvCrtKey.getPrimeQ(),
                    rsaPrvCrtKey.getPrimeExponentP(), rsaPrvCrtKey.getPrimeExponentQ(),
                    rsaPrvCrtKey.getCrtCoefficient());
                return prvCrtKeySpec;
            } else if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                try {
                    // PKCS#8 output is built in two layers: the RSA private key structure from all
                    // eight numbers, then a PrivateKeyInfo that wraps those bytes.
                    byte[] encodedRSAPrvKey=RSAPrivateKey.getEncodedRSAPrivateKey(rsaPrvCrtKey.getModulus(),
                        rsaPrvCrtKey.getPublicExponent(), rsaPrvCrtKey.getPrivateExponent(),
                        rsaPrvCrtKey.getPrimeP(), rsaPrvCrtKey.getPrimeQ(),
                        rsaPrvCrtKey.getPrimeExponentP(), rsaPrvCrtKey.getPrimeExponentQ(),
                        rsaPrvCrtKey.getCrtCoefficient());

                    byte[] encodedPrivateKeyInfo=PrivateKeyInfo.getEncodedPrivateKeyInfo(
                        "1-2-840-113549-1-1-1", "-", encodedRSAPrvKey);
                    PKCS8EncodedKeySpec pkcs8KeySpec=new PKCS8EncodedKeySpec(encodedPrivateKeyInfo);
                    return pkcs8KeySpec;
                } catch (ASN1Exception ex) {
                    throw new InvalidKeySpecException("Unable to create PKCS8EncodedKeySpec from RSAPrivateCrtKey");
                }
            } else if (RSAPrivateKeySpec.class.isAssignableFrom(keySpec)) {
                RSAPrivateKeySpec prvKeySpec=new RSAPrivateKeySpec(rsaPrvCrtKey.getModulus(), rsaPrvCrtKey.getPrivateExponent());
                return prvKeySpec;
            }
        } else if (key instanceof TJCERSAPrivateKey) {
            TJCERSAPrivateKey rsaPrvKey=(TJCERSAPrivateKey)key;
            
            // A key without CRT values offers only the plain spec; any other request falls through
            // to the exception below.
            if (RSAPrivateKeySpec.class.isAssignableFrom(keySpec)) {
                RSAPrivateKeySpec prvKeySpec=new RSAPrivateKeySpec(rsaPrvKey.getModulus(), rsaPrvKey.getPrivateExponent());
                return prvKeySpec;
            }                
        }

        // Reached for unsupported key classes and for private keys asked for a spec they cannot
        // give; a public key asked for an unsupported spec fails earlier with its own message.
        throw new InvalidKeySpecException("Unknown key type, expecting RSAPublicKey, RSAPrivateKey or RSAPrivateCrtKey");

    }


    /**
     * Keys from any provider are rebuilt from their numbers through the standard RSA interfaces,
     * so the result is always one of this provider's key classes.
     */
    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        if (key instanceof java.security.interfaces.RSAPublicKey) {
            BigInteger modulus = ((java.security.interfaces.RSAPublicKey)key).getModulus();
            BigInteger publicExponent = ((java.security.interfaces.RSAPublicKey)key).getPublicExponent();
            return new TJCERSAPublicKey(modulus, publicExponent);
        }
        // RSAPrivateCrtKey extends RSAPrivateKey, so this test must come before the plain private
        // key test, or a CRT key would lose its CRT values.
        if (key instanceof java.security.interfaces.RSAPrivateCrtKey) {
            BigInteger modulus = ((java.security.interfaces.RSAPrivateKey)key).getModulus();
            BigInteger publicExponent = ((java.security.interfaces.RSAPrivateCrtKey)key).getPublicExponent();
            BigInteger privateExponent = ((java.security.interfaces.RSAPrivateKey)key).getPrivateExponent();

            BigInteger primeP = ((java.security.interfaces.RSAPrivateCrtKey)key).getPrimeP();
            BigInteger primeQ = ((java.security.interfaces.RSAPrivateCrtKey)key).getPrimeQ();
            BigInteger primeExponentP = ((java.security.interfaces.RSAPrivateCrtKey)key).getPrimeExponentP();
            BigInteger primeExponentQ = ((java.security.interfaces.RSAPrivateCrtKey)key).getPrimeExponentQ();
            BigInteger crtCoefficient = ((java.security.interfaces.RSAPrivateCrtKey)key).getCrtCoefficient();
            return new TJCERSAPrivateCRTKey(modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient);
        }
        if (key instanceof java.security.interfaces.RSAPrivateKey) {
            BigInteger modulus = ((java.security.interfaces.RSAPrivateKey)key).getModulus();
            BigInteger privateExponent = ((java.security.interfaces.RSAPrivateKey)key).getPrivateExponent();
            return new TJCERSAPrivateKey(modulus, privateExponent);
        }
        throw new InvalidKeyException("Invalid key type, it is neither RSAPublicKey, RSAPrivateKey, RSAPrivateCrtKey");
    }

}
