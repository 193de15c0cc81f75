package com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.ObjectIdentifier;
import com.obtevio.osspkcs.pkcs_12.PKCS12PbeParams;
import com.obtevio.osspkcs.pkcs_8.EncryptedPrivateKeyInfo;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPPKCS12Crypto;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPPKCS8ShroudedKeyBag;
import com.obtevio.trustfield.pkcs.level2.pkcs8.TFPPrivateKeyInfo;
import com.obtevio.trustfield.pkcs.level2.pkcs8.impl.oss.TFPPrivateKeyInfoImpl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.crypto.Cipher;

/**
 * Some form of shrouded key bag (i.e. encrypted private key)
 *
 */
public class TFPPKCS8ShroudedKeyBagImpl implements TFPPKCS8ShroudedKeyBag {
  /**
   * Coder supplied by the parent, used for all decoding
   */
  Coder mCoder = null;
  /**
   * Stored in raw form as an EncryptedPrivateKeyInfo rather than maintainin a ShroudedKeyBag in BER
   * form.
   */
  EncryptedPrivateKeyInfo mEncryptedPrvKeyInfo = null;
  
  /**
   * Set the coder to that used by the parent (thus that used to decode)
   */
  public TFPPKCS8ShroudedKeyBagImpl(Coder coder) {
    mCoder = coder;
  }
  
  /**
   * Decode the byte array into its equivalent internal structural representation.
   * 
   * @throws TFPLevel2Exception
   */
  public void decode(InputStream inStream) throws TFPLevel2Exception {
    if (mCoder == null) {
      throw new TFPLevel2Exception("Decoder not initialised");
    }
    
    try {
      // The caller's stream is read but not closed here.
      mEncryptedPrvKeyInfo = (EncryptedPrivateKeyInfo)mCoder.decode(inStream, new EncryptedPrivateKeyInfo());
    } catch(com.obvivia.asn1.DecodeNotSupportedException ex) {
      throw new TFPLevel2Exception("decode(): Decode not supported, "+ex.getMessage());
    } catch(com.obvivia.asn1.DecodeFailedException ex) {
      throw new TFPLevel2Exception("decode(): Decode failed, "+ex.getMessage());
    }
  }
  
  /**
   * Use this password to decrypt the encrypted private key info.
   * <br>
   * The PBE parameters (salt and iterations), when present, are decoded
   * from the encryption algorithm identifier and used together with the
   * algorithm to build the cipher.
   *  
   * @param password is applied to the cipher and decrypts this particular ShroudedKeyBag
   * 
   * @return the decrypted bytes
   * 
   * @throws TFPLevel2Exception on ASN1 or cipher errors
   */
  public byte[] decrypt(String password) throws TFPLevel2Exception {
    byte [] decrypted = null;
    InputStream isParam = null;
    InputStream inStreamPrvKey = null;
    
    if (password == null) {
      throw new TFPLevel2Exception("password null error");
    }
    
    try {
      ObjectIdentifier algoID = null;

      byte [] salt = null;
      int iterations = 0;
      
      // decode must have run first, because mEncryptedPrvKeyInfo is used here without a null
      // check.
      algoID = mEncryptedPrvKeyInfo.getEncryptionAlgorithm().getAlgorithm();

      // Parameters are optional in this class. When they are absent, salt stays null and
      // iterations stays 0, and both are passed to createCipher unchanged.
      if (mEncryptedPrvKeyInfo.getEncryptionAlgorithm().hasParameters()) {
        byte [] encodedParam = mEncryptedPrvKeyInfo.getEncryptionAlgorithm().getParameters().getEncodedValue();
        isParam = new ByteArrayInputStream(encodedParam);
        PKCS12PbeParams pbeParam = (PKCS12PbeParams)mCoder.decode(isParam, new PKCS12PbeParams());
        salt = pbeParam.getSalt().byteArrayValue();
        iterations = (int)pbeParam.getIterations();
      }

      // The cipher name comes from the shared table in TFPPFXImpl, and an unknown OID throws
      // TFPLevel2Exception.
      Cipher cipher = TFPPKCS12Crypto.createCipher(password,salt,iterations,false,TFPPFXImpl.getCipherName(algoID));
      
      byte [] encPrvKey = mEncryptedPrvKeyInfo.getEncryptedData().byteArrayValue();
      // The whole key is decrypted in one doFinal. With the block-cipher algorithms a wrong
      // password usually shows up as BadPaddingException; with RC4 it yields wrong bytes that fail
      // later, when they are decoded.
      decrypted = cipher.doFinal(encPrvKey);
    } catch (com.obvivia.asn1.DecodeNotSupportedException ex) {
      throw new TFPLevel2Exception("Decrypt PKCS8ShroudedKeyBag, Decode not supported: "+ex.getMessage());
    } catch (com.obvivia.asn1.DecodeFailedException ex) {
      throw new TFPLevel2Exception("Decrypt PKCS8ShroudedKeyBag, Decode failed: " +ex.getMessage());
    }  catch(javax.crypto.BadPaddingException ex) {
      throw new TFPLevel2Exception("Decrypt PKCS8ShroudedKeyBag, bad padding: " +ex.getMessage());
    }  catch(javax.crypto.IllegalBlockSizeException ex) {
      throw new TFPLevel2Exception("Decrypt PKCS8ShroudedKeyBag, illegal block size: " +ex.getMessage());
    } finally {
      TFPLevel2Util.closeInputStream(isParam);
      TFPLevel2Util.closeInputStream(inStreamPrvKey);
    }
    return decrypted;
  }
  
  /**
   * Decrypts the ShroudedKeyBag and decodes the result as a PrivateKeyInfo.
   * 
   * @param password that can unlock the ShroudedKeyBag as a PrivateKeyInfo
   * 
   * @return the decrypted private key held as a PrivateKeyInfo type
   * 
   * @throws TFPLevel2Exception on error
   */
  public TFPPrivateKeyInfo decryptPrivateKeyInfo(String password) throws TFPLevel2Exception {
    // The decrypted bytes are expected to be the encoding of a PrivateKeyInfo, and a failure to
    // decode them is reported by prvKey.decode.
    byte [] encodedKey = decrypt(password);
    TFPPrivateKeyInfoImpl prvKey = new TFPPrivateKeyInfoImpl(mCoder);    
    ByteArrayInputStream inStream = null;
    
    try {
      inStream = new ByteArrayInputStream(encodedKey);
      prvKey.decode(inStream);
      
    } catch (TFPLevel2Exception ex) {
      // The exception is rethrown unchanged; the try exists only so that finally closes the
      // stream.
      throw ex;
    } finally {
      TFPLevel2Util.closeInputStream(inStream);
    }
    
    return prvKey;
  }
}
