/*
 * UTF8String value held in a CharStorage, reporting universal tag 12 through one shared VectorInfo
 * for built-in, static and instance type queries.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;

public class HugeUTF8String16 extends HugeRestrictedString {
  private static final VectorInfo c_typeinfo = new VectorInfo(
    new Tags(new short[] { 12 }),
    new QName("com.obvivia.asn1", "HugeUTF8String16"),
    new QName("builtin", "UTF8String"), 0, null, null);

  public HugeUTF8String16() {
    super();
  }

  /**
   * The implicit super() leaves the storage null, and setValue then assigns it; the end result
   * matches passing the storage to the base constructor.
   */
  public HugeUTF8String16(CharStorage charstg) {
    super.setValue(charstg);
  }

  final public TypeInfo getBuiltinTypeInfo() {
    return c_typeinfo;
  }

  public static TypeInfo getStaticTypeInfo() {
    return c_typeinfo;
  }

  public TypeInfo getTypeInfo() {
    return c_typeinfo;
  }

  final public Object selectPrimitive(AbstractDataVisitor abstractdatavisitor) {
    return abstractdatavisitor.getPrimitive(this);
  }
}
