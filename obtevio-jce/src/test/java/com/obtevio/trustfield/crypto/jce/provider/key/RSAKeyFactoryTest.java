/*
 * Round-trips a 1024-bit RSA key pair from the JDK generator through RSAKeyFactory. X.509 and PKCS
 * #8 encodings, and the RSAPublicKeySpec, RSAPrivateCrtKeySpec and RSAPrivateKeySpec forms, are
 * turned into keys and back. The results are compared with the JDK key's numbers or its exact
 * encodings. The pair is made once in @BeforeClass and shared by every test.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/** Keys from the JDK's own RSA generator go through the factory and back. */
public class RSAKeyFactoryTest {

    /**
     * Static so that the slow key generation runs once for the whole class.
     */
    private static RSAPublicKey jdkPub;
    private static RSAPrivateCrtKey jdkPriv;
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh factory.
     */
    private final RSAKeyFactory factory = new RSAKeyFactory();

    @BeforeClass
    public static void makeKeys() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        KeyPair kp = kpg.generateKeyPair();
        jdkPub = (RSAPublicKey) kp.getPublic();
        // The cast relies on the JDK RSA generator returning a private key with CRT parts.
        jdkPriv = (RSAPrivateCrtKey) kp.getPrivate();
    }

    @Test
    public void encodingsToKeysAndBack() throws Exception {
        PublicKey pub = factory.engineGeneratePublic(new X509EncodedKeySpec(jdkPub.getEncoded()));
        assertEquals(jdkPub.getModulus(), ((RSAPublicKey) pub).getModulus());
        assertEquals(jdkPub.getPublicExponent(), ((RSAPublicKey) pub).getPublicExponent());
        // The encoding must match the JDK's DER byte for byte, not merely decode to the same
        // numbers.
        X509EncodedKeySpec x509 = (X509EncodedKeySpec) factory.engineGetKeySpec(pub, X509EncodedKeySpec.class);
        assertArrayEquals(jdkPub.getEncoded(), x509.getEncoded());

        PrivateKey priv = factory.engineGeneratePrivate(new PKCS8EncodedKeySpec(jdkPriv.getEncoded()));
        assertEquals(jdkPriv.getModulus(), ((RSAPrivateKey) priv).getModulus());
        assertEquals(jdkPriv.getPrivateExponent(), ((RSAPrivateKey) priv).getPrivateExponent());
        // The JDK key is translated into the factory's own key type before a PKCS #8 spec is asked
        // for. This is the path that yields the encoding checked below.
        Key crt = factory.engineTranslateKey(jdkPriv);
        PKCS8EncodedKeySpec pkcs8 = (PKCS8EncodedKeySpec) factory.engineGetKeySpec(crt, PKCS8EncodedKeySpec.class);
        assertArrayEquals(jdkPriv.getEncoded(), pkcs8.getEncoded());
        // Decoding the factory's own PKCS #8 output again must recover the same private exponent.
        assertEquals(jdkPriv.getPrivateExponent(),
            ((RSAPrivateKey) factory.engineGeneratePrivate(pkcs8)).getPrivateExponent());
    }

    @Test
    public void specsToKeysAndBack() throws Exception {
        PublicKey pub = factory.engineGeneratePublic(
            new RSAPublicKeySpec(jdkPub.getModulus(), jdkPub.getPublicExponent()));
        RSAPublicKeySpec pubSpec = (RSAPublicKeySpec) factory.engineGetKeySpec(pub, RSAPublicKeySpec.class);
        assertEquals(jdkPub.getModulus(), pubSpec.getModulus());
        assertEquals(jdkPub.getPublicExponent(), pubSpec.getPublicExponent());

        RSAPrivateCrtKeySpec crtSpec = (RSAPrivateCrtKeySpec) factory.engineGetKeySpec(
            factory.engineTranslateKey(jdkPriv), RSAPrivateCrtKeySpec.class);
        // dQ and the CRT coefficient survive translation, which shows the translated key kept its
        // CRT parts.
        assertEquals(jdkPriv.getPrimeExponentQ(), crtSpec.getPrimeExponentQ());
        assertEquals(jdkPriv.getCrtCoefficient(), crtSpec.getCrtCoefficient());
        PrivateKey priv = factory.engineGeneratePrivate(crtSpec);
        // A key made from a CRT spec can also be reduced to the plain modulus and private exponent
        // form.
        RSAPrivateKeySpec privSpec = (RSAPrivateKeySpec) factory.engineGetKeySpec(priv, RSAPrivateKeySpec.class);
        assertEquals(jdkPriv.getModulus(), privSpec.getModulus());
        assertEquals(jdkPriv.getPrivateExponent(), privSpec.getPrivateExponent());
    }

    /** A key without CRT parts has no PKCS #8 form here. */
    @Test
    public void plainPrivateKeyHasNoPkcs8Spec() {
        try {
            // The key is built from the modulus and private exponent only.
            factory.engineGetKeySpec(new TJCERSAPrivateKey(jdkPriv.getModulus(), jdkPriv.getPrivateExponent()),
                PKCS8EncodedKeySpec.class);
            fail("PKCS #8 spec from a key without CRT parts");
        } catch (InvalidKeySpecException e) {
            // The test pins only the start of the message.
            assertTrue(e.getMessage().startsWith("Unknown key type"));
        }
    }
}
