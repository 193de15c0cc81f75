/*
 * RSA Cipher engine that processes one block per doFinal call, with no update support. engineInit
 * copies the key's modulus, exponent and (for CRT keys) primes and coefficient into byte arrays.
 * doFinal then pads through TJCEPadding and exponentiates through TJCERSA when encrypting or
 * wrapping; otherwise it exponentiates and then unpads. Wrap and unwrap both route through
 * doFinal. engineInit must run before any size query, because the block size comes from the
 * modulus it stores.
 */
package com.obtevio.trustfield.crypto.jce.provider.rsa;

import com.obtevio.trustfield.crypto.jce.provider.padding.TJCEPadding;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class TJCERSACipher_ECB extends CipherSpi {
  //  Instance Data
  //--------------------------------------------------------------------------
  private String paddingType;
  /**
   * Reused across calls; RSAEncryptInit is called again before each RSAEncrypt so the exponent and
   * modulus match the current key.
   */
  private TJCERSA rsaObj;
  private boolean isPrivateKey = false;
  /**
   * Filled from BigInteger.toByteArray, so values are big-endian two's-complement and may carry a
   * leading zero byte. E holds whichever exponent the key supplied, private or public.
   */
  private byte[] N, E, p, q, dP, dQ, qInv;
  private int opmode;
  /**
   * Null until engineInit succeeds; engineGetBlockSize and engineGetOutputSize dereference it.
   */
  private BigInteger bigN;

  public TJCERSACipher_ECB(String paddingName) {
    rsaObj = new TJCERSA();
    paddingType = paddingName;
    bigN = null;
  }

  /**
   * Only ECB is accepted, in any letter case; every other mode name is rejected.
   */
  public void engineSetMode(String mode) throws NoSuchAlgorithmException {
    //  mode names are not case-sensitive
    if (!mode.equalsIgnoreCase("ECB"))
      throw new NoSuchAlgorithmException("Wrong mode type!");
  }

  protected void engineSetPadding(String padding)
      throws NoSuchPaddingException {
    // The name is not checked here; an unknown name surfaces only in doFinal, where
    // TJCEPadding.getInstance fails and the NoSuchPaddingException becomes a BadPaddingException.
    paddingType = padding;
  }

  protected int engineGetBlockSize() {
    // Rounds the modulus bit length up to whole bytes, e.g. 2048 bits gives (2048+7)/8 = 256 and
    // 2047 bits also gives 256.
    int blockSize = (bigN.bitLength() + 7) / 8;
    return blockSize;
  }

  protected int engineGetOutputSize(int inputLen) {
    // Returns the larger of inputLen and blockSize+1, e.g. with a 256-byte block, 10 input bytes
    // give 257 and 300 give 300.
    return (inputLen < (engineGetBlockSize() + 1)
        ? (engineGetBlockSize() + 1) : inputLen);
  }

  protected byte[] engineGetIV() {
    return null;
  }

  protected AlgorithmParameters engineGetParameters() {
    return null;
  }

  protected void engineInit(int opmode, Key key, SecureRandom random)
      throws InvalidKeyException {
    BigInteger exponent = null;
    // doFinal treats ENCRYPT_MODE and WRAP_MODE as encryption and every other mode as decryption.
    this.opmode = opmode;
    // The CRT parts and the private-key flag are cleared first so that a later non-CRT or public
    // key never reuses those of an earlier key.
    qInv = null;
    q = null;
    p = null;
    isPrivateKey = false;
    // RSAPrivateCrtKey extends RSAPrivateKey, so a CRT key passes through both the first and third
    // branches; the third rewrites the same fields and adds p, q and qInv.
    if ((key instanceof RSAPrivateKey) ||
        (key instanceof RSAPublicKey) ||
        (key instanceof RSAPrivateCrtKey)
    ) {
      if (key instanceof RSAPrivateKey) {
        bigN = (((RSAPrivateKey) key).getModulus());
        if (bigN == null) {
          throw new InvalidKeyException("unable to initialise for cipher, modulus is null");
        }
        N = ((RSAPrivateKey) key).getModulus().toByteArray();
        exponent = (((RSAPrivateKey) key).getPrivateExponent());
        if (exponent == null) {
          throw new InvalidKeyException(
              "unable to initialise for cipher, private exponent is null");
        }
        E = exponent.toByteArray();
        isPrivateKey = true;
      }
      if (key instanceof RSAPublicKey) {

        bigN = (((RSAPublicKey) key).getModulus());
        if (bigN == null) {
          throw new InvalidKeyException("unable to initialise for cipher, modulus is null");
        }
        N = ((RSAPublicKey) key).getModulus().toByteArray();
        exponent = (((RSAPublicKey) key).getPublicExponent());
        if (exponent == null) {
          throw new InvalidKeyException(
              "unable to initialise for cipher, public exponent is null");
        }
        E = exponent.toByteArray();
      }

      if (key instanceof RSAPrivateCrtKey) {
        bigN = (((RSAPrivateCrtKey) key).getModulus());
        if (bigN == null) {
          throw new InvalidKeyException("unable to initialise for cipher, modulus is null");
        }
        N = ((RSAPrivateCrtKey) key).getModulus().toByteArray();
        exponent = (((RSAPrivateCrtKey) key).getPrivateExponent());
        if (exponent == null) {
          throw new InvalidKeyException(
              "unable to initialise for cipher, private exponent is null");
        }
        E = exponent.toByteArray();
        p = ((RSAPrivateCrtKey) key).getPrimeP().toByteArray();
        q = ((RSAPrivateCrtKey) key).getPrimeQ().toByteArray();
        qInv = ((RSAPrivateCrtKey) key).getCrtCoefficient().toByteArray();
        isPrivateKey = true;
      }
    } else
      throw new InvalidKeyException("Key must be instance of either RSAPublicKey or RSAPrivateKey or RSAPrivateCrtKey");

  }

  protected void engineInit(int opmode, Key key,
                            AlgorithmParameterSpec params,
                            SecureRandom random)
      throws InvalidKeyException,
      InvalidAlgorithmParameterException {
    // Throws whatever the arguments, so only the Key and SecureRandom form of init can prepare
    // this cipher.
    throw new InvalidAlgorithmParameterException(
        "This cipher do not support AlgorithmParameterSpecs");
  }

  protected void engineInit(int opmode, Key key,
                            AlgorithmParameters params,
                            SecureRandom random)
      throws InvalidKeyException,
      InvalidAlgorithmParameterException {
    throw new InvalidAlgorithmParameterException(
        "This cipher do not support AlgorithmParameters");
  }

  protected byte[] engineUpdate(byte[] input,
                                int inputOffset,
                                int inputLen) {
    // The whole input must go to a single doFinal call; both update forms fail unconditionally.
    throw new RuntimeException("Update is not supported for this cipher");
  }

  protected int engineUpdate(byte[] input, int inputOffset, int inputLen,
                             byte[] output, int outputOffset)
      throws ShortBufferException {
    throw new RuntimeException("Update is not supported for this cipher");
  }

  protected byte[] engineDoFinal(byte[] input,
                                 int inputOffset,
                                 int inputLen) throws
      IllegalBlockSizeException,
      BadPaddingException {
    // Allocates the worst-case size from engineGetOutputSize, then copies into a smaller array
    // when fewer bytes were produced, as in decryption.
    byte[] output = new byte[engineGetOutputSize(inputLen)];
    int retLen = 0;
    try {
      retLen = engineDoFinal(input, inputOffset, inputLen, output, 0);
      if (retLen == output.length) {
        return output;
      }
      byte[] trimmedOutput = new byte[retLen];
      System.arraycopy(output, 0, trimmedOutput, 0, retLen);
      return trimmedOutput;
    } catch (ShortBufferException e) {
      // The buffer was sized by the same rule that doFinal checks, so this exception is reported
      // as an internal error.
      throw new RuntimeException("Internal Error: " + e.getMessage());
    }
  }

  protected int engineDoFinal(byte[] input, int inputOffset, int inputLen,
                              byte[] output, int outputOffset)
      throws ShortBufferException,
      IllegalBlockSizeException,
      BadPaddingException {

    int blockSize = engineGetBlockSize();
    // Uses engineGetOutputSize even for decryption, so the caller's buffer needs at least
    // blockSize+1 free bytes.
    if ((output.length - outputOffset) < engineGetOutputSize(inputLen)) {
      throw new ShortBufferException(
          "Output Buffer is not allocated sufficiently for this operation to continue.");
    }

    try {
      if ((opmode == Cipher.ENCRYPT_MODE) || (opmode == Cipher.WRAP_MODE)) //encryption
      {
        TJCEPadding padding;
        // Encryption with a private key asks TJCEPadding for its "signature" mode and with a
        // public key for its "encrypt" mode.
        if (isPrivateKey) {
          padding = TJCEPadding.getInstance(paddingType,
              blockSize,
              "signature");
        } else {
          padding = TJCEPadding.getInstance(paddingType,
              blockSize,
              "encrypt");
        }
        byte[] inputRaw = new byte[inputLen];
        System.arraycopy(input, inputOffset, inputRaw, 0, inputLen);
        byte[] pkcs1Message = padding.corePad(inputRaw, inputLen);
        rsaObj.RSAEncryptInit(E, N);
        byte[] resultOutput = rsaObj.RSAEncrypt(pkcs1Message); //encryption
        // Throws only when the result is at least two bytes longer than the block. Exactly one
        // extra byte is dropped below, e.g. with blockSize 256 a 258-byte result throws and a
        // 257-byte result loses its first byte.
        if ((resultOutput.length != blockSize) && ((resultOutput.length - 1) > blockSize)) {
          throw new IllegalBlockSizeException("Error with output Block Size");
        }
        if (resultOutput.length > blockSize) {
          byte[] temp = new byte[blockSize];
          System.arraycopy(resultOutput, 1, temp, 0, blockSize);
          resultOutput = temp;
        }
        // Short results are left-padded with zeros so the output is always exactly blockSize
        // bytes, e.g. 255 bytes get one leading zero. The clamp keeps the count non-negative.
        int diffInBlockSize = blockSize - resultOutput.length;
        if (diffInBlockSize < 0) {
          diffInBlockSize = 0;
        }
        for (int i = 0; i < diffInBlockSize; i++) {
          output[outputOffset + i] = 0x00;
        }
        System.arraycopy(resultOutput, 0, output,
            outputOffset + diffInBlockSize, resultOutput.length);
        // Returns blockSize even when the caller's buffer is larger.
        return blockSize;
      } else //decryption
      {
        byte[] pkcs1Message = new byte[inputLen];
        System.arraycopy(input, inputOffset, pkcs1Message, 0, inputLen);
        byte[] decodedMessage;
        TJCEPadding padding;
        // Takes the CRT path only when init saw an RSAPrivateCrtKey, since init clears p and q
        // otherwise. Any other key exponentiates with E and unpads in "signature" mode.
        if ((p != null) && (q != null)) //use CRT implementation
        {
          decodedMessage = rsaObj.RSACRT(pkcs1Message, N, E, p, q, qInv); //decryption
          padding = TJCEPadding.getInstance(paddingType,
              blockSize,
              "decrypt");
        } else {
          rsaObj.RSAEncryptInit(E, N);
          decodedMessage = rsaObj.RSAEncrypt(pkcs1Message); //decryption
          padding = TJCEPadding.getInstance(paddingType,
              blockSize,
              "signature");
        }
        // The unpadded length, not the block size, is what the caller receives and what
        // engineDoFinal(byte[],int,int) trims to.
        byte[] resultOutput = padding.coreUnPad(decodedMessage, decodedMessage.length);
        System.arraycopy(resultOutput, 0, output, outputOffset, resultOutput.length);
        return resultOutput.length;
      }
    } catch (NoSuchPaddingException e) {
      // An unknown padding name is reported to the caller as a padding failure.
      throw new BadPaddingException(e.getMessage());
    }
  }

  protected byte[] engineWrap(Key key)
      throws IllegalBlockSizeException, InvalidKeyException {
    byte[] keyInput, outputKey;

    String keyFormat = key.getFormat();

    // Only keys whose format is RAW are accepted. Their encoded bytes go through doFinal, so the
    // result depends on the opmode given to init.
    if ((keyFormat != null) && (keyFormat.equalsIgnoreCase("RAW"))) {
      /*
      * We have encoded the Key into bytes as the key type is not known at this point..
      * We will handle the check for padding in the engineDoFinal() method
      */
      keyInput = key.getEncoded();
      try {
        outputKey = engineDoFinal(keyInput, 0, keyInput.length);
        return outputKey;
      } catch (BadPaddingException e) {
        // Any padding failure during wrapping is reported as the key being too long.
        throw new RuntimeException("Key length is too long to be wrapped");
      }
    } else {
      throw new InvalidKeyException("Key must be of type \"RAW\"");
    }

  }

  protected Key engineUnwrap(byte[] wrappedKey,
                             String wrappedKeyAlgorithm,
                             int wrappedKeyType)
      throws InvalidKeyException,
      NoSuchAlgorithmException {
    // Only SECRET_KEY passes; private and public key types are rejected despite the message text.
    if (wrappedKeyType != Cipher.SECRET_KEY) {
      throw new InvalidKeyException(
          "Key must be of type SECRET_KEY, PRIVATE_KEY or PUBLIC_KEY");
    }
    try {
      // The factory is looked up from the "TrustFieldJCE" provider before decrypting, so an
      // unknown algorithm fails before any RSA work.
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(
          wrappedKeyAlgorithm,
          "TrustFieldJCE");
      byte[] outputKey = engineDoFinal(wrappedKey, 0, wrappedKey.length);
      Key unwrappedKey;
      // DESKeySpec and DESedeKeySpec read the leading 8 and 24 bytes of the decrypted data and
      // throw if fewer are present. Any other algorithm wraps the whole decrypted array in a
      // SecretKeySpec.
      if (wrappedKeyAlgorithm.equalsIgnoreCase("DES")) {
        DESKeySpec secretKeySpec = new DESKeySpec(outputKey);
        unwrappedKey = secretKeyFactory.generateSecret(secretKeySpec);
      } else if (wrappedKeyAlgorithm.equalsIgnoreCase("DESede")) {
        DESedeKeySpec secretKeySpec = new DESedeKeySpec(outputKey);
        unwrappedKey = secretKeyFactory.generateSecret(secretKeySpec);
      } else {
        SecretKeySpec secretKeySpec = new SecretKeySpec(outputKey,
            0,
            outputKey.length,
            wrappedKeyAlgorithm);
        unwrappedKey = (Key) secretKeyFactory.generateSecret(secretKeySpec);
      }
      return unwrappedKey;
    } catch (NoSuchAlgorithmException e) {
      throw new NoSuchAlgorithmException(
          "Algorithm " + wrappedKeyAlgorithm + " not supported");
    } catch (NoSuchProviderException e) {
      // A provider that is not registered is treated as an unchecked error rather than a key
      // problem.
      throw new RuntimeException("Provider not Registered");
    } catch (BadPaddingException e) {
      throw new RuntimeException(e.getMessage());
    } catch (IllegalBlockSizeException e) {
      throw new RuntimeException(e.getMessage());
    } catch (InvalidKeySpecException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  protected int engineGetKeySize(Key key) throws InvalidKeyException {
    BigInteger modulus = null;
    // A CRT private key falls into the RSAPrivateKey branch; the size is the modulus bit length,
    // e.g. 2048 for a 2048-bit modulus.
    if (key instanceof RSAPublicKey) {
      modulus = ((RSAPublicKey) key).getModulus();
      if (modulus == null) {
        throw new InvalidKeyException("modulus is null");
      }
      return modulus.bitLength();
    } else if (key instanceof RSAPrivateKey) {
      modulus = ((RSAPrivateKey) key).getModulus();
      if (modulus == null) {
        throw new InvalidKeyException("modulus is null");
      }
      return modulus.bitLength();
    } else {
      throw new InvalidKeyException("");
    }
  }

}
