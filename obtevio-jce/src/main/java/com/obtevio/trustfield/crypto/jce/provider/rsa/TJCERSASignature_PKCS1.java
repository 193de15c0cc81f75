/*
 * Names the PKCS1 padding scheme for RSA signatures, paired with a chosen digest algorithm.
 */
package com.obtevio.trustfield.crypto.jce.provider.rsa;

abstract class TJCERSASignature_PKCS1
    extends TJCERSASignature
{
    public TJCERSASignature_PKCS1(String mdAlgorithm)
    {
        super("PKCS1", mdAlgorithm);
    }
}
