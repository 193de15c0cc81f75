/*
 * Represents a four-valued enumeration whose constants 0 to 3 are shared singletons, and describes
 * it to the metadata layer. The constants, the cNamedNumbers array and the member list in
 * c_typeinfo must name the same values in the same order. getNamedNumbers and both type-info
 * getters hand out these shared static objects rather than building new ones.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.Enumerated;
import com.obvivia.metadata.EnumeratedInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.MemberListElement;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public final class  AttributeUsage extends Enumerated {
   
    
    /**
     * Private; the no-argument form gives value 0, the same number as userApplications.
     */
    private  AttributeUsage() {
        super(0);
    }

    protected AttributeUsage(long value)  {
        super(value);
    }
    
    public static final AttributeUsage  userApplications
        =     new AttributeUsage(0);
    public static final AttributeUsage  directoryOperation
        =     new AttributeUsage(1);
    public static final AttributeUsage  distributedOperation
        =     new AttributeUsage(2);
    public static final AttributeUsage  dSAOperation
        =     new AttributeUsage(3);

    /**
     * Listed in ascending numeric order, with index i holding the constant whose value is i;
     * getNamedNumbers returns this array itself.
     */
    private static final AttributeUsage cNamedNumbers[] = { 
        userApplications, 
        directoryOperation, 
        distributedOperation, 
        dSAOperation };

    public Enumerated[] getNamedNumbers() { return cNamedNumbers; }


    protected static final long cFirstNumber = 0;

    protected static final boolean cLinearNumbers = false;

    public long getFirstNumber() { return cFirstNumber; }
    public boolean hasLinearNumbers() {return cLinearNumbers; }

/**
 * Tag 0xa is the universal ENUMERATED tag; the member list repeats the four name-number pairs, and
 * the last argument names userApplications, the value-0 constant.
 */
private static final EnumeratedInfo c_typeinfo = new EnumeratedInfo(new Tags(
                            new short [] {
                                    0xa }),
            new QName("com.obtevio.osspkcs.informationframework", "AttributeUsage"),
            new QName("InformationFramework", "AttributeUsage"),
            0x53,
            null,
            new MemberList(
                new MemberListElement[] {
                    new MemberListElement("userApplications", 0),
                    new MemberListElement("directoryOperation", 1),
                    new MemberListElement("distributedOperation", 2),
                    new MemberListElement("dSAOperation", 3) }),
            0,
            AttributeUsage.userApplications);

    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

}
