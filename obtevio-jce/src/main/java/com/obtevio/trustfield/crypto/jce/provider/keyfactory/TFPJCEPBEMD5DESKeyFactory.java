/*
 * Derives keys with HMAC-MD5, 16 bytes unless the spec sets a length.
 */
package com.obtevio.trustfield.crypto.jce.provider.keyfactory;

public class TFPJCEPBEMD5DESKeyFactory extends TFPJCEPBEKeyFactory {

	public TFPJCEPBEMD5DESKeyFactory() {
		super("HMAC-MD5", 16, "PBEHmacMD5WithDES");
	}
}
