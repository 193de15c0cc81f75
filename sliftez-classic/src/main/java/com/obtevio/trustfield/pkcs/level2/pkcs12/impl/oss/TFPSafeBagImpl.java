package com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obtevio.osspkcs.pkcs_12.PKCS12Attribute;
import com.obtevio.osspkcs.pkcs_12.PKCS_12;
import com.obtevio.osspkcs.pkcs_12.SafeBag;
import com.obtevio.osspkcs.pkcs_9.FriendlyName_WITH_SYNTAX;
import com.obtevio.osspkcs.pkcs_9.LocalKeyId_WITH_SYNTAX;
import com.obtevio.osspkcs.pkcs_9.PKCS_9;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPCRLBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPCertBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPKeyBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPPKCS8ShroudedKeyBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeBag;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * This class implements TFPSafeBag.
 */

public class TFPSafeBagImpl implements TFPSafeBag {

  byte[] mEncodedValue = null;
  Vector mFriendlyNames = null;
  Vector mLocalKeyIDs = null;
  String mBagType = null;
  com.obvivia.asn1.Coder mCoder = null;

  /**
   * Both arguments are required; the coder is kept and reused later to decode attribute values and
   * the typed bag contents.
   */
  public TFPSafeBagImpl(Coder coder, SafeBag safeBag)
      throws TFPLevel2Exception {
    if (coder == null) {
      throw new TFPLevel2Exception("encoder/decoder not initialised");
    }
    if (safeBag == null) {
      throw new TFPLevel2Exception("input parameter SafeBag null error");
    }
    mCoder = coder;

    // The bag value's encoding is copied into an array owned by this object, so the typed getters
    // always decode from this snapshot.
    byte[] encoded = safeBag.getBagValue().getEncodedValue();
    mEncodedValue = new byte[encoded.length];
    System.arraycopy(encoded, 0, mEncodedValue, 0, encoded.length);

    // The bag type is stored in string form; the typed getters compare it case-insensitively with
    // the mapped string for their own bag id.
    mBagType = TFPPFXImpl.mapBagIDtoString(safeBag.getBagId());

    PKCS12Attribute[] attributes = null;
    // Without bag attributes both lists stay null; the has methods treat null as empty and the
    // list getters throw.
    if (safeBag.hasBagAttributes()) {
      int numAttributes = safeBag.getBagAttributes().getSize();
      int numBagAttributes = 0;

      int numP12Attributes = 0;

      ByteArrayInputStream is = null;
      FriendlyName_WITH_SYNTAX friendly = null;
      LocalKeyId_WITH_SYNTAX localKeyID = null;

      SafeBag.BagAttributes bagAttributes = safeBag.getBagAttributes();
      mFriendlyNames = new Vector();
      mLocalKeyIDs = new Vector();

      attributes = new PKCS12Attribute[numAttributes];

      try {
        for (int i = 0; i < numAttributes; i++) {
          attributes[i] = bagAttributes.get(i);
          numBagAttributes = attributes[i].getAttrValues().getSize();

          // Only friendlyName and localKeyId attributes are kept and other attribute ids are
          // skipped. Every value of a multi-valued attribute is decoded, so one bag can hold
          // several names or ids.
          if (attributes[i].getAttrId().equals(PKCS_9.friendlyName.getId())) {
            numP12Attributes = attributes[i].getAttrValues().getSize();
            for (int j = 0; j < numP12Attributes; j++) {
              is = new ByteArrayInputStream(attributes[i].getAttrValues().get(j).getEncodedValue());
              // Each attribute value is its own encoding and is decoded separately. One bad value
              // aborts the whole constructor with TFPLevel2Exception, and no partly filled bag is
              // returned.
              friendly = (FriendlyName_WITH_SYNTAX) mCoder.decode(is, new FriendlyName_WITH_SYNTAX());

              mFriendlyNames.add(friendly.stringValue());
            }
          }
          else if (attributes[i].getAttrId().equals(PKCS_9.localKeyId.getId())) {
            numP12Attributes = attributes[i].getAttrValues().getSize();

            for (int j = 0; j < numP12Attributes; j++) {
              is = new ByteArrayInputStream(attributes[i].getAttrValues().get(j).getEncodedValue());
              localKeyID = (LocalKeyId_WITH_SYNTAX) mCoder.decode(is, new LocalKeyId_WITH_SYNTAX());

              // Key ids are stored as raw byte arrays, and hasLocalKeyID compares them by content.
              mLocalKeyIDs.add(localKeyID.byteArrayValue());
            }
          }
        }

      }
      catch (DecodeNotSupportedException ex) {
        throw new TFPLevel2Exception("Decode not supported: " + ex.getMessage());
      }
      catch (DecodeFailedException ex) {
        throw new TFPLevel2Exception("Decode failed: " + ex.getMessage());
      }
    }
  }

