package com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OctetString;
import com.obvivia.asn1.OpenType;
import com.obtevio.osspkcs.Osspkcs;
import com.obtevio.osspkcs.pkcs_1.PKCS_1;
import com.obtevio.osspkcs.pkcs_12.AuthenticatedSafe;
import com.obtevio.osspkcs.pkcs_12.MacData;
import com.obtevio.osspkcs.pkcs_12.PFX;
import com.obtevio.osspkcs.pkcs_12.PKCS12PbeParams;
import com.obtevio.osspkcs.pkcs_12.PKCS_12;
import com.obtevio.osspkcs.pkcs_12.SafeContents;
import com.obtevio.osspkcs.pkcs_7.ContentEncryptionAlgorithmIdentifier;
import com.obtevio.osspkcs.pkcs_7.ContentInfo;
import com.obtevio.osspkcs.pkcs_7.Data;
import com.obtevio.osspkcs.pkcs_7.DigestInfo;
import com.obtevio.osspkcs.pkcs_7.EncryptedContentInfo;
import com.obtevio.osspkcs.pkcs_7.EncryptedData;
import com.obtevio.osspkcs.pkcs_7.PKCS_7;
import com.obtevio.trustfield.pkcs.level2.TFPCipherDigestInputStream;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPPFX;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPPKCS12Crypto;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeContents;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;

/**
* PFX contains a set of safes (organised as an AuthenticatedSafe) and an 
* optional Mac (a digest on the password and the AuthenticatedSafe).
*/
public class TFPPFXImpl implements TFPPFX {
  
  /**
   * BER coder used for all decoding
   */
  protected Coder mCoder = null;
  
  /**
   * Stores the PFX file information.
   */
  protected PFX mPfx = null;
  
  /**
   * Store the safe contents as they are held in the AuthenticatedSafe object
   */
  protected SafeContents [] mSafeContents = null;
  
  /**
   * Whether the PFX carries MacData
   */
  protected boolean mMacPresent = false;
  
  /**
   * Constructor sets up a BER coder
   */
  public TFPPFXImpl() { 
    mCoder = Osspkcs.getBERCoder();
  }
  
  /**
   * Takes a stream (binary values) of a PFX file and the password
   * for decoding. SafeContent objects and Mac are only decodable
   * after this method is invoked (it is thus compulasry to invoke
   * it).
   * <p>
   * This method does not lazily initalise the constructs, it initialises
   * everything eagerly on initialisation.
   * <br>
   * It does not support SignedData (i.e. a public key privacy/integrity mode)
   * and will not decode any of this.  It will decode other forms though.
   * 
   * @param inStream of encoded values as a byte array
   * @param password password for decoding
   * 
   * @throws TFPLevel2Exception on null input or an ASN.1 problem
   */  
  public void decode(InputStream inStream, char[] password) throws TFPLevel2Exception {
    ContentInfo authSafe [] = null;
    InputStream inStreamOpenType = null;
    InputStream inStreamDataValue = null;
    
    if (mCoder == null) {
      throw new TFPLevel2Exception("Decoder not initialised");
    }
    
    if( (inStream != null) && (password != null) ) {
      try {
        mPfx = (PFX)mCoder.decode(inStream, new PFX());
        /**
         * Check Mac exists 
         */
        mMacPresent = false;
        // The flag is reset first, so decoding a PFX without MacData after one that had it does
        // not keep a stale true.
        if (mPfx.hasMacData()) {
          mMacPresent = true;
        }
        
        /**
         * Now get the AuthenticatedSafe 
         */
        mPfx.decodeAuthSafe(mCoder);

        ContentInfo authSafe2 = mPfx.getAuthSafe();

        // SignedData is rejected before unwrapping, because the steps below assume the content is
        // a Data value.
        if (authSafe2.getContentType().equalTo(PKCS_7.signedData)) {
          throw new TFPLevel2Exception("SignedData not supported");
        }
                                
        // The AuthenticatedSafe is unwrapped in two steps. The ContentInfo content is an open type
        // whose encoding decodes to Data, and the octets of that Data are the BER of the
        // AuthenticatedSafe.
        OpenType rawData = authSafe2.getContent();
        inStreamOpenType = new ByteArrayInputStream(rawData.getEncodedValue());
        Data data = (Data)mCoder.decode(inStreamOpenType, new Data());
        inStreamDataValue = new ByteArrayInputStream(data.byteArrayValue());
        AuthenticatedSafe safe = (AuthenticatedSafe)mCoder.decode(inStreamDataValue,
                                        new AuthenticatedSafe()); 
        
        /**
         * Process each element of the AuthenticatedSafe in turn.
         */
        authSafe = new ContentInfo [(int)safe.getSize()];
        // Both arrays follow the AuthenticatedSafe order, so index i in getSafeContents is the
        // i-th element of the file. The size is narrowed from long to int.
        mSafeContents = new SafeContents[(int)safe.getSize()];
        for (int i = 0; i < authSafe.length; i++) {
          authSafe[i] = safe.get(i);
          if (authSafe[i].getContentType().equalTo(PKCS_7.data)) {
            mSafeContents[i] = processData(authSafe[i]);
          } else if (authSafe[i].getContentType().equalTo(PKCS_7.encryptedData)) {
            // The one password given to decode is used for every encrypted safe.
            mSafeContents[i] = processEncryptedData(authSafe[i], new String(password));
          } else {
            throw new TFPLevel2Exception("Unsupported type in AuthenticatedSafe: "+authSafe[i].getContentType().toString());
          }
        }

      } catch(TFPLevel2Exception ex) {
        // Failures reset mSafeContents, so that the getters report a failed decode.
        mSafeContents = null;
        throw ex;
      } catch(com.obvivia.asn1.DecodeNotSupportedException ex) {
        mSafeContents = null;
        throw new TFPLevel2Exception("Decode not supported: " + ex.getMessage());
      } catch(com.obvivia.asn1.DecodeFailedException ex) {
        mSafeContents = null;
        throw new TFPLevel2Exception("Decode Failed: " + ex.getMessage());      
      } finally {
        TFPLevel2Util.closeInputStream(inStreamOpenType);
        TFPLevel2Util.closeInputStream(inStreamDataValue);
      }
    } else {
      throw new TFPLevel2Exception("illegal null parameters");
    }    
  }
  
