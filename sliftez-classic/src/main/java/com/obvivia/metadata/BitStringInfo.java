package com.obvivia.metadata;

/**
 * BIT STRING metadata. The inherited size constraint bounds the length in bits, and named bits are
 * kept as a MemberList.
 */
public class BitStringInfo extends VectorInfo {

    /**
     * A list of bits explicitly named in the ASN.1 type.
     */
    protected MemberList mBitList;


    /**
     * Instantiates the BitStringInfo class.
     * @param tags           The set of default tags
     * @param name           The name of the type defined in the ASN.1 file
     * @param alternateName  The alternate name of the type
     * @param flags          Influences type behavior.
     * @param constraints    The set of ASN.1 type-specific constraints.
     * @param sizeConstraint The bounds of the bit string length
     * @param namedBits      A list of bits explicitly named in the ASN.1 type
     */
    public BitStringInfo(Tags tags,
                         QName name,
                         QName alternateName,
                         int flags,
                         Constraints constraints,
                         Bounds sizeConstraint,
                         MemberList namedBits)
    {
        super(tags, name, alternateName, flags, constraints, sizeConstraint);

        mBitList = namedBits;
    }

    /**
     * Returns the list of the named bits defined for the ASN.1 BIT STRING type.
     *
     * @return               The metadata for the named bits defined for the ASN.1 BIT STRING type
     */
    public MemberList getNamedBits()
    {
        return mBitList;
    }

    /**
     * Checks if the ASN.1 bit string type has named bits.
     * 
     * @return               TRUE if named bits are defined.
     */
    public boolean hasNamedBits()
    {
        // Tests only for null, so an empty named-bit list still reports true. Pass null when no
        // bits are named.
        return mBitList != null;
    }

}
