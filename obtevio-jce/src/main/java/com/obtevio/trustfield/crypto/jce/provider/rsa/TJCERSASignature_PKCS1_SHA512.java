package com.obtevio.trustfield.crypto.jce.provider.rsa;

/**
 * PKCS #1 v1.5 signature with SHA-512 (RFC 8017 section 8.2).
 */
public class TJCERSASignature_PKCS1_SHA512
    extends TJCERSASignature_PKCS1
{
    // DER DigestInfo prefix of SHA-512 (RFC 8017 section 9.2, note 1)
    private static final byte[] ALGORITHM_ENCODING = {
        0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01,
        0x65, 0x03, 0x04, 0x02, 0x03, 0x05, 0x00, 0x04, 0x40
    };

    public TJCERSASignature_PKCS1_SHA512()
    {
        super("SHA-512");
    }

    protected byte[] getAlgorithmEncoding()
    {
        return ALGORITHM_ENCODING;
    }
}
