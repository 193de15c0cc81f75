/*
 * Abstract base for SET OF containers held in object storage, reporting universal tag 17 through a
 * shared ContainerInfo.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public abstract class HugeSetOf extends HugeContainer {
  private static final ContainerInfo c_typeinfo = new ContainerInfo(
    new Tags(new short[] { 17 }),
    new QName("com.obvivia.asn1", "HugeSetOf"),
    new QName("builtin", "SET OF"), 0, null, null, null);

  protected HugeSetOf() {
    super();
  }

  protected HugeSetOf(ObjectStorage objstg) {
    super(objstg);
  }

  /**
   * Equality is decided entirely by the inherited doEqualTo.
   */
  final public boolean equalTo(HugeSetOf hugesetof) {
    return super.doEqualTo(hugesetof);
  }

  final public TypeInfo getBuiltinTypeInfo() {
    return c_typeinfo;
  }

  /**
   * Dispatches to the visitor's getPrimitive overload for HugeSetOf.
   */
  final public Object selectPrimitive(AbstractDataVisitor abstractdatavisitor) {
    return abstractdatavisitor.getPrimitive(this);
  }
}
