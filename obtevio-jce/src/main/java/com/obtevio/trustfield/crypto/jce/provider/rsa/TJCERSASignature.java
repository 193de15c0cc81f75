package com.obtevio.trustfield.crypto.jce.provider.rsa;

import com.obtevio.trustfield.crypto.jce.provider.padding.TJCEPadding;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Base for RSA signatures. A subclass chooses the digest algorithm through the constructor and
 * supplies its DER algorithm encoding, which is padded together with the digest.
 */
abstract class TJCERSASignature extends java.security.SignatureSpi {

  // Message Digest Object for the algorithm
  /////////////////////////////////////////////////////////////
  private final MessageDigest md;

  // Padding name for the algorithm
  /////////////////////////////////////////////////////////////
  private final String paddingType;

  protected abstract byte[] getAlgorithmEncoding();//DER representation of hashing algorithm

  // Variables
  ////////////////////////////////////////////////////////////////////////////
  private BigInteger n;   //  modulus
  private BigInteger e;   //  public exponent

  private BigInteger d;   //  private exponent
  private BigInteger p, q, u; //  p is 1st prime factor, q is 2nd prime factor, u is the CRT coefficient

  private TJCEPadding paddingObj;

  /**
   * Constructor.
   */
  public TJCERSASignature(String PaddingName, String mdAlgorithm) {
    paddingType = PaddingName; //  "PKCS1"

    try {
      // Any failure to obtain the digest is rethrown as InternalError, so the constructor throws
      // no checked exception.
      md = MessageDigest.getInstance(mdAlgorithm);
    } catch (Exception e) {
      throw new InternalError("Unable to instantiate messagedigest:" +
          mdAlgorithm);
    }

  }


  /**
   * Initialises for verification with the modulus (n) and
   * public exponent (e). p, q and u are cleared.
   */
  protected void engineInitVerify(PublicKey key) throws InvalidKeyException {
    if (key instanceof RSAPublicKey) {
      RSAPublicKey rsa = (RSAPublicKey) key;
      n = rsa.getModulus();
      if (n == null) {
        throw new InvalidKeyException(
            "Unable to initialise for verification, modulus is null");
      }
      e = rsa.getPublicExponent();
      if (e == null) {
        throw new InvalidKeyException(
            "Unable to initialise for verification, exponent is null");
      }
      // The CRT parts are cleared so that a verifier set up after signing does not pass them along
      // with the public exponent.
      u = null;
      q = null;
      p = null;


    } else {
      throw new InvalidKeyException("Key must be of RSA public Key");
    }


  }

  /**
   * Initialises for signing with the modulus (n) and
   * private exponent (d).
   * If p, q, and u are available then they are stored too.
   */
  protected void engineInitSign(PrivateKey key) throws InvalidKeyException {
    if (key instanceof RSAPrivateKey) {
      RSAPrivateKey rsa = (RSAPrivateKey) key;
      n = rsa.getModulus();
      if (n == null) {
        throw new InvalidKeyException(
            "Unable to initialise for signature, modulus is null");
      }
      d = rsa.getPrivateExponent();
      if (d == null) {
        throw new InvalidKeyException(
            "Unable to initialise for signature, exponent is null");
      }
      // For a key without CRT parts, p, q and u are cleared so that no values from an earlier key
      // remain.
      if (key instanceof RSAPrivateCrtKey) {
        RSAPrivateCrtKey crt = (RSAPrivateCrtKey) key;
        p = crt.getPrimeP();
        q = crt.getPrimeQ();
        u = crt.getCrtCoefficient();
      } else {
        u = null;
        q = null;
        p = null;
      }

    } else {
      throw new InvalidKeyException("Key must be of RSA Private Key");
    }
  }

  protected void engineInitSign(PrivateKey privateKey, SecureRandom random) throws
      InvalidKeyException {
    // The random source is stored in SignatureSpi's appRandom field before the key is processed.
    appRandom = random;
    engineInitSign(privateKey);
  }

  /**
   * Update the message digest with only one byte.
   * The update method must be called before engineSign and engineVerify.
   */
  protected void engineUpdate(byte b) throws SignatureException {
    md.update(b);
  }


  /**
   * Update the message digest with specified array of bytes.
   * The update method must be called before engineSign and engineVerify.
   */

  protected void engineUpdate(byte[] in, int offset, int length)
      throws SignatureException {
    md.update(in, offset, length);
  }


