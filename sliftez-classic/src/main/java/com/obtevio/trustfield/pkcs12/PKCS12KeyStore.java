/*
 * Key store that super() builds and init then sets up with the PKCS12 type name.
 */
package com.obtevio.trustfield.pkcs12;

import com.obtevio.trustfield.security.TFPKeyStore;

import java.security.KeyStoreException;

public class PKCS12KeyStore extends TFPKeyStore {
	
	public PKCS12KeyStore() throws KeyStoreException {
		super();
		init("PKCS12");
	}
	
}
