/*
 * Extends the standard RSA private key type with getters for version, public exponent, both
 * primes, both CRT exponents and the coefficient, each of which may fail with TFPLevel2Exception.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs1;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;

public interface TFPRSAPrivateKey extends RSAPrivateKey
{
    public int    getVersion() throws TFPLevel2Exception;
    public BigInteger  getPublicExponent() throws TFPLevel2Exception;
    public BigInteger  getPrime1() throws TFPLevel2Exception;
    public BigInteger  getPrime2() throws TFPLevel2Exception;
    public BigInteger  getExponent1() throws TFPLevel2Exception;
    public BigInteger  getExponent2() throws TFPLevel2Exception;
    public BigInteger  getCoefficient() throws TFPLevel2Exception;
}
