/*
 * Adds nothing to the standard RSA public key interface.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs1;

import java.security.interfaces.RSAPublicKey;

public interface TFPRSAPublicKey extends RSAPublicKey
{
}
