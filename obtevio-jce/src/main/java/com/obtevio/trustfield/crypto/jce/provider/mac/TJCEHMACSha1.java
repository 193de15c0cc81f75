/*
 * Builds the TJCEHMAC base with the digest name SHA1 and the values 64 and 20.
 */
package com.obtevio.trustfield.crypto.jce.provider.mac;

public class TJCEHMACSha1 extends TJCEHMAC {
	public TJCEHMACSha1() {
		super("SHA1", 64, 20);
	}
}