  /**
   * Need to decrypt and process an EncryptedData object (contains a
   * SafeContents)
   * @param contentInfo that we want to process
   * @param password used to encrypt the SafeContent
   * 
   * @return SafeContents
   * @throws TFPLevel2Exception
   */
  protected SafeContents processEncryptedData(ContentInfo contentInfo, String password) throws TFPLevel2Exception {
    if (!contentInfo.getContentType().equalTo(PKCS_7.encryptedData)) {
      throw new TFPLevel2Exception("Only processes EncryptedData");
    }
    InputStream isByteArr = null;
    InputStream isEncryptedContent = null;
    InputStream inStreamOpenType = null;
    SafeContents safeContents = null;
    
    TFPCipherDigestInputStream cipherStream = null;
    
    try {
      OpenType ot = contentInfo.getContent();
      inStreamOpenType = new ByteArrayInputStream(ot.getEncodedValue());      
      EncryptedData encData = (EncryptedData)mCoder.decode(inStreamOpenType, new EncryptedData());
    
      ContentEncryptionAlgorithmIdentifier algoid = encData.getEncryptedContentInfo().getContentEncryptionAlgorithm();
      EncryptedContentInfo enc = encData.getEncryptedContentInfo();
  
      enc.getContentType();
      PKCS12PbeParams pbe = null;
      byte [] salt = null;
      int iterations = 0;
      
      // Here the parameters are compulsory, because without a salt and an iteration count no key
      // can be derived. The shrouded key bag instead passes a null salt and zero iterations on.
      if (!algoid.hasParameters()) {
        throw new TFPLevel2Exception("Missing parameters, requires salt and number of iterations");
      }
      OpenType params = algoid.getParameters();  
      // Used to decrypt the actual P12 blob, within the outer encrypted blob.
      
      byte [] paramv = params.getEncodedValue();
      isByteArr = new ByteArrayInputStream(paramv);
      // The algorithm parameters are themselves the BER of PKCS12PbeParams, held in the open
      // type's encoded value.
      pbe = (PKCS12PbeParams)mCoder.decode(isByteArr, new PKCS12PbeParams());      
      
      salt = pbe.getSalt().byteArrayValue();
      // The iteration count is narrowed from long to int.
      iterations = (int)pbe.getIterations();
      
      // Decrypts, but actually processed as a blob of bytes at this point.
      OctetString os = enc.getEncryptedContent();
      
      isEncryptedContent = new ByteArrayInputStream(os.byteArrayValue());
      MessageDigest [] digest = new MessageDigest[1];
      try {
        // getInstance throws NoSuchAlgorithmException when no provider offers SHA1. That is mapped
        // to TFPLevel2Exception.
        digest[0] = MessageDigest.getInstance("SHA1");
      } catch(NoSuchAlgorithmException ex) {
        throw new TFPLevel2Exception("No message digest: " + ex.getMessage());
      } 
      
      // Decryption happens while the coder reads. The SafeContents is decoded straight from the
      // cipher stream, so this method never holds the whole plaintext in one buffer.
      cipherStream = new TFPCipherDigestInputStream(isEncryptedContent, 
          TFPPKCS12Crypto.createCipher(password,salt,iterations,false,TFPPFXImpl.getCipherName(algoid.getAlgorithm())),
          digest,
          false);
      
      safeContents = (SafeContents)mCoder.decode(cipherStream,new SafeContents());
    } catch(com.obvivia.asn1.StorageException ex) {
      throw new TFPLevel2Exception("Storage exception: " + ex.getMessage());
    } catch(com.obvivia.asn1.DecodeNotSupportedException ex) {
      throw new TFPLevel2Exception("Decode not supported: " + ex.getMessage());
    } catch(com.obvivia.asn1.DecodeFailedException ex) {
      // Once cipherStream exists, a decode failure is reported as a likely wrong password, because
      // a wrong key yields plaintext that does not parse as SafeContents. Failures before that
      // point (EncryptedData, parameters) keep the coder's own message.
      if (cipherStream != null) {
        throw new TFPLevel2Exception("Decode failed, check password");
      } else {
        throw new TFPLevel2Exception("Decode failed: " + ex.getMessage());
      }
    } finally {
      TFPLevel2Util.closeInputStream(isByteArr);
      TFPLevel2Util.closeInputStream(isEncryptedContent);
      TFPLevel2Util.closeInputStream(inStreamOpenType);
    }
    return safeContents;
  }
  
