package com.obtevio.trustfield.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import org.junit.Test;

public class ASN1ElementTest {

	@Test
	public void fileBasedElementStreamsItsContentsAndReportsIOFailureAsASN1Exception() throws Exception {
		// A definite-length constructed OCTET STRING of two segments, "a" and "bc".
		File f = File.createTempFile("asn1", ".ber");
		f.deleteOnExit();
		Files.write(f.toPath(), new byte[] {0x24, 0x07, 0x04, 0x01, 'a', 0x04, 0x02, 'b', 'c'});
		ASN1Element elt = new ASN1Element(f);
		elt.decode(f);
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		// readAllBytes reads until -1: the stream must end after the last segment.
		assertArrayEquals(new byte[] {'a', 'b', 'c'}, elt.getEncodingStream(raf).readAllBytes());
		raf.close();
		try {
			elt.getEncodingStream(raf);
			fail("closed file");
		} catch (ASN1Exception expected) {
		}
	}
}