  /**
   * Accessor of encoded value information.
   * @return ASN1 encoding of object value
   */
  public byte[] getEncodedValue() {
    // The stored array itself is returned, and the typed getters decode from it. Changing it
    // changes what they return.
    return mEncodedValue;
  }

  /**
   * Accessor of friendly name information.
   * This returns all friendly names (strings) for the 'bag'.
   * @return friendly names (strings)
   * @throws TFPLevel2Exception if no friendly names or error occurs
   */
  public Vector getFriendlyNames() throws TFPLevel2Exception {
    // Throws rather than returning an empty Vector. The Vector returned is the internal one, not a
    // copy.
    if (!hasFriendlyName()) {
      throw new TFPLevel2Exception("No friendly names");
    }
    return mFriendlyNames;
  }

  /**
   * Accessor of local key ID information.
   * This returns all local key IDs for the 'bag'.
     * @return local key IDs (octet strings)
   * @throws TFPLevel2Exception if no local key IDs or error occurs
   */
  public Vector getLocalKeyIDs() throws TFPLevel2Exception {
    // Throws rather than returning an empty Vector. The Vector returned is the internal one, not a
    // copy.
    if (!hasLocalKeyID()) {
      throw new TFPLevel2Exception("No local key IDs");
    }
    return mLocalKeyIDs;
  }

  /**
   * Informational method to determine if there are any friendly names.
   * @return true if there is at least one friendly name
   * @throws TFPLevel2Exception on errors reading data
   */
  public boolean hasFriendlyName() throws TFPLevel2Exception {
    if (mFriendlyNames == null || mFriendlyNames.size() == 0) {
      return false;
    }
    return true;
  }

