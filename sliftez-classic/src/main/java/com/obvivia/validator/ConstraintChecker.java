/*
 * Validates decoded ASN.1 values against the constraints held in their TypeInfo, using double
 * dispatch in two layers. isValid asks the data, through selectPrimitive, for a per-kind
 * ConstraintCheckerPrimitive from the getPrimitive overloads. That primitive then walks the
 * constraint tree, asking each Constraints node for its ConstraintPredicate through predicate and
 * the getPredicate overloads. Primitives and predicates are static singletons shared by every
 * checker. Every failure leaves isValid as a ConstraintCheckerException, and its context trace
 * gains a frame each time it unwinds through a nested isValid call.
 */
package com.obvivia.validator;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractDataVisitor;
import com.obvivia.asn1.BMPString;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.asn1.ContainingOctetString;
import com.obvivia.asn1.DecimalReal;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.asn1.EmbeddedPDV;
import com.obvivia.asn1.Enumerated;
import com.obvivia.asn1.External;
import com.obvivia.asn1.GeneralString;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.GraphicString;
import com.obvivia.asn1.HugeBMPString;
import com.obvivia.asn1.HugeBitString;
import com.obvivia.asn1.HugeContainingBitString;
import com.obvivia.asn1.HugeContainingOctetString;
import com.obvivia.asn1.HugeDeferredComponent;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.asn1.HugeOpenType;
import com.obvivia.asn1.HugeRelaySafeChoice;
import com.obvivia.asn1.HugeRelaySafeSequence;
import com.obvivia.asn1.HugeRelaySafeSet;
import com.obvivia.asn1.HugeSequenceOf;
import com.obvivia.asn1.HugeSetOf;
import com.obvivia.asn1.HugeString;
import com.obvivia.asn1.HugeUTF8String16;
import com.obvivia.asn1.IA5String;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.InstanceOf;
import com.obvivia.asn1.MixedReal;
import com.obvivia.asn1.Null;
import com.obvivia.asn1.NumericString;
import com.obvivia.asn1.ObjectDescriptor;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OctetString;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.PrintableString;
import com.obvivia.asn1.Real;
import com.obvivia.asn1.RelativeObjectIdentifier;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.SequenceOf;
import com.obvivia.asn1.Set;
import com.obvivia.asn1.SetOf;
import com.obvivia.asn1.TeletexString;
import com.obvivia.asn1.UTCTime;
import com.obvivia.asn1.UTF8String;
import com.obvivia.asn1.UTF8String16;
import com.obvivia.asn1.UTF8String32;
import com.obvivia.asn1.UniversalString;
import com.obvivia.asn1.UnrestrCharacterString;
import com.obvivia.asn1.VideotexString;
import com.obvivia.asn1.VisibleString;
import com.obvivia.asn1.VisitorException;
import com.obvivia.coders.Coder;
import com.obvivia.metadata.AllExcept;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.CompoundConstraint;
import com.obvivia.metadata.ConstrainedByConstraint;
import com.obvivia.metadata.Constraints;
import com.obvivia.metadata.ConstraintsRef;
import com.obvivia.metadata.ContainedConstraint;
import com.obvivia.metadata.Except;
import com.obvivia.metadata.ExtensibleConstraint;
import com.obvivia.metadata.InnerTypeConstraint;
import com.obvivia.metadata.Intersection;
import com.obvivia.metadata.Intersections;
import com.obvivia.metadata.MultipleTypeConstraint;
import com.obvivia.metadata.PermittedAlphabetConstraint;
import com.obvivia.metadata.SingleTypeConstraint;
import com.obvivia.metadata.SingleValueConstraint;
import com.obvivia.metadata.SizeConstraint;
import com.obvivia.metadata.TableConstraint;
import com.obvivia.metadata.TypeConstraint;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.Union;
import com.obvivia.metadata.Unions;
import com.obvivia.metadata.ValueRangeConstraint;
import com.obvivia.util.ExceptionDescriptor;

import java.util.Stack;

/**
 * Class for checking data against constraints for a compiled PDU.
 */
public class ConstraintChecker extends AbstractDataVisitor{

  public Stack last_value = new Stack();
  
  /**
   * Coder given to the second constructor; it stays null when the no-argument constructor is used,
   * and it is read only through the package-private getCoder.
   */
  Coder mCoder = null;

  public ConstraintChecker() {
  }

  public ConstraintChecker(Coder coder) {
    mCoder = coder;
  }

