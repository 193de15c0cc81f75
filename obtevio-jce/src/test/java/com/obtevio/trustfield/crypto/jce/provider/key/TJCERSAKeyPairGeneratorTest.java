/*
 * Checks the strong-prime RSA key pair generator by the structure of its key: n = p·q, a modulus
 * of exactly 1024 bits, and public exponent 65537. It also has the JDK's SHA256withRSA sign and
 * verify with the pair. Separately, it checks that the plain generator throws before producing a
 * pair.
 */
package com.obtevio.trustfield.crypto.jce.provider.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;

import org.junit.Test;

public class TJCERSAKeyPairGeneratorTest {

    /** The JDK signs with every CRT part of the key and verifies with the public key. */
    @Test
    public void strongPrimeKeysSignAndVerifyInJdk() throws Exception {
        TJCERSAStrongPrimeKeyPairGenerator gen = new TJCERSAStrongPrimeKeyPairGenerator();
        gen.initialize(1024, new SecureRandom());
        KeyPair kp = gen.generateKeyPair();
        RSAPrivateCrtKey priv = (RSAPrivateCrtKey) kp.getPrivate();
        assertEquals(priv.getModulus(), priv.getPrimeP().multiply(priv.getPrimeQ()));
        // An exact bitLength of 1024 means the top bit of n is set, so the key is not shorter than
        // asked.
        assertEquals(1024, priv.getModulus().bitLength());
        assertEquals(BigInteger.valueOf(65537), priv.getPublicExponent());

        byte[] data = "strong prime key".getBytes("US-ASCII");
        // With no provider named, the JCA picks the first installed provider offering
        // SHA256withRSA.
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(priv);
        s.update(data);
        byte[] sig = s.sign();
        s.initVerify(kp.getPublic());
        s.update(data);
        assertTrue(s.verify(sig));
    }

    /** No licence ships, so the plain generator refuses before making any key. */
    @Test
    public void plainGeneratorStopsAtLicenceCheck() {
        try {
            new TJCERSAKeyPairGenerator().generateKeyPair();
            fail("generated a key pair without a licence");
        } catch (RuntimeException e) {
            // The message is also the assertion text, so an unexpected exception shows what it
            // said.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid license"));
        }
    }
}
