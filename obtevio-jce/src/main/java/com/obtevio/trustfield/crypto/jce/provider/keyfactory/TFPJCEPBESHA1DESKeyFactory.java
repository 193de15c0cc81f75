/*
 * Derives keys with HMAC-SHA1, 16 bytes unless the spec sets a length.
 */
package com.obtevio.trustfield.crypto.jce.provider.keyfactory;

public class TFPJCEPBESHA1DESKeyFactory extends TFPJCEPBEKeyFactory {
	public TFPJCEPBESHA1DESKeyFactory() {
		super("HMAC-SHA1", 16, "PBEHmacSHA1WithDES");
	}
}
