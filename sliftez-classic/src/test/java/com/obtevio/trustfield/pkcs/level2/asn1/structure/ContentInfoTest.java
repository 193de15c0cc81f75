/*
 * Decodes a file holding a BER ContentInfo with indefinite lengths, and checks its content type in
 * dashed OID form and where its content starts in the file.
 */
package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ContentInfoTest {

	@Test
	public void readsTheContentTypeOfAnIndefiniteLengthContentInfo() throws Exception {
		// The lock side's BER writer uses indefinite lengths: 30 80, OID signedAndEnvelopedData,
		// A0 80 around the content, each closed by 00 00.
		byte[] ber = { 0x30, (byte) 0x80, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01,
				0x07, 0x04, (byte) 0xa0, (byte) 0x80, 0x30, (byte) 0x80, 0x02, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00 };
		File file = File.createTempFile("sed", ".p7");
		file.deleteOnExit();
		Files.write(file.toPath(), ber);
		ContentInfo contentInfo = new ContentInfo(file);
		assertEquals("1-2-840-113549-1-7-4", contentInfo.getContentType());
		// 13 is where the A0 80 wrapper begins: 2 bytes of 30 80, then 11 bytes for the OID's tag,
		// length and nine content bytes.
		assertEquals(13, contentInfo.getContent().getEncodingOffset());
	}
}
