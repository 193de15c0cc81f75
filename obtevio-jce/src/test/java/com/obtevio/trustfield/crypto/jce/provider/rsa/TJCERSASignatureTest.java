/*
 * Signs fixed data with each PKCS #1 v1.5 signature class and has the JDK verify it, then has the
 * class verify the JDK's signature and checks that one flipped bit makes that check fail. One
 * 1024-bit key pair from the JDK's generator serves all six digests.
 */
package com.obtevio.trustfield.crypto.jce.provider.rsa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

/** Each registered PKCS #1 v1.5 signature class against the JDK's signature of the same digest. */
public class TJCERSASignatureTest {

    private static final byte[] DATA = "signed content".getBytes();

    @Test
    public void eachDigestInteroperatesWithJdk() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        KeyPair kp = kpg.generateKeyPair();
        check(new TJCERSASignature_PKCS1_MD5(), "MD5withRSA", kp);
        check(new TJCERSASignature_PKCS1_SHA1(), "SHA1withRSA", kp);
        check(new TJCERSASignature_PKCS1_SHA224(), "SHA224withRSA", kp);
        check(new TJCERSASignature_PKCS1_SHA256(), "SHA256withRSA", kp);
        check(new TJCERSASignature_PKCS1_SHA384(), "SHA384withRSA", kp);
        check(new TJCERSASignature_PKCS1_SHA512(), "SHA512withRSA", kp);
    }

    private static void check(TJCERSASignature ours, String jdkName, KeyPair kp) throws Exception {
        ours.engineInitSign(kp.getPrivate());
        ours.engineUpdate(DATA, 0, DATA.length);
        byte[] sig = ours.engineSign();
        Signature jdk = Signature.getInstance(jdkName);
        jdk.initVerify(kp.getPublic());
        jdk.update(DATA);
        assertTrue(jdkName + " of ours", jdk.verify(sig));

        jdk.initSign(kp.getPrivate());
        jdk.update(DATA);
        byte[] jdkSig = jdk.sign();
        ours.engineInitVerify(kp.getPublic());
        ours.engineUpdate(DATA, 0, DATA.length);
        assertTrue(jdkName + " of the JDK", ours.engineVerify(jdkSig));
        // Flipping the low bit of the middle byte changes the signature value; for a 128-byte
        // signature, byte 64 is altered.
        jdkSig[jdkSig.length / 2] ^= 1;
        // Only engineUpdate comes before this check, so after engineVerify the class must take new
        // data without another init call.
        ours.engineUpdate(DATA, 0, DATA.length);
        assertFalse(jdkName + " changed", ours.engineVerify(jdkSig));
    }
}
