package com.obvivia.validator;

import com.obvivia.asn1.AbstractBinary;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.asn1.ContainingOctetString;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

public class ContainingConstraints extends PrimitiveConstraints {

  static ConstraintCheckerPrimitive c_primitive = new ContainingConstraints();

  /**
   * The method is used for validating the data containing a byte array or a
   * decoded bit/octet string.
   *
   * @param   visitor      checker used to validate contained data.
   * @param   data         data to validate.
   * @param   typeInfo     type info used to validate data inside the decoded
   * bit/octet string.
   * @param   constraints  constraints containing metadata for validation.
   *
   * @return  Returns true if data is valid, else returns false.
   *
   * @exception  ConstraintCheckerException  If an error occurs during validating
   * the data containing a byte array or a decoded bit/octet string.
   * @exception  MetadataException           If other error occurs while retrieving
   * metadata from the associated TypeInfo.
   */
  public boolean checkConstraints(ConstraintChecker visitor,
                                  AbstractData data,
                                  TypeInfo typeInfo,
                                  Constraints constraints)
    throws ConstraintCheckerException, MetadataException
  {
    AbstractBinary cd = (AbstractBinary)data;
    boolean is_valid = true;

    // Data held as raw bytes is checked like a plain bit or octet string. Only a decoded value is
    // checked against the contained type.
    if (cd.byteArrayValue() != null) {
      is_valid = super.checkConstraints(visitor, data, typeInfo, constraints);
    } else {
      AbstractData decoded   = null;
      TypeInfo     typeInfo2 = null;

      // The data class must match the metadata: ContainingOctetString with
      // ContainingOctetStringInfo, otherwise the bit-string pair. A mismatch fails the cast with
      // ClassCastException.
      if (cd instanceof ContainingOctetString) {
        decoded = 
          ((ContainingOctetString)cd).getDecodedValue();

        typeInfo2 = ((ContainingOctetStringInfo)typeInfo).getContainedType();
      } else {
        decoded = 
          ((ContainingBitString)cd).getDecodedValue();

        typeInfo2 = ((ContainingBitStringInfo)typeInfo).getContainedType();
      }
      
      // With neither bytes nor a decoded value, the data counts as valid. visitor.isValid throws
      // on a violation instead of returning false.
      if (decoded != null) {
        // Without a contained type in the metadata, the decoded value is checked against its own
        // type info.
        if (typeInfo2 != null)
          is_valid = visitor.isValid(decoded, typeInfo2);
        else
          is_valid = visitor.isValid(decoded);
      }
    }

    return is_valid;
  }
}
