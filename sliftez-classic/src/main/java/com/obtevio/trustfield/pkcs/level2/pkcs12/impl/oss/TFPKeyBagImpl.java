package com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss;

import com.obvivia.asn1.Coder;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPKeyBag;
import com.obtevio.trustfield.pkcs.level2.pkcs8.impl.oss.TFPPrivateKeyInfoImpl;

/** TFPKeyBagImpl
 * a KeyBag is actually a (unencrypted) PKCS#8 PrivateKeyInfo sequences
 */

public class TFPKeyBagImpl extends TFPPrivateKeyInfoImpl implements TFPKeyBag {


	/**
	 * All parsing is inherited, so a KeyBag decodes exactly like a PKCS#8 PrivateKeyInfo.
	 */
	public TFPKeyBagImpl(Coder coder)
	{
		super(coder);
	}

		

}