  /**
   * Process an unencrypted SafeContents type meaning that we just
   * get it out by decoding the data value.
   * @param contentInfo for data to be decoded
   * @return SafeContents
   * @throws TFPLevel2Exception
   */
  protected SafeContents processData(ContentInfo contentInfo) throws TFPLevel2Exception {
    if (!contentInfo.getContentType().equalTo(PKCS_7.data)) {
      throw new TFPLevel2Exception("Only processes Data");
    }
    InputStream inStreamData = null;
    InputStream inStreamOT = null;
    ByteArrayInputStream inStreamValue = null;
    SafeContents safeContents = null;
    
    try {
      OpenType ot = contentInfo.getContent();

      inStreamOT = new ByteArrayInputStream(ot.getEncodedValue());      
      Data data= (Data)mCoder.decode(inStreamOT,new Data());
  
      inStreamData = new ByteArrayInputStream(data.byteArrayValue());
      /**
       * Copy the data value into a fresh buffer before decoding it.
       */
      byte [] toBeDecoded = new byte[ inStreamData.available() ];
      byte [] buffer = new byte[256];
      int numRead = 0;
      int ptr = 0;
      while((numRead = inStreamData.read(buffer)) > 0) {
        System.arraycopy(buffer, 0, toBeDecoded, ptr, numRead);
        ptr += numRead;
      }
      
      inStreamValue = new ByteArrayInputStream(toBeDecoded);
  
      safeContents = (SafeContents)mCoder.decode(inStreamValue, new SafeContents());
    } catch(com.obvivia.asn1.DecodeFailedException ex) {
      throw new TFPLevel2Exception("Process Data Decode failed " + ex.getMessage());
    } catch(com.obvivia.asn1.DecodeNotSupportedException ex) {
      throw new TFPLevel2Exception("Process Data Decode not supported " + ex.getMessage());
    } catch(com.obvivia.asn1.StorageException ex) {
      throw new TFPLevel2Exception("Process Data Storage exception " + ex.getMessage());
    } catch(java.io.IOException ex) {
      throw new TFPLevel2Exception("Process Data IO exception " + ex.getMessage());
    } finally {
      TFPLevel2Util.closeInputStream(inStreamData);
      TFPLevel2Util.closeInputStream(inStreamValue);
      TFPLevel2Util.closeInputStream(inStreamOT);
    }
    return safeContents;
  }
  
  /**
   * Number of SafeContents decoded from the AuthenticatedSafe.
   * 
   * @return the number of SafeContents
   * 
   * @throws TFPLevel2Exception
   */
  public int getNumberOfSafeContents() throws TFPLevel2Exception {
    if (mSafeContents == null) {
      throw new TFPLevel2Exception("PFX not decoded or decoding failed");
    }
    return mSafeContents.length;
  }
  
