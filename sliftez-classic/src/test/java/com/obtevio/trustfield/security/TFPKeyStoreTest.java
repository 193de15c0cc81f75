/*
 * Tests that the key store builds a certificate chain from the SafeContents whose certBag carries
 * the requested friendly name. Dynamic proxies stand for the PKCS #12 bag types, so no PFX file is
 * read. certBag answers getCertBag and hasFriendlyName, and safeContents hands out its bags when
 * asked for the "certBag" type. The store's fields are filled directly before the lookup.
 */
package com.obtevio.trustfield.security;

import static org.junit.Assert.assertEquals;

import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPCertBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeContents;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class TFPKeyStoreTest {

    /** A certBag holding the named DER certificate, with the friendly name given or none. */
    static TFPSafeBag certBag(String resource, String friendlyName) throws Exception {
        byte[] der;
        try (InputStream in = TFPKeyStoreTest.class.getResourceAsStream("/" + resource)) {
            der = in.readAllBytes();
        }
        // Every method of this proxy returns the DER bytes, whatever it is asked.
        TFPCertBag certBag = (TFPCertBag) Proxy.newProxyInstance(TFPCertBag.class.getClassLoader(),
                new Class[] { TFPCertBag.class }, (p, m, a) -> der);
        // hasFriendlyName is true only for the given name; with a null name the comparison is
        // false, so that bag matches no alias.
        return (TFPSafeBag) Proxy.newProxyInstance(TFPSafeBag.class.getClassLoader(), new Class[] { TFPSafeBag.class },
                (p, m, a) -> m.getName().equals("getCertBag") ? certBag
                        : m.getName().equals("hasFriendlyName") ? (Boolean) a[0].equals(friendlyName) : (Object) false);
    }

    /** SafeContents whose certBags are the given bags; it holds no key bags. */
    static TFPSafeContents safeContents(TFPSafeBag... certBags) {
        // A call whose first argument is "certBag" returns all the bags in a new Vector each time;
        // any other call returns an empty Vector.
        return (TFPSafeContents) Proxy.newProxyInstance(TFPSafeContents.class.getClassLoader(),
                new Class[] { TFPSafeContents.class },
                (p, m, a) -> a[0].equals("certBag") ? new Vector(Arrays.asList(certBags)) : new Vector());
    }

    @Test
    public void chainComesFromTheSafeContentsThatHoldsTheAlias() throws Exception {
        // Alice's certificate sits in the first SafeContents, an unrelated one in the second.
        TFPKeyStore ks = new TFPKeyStore();
        ks.mSafeContents = new TFPSafeContents[] {
            safeContents(certBag("alice.cer", "alice")), safeContents(certBag("bob.cer", null)) };
        // Set to the array's length, since the store is given its contents without loading a file.
        ks.mNumSafeContents = 2;

        X509Certificate[] chain = ks.getX509CertificateChain("alice");
        // Only the matching certificate is in the chain; the one in the second SafeContents is not
        // added.
        assertEquals(1, chain.length);
        assertEquals("CN=Alice,O=Example,C=SG", chain[0].getSubjectDN().getName());
    }
}
