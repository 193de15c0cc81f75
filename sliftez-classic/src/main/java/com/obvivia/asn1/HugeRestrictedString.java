/*
 * Base for character strings whose text lives in a CharStorage instead of a String. Equality
 * checks identity, nulls and length, then reads both storages through Readers one char at a time.
 * delete deallocates the storage.
 */
package com.obvivia.asn1;

import java.io.IOException;
import java.io.Reader;

public abstract class HugeRestrictedString extends AbstractData
  implements Sizeable {
  /**
   * Null means no value; in that case getSize reports 0, and two null storages compare equal.
   */
  protected CharStorage mValue = null;

  protected HugeRestrictedString() {
    super();
  }

  protected HugeRestrictedString(CharStorage charstg) {
    mValue = charstg;
  }

  public boolean abstractEqualTo(AbstractData abstractdata) {
    return equalTo((HugeRestrictedString)abstractdata);
  }

  public CharStorage charStorageValue() {
    return mValue;
  }

  public void delete() {
    if(mValue != null) {
      mValue.deallocate();
      mValue = null;
    }
  }

  /**
   * A differing length ends the test before any Reader opens. With lengths 4 and 4 and only the
   * last chars differing, all four reads happen and the result is false. An IOException counts as
   * not equal, and each Reader is closed in its own try so one close error cannot skip the other.
   */
  public boolean equalTo(HugeRestrictedString hugerestrictedstring) {
    if(this == hugerestrictedstring)
      return true;
    if(hugerestrictedstring == null)
      return false;

    CharStorage otherStorage = hugerestrictedstring.charStorageValue();
    CharStorage thisStorage = mValue;

    if(thisStorage == otherStorage)
      return true;

    if(thisStorage == null || otherStorage == null)
      return false;

    long l = thisStorage.getSize();

    if(l != otherStorage.getSize())
      return false;

    Reader thisReader = null;
    Reader otherReader = null;
    try {
      thisReader = thisStorage.getReader();
      otherReader = otherStorage.getReader();

      // Compares the char values returned by read(), one per iteration, up to the stored length.
      for(long l1 = 0L; l1 < l; l1++)
        if(thisReader.read() != otherReader.read())
          return false;

      return true;
    }
    catch(IOException ioexception) {
      return false;
    }
    finally {
      try {
        if(thisReader != null)
          thisReader.close();
      }
      catch(IOException ioexception1) {
      }
      try {
        if(otherReader != null)
          otherReader.close();
      }
      catch(IOException ioexception2) {
      }
    }
  }

  public int getSize() {
    return (mValue == null) ? 0 : (int)mValue.getSize();
  }

  public void setValue(CharStorage charstg) {
    mValue = charstg;
  }
}
