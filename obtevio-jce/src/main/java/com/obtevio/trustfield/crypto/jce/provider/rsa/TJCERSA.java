package com.obtevio.trustfield.crypto.jce.provider.rsa;

import java.math.BigInteger;

/**
 * RSA primitives of RFC 8017 (RSAEP/RSAVP1 and RSADP/RSASP1, the latter also in CRT form). Byte
 * inputs are read as unsigned big-endian; byte outputs are exactly the modulus length.
 */
public class TJCERSA {
  //  Instance Data
  //--------------------------------------------------------------------------
  private BigInteger exponent;
  private BigInteger modulus;

  public TJCERSA() {
  }

  public void RSAEncryptInit(byte[] exponent, byte[] modulus) {
    this.exponent = new BigInteger(1, exponent);
    this.modulus = new BigInteger(1, modulus);
  }

  /**
   * in^e mod n with the exponent and modulus given to RSAEncryptInit.
   */
  public byte[] RSAEncrypt(byte[] in) {
    return toModulusLength(rsa(new BigInteger(1, in), modulus, exponent), modulus);
  }

  /**
   * Private operation in CRT form. dP and dQ are derived from d.
   */
  public byte[] RSACRT(byte[] in, byte[] n, byte[] d, byte[] p, byte[] q, byte[] qInv) {
    BigInteger bigN = new BigInteger(1, n);
    BigInteger result = rsa(new BigInteger(1, in), bigN, new BigInteger(1, d),
        new BigInteger(1, p), new BigInteger(1, q), new BigInteger(1, qInv));
    return toModulusLength(result, bigN);
  }

  public static BigInteger rsa(BigInteger x, BigInteger n, BigInteger e) {
    return x.modPow(e, n);
  }

  /**
   * RFC 8017 section 5.1.2, step 2.b: m1 = c^dP mod p, m2 = c^dQ mod q,
   * h = (m1 - m2) * qInv mod p, m = m2 + q * h.
   */
  public static BigInteger rsa(BigInteger c, BigInteger n, BigInteger d, BigInteger p,
                               BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
    BigInteger m1 = c.modPow(dP, p);
    BigInteger m2 = c.modPow(dQ, q);
    BigInteger h = m1.subtract(m2).multiply(qInv).mod(p);
    return m2.add(q.multiply(h));
  }

  /**
   * exp applied modulo n; when p, q and u (q^-1 mod p) are all given the CRT form is used with
   * dP and dQ derived from exp.
   */
  public static BigInteger rsa(BigInteger m, BigInteger n, BigInteger exp, BigInteger p,
                               BigInteger q, BigInteger u) {
    if ((p == null) || (q == null) || (u == null)) {
      return m.modPow(exp, n);
    }
    return rsa(m, n, exp, p, q,
        exp.mod(p.subtract(BigInteger.ONE)), exp.mod(q.subtract(BigInteger.ONE)), u);
  }

  private static byte[] toModulusLength(BigInteger x, BigInteger n) {
    // toByteArray may carry a leading 0x00 sign byte or be shorter than the modulus.
    byte[] raw = x.toByteArray();
    byte[] out = new byte[(n.bitLength() + 7) / 8];
    int skip = Math.max(0, raw.length - out.length);
    System.arraycopy(raw, skip, out, out.length - (raw.length - skip), raw.length - skip);
    return out;
  }
}
