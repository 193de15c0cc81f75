/*
 * Wraps an OCTET STRING whose bytes live in a ByteStorage that the base class holds as mValue, and
 * reports universal tag 4 through one shared VectorInfo. Equality first tries identity, null and
 * size checks. It then reads both storages in step and closes both readers whatever the outcome.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

import java.io.IOException;
import java.io.InputStream;

public class HugeOctetString extends HugeBinaryString implements Sizeable {
  private static final VectorInfo c_typeinfo = new VectorInfo(
    new Tags(new short[] { 4 }),
    new QName("com.obvivia.asn1", "HugeOctetString"),
    new QName("builtin", "OCTET STRING"), 0, null, null);

  public HugeOctetString() {
    super();
  }

  public HugeOctetString(ByteStorage bytestg) {
    super(bytestg);
  }

  /**
   * The argument must be a HugeOctetString; any other type makes the cast throw
   * ClassCastException.
   */
  public boolean abstractEqualTo(AbstractData abstractdata) {
    return equalTo((HugeOctetString)abstractdata);
  }

  /**
   * Two values whose storages are both null count as equal, because the storage identity check
   * sees null == null. An IOException during reading counts as not equal.
   */
  final public boolean equalTo(HugeOctetString hugeoctetstring) {
    if(this == hugeoctetstring)
      return true;
    if(hugeoctetstring == null)
      return false;

    ByteStorage otherStorage = hugeoctetstring.byteStorageValue();
    ByteStorage thisStorage = mValue;

    if(thisStorage == otherStorage)
      return true;

    if(thisStorage == null || otherStorage == null)
      return false;

    int i = getSize();

    // A size mismatch ends the test before any reader is opened. With sizes 3 and 3 and bytes that
    // differ at index 1, the loop returns false after two reads from each side.
    if(i != hugeoctetstring.getSize())
      return false;

    InputStream thisReader = null;
    InputStream otherReader = null;
    try {
      thisReader = thisStorage.getReader();
      otherReader = otherStorage.getReader();

      for(int j = 0; j < i; j++)
        if(thisReader.read() != otherReader.read())
          return false;

      return true;
    }
    catch(IOException ioexception) {
      return false;
    }
    finally {
      // Each close has its own try, so a failure closing the first reader still lets the second
      // one close. Close errors never change the result.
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

  public final TypeInfo getBuiltinTypeInfo() {
    return c_typeinfo;
  }

  /**
   * No storage means size 0, which matches how equalTo treats two null storages as equal.
   */
  final public int getSize() {
    return (mValue == null) ? 0 : (int)mValue.getSize();
  }

  public static TypeInfo getStaticTypeInfo() {
    return c_typeinfo;
  }

  public TypeInfo getTypeInfo() {
    return c_typeinfo;
  }

  public Object selectPrimitive(AbstractDataVisitor abstractdatavisitor) {
    return abstractdatavisitor.getPrimitive(this);
  }
}
