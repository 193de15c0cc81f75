package com.obtevio.trustfield.pki.x509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class X509CertificateTest {

    static byte[] resource(String name) throws Exception {
        try (InputStream in = X509CertificateTest.class.getResourceAsStream("/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void readsTheFieldsOfADerCertificate() throws Exception {
        // alice.cer: made with openssl, version 3, issued by "Example CA", serial 0xABC
        byte[] der = resource("alice.cer");
        X509Certificate cert = new X509Certificate(der);

        assertEquals("CN=Alice,O=Example,C=SG", cert.getSubjectDN().getName());
        assertEquals("CN=Example CA,O=Example,C=SG", cert.getIssuerDN().getName());
        assertEquals(BigInteger.valueOf(0xABC), cert.getSerialNumber());
        assertEquals(Date.from(Instant.parse("2026-12-17T04:00:48Z")), cert.getNotBefore());
        assertEquals(Date.from(Instant.parse("2036-12-14T04:00:48Z")), cert.getNotAfter());
        assertEquals(3, cert.getVersion());
        // The 1024-bit RSA signature ends the file; the BIT STRING's unused-bits octet is not part of it.
        assertArrayEquals(Arrays.copyOfRange(der, der.length - 128, der.length), cert.getSignature());

        RSAPublicKey key = (RSAPublicKey) cert.getPublicKey();
        assertEquals("RSA", key.getAlgorithm());
        assertEquals(new BigInteger("C72EA8E26B15EE1B34BEEAC6BE725C2DB77F71FB7EEC95787CD868C74FADE043"
                + "95FAF7D00685B15447B972F390B5146C50CFBDCFC258F519EB31ACF641C32801E271CC548F4C2659F6"
                + "0B238DBAF7434CDE2D91E51DD3042ABE438CDDC0EE6BE8FA4C7BDEA0FF47E9F8B28E3321FF5D5C6070"
                + "0B50A9E73CBB9E91B65196A3F233", 16), key.getModulus());
        assertEquals(BigInteger.valueOf(65537), key.getPublicExponent());
    }

    @Test
    public void refusesBytesThatAreNoCertificate() {
        try {
            new X509Certificate("this is not a certificate".getBytes());
            fail("decoded a text as a certificate");
        } catch (RuntimeException e) {
            assertEquals("Unable to decode Certificate", e.getMessage());
        }
    }
}
