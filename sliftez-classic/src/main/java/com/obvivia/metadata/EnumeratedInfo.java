package com.obvivia.metadata;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Enumerated;

public class EnumeratedInfo extends TypeInfo {
    protected MemberList mMemberList;
    protected int mExtensionsCount;
    protected Enumerated mInstance;

    public EnumeratedInfo(Tags tags, 
                          QName name, 
                          QName alternateName,
                          int flags, 
                          Constraints constraints,
                          MemberList members, 
                          int extensionsCount, 
                          Enumerated instance) {
        super(tags, name, alternateName, flags, constraints);
        mMemberList = members;
        // Stored as given; nothing here checks it against the member list.
        mExtensionsCount = extensionsCount;
        mInstance = instance;
    }

    /**
     * Returns the instance of the enumerated type held by this metadata.
     * </p>
     *
     * @return The instance of the enumerated type.
     */
    public AbstractData createInstance() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Returns the stored object itself, not a new one, so every caller shares the same
        // instance. None of the declared exceptions is thrown here.
        return mInstance;
    }

    /**
     * Returns the number of extensions of the enumerated type.
     * </p>
     *
     * @return The extensions count.
     */
    public int extensionsCount() {
        return mExtensionsCount;
    }

    /**
     * Returns an object representing the list of named numbers
     * that make up the enumerated type.
     * </p>
     *
     * @return The list of named number objects.
     */
    public MemberList getEnumerationList() {
        return mMemberList;
    }
}
