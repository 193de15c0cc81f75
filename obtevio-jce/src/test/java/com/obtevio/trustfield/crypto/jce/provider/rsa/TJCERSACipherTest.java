package com.obtevio.trustfield.crypto.jce.provider.rsa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.obtevio.trustfield.crypto.jce.provider.key.TJCERSAPrivateKey;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.junit.BeforeClass;
import org.junit.Test;

/** RSA/ECB/PKCS1Padding against the JDK's own cipher, 1024-bit keys from the JDK's generator. */
public class TJCERSACipherTest {

    private static KeyPair kp;
    private static final byte[] MSG = "a DES key or so".getBytes();

    @BeforeClass
    public static void makeKeys() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        kp = kpg.generateKeyPair();
    }

    /** The reader unwraps with a key without CRT parts; that path unpads the block as a signature. */
    @Test
    public void decryptsJdkCiphertextWithCrtAndPlainKey() throws Exception {
        Cipher jdk = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        jdk.init(Cipher.ENCRYPT_MODE, kp.getPublic());
        byte[] ct = jdk.doFinal(MSG);

        TJCERSACipher_ECB c = new TJCERSACipher_ECB_PKCS1();
        c.engineInit(Cipher.DECRYPT_MODE, kp.getPrivate(), null);
        assertArrayEquals(MSG, c.engineDoFinal(ct, 0, ct.length));
        RSAPrivateCrtKey crt = (RSAPrivateCrtKey) kp.getPrivate();
        c.engineInit(Cipher.DECRYPT_MODE, new TJCERSAPrivateKey(crt.getModulus(), crt.getPrivateExponent()), null);
        assertArrayEquals(MSG, c.engineDoFinal(ct, 0, ct.length));
    }

    /** A public key after a private one must pad for encryption (block type 02), as the JDK expects. */
    @Test
    public void publicKeyAfterPrivateKeyEncryptsForJdk() throws Exception {
        TJCERSACipher_ECB c = new TJCERSACipher_ECB_PKCS1();
        c.engineInit(Cipher.ENCRYPT_MODE, kp.getPrivate(), null);
        c.engineInit(Cipher.ENCRYPT_MODE, kp.getPublic(), null);
        byte[] ct = c.engineDoFinal(MSG, 0, MSG.length);

        Cipher jdk = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        jdk.init(Cipher.DECRYPT_MODE, kp.getPrivate());
        assertArrayEquals(MSG, jdk.doFinal(ct));
    }

    /** PKCS #1 v1.5 takes at most k - 11 bytes: 117 for a 128-byte modulus. */
    @Test
    public void tooLongInputRejected() throws Exception {
        TJCERSACipher_ECB c = new TJCERSACipher_ECB_PKCS1();
        c.engineInit(Cipher.ENCRYPT_MODE, kp.getPublic(), null);
        c.engineDoFinal(new byte[117], 0, 117);
        try {
            c.engineDoFinal(new byte[118], 0, 118);
            fail("118 bytes encrypted under a 1024-bit key");
        } catch (IllegalBlockSizeException expected) {
        }
    }
}
