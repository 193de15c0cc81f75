package com.obtevio.trustfield.crypto.token.software;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obtevio.osspkcs.Osspkcs;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipherInputStream;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenDigest;
import com.obtevio.trustfield.crypto.token.TFPCryptoTokenException;
import com.obtevio.trustfield.pkcs.level2.TFPCipherDigestInputStream;
import com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss.TFPCipherAndDigestsInputStreamImpl;
import com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss.TFPOSSByteStorage;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.coders.ber.BerCoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class TFPSWTokenTest {

    @Test
    public void mapsOidsToTheNamesTheReaderExpects() throws Exception {
        TFPSWToken token = new TFPSWToken();
        // The reader reports Triple DES only for a key named "DESede", and level 2 names the
        // content key from the dashed OID.
        assertEquals("DESede", token.getOIDAlgorithmName("1-2-840-113549-3-7"));
        assertEquals("AES", token.getOIDAlgorithmName("2-16-840-1-101-3-4-1-42"));
        assertEquals("2.16.840.1.101.3.4.2.1", token.getAlgorithmOID("SHA256"));
        try {
            token.getAlgorithmOID("Blowfish");
            fail("named an OID for an unknown algorithm");
        } catch (TFPCryptoTokenException e) {
            assertEquals("Unknown algo: Blowfish", e.getMessage());
        }
    }

    @Test
    public void cipherStreamHandsBackEveryDecipheredByte() throws Exception {
        byte[] plain = new byte[10000];
        new Random(7).nextBytes(plain);
        Cipher enc = aesCbc(Cipher.ENCRYPT_MODE);
        Cipher dec = aesCbc(Cipher.DECRYPT_MODE);

        TFPCryptoTokenCipherInputStream in = new TFPCryptoTokenCipherInputStream(
                new ByteArrayInputStream(enc.doFinal(plain)), new TFPSWTokenCipher(dec, "2.16.840.1.101.3.4.1.2"));
        // Reads far smaller than the 4096-byte chunks deciphered per step, so leftovers are
        // kept and handed out by later reads.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(in.read());
        out.write(readAll(in, 1000));
        assertArrayEquals(plain, out.toByteArray());
    }

    @Test
    public void digestStreamOverTheCipherStreamGetsTheLastBlock() throws Exception {
        byte[] plain = new byte[5000];
        new Random(7).nextBytes(plain);
        Cipher enc = aesCbc(Cipher.ENCRYPT_MODE);
        Cipher dec = aesCbc(Cipher.DECRYPT_MODE);

        // The unlock chain: digests over the cipher stream. The digest stream's buffer asks the
        // cipher stream available() once the input is used up but before the cipher's last block
        // is handed out.
        TFPCipherDigestInputStream in = new TFPCipherDigestInputStream(
                new ByteArrayInputStream(enc.doFinal(plain)), new TFPSWTokenCipher(dec, "2.16.840.1.101.3.4.1.2"),
                new TFPCryptoTokenDigest[] { new TFPSWTokenDigest(MessageDigest.getInstance("SHA-256"), "2.16.840.1.101.3.4.2.1") },
                false);
        assertArrayEquals(plain, readAll(in, 1000));
    }

    @Test
    public void contentStreamReadsPastAnEmptyAvailableToItsEnd() throws Exception {
        // 8195 bytes read in 4096-byte steps as the unlock side does: after the second step all
        // enciphered bytes are used and none is reported available, but the cipher still holds
        // the last 3.
        byte[] plain = new byte[8195];
        new Random(9).nextBytes(plain);
        Cipher enc = aesCbc(Cipher.ENCRYPT_MODE);
        Cipher dec = aesCbc(Cipher.DECRYPT_MODE);

        TFPCipherAndDigestsInputStreamImpl in = new TFPCipherAndDigestsInputStreamImpl(null,
                new ByteArrayInputStream(enc.doFinal(plain)), new TFPSWTokenCipher(dec, "2.16.840.1.101.3.4.1.2"), null, false);
        assertArrayEquals(plain, readAll(in, 4096));
    }

    @Test
    public void contentStreamEndsWhenTheBerWriterHasReadIt() throws Exception {
        // The lock side writes the enciphered content as a huge OCTET STRING over this stream:
        // the BER writer reads the size available() gave, then closes it, and never sees -1.
        Cipher enc = aesCbc(Cipher.ENCRYPT_MODE);
        long[] readAtEnd = { -1 };
        TFPCipherAndDigestsInputStreamImpl in = new TFPCipherAndDigestsInputStreamImpl(null,
                new ByteArrayInputStream(new byte[5000]), new TFPSWTokenCipher(enc, "2.16.840.1.101.3.4.1.2"), null, true) {
            @Override
            protected void postProcess() {
                readAtEnd[0] = getBytesRead();
            }
        };
        BerCoder coder = new BerCoder(new Osspkcs());
        coder.setVariant(BerCoder.cINDEFINITE);
        coder.encode(new HugeOctetString(new TFPOSSByteStorage(in)), new ByteArrayOutputStream());
        // The digests are taken, and the signer infos made, only once the whole content is read.
        assertEquals(5008, readAtEnd[0]);
    }

    private static Cipher aesCbc(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    /** Reads the stream to its end in steps of the given size. */
    private static byte[] readAll(InputStream in, int step) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[step];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
