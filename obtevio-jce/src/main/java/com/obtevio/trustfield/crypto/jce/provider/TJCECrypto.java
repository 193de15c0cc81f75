/*
 * Registers this library's algorithm implementations with the Java security framework as a
 * Provider. The constructor first checks the license and throws if it fails. It then logs a notice
 * when logging is enabled. Finally it fills the provider's table with Type.Algorithm entries
 * naming implementing classes, plus Alg.Alias entries that map another name to an already
 * registered one. The framework reads these strings on lookup, so each class name must match a
 * real class and each alias must target a registered name.
 */
package com.obtevio.trustfield.crypto.jce.provider;

import com.obtevio.trustfield.crypto.jce.license.TJCELicense;
import com.obtevio.trustfield.crypto.jce.util.TFPJCEConfig;
import com.obtevio.trustfield.crypto.jce.util.TFPJCELogger;

import java.security.Provider;

public final class TJCECrypto extends Provider {

    private static final String NAME = "TrustFieldJCE";
    /**
     * VERSION is a compile-time constant, so its value is already available here even though it is
     * declared below; INFO ends in " 0.1".
     */
    private static final String INFO = "TrustField JCE " + TJCECrypto.VERSION;
    private static final double VERSION = 0.1;
    /**
     * Instance field initializers run after the super call returns, so the logger is set before
     * the logging check in the constructor body.
     */
    protected TFPJCELogger logger = TFPJCELogger.getInstance();

