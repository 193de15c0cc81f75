package com.obtevio.trustfield.pkcs.level2.asn1;

import static org.junit.Assert.assertArrayEquals;

import com.obtevio.trustfield.crypto.token.TFPCryptoTokenCipherInputStream;
import com.obtevio.trustfield.crypto.token.software.TFPSWTokenCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class ASN1InputStreamTest {

	@Test
	public void constructedEncryptedContentReachesTheCipherStream() throws Exception {
		byte[] plain = new byte[3000];
		new Random(5).nextBytes(plain);
		SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
		IvParameterSpec iv = new IvParameterSpec(new byte[16]);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		byte[] enc = cipher.doFinal(plain);

		// [0] IMPLICIT encrypted content as the BER writer makes it: A0 80, OCTET STRING
		// segments, 00 00.
		ByteArrayOutputStream ber = new ByteArrayOutputStream();
		ber.write(new byte[] { (byte) 0xa0, (byte) 0x80 });
		for (int i = 0; i < enc.length; i += 1000) {
			int n = Math.min(1000, enc.length - i);
			ber.write(new byte[] { 0x04, (byte) 0x82, (byte) (n >> 8), (byte) n });
			ber.write(enc, i, n);
		}
		ber.write(new byte[] { 0x00, 0x00 });
		int length = ber.size();
		// In a locked file the EncryptedContentInfo's own 00 00 follows.
		ber.write(new byte[] { 0x00, 0x00 });
		File file = File.createTempFile("content", ".ber");
		file.deleteOnExit();
		Files.write(file.toPath(), ber.toByteArray());

		// The digest stream built on top asks available() at once, so the content must be
		// available as soon as the field is opened.
		cipher.init(Cipher.DECRYPT_MODE, key, iv);
		TFPCryptoTokenCipherInputStream in = new TFPCryptoTokenCipherInputStream(
				new ASN1InputStream(new RandomAccessFile(file, "r"), 0, length),
				new TFPSWTokenCipher(cipher, "2.16.840.1.101.3.4.1.2"));
		in.available();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		assertArrayEquals(plain, out.toByteArray());
	}

	@Test
	public void indefiniteLengthFieldAtTheEndOfTheFileEndsTheStream() throws Exception {
		// A constructed OCTET STRING of indefinite length, "a" and "bc", closed by the file's last
		// two bytes.
		File file = File.createTempFile("content", ".ber");
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[] { 0x24, (byte) 0x80, 0x04, 0x01, 'a', 0x04, 0x02, 'b', 'c', 0x00, 0x00 });
		// readAllBytes reads until -1: nothing is read past the end marker.
		assertArrayEquals(new byte[] { 'a', 'b', 'c' },
				new ASN1InputStream(new RandomAccessFile(file, "r"), 0, 11).readAllBytes());
	}
}
