package com.obtevio.trustfield.sliftez.engine;

import static org.junit.Assert.assertEquals;

import com.obtevio.trustfield.pki.x509.X509Certificate;

import java.io.InputStream;

import org.junit.Test;

public class SLIFTEzRemoteEntityTest {

    static X509Certificate certificate(String name) throws Exception {
        try (InputStream in = SLIFTEzRemoteEntityTest.class.getResourceAsStream("/" + name)) {
            return new X509Certificate(in.readAllBytes());
        }
    }

    @Test
    public void serialNumberIsAnEvenCountOfHexDigits() throws Exception {
        // The entity is given its certificate directly: the path constructor registers the
        // provider, whose licence check refuses this copy.
        SLIFTEzRemoteEntity entity = new SLIFTEzRemoteEntity();

        entity.setCertificate(certificate("alice.cer"));    // serial 0xABC
        assertEquals("0ABC", entity.getSerialNumber());

        entity.setCertificate(certificate("bob.cer"));      // serial 0x1234
        assertEquals("1234", entity.getSerialNumber());
    }
}