    public TJCECrypto() {
        super(TJCECrypto.NAME, TJCECrypto.VERSION, TJCECrypto.INFO);

        // A failed check stops construction, so the provider can be neither created nor installed.
        // The message takes its expiry text from getExpiry.
        if (!TJCELicense.isLicenseValid()) {
            throw new RuntimeException("Invalid license, expiry on " + TJCELicense.getExpiry());
        }

        if (TFPJCEConfig.getIsLogging()) {
            logger.info("tfpjce Copyright Example Vendor Pte. Ltd. (http://www.vendor.example");
        }

        // One class may serve several names: the HmacMD5 and HmacSHA1 PBE variants share one class
        // for DES and another for DESede.
        put("Cipher.DES", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCEDES");
        put("Cipher.PBEHmacMD5WithDES", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCEPbeDes");
        put("Cipher.PBEHmacMD5WithDESede", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCEPbeTripleDes");
        put("Cipher.PBEHmacSHA1WithDES", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCEPbeDes");
        put("Cipher.PBEHmacSHA1WithDESede", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCEPbeTripleDes");

        // DES key generator
        put("KeyGenerator.DES", "com.obtevio.trustfield.crypto.jce.provider.key.TJCEDESKeyGenerator");

        // DESede (triple DES)
        put("Cipher.DESede", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCETripleDES");
        // 3DES is registered as its own entry for the same triple DES class, not as an alias.
        put("Cipher.3DES", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCETripleDES");

        put("KeyGenerator.DESede", "com.obtevio.trustfield.crypto.jce.provider.key.TJCETripleDESKeyGenerator");
        put("KeyGenerator.3DES", "com.obtevio.trustfield.crypto.jce.provider.key.TJCETripleDESKeyGenerator");

        // Rijndael (AES)
        put("Cipher.AES", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCERijndael");
        put("KeyGenerator.AES", "com.obtevio.trustfield.crypto.jce.provider.key.TJCERijndaelKeyGenerator");
        // RC2
        put("Cipher.RC2", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCERC2");
        put("KeyGenerator.RC2", "com.obtevio.trustfield.crypto.jce.provider.key.TJCERC2KeyGenerator");

        put("Cipher.RC4", "com.obtevio.trustfield.crypto.jce.provider.cipher.TJCERC4");
        put("KeyGenerator.RC4", "com.obtevio.trustfield.crypto.jce.provider.key.TJCERC4KeyGenerator");

        // MessageDigests
        put("MessageDigest.MD5", "com.obtevio.trustfield.crypto.jce.provider.md.TJCEMD5");
        put("MessageDigest.SHA1", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA1");
        put("MessageDigest.SHA-1", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA1");
        // Aliases resolve to another registered name, so SHA finds the SHA1 entry, which uses the
        // same class as SHA-1.
        put("Alg.Alias.MessageDigest.SHA", "SHA1");

        // Each SHA-2 digest is registered under its name with and without the hyphen, and both
        // point at one class.
        put("MessageDigest.SHA256", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA256");
        put("MessageDigest.SHA-256", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA256");

        put("MessageDigest.SHA224", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA224");
        put("MessageDigest.SHA-224", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA224");

        put("MessageDigest.SHA384", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA384");
        put("MessageDigest.SHA-384", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA384");

        put("MessageDigest.SHA512", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA512");
        put("MessageDigest.SHA-512", "com.obtevio.trustfield.crypto.jce.provider.md.TJCESHA512");

        // Signatures
        put("Signature.SHA/RSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA1"); // PKCS#1 is default padding

        put("Signature.MD5withRSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_MD5");
        // Several spellings of the MD5 RSA signature resolve through aliases to MD5withRSA.
        put("Alg.Alias.Signature.MD5/RSA/PKCS#1", "MD5withRSA");
        put("Alg.Alias.Signature.MD5/RSA", "MD5withRSA");

        put("Signature.SHA1withRSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA1");
        put("Alg.Alias.Signature.SHA-1/RSA/PKCS#1", "SHA1withRSA");
        // SHAwithRSA aliases SHA/RSA, whose entry above names the same SHA1 class as SHA1withRSA.
        put("Alg.Alias.Signature.SHAwithRSA", "SHA/RSA");

        // For each SHA-2 size, the slash form and the "with" form are direct entries to one class,
        // and the PKCS#1 spelling is an alias of the "with" form.
        put("Signature.SHA256/RSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA256");
        put("Signature.SHA256withRSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA256");
        put("Alg.Alias.Signature.SHA-256/RSA/PKCS#1", "SHA256withRSA");

        put("Signature.SHA384/RSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA384");
        put("Signature.SHA384withRSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA384");
        put("Alg.Alias.Signature.SHA-384/RSA/PKCS#1", "SHA384withRSA");

        put("Signature.SHA512/RSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA512");
        put("Signature.SHA512withRSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA512");
        put("Alg.Alias.Signature.SHA-512/RSA/PKCS#1", "SHA512withRSA");

        put("Signature.SHA224/RSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA224");
        put("Signature.SHA224withRSA", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSASignature_PKCS1_SHA224");
        put("Alg.Alias.Signature.SHA-224/RSA/PKCS#1", "SHA224withRSA");

        // KeyFactory
        put("KeyFactory.RSA", "com.obtevio.trustfield.crypto.jce.provider.key.RSAKeyFactory");
        // Object identifier strings are registered as aliases, so a key factory lookup by OID
        // reaches the RSA factory.
        put("Alg.Alias.KeyFactory.1.2.840.113549.1.1.1", "RSA");
        put("Alg.Alias.KeyFactory.1.2.840.113549.1.1.2", "RSA");
        put("Alg.Alias.KeyFactory.1.2.840.113549.1.1.4", "RSA");
        put("Alg.Alias.KeyFactory.1.2.840.113549.1.1.5", "RSA");
        put("Alg.Alias.KeyFactory.1.3.36.3.3.1.1.1", "RSA");
        put("Alg.Alias.KeyFactory.1.3.14.3.2.29", "RSA");
        put("Alg.Alias.KeyFactory.1.3.36.3.3.1.2", "RSA");
        put("Alg.Alias.KeyFactory.1.3.36.3.3.1.3", "RSA");

        // AlgorithmParameters
        put("AlgorithmParameters.DES", "com.obtevio.trustfield.crypto.jce.provider.param.BlockParameters");
        put("AlgorithmParameters.DESede", "com.obtevio.trustfield.crypto.jce.provider.param.BlockParameters");
        put("AlgorithmParameters.3DES", "com.obtevio.trustfield.crypto.jce.provider.param.BlockParameters");
        put("AlgorithmParameters.AES", "com.obtevio.trustfield.crypto.jce.provider.param.BlockParameters");

        // KeyGen (RSA)
        put("KeyPairGenerator.RSA", "com.obtevio.trustfield.crypto.jce.provider.key.TJCERSAKeyPairGenerator");
        // RSAwithStrongPrime is a separate generator name that callers must request explicitly;
        // plain RSA uses the other class.
        put("KeyPairGenerator.RSAwithStrongPrime", "com.obtevio.trustfield.crypto.jce.provider.key.TJCERSAStrongPrimeKeyPairGenerator");

        // RSA modes
        put("Cipher.RSA/ECB/PKCS1Padding", "com.obtevio.trustfield.crypto.jce.provider.rsa.TJCERSACipher_ECB_PKCS1");
        put("Alg.Alias.Cipher.RSA/ECB/PKCS#1", "RSA/ECB/PKCS1Padding");
        // A request for plain RSA as a cipher resolves through this alias to ECB with PKCS#1
        // padding.
        put("Alg.Alias.Cipher.RSA", "RSA/ECB/PKCS1Padding");

        // Macs
        put("Mac.HMAC-MD5", "com.obtevio.trustfield.crypto.jce.provider.mac.TJCEHMACMd5");
        // HmacMD5 is the standard Java algorithm name; it is mapped here to HMAC-MD5.
        put("Alg.Alias.Mac.HmacMD5", "HMAC-MD5");

        put("Mac.HMAC-SHA1", "com.obtevio.trustfield.crypto.jce.provider.mac.TJCEHMACSha1");
        put("Alg.Alias.Mac.HmacSHA1", "HMAC-SHA1");

        // SecureRandom
        put("SecureRandom.X917PRNG", "com.obtevio.trustfield.crypto.jce.provider.random.TJCESecureRandom");

        // PBE
        put("SecretKeyFactory.PBEWithHmacSHA1AndDESede", "com.obtevio.trustfield.crypto.jce.provider.keyfactory.TFPJCEPBESHA1DESedeKeyFactory");
        put("SecretKeyFactory.PBEWithHmacSHA1AndDES", "com.obtevio.trustfield.crypto.jce.provider.keyfactory.TFPJCEPBESHA1DESKeyFactory");

        put("SecretKeyFactory.PBEWithHmacMD5AndDES", "com.obtevio.trustfield.crypto.jce.provider.keyfactory.TFPJCEPBEMD5DESKeyFactory");
        put("SecretKeyFactory.PBEWithHmacMD5AndDESede", "com.obtevio.trustfield.crypto.jce.provider.keyfactory.TFPJCEPBEMD5DESedeKeyFactory");
    }
}
