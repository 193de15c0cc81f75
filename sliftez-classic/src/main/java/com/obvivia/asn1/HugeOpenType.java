/*
 * Carries an open-type value either in decoded form, which the base class keeps in mDecodedValue,
 * or in encoded form as bytes in a ByteStorage. The coder constructor runs the encoder into fresh
 * storage and adopts it only when encoding and closing both succeed; otherwise it deallocates the
 * storage. equalTo compares decoded values when both sides have one and otherwise walks the two
 * encodings byte by byte. clone gives the copy a storage from copy() and a decoded value from
 * clone(). delete releases the encoded storage after the base class cleanup.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HugeOpenType extends AbstractOpenType {
  /**
   * Holds the encoded bytes and stays null until set; delete() deallocates it and resets it to
   * null.
   */
  protected ByteStorage mEncodedValue = null;
  private static final TypeInfo c_typeinfo = new TypeInfo(
    null, new QName("com.obvivia.asn1", "HugeOpenType"),
    new QName("builtin", "TYPE-IDENTIFIER.&Type"), 0, null);

  public HugeOpenType() {
  }

  public HugeOpenType(AbstractData abstractdata) {
    super(abstractdata);
  }

  public HugeOpenType(AbstractData abstractdata, Coder coder)
    throws EncodeNotSupportedException, EncodeFailedException {
    // The storage comes from the coder's own storage manager, and the encoder writes straight into
    // it through the writer opened below.
    ByteStorage bytestg = (ByteStorage)coder.getStorageManager().allocate(0);
    // This flag is set only after encode returns, so the finally block deallocates the storage
    // when encode throws.
    boolean completed = false;
    OutputStream outputstream = null;
    try {
      outputstream = bytestg.getWriter(false);
      coder.encode(abstractdata, outputstream);
      completed = true;
    }
    finally {
      if(outputstream != null) {
        // A close failure also deallocates the storage and is reported as a StorageException built
        // from the close error's text.
        try {
          outputstream.close();
        } catch(Exception e) {
          bytestg.deallocate();
          throw new StorageException(e.toString());
        }
      }
      if(!completed) {
        bytestg.deallocate();
      }
    }

    // Reached only when both encoding and closing succeeded.
    setEncodedValue(bytestg);
  }

  public HugeOpenType(ByteStorage bytestg) {
    mEncodedValue = bytestg;
  }

  public final boolean abstractEqualTo(AbstractData abstractdata) {
    return equalTo((HugeOpenType)abstractdata);
  }

  /**
   * Replaces the references obtained from super.clone with copy() of the storage and clone() of
   * the decoded value; a null field stays null in the copy.
   */
  public Object clone() {
    HugeOpenType hugeopentype = (HugeOpenType)super.clone();

    if(mEncodedValue != null)
      hugeopentype.mEncodedValue = (ByteStorage)mEncodedValue.copy();
    else
      hugeopentype.mEncodedValue = null;

    if(mDecodedValue != null)
      hugeopentype.mDecodedValue = (AbstractData)mDecodedValue.clone();
    else
      hugeopentype.mDecodedValue = null;

    return hugeopentype;
  }

  public void delete() {
    super.delete();

    if(mEncodedValue != null) {
      mEncodedValue.deallocate();
      mEncodedValue = null;
    }
  }

  /**
   * Decoded values take priority: when both sides have one, the encodings are never examined, and
   * a ClassCastException from mismatched decoded types means not equal. If only one side has a
   * decoded value, both encodings must exist or the result is false. For example, a value holding
   * only a decoded form and another holding only bytes compare unequal.
   */
  final public boolean equalTo(HugeOpenType hugeopentype) {
    if(this == hugeopentype)
      return true;
    if(hugeopentype == null)
      return false;

    // First try comparing the decoded data.
    if(mDecodedValue != null && hugeopentype.mDecodedValue != null) {
      try {
        return mDecodedValue.abstractEqualTo(hugeopentype.mDecodedValue);
      }
      catch(ClassCastException e) {
        return false;
      }
    }

    // Otherwise compare the encoded data.
    if(mEncodedValue == null || hugeopentype.mEncodedValue == null)
      return false;

    ByteStorage otherStorage = hugeopentype.mEncodedValue;
    ByteStorage thisStorage = mEncodedValue;

    if(thisStorage == otherStorage)
      return true;

    if(thisStorage == null || otherStorage == null)
      return false;

    long l = thisStorage.getSize();

    if(l != otherStorage.getSize())
      return false;

    InputStream thisReader = null;
    InputStream otherReader = null;
    try {
      thisReader = thisStorage.getReader();
      otherReader = otherStorage.getReader();

      // The counter is long because storage size is long. A read failure yields false, and both
      // readers are closed in the finally block.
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

  final public TypeInfo getBuiltinTypeInfo() {
    return c_typeinfo;
  }

  final public ByteStorage getEncodedValue() {
    return mEncodedValue;
  }

  /**
   * Returns null rather than an empty stream when no encoding is held.
   */
  final public InputStream getEncodedValueAsStream() {
    if(mEncodedValue != null)
      return mEncodedValue.getReader();
    else
      return null;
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

  final public void setEncodedValue(ByteStorage bytestg) {
    mEncodedValue = bytestg;
  }
}
