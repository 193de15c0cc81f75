/*
 * Maps an RSA private key sequence to its nine integer fields by fixed position. These are
 * version, modulus, public and private exponents, the two primes, the two CRT exponents and the
 * coefficient. Each getter re-parses its element through getInteger, so no value is cached.
 * getRSAPrivateCrtKeySpec combines positions 1 to 8 into a JCA key spec. getEncodedRSAPrivateKey
 * writes the same order with version 0 in front, so its output reads back at matching positions.
 */
package com.obtevio.trustfield.crypto.jce.asn1.structure;

import com.obtevio.trustfield.crypto.jce.asn1.ASN1Exception;
import com.obtevio.trustfield.crypto.jce.asn1.INTEGER;
import com.obtevio.trustfield.crypto.jce.asn1.Sequence;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Vector;

public class RSAPrivateKey extends Sequence {
    public RSAPrivateKey()
    {
        super();
    }

    public RSAPrivateKey(byte[] encoding) throws ASN1Exception
    {
        super(encoding);
    }

    /**
     * Builds a fresh INTEGER from the raw encoding of element parIndex; the getters use only
     * positions 0 to 8.
     */
    protected INTEGER getInteger(int parIndex) throws ASN1Exception
    {
        return new INTEGER(getElementAt(parIndex).getEncoded());
    }

    /**
     * Converts position 0 to an int; intValue keeps only the low 32 bits.
     */
    public int getVersion() throws ASN1Exception
    {
        return getInteger(0).getBigInteger().intValue();
    }

    public INTEGER getModulus() throws ASN1Exception
    {
        return getInteger(1);
    }

    public INTEGER getPublicExponent() throws ASN1Exception
    {
        return getInteger(2);
    }

    public INTEGER getPrivateExponent() throws ASN1Exception
    {
        return getInteger(3);
    }

    public INTEGER getPrime1() throws ASN1Exception
    {
        return getInteger(4);
    }

    public INTEGER getPrime2() throws ASN1Exception
    {
        return getInteger(5);
    }

    public INTEGER getExponent1() throws ASN1Exception
    {
        return getInteger(6);
    }

    public INTEGER getExponent2() throws ASN1Exception
    {
        return getInteger(7);
    }

    public INTEGER getCoefficient() throws ASN1Exception
    {
        return getInteger(8);
    }

    /**
     * Returns null if any of the eight fields fails to parse, so callers must check for null
     * rather than catch an exception. The version is not read. Values are passed in
     * RSAPrivateCrtKeySpec constructor order: n, e, d, p, q, dP, dQ, coefficient.
     */
    public RSAPrivateCrtKeySpec getRSAPrivateCrtKeySpec()
    {
        try
        {
            BigInteger modulus = getModulus().getBigInteger();
            BigInteger publicExponent = getPublicExponent().getBigInteger();
            BigInteger privateExponent = getPrivateExponent().getBigInteger();
            BigInteger primeP = getPrime1().getBigInteger();
            BigInteger primeQ = getPrime2().getBigInteger();
            BigInteger dP = getExponent1().getBigInteger();
            BigInteger dQ = getExponent2().getBigInteger();
            BigInteger coeff = getCoefficient().getBigInteger();
            return new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ, dP ,dQ, coeff);
        }
        catch(ASN1Exception ex)
        {
            return null;
        }
    }

    /**
     * Writes version 0 and then the eight values in the order getInteger reads them back, from n
     * at position 1 to the coefficient at position 8. No check ties the values to each other, so
     * mismatched inputs are encoded as given.
     */
    public static byte[] getEncodedRSAPrivateKey(BigInteger modulus, // n
            BigInteger publicExponent, // e
            BigInteger privateExponent, // d
            BigInteger p, // p
            BigInteger q, // q
            BigInteger d_p, // d_p = d mod (p-1)
            BigInteger d_q, // d_q = d mod (q-1)
            BigInteger coeff // coeff: inverse of q mod p: qinv = coeff = q^(-1) mod p = q^(p-2) mod p (Fermat)
            ) throws ASN1Exception
    {
        try {
            // The leading version 0 shifts every key value one position past its place in the
            // parameter list.
            INTEGER iver = new INTEGER(0);
            INTEGER imodulus = new INTEGER(modulus);
            INTEGER ipublicExponent = new INTEGER(publicExponent);
            INTEGER iprivateExponent = new INTEGER(privateExponent);
            INTEGER iprimeP = new INTEGER(p);
            INTEGER iprimeQ = new INTEGER(q);
            INTEGER idP = new INTEGER(d_p);
            INTEGER idQ = new INTEGER(d_q);
            INTEGER icoeff = new INTEGER(coeff);

            Vector fields = new Vector();
            fields.add(iver);
            fields.add(imodulus);
            fields.add(ipublicExponent);
            fields.add(iprivateExponent);
            fields.add(iprimeP);
            fields.add(iprimeQ);
            fields.add(idP);
            fields.add(idQ);
            fields.add(icoeff);

            byte[] encoded = Sequence.encode(fields);
            return encoded;
        } catch (IOException ex) {
            throw new ASN1Exception("IOException thrown while encoding RSAPrivateKey");
        }
    }
}