  /**
   * Signs all the preceding engineUpdate(byte) and engineUpdate(byte array)
   */
  protected byte[] engineSign() throws SignatureException {
    try {
      // This must run first: it finishes the digest and builds paddingObj, which corePad then
      // uses. md.digest also resets the digest, so each sign or verify closes the current message.
      checkPadLen();
    } catch (InvalidKeyException e) {
      throw new SignatureException(e.getMessage());
    }

    byte[] encodedMessage;
    try {
      encodedMessage = paddingObj.corePad();
    } catch (IllegalBlockSizeException e) {
      throw new SignatureException(e.getMessage());
    }

    BigInteger pkcsMsg = new BigInteger(encodedMessage);
    BigInteger result = TJCERSA.rsa(pkcsMsg, n, d, p, q, u);

    // The signature is always exactly the modulus length in bytes, left-padded with zeros.
    return toFixedLenByteArray(result, this.GetBlockSize());

  }

  /**
   * Verifies the preceding engineUpdate(byte) and engineUpdate(byte array)
   */

  protected boolean engineVerify(byte[] signature) throws SignatureException {

    // The signature is read as an unsigned magnitude, so a leading byte of 0x80 or higher is not
    // treated as negative.
    BigInteger signatureValue = new BigInteger(1, signature);

    byte[] pkcsMsg = null;
    try {
      checkPadLen();
    } catch (InvalidKeyException e) {
      throw new SignatureException(e.getMessage());
    }

    // The public exponent is passed here. p, q and u are null after engineInitVerify, so no CRT
    // values go in.
    BigInteger computed = TJCERSA.rsa(signatureValue, n, e, p, q, u);
    try {
      pkcsMsg = paddingObj.corePad();
    } catch (IllegalBlockSizeException e) {
      throw new SignatureException(e.getMessage());
    }
    BigInteger actual = new BigInteger(pkcsMsg);

    // The values are compared as numbers, so leading zero bytes on either side do not matter.
    return computed.equals(actual);
  }

  /**
   * This type of padding do not use any parameters, this method is not
   * supported.
   */
  protected void engineSetParameter(String param, Object value)
      throws InvalidParameterException {
    throw new InvalidParameterException("This algorithm does not accept parameters.");
  }

  /**
   * This type of padding do not use any parameters, this method is not
   * supported.
   */
  protected void engineSetParameter(AlgorithmParameterSpec params)
      throws InvalidAlgorithmParameterException {
    throw new InvalidAlgorithmParameterException(
        "This algorithm does not accept AlgorithmParameterSpec.");
  }

  /**
   * This type of padding do not use any parameters, this method is not
   * supported.
   */
  protected Object engineGetParameter(String param)
      throws InvalidParameterException {
    throw new InvalidParameterException("This algorithm does not have parameters.");
  }

  /**
   * Not supported.
   */
  protected java.security.AlgorithmParameters engineGetParameters() {
    throw new UnsupportedOperationException();
  }

  //HELPER METHODS
  //////////////////////////////////////////////////////////////////////////////

  protected final int GetBlockSize() {
    // This is the modulus length in bytes, rounded up; for example, 1025 bits gives 129.
    int result = (n.bitLength() + 7) / 8;
    return result;
  }

  private int checkPadLen() throws InvalidKeyException {
    byte[] algorithmDigest = this.getAlgorithmEncoding();
    byte[] messageDigest = md.digest ();
    try {
      // A new padding object is built on each call from the current algorithm encoding and digest.
      paddingObj = null;
      paddingObj = TJCEPadding.getInstance(paddingType,
          this.GetBlockSize(),
          "Signature",
          algorithmDigest,
          messageDigest);
    } catch (NoSuchPaddingException e) {
      throw new RuntimeException(e.getMessage());
    }
    return paddingObj.checkPadLen(messageDigest.length, algorithmDigest.length);

  }

  protected static byte[] toFixedLenByteArray(BigInteger x, int resultByteLen) {
    if (x.signum() != 1) {
      throw new IllegalArgumentException("BigInteger not positive.");
    }
    byte[] x_bytes = x.toByteArray();
    int x_len = x_bytes.length;
    if (x_len <= 0) {
      throw new IllegalArgumentException("BigInteger too small.");
    }
    // toByteArray adds a 0x00 sign byte when the top bit is set, and that byte is skipped here.
    // For example, x = 0xFF with a resultByteLen of 4 gives bytes [00 FF], keeps one byte, and
    // returns [00 00 00 FF].
    int x_off = (x_bytes[0] == 0x00) ? 1 : 0;
    x_len -= x_off;
    if (x_len > resultByteLen) {
      throw new IllegalArgumentException("BigInteger too large.");
    }
    byte[] res_bytes = new byte[resultByteLen];
    int res_off = resultByteLen - x_len;
    System.arraycopy(x_bytes, x_off, res_bytes, res_off, x_len);
    return res_bytes;
  }

}
