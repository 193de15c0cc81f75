/*
 * Tests the certificate decoder on a DER resource file and on certificates rebuilt from that
 * file's fields. resource loads a test file, and tlv wraps already encoded parts in one tag and
 * length. The rebuilt certificates cover a TBSCertificate with no version field, a GeneralizedTime
 * validity end, and the two optional unique-ID bit strings. Text that is no certificate must fail
 * with a fixed message.
 */
package com.obtevio.trustfield.pki.x509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtevio.trustfield.asn1.ASN1Element;
import com.obtevio.trustfield.asn1.Sequence;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class X509CertificateTest {

    /**
     * Resources are looked up from the classpath root; for a missing one getResourceAsStream gives
     * null, so readAllBytes throws NullPointerException.
     */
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

    /**
     * Concatenates the encoded parts and wraps them in one tag and length; for example, tlv(0x30,
     * a, b) with 3- and 5-byte parts gives a SEQUENCE of length 8.
     */
    static byte[] tlv(int tag, byte[]... parts) throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts)
            content.write(part);
        return ASN1Element.encode((byte) tag, content.size(), content.toByteArray());
    }

    @Test
    public void readsAVersion1CertificateUniqueIdsAndAGeneralizedTime() throws Exception {
        // alice.cer rebuilt: its TBSCertificate fields are version, serial, signature, issuer,
        // validity, subject, key, extensions; the signature is not checked when decoding.
        Sequence cert = new Sequence(resource("alice.cer"));
        // Each element is kept whole, with its tag and length, so it can be put back unchanged
        // into the rebuilt certificates.
        Sequence tbs = new Sequence(cert.getElementAt(0).getEncoded());
        byte[][] f = new byte[8][];
        for (int i = 0; i < 8; i++)
            f[i] = tbs.getElementAt(i).getEncoded();
        // The signature algorithm and signature are reused as they are; the bytes are not checked
        // against the rebuilt TBSCertificate.
        byte[] sigAlg = cert.getElementAt(1).getEncoded();
        byte[] sig = cert.getElementAt(2).getEncoded();
        // notAfter in 2051 must be a GeneralizedTime.
        byte[] validity = tlv(0x30, new Sequence(f[4]).getElementAt(0).getEncoded(),
                tlv(0x18, "20510101000000Z".getBytes("US-ASCII")));

        // DER leaves out the DEFAULT version v1, so a version 1 TBSCertificate has six fields.
        X509Certificate v1 = new X509Certificate(tlv(0x30, tlv(0x30, f[1], f[2], f[3], validity, f[5], f[6]), sigAlg, sig));
        // With no [0] version field the decoder must fall back to version 1.
        assertEquals(1, v1.getVersion());
        assertEquals(BigInteger.valueOf(0xABC), v1.getSerialNumber());
        assertEquals("CN=Alice,O=Example,C=SG", v1.getSubjectDN().getName());
        assertEquals(Date.from(Instant.parse("2051-01-01T00:00:00Z")), v1.getNotAfter());

        // issuerUniqueID is [1] and subjectUniqueID is [2].
        X509Certificate v3 = new X509Certificate(tlv(0x30, tlv(0x30, f[0], f[1], f[2], f[3], f[4], f[5], f[6],
                new byte[] {(byte) 0x81, 2, 0, (byte) 0x80}, new byte[] {(byte) 0x82, 2, 0, 1}, f[7]), sigAlg, sig));
        assertEquals(3, v3.getVersion());
        // 81 02 00 80 holds 0 unused bits and then 0x80, so bit 0 is set; the subject's 0x01 sets
        // only the last of eight bits, so its bit 0 is clear.
        assertTrue(v3.getIssuerUniqueID()[0]);
        assertFalse(v3.getSubjectUniqueID()[0]);
    }

    @Test
    public void refusesBytesThatAreNoCertificate() {
        // Any decoding failure must surface as a RuntimeException carrying this fixed message.
        try {
            new X509Certificate("this is not a certificate".getBytes());
            fail("decoded a text as a certificate");
        } catch (RuntimeException e) {
            assertEquals("Unable to decode Certificate", e.getMessage());
        }
    }
}
