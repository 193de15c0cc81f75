/*
 * Abstract character-string base over HugeRestrictedString whose only addition is routing visitors
 * to the HugeString overload of getPrimitive.
 */
package com.obvivia.asn1;

public abstract class HugeString extends HugeRestrictedString {
  protected HugeString() {
    super();
  }

  protected HugeString(CharStorage charstg) {
    super(charstg);
  }

  final public Object selectPrimitive(AbstractDataVisitor abstractdatavisitor) {
    return abstractdatavisitor.getPrimitive(this);
  }
}
