package com.obvivia.asn1;

import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

/**
 * A HugeContainingOctetString is used to abstract either the decoded form
 * of the data, or the underlying HugeOctetString representing this data.
 * <p> HugeContainingOctetString provides the following:</p>
 * <ul>
 * <li> Equality operations between HugeContainingOctetString structures</li>
 * <li> Cloning (deep)</li>
 * <li> Access to size and value of the HugeContainingOctetString</li>
 * </ul>
 */
public class HugeContainingOctetString
        extends HugeOctetString
        implements Sizeable {

    /**
     * Tag 4 is the ASN.1 OCTET STRING tag. This metadata is shared by all instances.
     */
    static private final ContainingOctetStringInfo c_typeinfo = new ContainingOctetStringInfo(new Tags(new short[]{4}), new QName(
            "com.obvivia.asn1", "HugeContainingOctetString"), new QName("builtin",
                    "OCTET STRING"), 0, null, null, null, null);

    /**
     * The decoded value of the OCTET STRING.
     *
     * @label packaged content
     * @link aggregation
     * @supplierCardinality 0..1
     */
    protected AbstractData mDecodedValue = null;

    /**
     * Constructs a HugeContainingOctetString without any contents.
     */
    public HugeContainingOctetString() {
    }

    /**
     * Constructs a HugeContaingOctetString with a given decoded value.
     * @param data the decoded value of the string
     */
    public HugeContainingOctetString(AbstractData data) {
        // setDecodedValue leaves mValue null, so only the decoded form is held.
        setDecodedValue(data);
    }

    /**
     * Constructs a HugeContaingOctetString with a given storage.
     * @param value the storage of the string
     */
    public HugeContainingOctetString(ByteStorage value) {
        // Only the encoded form is set here. mDecodedValue stays null.
        super(value);
    }

    public final boolean abstractEqualTo(AbstractData obj) {
        return equalTo((HugeContainingOctetString) obj);
    }

    public Object clone() {
        HugeContainingOctetString clone = (HugeContainingOctetString) super.clone();

        if (mDecodedValue != null) {
            // The decoded value is cloned, so the copy does not share the original's decoded data.
            clone.mDecodedValue = (AbstractData) mDecodedValue.clone();
        }
        return clone;
    }

    /**
     * Returns true if the HugeContainingOctetString value is equal to this one.
     *
     * Note: this will only compare the two Huge OCTET STRINGs. If one is a
     * Huge CONTAINING STRING and the other is not, they will be deemed not equal.
     * @param other - the HugeContainingOctetString to compare to
     * @return true iff the two HugeContainingOctetStrings are equal
     */
    public final boolean equalTo(HugeContainingOctetString other) {
        boolean equal = false;
        if (this == other) {
            equal = true;
        } else if (other == null) {
            equal = false;
        } else {
            // Two encoded values are compared as octet strings, and two decoded-only values
            // through abstractEqualTo. Mixed forms, or both empty, compare unequal.
            if (mValue != null && other.mValue != null) {
                equal = super.equalTo(other);
            } else if (mValue == null && other.mValue == null) {
                if (mDecodedValue != null && other.mDecodedValue != null) {
                    equal = mDecodedValue.abstractEqualTo(other.mDecodedValue);
                }
            }
        }
        return equal;
    }

    /**
     * Returns the decoded value for the HugeContainingOctetString.
     * @return the decoded value
     */
    public final AbstractData getDecodedValue() {
        return mDecodedValue;
    }

    /**
     * Returns the HugeContainingOctetString metadata structure.
     * @return the HugeContainingOctetString metadata structure
     */
    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    /**
     * Returns the static type information for this ASN.1 data structure.
     * (Generic data implementations always returns the info for
     * the OCTET STRING type.)
     * @return the static type information for this ASN.1 data structure
     */
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public final Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }

    /**
     * Sets the decoded value of the HugeContainingOctetString to the given object.
     * @param object - the decoded value to which to set the HugeContainingOctetString
     *
     * @link aggregation
     */
    public final void setDecodedValue(AbstractData object) {
        // Setting the decoded form drops the encoded storage reference without deallocating it.
        mValue = null;
        mDecodedValue = object;
    }
}
