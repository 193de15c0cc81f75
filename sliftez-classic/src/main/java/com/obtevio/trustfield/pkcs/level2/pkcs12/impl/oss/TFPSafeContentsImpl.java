package com.obtevio.trustfield.pkcs.level2.pkcs12.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.ObjectIdentifier;
import com.obtevio.osspkcs.pkcs_12.PKCS_12;
import com.obtevio.osspkcs.pkcs_12.SafeBag;
import com.obtevio.osspkcs.pkcs_12.SafeContents;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeBag;
import com.obtevio.trustfield.pkcs.level2.pkcs12.TFPSafeContents;

import java.io.ByteArrayInputStream;
import java.util.Vector;

/**
 * This class implements TFPSafeContents.
 */

public class TFPSafeContentsImpl implements TFPSafeContents {
  SafeContents mSafeContents = null;
  com.obvivia.asn1.Coder mCoder = null;

  public TFPSafeContentsImpl(Coder coder, SafeContents safeContents) {
    // Neither argument is checked here; a null coder is reported only when a search runs.
    mCoder = coder;
    mSafeContents = safeContents;
  }


    /**
     * This method finds safe bags of a given bag 'type' inside the data structure.
     * @param type safe bag type
     * @return Vector contains safe bags of a given safe bag 'type'
     * @throws TFPLevel2Exception on null input or any error in searching
     */
    public Vector findSafeBags(String type) throws TFPLevel2Exception {
      if (type == null) {
        throw new TFPLevel2Exception("input parameter SafeBag 'type' must not be null");
      }

      Vector result = new Vector();
      // The helper's return value is ignored and the shared result is returned, so callers get an
      // empty Vector, never null, when nothing matches.
      findSafeBags(mSafeContents, type, null, null, result);

      return result;

    }


    /**
     * This method finds safe bags of a given bag 'type', and of a given friendly name 'friendlyName' inside the data structure.
     * @param type safe bag type
     * @param friendlyName friendly name
     * @return Vector contains safe bags matching the given safe bag 'type' and 'friendlyName'
     * @throws TFPLevel2Exception on null input or any error in searching
     */
    public Vector findSafeBags(String type, String friendlyName) throws TFPLevel2Exception {
      if (type == null) {
        throw new TFPLevel2Exception("input parameter SafeBag 'type' must not be null");
      }
      if (friendlyName == null) {
        throw new TFPLevel2Exception("input parameter SafeBag 'FriendlyName' must not be null");
      }

      Vector result = new Vector();

      findSafeBags(mSafeContents, type, friendlyName, null, result);

      return result;
    }


    /**
     * This method finds safe bags of a given bag 'type', and of a given local key id 'localKeyID' inside the data structure.
     * @param type safe bag type
     * @param localKeyID local key id
     * @return Vector contains safe bags matching the given safe bag 'type' and 'localKeyID'
     * @throws TFPLevel2Exception on null input or any error in searching
     */
    public Vector findSafeBags(String type, byte[] localKeyID) throws TFPLevel2Exception {
      if (type == null) {
        throw new TFPLevel2Exception("input parameter SafeBag 'type' must not be null");
      }
      if (localKeyID == null) {
        throw new TFPLevel2Exception("input parameter SafeBag 'LocalKeyID' must not be null");
      }

      Vector result = new Vector();
      findSafeBags(mSafeContents, type, null, localKeyID, result);

      return result;
    }


  /**
   * Accessor of all SafeBag objects.
   * This returns all safe bags inside the data structure.
   * @return Vector contains all safe bags
   * @throws TFPLevel2Exception on any error in searching
   */
  public Vector getAllSafeBags() throws TFPLevel2Exception {
    Vector result = new Vector();
    // With all filters null every bag matches. safeContentsBag entries are then returned as bags
    // themselves and are not searched inside.
    findSafeBags(mSafeContents, null, null, null, result);

    return result;
  }


    /**
     * A protected method for locating safe bags with the given criteria inside 'safeContents'.
     * @param safeContents SafeContents defined in PKCS#12
     * @param type bag type
     * @param friendlyName friendly name
     * @param localKeyID local key id
     * @param result The matching safe bags
     * @return Vector contains the matching safe bags, or null if none were found
     * @throws TFPLevel2Exception if the decoder is not initialised or decoding fails
     */
    protected Vector findSafeBags(SafeContents safeContents, String type, String friendlyName, byte[] localKeyID, Vector result) throws TFPLevel2Exception {
      SafeBag safeBag = null;
      ObjectIdentifier oid = null;
      SafeContents localSC = null;

      TFPSafeBag tmpSafeBag = null;

      // Checked on every call, including the nested ones.
      if (mCoder == null) {
        throw new TFPLevel2Exception("Decoder not initialised");
      }

      try {
      int numSafeBags = safeContents.getSize();
      ByteArrayInputStream is = null;

      /*
       *  Iterate through the whole 'SafeContents' data structure,
       *  descending into nested safeContentsBag entries.
       */
      for (int j = 0; j < numSafeBags; j++) {
        boolean stillValid = true;
        safeBag = safeContents.get(j);
        oid = safeBag.getBagId();

        // Every bag is wrapped, which decodes its attributes, before filtering. A malformed
        // attribute on any bag fails the whole search.
        tmpSafeBag = new TFPSafeBagImpl(mCoder, safeBag);
        // Type matching compares object identifiers, using the bag id mapped from the given
        // string.
        if (stillValid && type != null && !oid.equals(TFPPFXImpl.mapStringtoBagID(type))) {
          stillValid = false;
        }
        if (stillValid && friendlyName != null && !tmpSafeBag.hasFriendlyName(friendlyName)) {
          stillValid = false;
        }
        if (stillValid && localKeyID != null && !tmpSafeBag.hasLocalKeyID(localKeyID)) {
          stillValid = false;
        }

        // add element to result vecotr only if all filters matched
        if (stillValid) {
          // Bags are added in depth-first order of appearance. Nested matches follow the bags
          // before their container.
          result.add(tmpSafeBag);
        }
        else if (oid.equals(PKCS_12.safeContentsBag.getId())) {
          is = new ByteArrayInputStream(safeBag.getBagValue().getEncodedValue());
          // The search descends only into a container bag that did not match the filters itself. A
          // matching container is added as a whole and its contents are skipped.
          localSC = (SafeContents) mCoder.decode(is, new SafeContents());

          findSafeBags(localSC, type, friendlyName, localKeyID, result);
        }
      }

      // result is shared across recursion levels, so this counts matches found anywhere so far,
      // not only at this level.
      if (result.size() == 0) {
        return null;
      }
      return result;

      }
      catch (DecodeFailedException ex) {
        throw new TFPLevel2Exception("Find SafeBags Decode Failed: " + ex.getMessage());
      }
      catch (DecodeNotSupportedException ex) {
        throw new TFPLevel2Exception("Find SafeBags Decode not supported: " + ex.getMessage());
      }
    }


}
