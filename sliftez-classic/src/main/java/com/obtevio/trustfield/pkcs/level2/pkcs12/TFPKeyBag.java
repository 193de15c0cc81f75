/*
 * Key bag using the PKCS#8 private key info interface unchanged.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.pkcs8.TFPPrivateKeyInfo;

public interface TFPKeyBag extends TFPPrivateKeyInfo
{
}
