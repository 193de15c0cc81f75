/*
 * Final factory deriving HMAC-SHA1 keys, 32 bytes unless the spec sets a length.
 */
package com.obtevio.trustfield.crypto.jce.provider.keyfactory;

public final class TFPJCEPBESHA1DESedeKeyFactory extends TFPJCEPBEKeyFactory {
	public TFPJCEPBESHA1DESedeKeyFactory() {
		super("HMAC-SHA1", 32, "PBEHmacSHA1WithDESede");
	}
}
