package com.obtevio.trustfield.crypto.jce.provider.rsa;

/**
 * PKCS #1 v1.5 signature with SHA-1 (RFC 8017 section 8.2).
 */
public class TJCERSASignature_PKCS1_SHA1
    extends TJCERSASignature_PKCS1
{
    // DER DigestInfo prefix of SHA-1 (RFC 8017 section 9.2, note 1)
    private static final byte[] ALGORITHM_ENCODING = {
        0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02,
        0x1a, 0x05, 0x00, 0x04, 0x14
    };

    public TJCERSASignature_PKCS1_SHA1()
    {
        super("SHA-1");
    }

    protected byte[] getAlgorithmEncoding()
    {
        return ALGORITHM_ENCODING;
    }
}
