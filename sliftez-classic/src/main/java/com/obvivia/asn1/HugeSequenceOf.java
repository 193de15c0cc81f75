/*
 * Abstract base for SEQUENCE OF containers held in object storage. It reports universal tag 16
 * through one shared ContainerInfo and hands equality to the container's doEqualTo.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public abstract class HugeSequenceOf extends HugeContainer {
  private static final ContainerInfo c_typeinfo = new ContainerInfo(
    new Tags(new short[] { 16 }),
    new QName("com.obvivia.asn1", "HugeSequenceOf"),
    new QName("builtin", "SEQUENCE OF"), 0, null, null, null);

  protected HugeSequenceOf() {
    super();
  }

  protected HugeSequenceOf(ObjectStorage objstg) {
    super(objstg);
  }

  /**
   * Delegates to HugeContainer.doEqualTo, so that method sets the element-by-element rules.
   */
  final public boolean equalTo(HugeSequenceOf hugesequenceof) {
    return super.doEqualTo(hugesequenceof);
  }

  final public TypeInfo getBuiltinTypeInfo() {
    return c_typeinfo;
  }

  final public Object selectPrimitive(AbstractDataVisitor abstractdatavisitor) {
    return abstractdatavisitor.getPrimitive(this);
  }
}