  /**
   * Decodable SafeContents that has been decrypted and is
   * fully accessible.
   * 
   * @param idx index of the SafeContents
   * @return safe contents that has been processed
   * 
   * @throws TFPLevel2Exception
   */
  public TFPSafeContents getSafeContents(int idx) throws TFPLevel2Exception{
    if (mSafeContents == null) {
      throw new TFPLevel2Exception("Decode() failed or was not called");
    }
    if ((idx >= mSafeContents.length) || (idx < 0)) {
      throw new TFPLevel2Exception("getSafeContents() index is out of range: "+idx);
    }
    // Each call wraps the stored SafeContents in a new TFPSafeContentsImpl that shares this coder.
    return new TFPSafeContentsImpl(mCoder,mSafeContents[idx]);
  }
  
  /**
   * Get the PFX version fromn the ASN.1 decode
   * 
   * @return PFX version
   * @throws TFPLevel2Exception
   */
  public int getVersion() throws TFPLevel2Exception {
    if (mCoder == null) {
      throw new TFPLevel2Exception("Decoder not initialised");
    }

    if (mPfx == null) {
      throw new TFPLevel2Exception("PFX not initialised");
    }

    // mPfx is set only by a successful outer decode.
    return mPfx.getVersion().intValue();
  }
    
  /**
   * Is there a Mac present?
   * @return true if there is a Mac present, false otherwise
   * 
   * @throws TFPLevel2Exception
   */
  public boolean hasMac() throws TFPLevel2Exception {
    if (mCoder == null) {
      throw new TFPLevel2Exception("Decoder not initialised");
    }

    if (mPfx == null) {
      throw new TFPLevel2Exception("PFX not initialised");
    }
    
    return mMacPresent;
  }
  
