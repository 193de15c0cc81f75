package com.obtevio.trustfield.crypto.jce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TFPJCELoggerTest {

	/** The file name comes from tfpjce.properties, and each written line is added to the file, in order. */
	@Test
	public void configuredFileNameAndLinesWritten() throws Exception {
		assertEquals("tfpjce.log", TFPJCEConfig.getLoggerFileName());
		File log = File.createTempFile("tfpjce", ".log");
		log.deleteOnExit();
		TFPJCELogger.getInstance().write(log.getPath(), "hello");
		TFPJCELogger.getInstance().write(log.getPath(), "world");
		String[] lines = new String(Files.readAllBytes(log.toPath())).split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].endsWith(": hello"));
		assertTrue(lines[1].endsWith(": world"));
	}
}
