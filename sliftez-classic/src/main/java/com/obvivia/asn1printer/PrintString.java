/*
 * Shared helpers for string printers: a printable-character test, a character writer that escapes
 * quotes, a quoted-range writer and a four-byte brace form for characters that cannot print
 * directly.
 */
package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractString;

import java.io.IOException;
import java.io.PrintWriter;

abstract class PrintString extends DataPrinterPrimitive {
	final boolean isPrintable(int ch) {
		return !(ch < 0 || ch > 0xffff || Character.isISOControl((char)ch));
	}

	final void printChar(int ch, PrintWriter stream) throws IOException {
		// A double quote is written twice, so a quote inside the value prints as two quotes.
		if ((char)ch == '"') stream.print('"');
		stream.print((char)ch);
	}

	final void printCstring(AbstractString data, PrintWriter stream, int index, int n) 
        throws IOException {
		stream.print('"');
		final int end = index + n;
		try {
			for (int i = index; i < end; i++) {
				printChar(data.getChar(i), stream);
			}
		} finally {
			stream.print('"');
		}
    }

    final void printQuadriple(int ch, PrintWriter stream) throws IOException {
		stream.print('{');
		// Bytes print most significant first, so 0x41 prints as {0, 0, 0, 65}.
		stream.print((ch >>> 24) & 0xff);
		stream.print(", ");
		stream.print((ch >>> 16) & 0xff);
		stream.print(", ");
		stream.print((ch >>> 8) & 0xff);
		stream.print(", ");
		stream.print((ch) & 0xff);
		stream.print('}');
	}

}
