/*
 * Shared constants for the provider: its registered name, algorithm name strings, RSA key-size
 * bounds and default, default symmetric key lengths in bits, and numeric values for RSA key
 * generation.
 */
package com.obtevio.trustfield.crypto.jce.constants;

import java.math.BigInteger;

public class TJCEConstants {
    
    public final static String PROVIDER = "TrustFieldJCE";
    public final static String DES = "DES";
    public final static String DES_EDE = "DESede";
    public final static String AES = "AES";
    public final static String RSA = "RSA";
    public final static String RC2 = "RC2";
    public final static BigInteger ONE = BigInteger.valueOf(1);
    /**
     * 65537 is 2^16+1, the usual RSA public exponent.
     */
    public final static BigInteger FERMAT_PRIME_4 = BigInteger.valueOf(65537);
    /**
     * RSA key sizes are in bits: 384 and 16384 bound them, and 2048 is the default.
     */
    public final static int RSA_KEYSIZE_MIN = 384;
    public final static int RSA_KEYSIZE_DEFAULT = 2048;
    public final static int RSA_KEYSIZE_MAX = 16384;
    public final static int DES_EDE_DEFAULT_KEY_LENGTH = 192;
    public final static int AES_DEFAULT_KEY_LENGTH = 256;
    public final static int RC2_DEFAULT_KEY_LENGTH = 128;
    public final static int RSA_CERTAINTY = 80;
}