  /**
   * Verify that the Mac is correct.
   * @param password used to integrity protect and verify
   * 
   * @return true if it matches, false otherwise
   * @throws TFPLevel2Exception
   */
  public boolean verifyMac( String password ) throws TFPLevel2Exception {

    if (password == null) {
      throw new TFPLevel2Exception("password null error");
    }

    if (mPfx == null) {
      throw new TFPLevel2Exception("No PFX file processed yet, please call the decode() method first");
    }
    
    MacData macData = mPfx.getMacData();
    
    // A PFX without MacData gives false here, the same as a mismatch. Use hasMac to tell the two
    // apart.
    if (macData == null) {
      return false;
    }
    
    OctetString octetStringSalt = macData.getMacSalt();    
    
    byte [] salt = octetStringSalt.byteArrayValue();
    
    int iterations = (int)macData.getIterations();
    InputStream inStreamOpenType = null;
    InputStream inStreamToBeMac = null;

    DigestInfo digestInfo = macData.getMac();
    ObjectIdentifier algoid = digestInfo.getDigestAlgorithm().getAlgorithm();    
    byte [] digest = digestInfo.getDigest().byteArrayValue();
    String algoName = null;
    // Only the SHA-1 digest OID is accepted. It maps to HmacSHA1, which is keyed from the
    // password, salt and iterations in MacData.
    if (algoid.equals(PKCS_1.id_sha1)) {
      algoName = "HmacSHA1";  // PKCS #12
    } else {
      throw new TFPLevel2Exception("verifyMac() only supports SHA1 (see PKCS #12), does bad algorithm "
          +TFPLevel2Util.OIDtoString(algoid.byteArrayValue()));
    }

    Mac mac = TFPPKCS12Crypto.createMac(password,salt,iterations,algoName);

    // The Mac is computed over the Data value of the AuthenticatedSafe.
    OpenType rawData = mPfx.getAuthSafe().getContent();
    byte [] encoded = null;

    try {

      // Decoding the open type as Data strips the OCTET STRING header, so the MAC input is the
      // content octets only, not the whole encoded ContentInfo.
      inStreamOpenType = new ByteArrayInputStream(rawData.getEncodedValue());
      Data data = (Data)mCoder.decode(inStreamOpenType, new Data());
      encoded = data.byteArrayValue();

    } catch(com.obvivia.asn1.StorageException ex) {
      throw new TFPLevel2Exception("verifyMac() Storage Exception: " + ex.getMessage());
    } catch(com.obvivia.asn1.DecodeNotSupportedException ex) {
      throw new TFPLevel2Exception("verifyMac() Decode Not Supported Exception: " + ex.getMessage());
    } catch(com.obvivia.asn1.DecodeFailedException ex) {
      throw new TFPLevel2Exception("verifyMac() Decode failed Exception: " + ex.getMessage());
    } finally {
      TFPLevel2Util.closeInputStream(inStreamOpenType);
      TFPLevel2Util.closeInputStream(inStreamToBeMac);
    }

    
    // The result must match the stored digest byte for byte. A length difference alone gives
    // false.
    byte [] r = mac.doFinal(encoded);
 
    if (Arrays.equals(r, digest)) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Convert from a string to an object identifier.
   * 
   * @param type
   *          of bag that we require the object identifier for
   * 
   * @return object identifier
   * 
   * @throws TFPLevel2Exception
   */
  protected static ObjectIdentifier mapStringtoBagID(String type)
      throws TFPLevel2Exception {
    // The match ignores case, and a null type throws NullPointerException. Keep this list in step
    // with mapBagIDtoString, which returns these exact spellings.
    if (type.equalsIgnoreCase("keyBag")) {
      return PKCS_12.keyBag.getId();
    }
    if (type.equalsIgnoreCase("certBag")) {
      return PKCS_12.certBag.getId();
    }
    if (type.equalsIgnoreCase("pkcs8ShroudedKeyBag")) {
      return PKCS_12.pkcs8ShroudedKeyBag.getId();
    }
    if (type.equalsIgnoreCase("crlBag")) {
      return PKCS_12.crlBag.getId();
    }
    if (type.equalsIgnoreCase("secretBag")) {
      return PKCS_12.secretBag.getId();
    }
    if (type.equalsIgnoreCase("safeContentsBag")) {
      return PKCS_12.safeContentsBag.getId();
    }
    throw new TFPLevel2Exception("Unknown SafeBag Type :" + type);
  }
  
  /**
   * Map the object Id to a string
   * 
   * @param oid object identifier
   * 
   * @return bag name/type
   * 
   * @throws TFPLevel2Exception
   *           unknown bag
   */
  protected static String mapBagIDtoString(ObjectIdentifier oid)
      throws TFPLevel2Exception {
    if (oid.equals(PKCS_12.keyBag.getId())) {
      return "keyBag";
    }
    if (oid.equals(PKCS_12.certBag.getId())) {
      return "certBag";
    }
    if (oid.equals(PKCS_12.pkcs8ShroudedKeyBag.getId())) {
      return "pkcs8ShroudedKeyBag";
    }
    if (oid.equals(PKCS_12.crlBag.getId())) {
      return "crlBag";
    }
    if (oid.equals(PKCS_12.secretBag.getId())) {
      return "secretBag";
    }
    if (oid.equals(PKCS_12.safeContentsBag.getId())) {
      return "safeContentsBag";
    }
    throw new TFPLevel2Exception("Unknown SafeBag Type :"+TFPLevel2Util.OIDtoString(oid.byteArrayValue()));
  }  
  
  /**
   * Determine the algorithm identifier for the cipher
   * @param algooid
   * 
   * @return algorithm identifier for the cipher
   *          @see PKCS_12 class
   * @throws TFPLevel2Exception
   */
  public static String getCipherName(ObjectIdentifier algooid) throws TFPLevel2Exception {
    String algoName = null;
    if (algooid == null) {
      throw new TFPLevel2Exception("Algorithm Identifier null error");
    }
    // The returned names go to TFPPKCS12Crypto.createCipher and must match what it accepts. The
    // 40-bit RC2 name uses "pbeWith" although the constant is spelt "pbewith".
    if (algooid.equalTo(PKCS_12.pbeWithSHAAnd3_KeyTripleDES_CBC)) {
      algoName = "pbeWithSHAAnd3_KeyTripleDES_CBC";
    } else if (algooid.equalTo(PKCS_12.pbeWithSHAAnd2_KeyTripleDES_CBC)) {
      algoName = "pbeWithSHAAnd2_KeyTripleDES_CBC";
    } else if (algooid.equalTo(PKCS_12.pbewithSHAAnd40BitRC2_CBC)) {
      algoName = "pbeWithSHAAnd40BitRC2_CBC";
    } else if (algooid.equalTo(PKCS_12.pbeWithSHAAnd128BitRC2_CBC)) {
      algoName = "pbeWithSHAAnd128BitRC2_CBC";
    } else if (algooid.equalTo(PKCS_12.pbeWithSHAAnd128BitRC4)) {
      algoName = "pbeWithSHAAnd128BitRC4";
    } else if (algooid.equalTo(PKCS_12.pbeWithSHAAnd40BitRC4)) {
      algoName = "pbeWithSHAAnd40BitRC4";
    } else {
      throw new TFPLevel2Exception("Unkown algorithm: " + algooid.toString());
    }
    return algoName;
  }    
}
