/*
 * Builds the TJCEHMAC base with the digest name MD5 and the values 64 and 16.
 */
package com.obtevio.trustfield.crypto.jce.provider.mac;

public class TJCEHMACMd5 extends TJCEHMAC {
	public TJCEHMACMd5() {
		super("MD5", 64, 16);
	}
}
