/*
 * Represents one information object with three fields kept in mComponents: a Type, an optional
 * Assertion and an ObjectID id. Every constructor sets mUniqueFieldIndex to 2, naming the id slot
 * as the object's unique field for the InfoObject base. That index must stay in step with the id
 * accessors and the id entry in c_typeinfo.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObject;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.InfoObjectFieldInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

public class  CONTEXT_2 extends InfoObject {
    
    public CONTEXT_2() {
        super();
        mComponents = new AbstractData[3];
        // Must match the slot used by getId and setId; each constructor repeats it because none
        // delegates to another.
        mUniqueFieldIndex = 2;
    }

    public CONTEXT_2(
        ASN1Type Type,
        ASN1Type Assertion,
        ObjectID id)
    {
        super();
        mComponents = new AbstractData[3];
        mUniqueFieldIndex = 2;
        setType(Type);
        setAssertion(Assertion);
        setId(id);
    }

    /**
     * Leaves slot 1 null, so the object carries no Assertion unless setAssertion is called later.
     */
    public CONTEXT_2(
        ASN1Type Type,
        ObjectID id)
    {
        super();
        mComponents = new AbstractData[3];
        mUniqueFieldIndex = 2;
        setType(Type);
        setId(id);
    }


    /**
     * Puts new empty objects in all three slots, replacing any set earlier, including an
     * Assertion.
     */
    public void initComponents() {
        mComponents[0] = new ASN1Type();
        mComponents[1] = new ASN1Type();
        mComponents[2] = new ObjectID();
    }

    public ASN1Type getType() {
        return (ASN1Type)(mComponents[0]);
    }

    public void setType(ASN1Type Type) 
    {
        mComponents[0] = Type;
    }

    public ASN1Type  getAssertion() {
        return (ASN1Type )(mComponents[1]);
    }

    public void setAssertion(ASN1Type  Assertion) 
    {
        mComponents[1] = Assertion;
    }

    /**
     * Assertion is the only field with presence and delete methods; both act on slot 1 through the
     * base class.
     */
    public boolean hasAssertion() {
        return componentIsPresent(1);
    }

    public void deleteAssertion() {
        setComponentAbsent(1);
    }

    public ObjectID getId() {
        return (ObjectID)(mComponents[2]);
    }

    public void setId(ObjectID id) 
    {
        mComponents[2] = id;
    }

/**
 * Takes no tag, unlike the SEQUENCE types in this package, which carry tag 0x10, and lists the
 * three fields at indexes 0 to 2 under their object-class names; Type and Assertion refer to the
 * generic ASN1Type.
 */
private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(null),
            new QName("com.obtevio.osspkcs.informationframework", "CONTEXT_2"),
            new QName("InformationFramework", "CONTEXT"),
            0x53,
            null,
            new Fields(
                new InfoObjectFieldInfo[] {
                    new InfoObjectFieldInfo(
                        new TypeInfoRef(
                    new QName("com.obvivia.asn1", "ASN1Type")),
                        "Type",
                        0,
                        2,
                        null),
                    new InfoObjectFieldInfo(
                        new TypeInfoRef(
                    new QName("com.obvivia.asn1", "ASN1Type")),
                        "Assertion",
                        1,
                        3,
                        null),
                    new InfoObjectFieldInfo(
                        new TypeInfoRef(
                    new QName("com.obtevio.osspkcs.usefuldefinitions", "ObjectID")),
                        "id",
                        2,
                        0x42,
                        null) }),
            0,
            null,
            0);

    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

}
