/*
 * Maps each ASN.1 value type to an Object through one getPrimitive overload per concrete type. A
 * value's selectPrimitive calls visitor.getPrimitive(this), as ASN1Type does, and Java picks the
 * overload at compile time from the static type of this. Subclasses must implement every abstract
 * overload. The relay-safe enumerated, choice, sequence and set overloads have defaults that
 * forward to the plain type's overload. The huge relay-safe choice, sequence and set variants get
 * no such default and need their own implementations.
 */
package com.obvivia.asn1;

/**
 * Simplifies the use of the Visitor pattern.
 */


public abstract class AbstractDataVisitor extends Visitor{

    /**
     * Catch-all for a value whose static type is only AbstractData; a call resolves here when no
     * more specific overload applies, and it always throws InternalError.
     */
    protected Object getPrimitive(final AbstractData value){
        throw new InternalError("This call should not be used!!!");
    }

    protected abstract Object getPrimitive(BOOLEAN value);

    protected abstract Object getPrimitive(INTEGER value);

    protected abstract Object getPrimitive(HugeInteger value);

    protected abstract Object getPrimitive(Enumerated value);

    /**
     * The cast to Enumerated is what selects the plain overload; without it the call would resolve
     * to this same method and recurse until the stack overflows.
     */
    protected Object getPrimitive(final RelaySafeEnumerated value) {
        return getPrimitive((Enumerated)value);
    }

    protected abstract Object getPrimitive(BitString value);

    protected abstract Object getPrimitive(ContainingBitString value);

    protected abstract Object getPrimitive(HugeBitString value);

    protected abstract Object getPrimitive(HugeContainingBitString value);

    protected abstract Object getPrimitive(OctetString value);

    protected abstract Object getPrimitive(ContainingOctetString value);

    protected abstract Object getPrimitive(HugeOctetString value);

    protected abstract Object getPrimitive(HugeContainingOctetString value);

    protected abstract Object getPrimitive(ObjectDescriptor value);

    protected abstract Object getPrimitive(Real value);

    protected abstract Object getPrimitive(DecimalReal value);

    protected abstract Object getPrimitive(MixedReal value);

    protected abstract Object getPrimitive(ObjectIdentifier value);

    protected abstract Object getPrimitive(RelativeObjectIdentifier value);

    protected abstract Object getPrimitive(External value);

    protected abstract Object getPrimitive(EmbeddedPDV value);

    protected abstract Object getPrimitive(InstanceOf value);

    protected abstract Object getPrimitive(DeferredComponent value);

    /**
     * The cast routes the call to the Choice overload; dropping it would make this method call
     * itself.
     */
    protected Object getPrimitive(final RelaySafeChoice value) {
        return getPrimitive((Choice)value);
    }

    protected abstract Object getPrimitive(Choice value);

    /**
     * Unlike the non-huge relay-safe choice, this overload has no forwarding default, so a
     * subclass must handle it directly.
     */
    protected abstract Object getPrimitive(HugeRelaySafeChoice relaySafeChoice);

    protected abstract Object getPrimitive(HugeDeferredComponent value);

    protected abstract Object getPrimitive(Null value);

    protected abstract Object getPrimitive(IA5String value);

    protected abstract Object getPrimitive(PrintableString value);

    protected abstract Object getPrimitive(NumericString value);

    protected abstract Object getPrimitive(UTCTime value);

    protected abstract Object getPrimitive(GeneralizedTime value);

    /**
     * Forwards to the Sequence overload through the cast, so a subclass that handles plain
     * sequences also covers relay-safe ones unless it overrides this method.
     */
    protected Object getPrimitive(final RelaySafeSequence value) {
        return getPrimitive((Sequence)value);
    }

    protected abstract Object getPrimitive(Sequence value);

    protected abstract Object getPrimitive(HugeRelaySafeSequence value);

    protected abstract Object getPrimitive(HugeSequenceOf value);

    /**
     * Forwards to the Set overload through the cast, in the same way as the relay-safe sequence
     * overload above.
     */
    protected Object getPrimitive(final RelaySafeSet value) {
        return getPrimitive((Set)value);
    }

    protected abstract Object getPrimitive(Set value);

    protected abstract Object getPrimitive(HugeRelaySafeSet value);

    protected abstract Object getPrimitive(HugeSetOf value);

    protected abstract Object getPrimitive(TeletexString value);

    protected abstract Object getPrimitive(VideotexString value);

    protected abstract Object getPrimitive(VisibleString value);

    protected abstract Object getPrimitive(GeneralString value);

    protected abstract Object getPrimitive(GraphicString value);

    protected abstract Object getPrimitive(HugeString value);

    protected abstract Object  getPrimitive(UniversalString value);

    protected abstract Object getPrimitive(BMPString value);

    protected abstract Object getPrimitive(UTF8String value);

    protected abstract Object getPrimitive(UTF8String32 value);

    protected abstract Object getPrimitive(UTF8String16 value);

    protected abstract Object getPrimitive(HugeUTF8String16 value);

    protected abstract Object getPrimitive(HugeBMPString value);

    protected abstract Object getPrimitive(OpenType value);

    protected abstract Object getPrimitive(HugeOpenType value);

    protected abstract Object getPrimitive(SetOf value);

    protected abstract Object getPrimitive(SequenceOf value);

    protected abstract Object getPrimitive(UnrestrCharacterString value);

    protected AbstractDataVisitor() {
        super();
    }
}
