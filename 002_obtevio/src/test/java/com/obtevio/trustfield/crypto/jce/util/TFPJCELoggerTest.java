package com.obtevio.trustfield.crypto.jce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TFPJCELoggerTest {

	/** The file name comes from tfpjce.properties, and a written line reaches the file. */
	@Test
	public void configuredFileNameAndLineWritten() throws Exception {
		assertEquals("tfpjce.log", TFPJCEConfig.getLoggerFileName());
		File log = File.createTempFile("tfpjce", ".log");
		log.deleteOnExit();
		TFPJCELogger.getInstance().write(log.getPath(), "hello");
		assertTrue(new String(Files.readAllBytes(log.toPath())).endsWith(": hello\n"));
	}
}
