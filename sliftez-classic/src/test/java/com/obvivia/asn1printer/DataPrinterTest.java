/*
 * Prints an OCTET STRING in ASN.1 value notation: upper-case hex digits in quotes with an H
 * suffix, then a newline.
 */
package com.obvivia.asn1printer;

import static org.junit.Assert.assertEquals;

import com.obvivia.asn1.OctetString;
import org.junit.Test;

public class DataPrinterTest {

	@Test
	public void printsAValueInASN1ValueNotation() throws Exception {
		assertEquals("value OCTET STRING ::= '0102AB'H\n", new DataPrinter().print(new OctetString(new byte[] {1, 2, (byte) 0xAB})));
	}
}