  /**
   * Informational method to determine if a given friendly name exists.
   * @param val friendly name (string)
   * @return true if the friendly name exists
   * @throws TFPLevel2Exception on errors reading data
   */
  public boolean hasFriendlyName(String val) throws TFPLevel2Exception {
    if (val == null) {
      throw new TFPLevel2Exception("input parameter (FriendlyName) null error");
    }
    if (mFriendlyNames == null || mFriendlyNames.size() == 0) {
      return false;
    }

    String tmpName = null;
    int numNames = mFriendlyNames.size();
    for (int i = 0; i < numNames; i++) {
      tmpName = (String) mFriendlyNames.get(i);
      // Friendly names match case-insensitively, so "MyKey" matches "mykey".
      if (tmpName.equalsIgnoreCase(val)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Informational method to determine if there are any local key IDs.
   * @return true if there is at least one local key ID
   * @throws TFPLevel2Exception on errors reading data
   */
  public boolean hasLocalKeyID() throws TFPLevel2Exception {
    if (mLocalKeyIDs == null || mLocalKeyIDs.size() == 0) {
      return false;
    }
    return true;
  }

  /**
   * Informational method to determine if a given local key ID exists.
   * @param val local key ID (octet string)
   * @return true if a given local key ID exists
   * @throws TFPLevel2Exception on errors reading data
   */
  public boolean hasLocalKeyID(byte[] val) throws TFPLevel2Exception {
    if (val == null) {
      throw new TFPLevel2Exception("input parameter (LocalKeyID) null error");
    }
    if (mLocalKeyIDs == null || mLocalKeyIDs.size() == 0) {
      return false;
    }

    byte[] localID = null;
    int numID = mLocalKeyIDs.size();
    for (int i = 0; i < numID; i++) {
      localID = (byte[]) mLocalKeyIDs.get(i);
      // Compares contents, since two equal ids are distinct arrays.
      if (Arrays.equals(val, localID)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accessor of safe bag type.
   * This information can be used to call getPKCS8ShroudedKeyBag(), getKeyBag(), getCertBag(),
   * or getCRLBag().
   * @return safe bag type string
   * @throws TFPLevel2Exception on errors reading data
   */
  public String getBagType() throws TFPLevel2Exception {
    return mBagType;
  }

  /**
   * Returns pkcs8ShroudedKeyBag type of data structrue.
   * Before calling this method, use getBagType() to get this information.
   * @return pkcs8ShroudedKeyBag type of data structrue
   * @throws TFPLevel2Exception on errors reading data
   */
  public TFPPKCS8ShroudedKeyBag getPKCS8ShroudedKeyBag() throws TFPLevel2Exception {
    // The type is checked before any decoding, so asking for the wrong bag kind fails fast. Each
    // call decodes again and returns a new object.
    if (!mBagType.equalsIgnoreCase(TFPPFXImpl.mapBagIDtoString(PKCS_12.pkcs8ShroudedKeyBag.getId()))) {
      throw new TFPLevel2Exception("Not PKCS8ShroudedKeyBag type");
    }

    TFPPKCS8ShroudedKeyBagImpl shroudedKeyBag = new TFPPKCS8ShroudedKeyBagImpl(mCoder);
    ByteArrayInputStream inStream = null;

    try {
      inStream = new ByteArrayInputStream(getEncodedValue());
      shroudedKeyBag.decode(inStream);
    }
    catch (TFPLevel2Exception ex) {
      throw ex;
    }
    finally {
      // The stream is closed in finally, so it is released even when decode throws.
      TFPLevel2Util.closeInputStream(inStream);
    }
    return shroudedKeyBag;
  }

  /**
   * Returns cert bag type of data structrue.
   * Before calling this method, use getBagType() to get this information.
   * @return cert bag type of data structrue
   * @throws TFPLevel2Exception on errors reading data
   */
  public TFPCertBag getCertBag() throws TFPLevel2Exception {
    if (!mBagType.equalsIgnoreCase(TFPPFXImpl.mapBagIDtoString(PKCS_12.certBag.getId()))) {
      throw new TFPLevel2Exception("Not CertBag type");
    }

    TFPCertBagImpl certBag = new TFPCertBagImpl(mCoder);
    ByteArrayInputStream inStream = null;

    try {
      inStream = new ByteArrayInputStream(getEncodedValue());
      certBag.decode(inStream);
    }
    catch (TFPLevel2Exception ex) {
      throw ex;
    }
    finally {
      TFPLevel2Util.closeInputStream(inStream);
    }
    return certBag;
  }

  /**
   * Returns crl bag type of data structrue.
   * Before calling this method, use getBagType() to get this information.
   * @return crl bag type of data structrue
   * @throws TFPLevel2Exception on errors reading data
   */
  public TFPCRLBag getCRLBag() throws TFPLevel2Exception {
    if (!mBagType.equalsIgnoreCase(TFPPFXImpl.mapBagIDtoString(PKCS_12.crlBag.getId()))) {
      throw new TFPLevel2Exception("Not CRLBag type");
    }

    TFPCRLBagImpl crlBag = new TFPCRLBagImpl(mCoder);
    ByteArrayInputStream inStream = null;

    try {
      inStream = new ByteArrayInputStream(getEncodedValue());
      crlBag.decode(inStream);
    }
    catch (TFPLevel2Exception ex) {
      throw ex;
    }
    finally {
      TFPLevel2Util.closeInputStream(inStream);
    }
    return crlBag;
  }

  /**
   * Returns key bag type of data structrue.
   * Before calling this method, use getBagType() to get this information.
   * @return key bag type of data structrue
   * @throws TFPLevel2Exception on errors reading data
   */
  public TFPKeyBag getKeyBag() throws TFPLevel2Exception {
    if (!mBagType.equalsIgnoreCase(TFPPFXImpl.mapBagIDtoString(PKCS_12.keyBag.getId()))) {
      throw new TFPLevel2Exception("Not KeyBag type");
    }

    TFPKeyBagImpl keyBag = new TFPKeyBagImpl(mCoder);
    ByteArrayInputStream inStream = null;

    try {
      inStream = new ByteArrayInputStream(getEncodedValue());
      keyBag.decode(inStream);
    }
    catch (TFPLevel2Exception ex) {
      throw ex;
    }
    finally {
      TFPLevel2Util.closeInputStream(inStream);
    }
    return (TFPKeyBag) keyBag;
  }

}