  Coder getCoder() {
    return mCoder;
  }

  
  /**
   * Each getPredicate overload returns the shared singleton predicate for one constraint kind. The
   * argument is never read; its declared type only selects the overload, so adding a constraint
   * kind needs a new overload here and a matching predicate class.
   */
  public ConstraintPredicate getPredicate(AllExcept all)
  {
    return AllExceptConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(ComponentRelationConstraint constraint)
  {
    return ComponentRelationConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(CompoundConstraint constraint)
  {
    return CompoundConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(ConstrainedByConstraint constraint)
  {
    return ConstrainedByConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(ConstraintsRef ref)
  {
    // A ConstraintsRef is handled by ConstraintsRefPredicate, which follows the reference and
    // checks the constraints it points to.
    return ConstraintsRefPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(ContainedConstraint constraint)
  {
    return ContainedConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(Except constraint)
  {
    return ExceptConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(ExtensibleConstraint constraint)
  {
    // Extensible constraints try the root constraints first and fall back to the extension
    // constraints.
    return ExtensibleConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(InnerTypeConstraint constraint)
  {
    return InnerTypeConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(Intersection constraint)
  {
    return IntersectionConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(Intersections constraint)
  {
    return IntersectionsConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(MultipleTypeConstraint constraint)
  {
    return MultipleTypeConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(PermittedAlphabetConstraint constraint)
  {
    return PermittedAlphabetConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(SingleTypeConstraint constraint)
  {
    return SingleTypeConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(SingleValueConstraint constraint)
  {
    return SingleValueConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(SizeConstraint constraint)
  {
    return SizeConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(TableConstraint constraint)
  {
    return TableConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(TypeConstraint constraint)
  {
    return TypeConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(Union constraint)
  {
    return UnionConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(Unions constraint)
  {
    return UnionsConstraintPredicate.c_predicate;
  }
  public ConstraintPredicate getPredicate(ValueRangeConstraint constraint)
  {
    return ValueRangeConstraintPredicate.c_predicate;
  }

  /**
   * Each getPrimitive overload picks the checker for one data kind and is reached through
   * data.selectPrimitive(this) in primitive(). Scalars, times, identifiers and most character
   * strings share PrimitiveConstraints.
   */
  protected Object getPrimitive(BMPString data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(BOOLEAN data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(BitString data) {
    return PrimitiveConstraints.c_primitive;
  }
  /**
   * Choice and HugeRelaySafeChoice share ChoiceConstraints.
   */
  protected Object getPrimitive(Choice data) {
    return ChoiceConstraints.c_primitive;
  }
  /**
   * Containing bit and octet strings use ContainingConstraints, which checks the raw bytes when
   * present and otherwise validates the decoded contained value through isValid.
   */
  protected Object getPrimitive(ContainingBitString data) {
    return ContainingConstraints.c_primitive;
  }
  protected Object getPrimitive(ContainingOctetString data) {
    return ContainingConstraints.c_primitive;
  }
  protected Object getPrimitive(DecimalReal data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(DeferredComponent data) {
    return PrimitiveConstraints.c_primitive;
  }
  /**
   * Types with components (Sequence, Set, External, EmbeddedPDV, InstanceOf,
   * UnrestrCharacterString and the relay-safe sequence and set) go to CollectionConstraints.
   */
  protected Object getPrimitive(EmbeddedPDV data) {
    return CollectionConstraints.c_primitive;
  }
  protected Object getPrimitive(Enumerated data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(External data) {
    return CollectionConstraints.c_primitive;
  }
  protected Object getPrimitive(GeneralString data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(GeneralizedTime data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(GraphicString data) {
    return PrimitiveConstraints.c_primitive;
  }
  /**
   * Most Huge types map to IgnoreConstraints instead of the checker used for their ordinary
   * counterpart; HugeInteger and the relay-safe choice, sequence and set are the exceptions.
   */
  protected Object getPrimitive(HugeBMPString data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeBitString data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeContainingBitString data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeContainingOctetString data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeDeferredComponent data) {
    return IgnoreConstraints.c_primitive;
  }
  /**
   * HugeInteger is checked with PrimitiveConstraints, the same checker as INTEGER.
   */
  protected Object getPrimitive(HugeInteger data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeOctetString data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeOpenType data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeRelaySafeChoice data) {
    return ChoiceConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeRelaySafeSequence data) {
    return CollectionConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeRelaySafeSet data) {
    return CollectionConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeSequenceOf data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeSetOf data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeString data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(HugeUTF8String16 data) {
    return IgnoreConstraints.c_primitive;
  }
  protected Object getPrimitive(IA5String data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(INTEGER data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(InstanceOf data) {
    return CollectionConstraints.c_primitive;
  }
  protected Object getPrimitive(MixedReal data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(Null data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(NumericString data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(ObjectDescriptor data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(ObjectIdentifier data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(OctetString data) {
    return PrimitiveConstraints.c_primitive;
  }
  /**
   * OpenType gets its own OpenTypeConstraints, while HugeOpenType maps to IgnoreConstraints.
   */
  protected Object getPrimitive(OpenType data) {
    return OpenTypeConstraints.c_primitive;
  }
  protected Object getPrimitive(PrintableString data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(Real data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(RelativeObjectIdentifier data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(Sequence data) {
    return CollectionConstraints.c_primitive;
  }
  /**
   * SequenceOf and SetOf use ContainerConstraints, which first checks the container's own
   * constraints and then checks its elements against the element type.
   */
  protected Object getPrimitive(SequenceOf data) {
    return ContainerConstraints.c_primitive;
  }
  protected Object getPrimitive(Set data) {
    return CollectionConstraints.c_primitive;
  }
  protected Object getPrimitive(SetOf data) {
    return ContainerConstraints.c_primitive;
  }
  protected Object getPrimitive(TeletexString data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(UTCTime data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(UTF8String16 data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(UTF8String32 data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(UTF8String data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(UniversalString data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(UnrestrCharacterString data) {
    return CollectionConstraints.c_primitive;
  }
  protected Object getPrimitive(VideotexString data) {
    return PrimitiveConstraints.c_primitive;
  }
  protected Object getPrimitive(VisibleString data) {
    return PrimitiveConstraints.c_primitive;
  }


  /**
   * Checks data against the TypeInfo it carries. Anything thrown comes out as a
   * ConstraintCheckerException, including the NullPointerException raised when data is null; an
   * exception that is already a ConstraintCheckerException is passed on unchanged by
   * wrapException.
   */
  public boolean isValid(AbstractData data) throws ConstraintCheckerException {
    try {
      return  isValid(data, data.getTypeInfo());
    } catch (Exception ex) {
      throw ConstraintCheckerException.wrapException(ex);
    }
  }

  /**
   * Never returns false. A false result from the primitive becomes a _constraint_violated
   * exception that names the ASN.1 type, so callers only need to catch the exception. info
   * supplies both the type metadata and, through getConstraints, the root of the constraint tree.
   */
  public boolean isValid(AbstractData data, TypeInfo info) throws ConstraintCheckerException {
    try {
      // The primitive is chosen from the runtime kind of data, not from info. info must therefore
      // be the TypeInfo subclass that this checker casts to; for example, ContainerConstraints
      // casts a SequenceOf's info to ContainerInfo.
      boolean is_valid = primitive(data).checkConstraints(this, data, info, info.getConstraints());
      if (!is_valid) {
	throw new ConstraintCheckerException(ExceptionDescriptor._constraint_violated, null, "check PDU "+info.getASN1TypeName());
      }
      return true;
    } catch (ConstraintCheckerException ex) {
      // Appends a context frame for this type, with index -1 meaning no element position. When
      // ContainingConstraints calls isValid for a decoded inner value, the inner and outer calls
      // each append a frame, so the trace lists the innermost type first.
      ex.appendToContextTrace(VisitorException.constructContext(info, null, -1));
      throw ex;
    } catch (Exception ex) {
      // Other exceptions, such as a ClassCastException from a mismatched TypeInfo, become
      // _other_error with the original attached as back trace, and they get no context frame here.
      // The rethrow in the clause above is not caught by this sibling clause.
      throw ConstraintCheckerException.wrapException(ex);
    }
  }

  
  /**
   * Hands the choice of predicate to the constraint node, passing this checker so that the node
   * can pick the matching getPredicate overload.
   */
  ConstraintPredicate predicate(Constraints constraints)
  {
    return constraints.getPredicate(this);
  }
  /**
   * selectPrimitive returns Object, so the cast depends on every getPrimitive overload returning a
   * ConstraintCheckerPrimitive; a null data fails here with NullPointerException.
   */
  ConstraintCheckerPrimitive primitive(AbstractData data)
  {
    return (ConstraintCheckerPrimitive) data.selectPrimitive(this);
  }

}
