/*
 * Checked exception carrying only a message; both input streams rewrap it as an IOException.
 */
package com.obtevio.trustfield.crypto.token;

public class TFPCryptoTokenException extends Exception {
	public TFPCryptoTokenException (String msg) { super(msg); }
}
