package com.obtevio.trustfield.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Date;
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

	@Test
	public void utcTimeOfTheLate2040sKeepsItsCenturyAndEndsInZ() throws Exception {
		// 491231235959Z, the last second of 2049, as in a certificate's notAfter.
		byte[] der = {0x17, 0x0d, '4', '9', '1', '2', '3', '1', '2', '3', '5', '9', '5', '9', 'Z'};
		Date time = new UTCTime(der).getTime();
		assertEquals(Date.from(Instant.parse("2049-12-31T23:59:59Z")), time);
		assertArrayEquals(der, UTCTime.encode(time));
	}
}
