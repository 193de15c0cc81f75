package com.obtevio.trustfield.crypto.jce.provider.rsa;

/**
 * PKCS #1 v1.5 signature with MD5 (RFC 8017 section 8.2).
 */
public class TJCERSASignature_PKCS1_MD5
    extends TJCERSASignature_PKCS1
{
    // DER DigestInfo prefix of MD5 (RFC 8017 section 9.2, note 1)
    private static final byte[] ALGORITHM_ENCODING = {
        0x30, 0x20, 0x30, 0x0c, 0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0x86,
        (byte) 0xf7, 0x0d, 0x02, 0x05, 0x05, 0x00, 0x04, 0x10
    };

    public TJCERSASignature_PKCS1_MD5()
    {
        super("MD5");
    }

    protected byte[] getAlgorithmEncoding()
    {
        return ALGORITHM_ENCODING;
    }
}
