/*
 * Derives keys with HMAC-MD5, 32 bytes unless the spec sets a length.
 */
package com.obtevio.trustfield.crypto.jce.provider.keyfactory;

public class TFPJCEPBEMD5DESedeKeyFactory extends TFPJCEPBEKeyFactory {

	public TFPJCEPBEMD5DESedeKeyFactory() {
		super("HMAC-MD5", 32, "PBEHmacMD5WithDESede");
	}
}
