/*
 * Represents one object of the ATTRIBUTE information object class as ten component slots, numbered
 * 0 to 9 in the same order as the field list in c_typeinfo. Constructors allocate the slot array
 * and store caller values through the setters. initComponents instead fills every slot with an
 * empty instance for encoding and decoding. The four fields with declared defaults have getters
 * that fall back to shared default constants when their has method reports the component absent,
 * and both type-info methods hand out the same static metadata.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.InfoObject;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.InfoObjectFieldInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

/**
 * Information object built on the inherited mComponents array; the derivation component is itself
 * an ATTRIBUTE_2, so one attribute object can refer to another.
 */
public class ATTRIBUTE_2 extends InfoObject 
{
    //    ATTRIBUTE ::= CLASS
    //        {&derivation        ATTRIBUTE                           OPTIONAL,
    //         &Type              ASN1Type                            OPTIONAL,
    //         &equality-match    MATCHING-RULE                       OPTIONAL,
    //         &ordering-match    MATCHING-RULE                       OPTIONAL,
    //         &substrings-match  MATCHING-RULE                       OPTIONAL,
    //         &single-valued     BOOLEAN DEFAULT FALSE,
    //         &collective        BOOLEAN DEFAULT FALSE,
    //         &no-user-modification
    //                            BOOLEAN DEFAULT FALSE,
    //         &usage             AttributeUsage DEFAULT userApplications,
    //         &id                OBJECT IDENTIFIER UNIQUE }

    // The default constructor, which creates a ATTRIBUTE_2 object with empty components.
    public ATTRIBUTE_2()
    {
        // Ten slots, one per field of the class definition above; slot numbers here, in the
        // accessors, in initComponents and in c_typeinfo must stay aligned.
        mComponents = new AbstractData[10];
        // Slot 9 is the id slot, the field the class definition marks UNIQUE; every constructor
        // sets this same index.
        mUniqueFieldIndex = 9;
    }
    
    // A constructor that fills in all the fields at once.
    public ATTRIBUTE_2(ATTRIBUTE_2 derivation, ASN1Type Type, MATCHING_RULE equality_match, MATCHING_RULE ordering_match, MATCHING_RULE substrings_match, BOOLEAN single_valued, BOOLEAN collective, BOOLEAN no_user_modification, AttributeUsage usage, ObjectID id)
    {
        mComponents = new AbstractData[10];
        mUniqueFieldIndex = 9;
        // Each setter stores the argument reference as given, so a null argument leaves that slot
        // null and the slot shares the caller's object rather than a copy.
        setDerivation(derivation);
        setType(Type);
        setEquality_match(equality_match);
        setOrdering_match(ordering_match);
        setSubstrings_match(substrings_match);
        setSingle_valued(single_valued);
        setCollective(collective);
        setNo_user_modification(no_user_modification);
        setUsage(usage);
        setId(id);
    }
    
    // A convenience constructor that fills in all the fields at once.
    // Primitive values are converted into primitive objects.
    public ATTRIBUTE_2(ATTRIBUTE_2 derivation, ASN1Type Type, MATCHING_RULE equality_match, MATCHING_RULE ordering_match, MATCHING_RULE substrings_match, boolean single_valued, boolean collective, boolean no_user_modification, AttributeUsage usage, ObjectID id)
    {
        // Example: passing true, false, false stores new BOOLEAN(true) in slot 5 and new
        // BOOLEAN(false) in slots 6 and 7 before delegating to the object constructor.
        this(derivation, Type, equality_match, ordering_match, substrings_match, new BOOLEAN(single_valued), new BOOLEAN(collective), new BOOLEAN(no_user_modification), usage, id);
        
    }
    
    // A constructor that initializes all of the unique fields at once.
    public ATTRIBUTE_2(ObjectID id)
    {
        // Only slot 9 receives a value here; slots 0 to 8 keep Java's array default of null until
        // a setter or initComponents fills them, so getDerivation, for example, returns null.
        mComponents = new AbstractData[10];
        mUniqueFieldIndex = 9;
        setId(id);
    }
    
    // InfoObject classes implement this function.  It is called during encoding and decoding to
    // instantiate the component objects.  It should instantiate the object references, but
    // not call any set methods.  It is not called by the "public" constructors defined above.
    public void initComponents()
    {
        // A new, separate ATTRIBUTE_2 goes into slot 0, not this object, so decoding fills a
        // distinct derivation instance.
        mComponents[0] = new ATTRIBUTE_2();
        mComponents[1] = new ASN1Type();
        mComponents[2] = new MATCHING_RULE();
        mComponents[3] = new MATCHING_RULE();
        mComponents[4] = new MATCHING_RULE();
        mComponents[5] = new BOOLEAN();
        mComponents[6] = new BOOLEAN();
        mComponents[7] = new BOOLEAN();
        // Unlike the other slots, usage gets the shared userApplications constant instead of a new
        // instance; it is the same value as usage__default.
        mComponents[8] = AttributeUsage.userApplications;
        // Order of these assignments carries no meaning, but each index must match the field index
        // given in c_typeinfo.
        mComponents[9] = new ObjectID();
    }
    
    
    /**
     * Shared default for single-valued: getSingle_valued reads it when the component is absent,
     * setSingle_valuedToDefault stores this same instance, and c_typeinfo lists it as field 5's
     * default value.
     */
    public static final BOOLEAN single_valued__default = new BOOLEAN(false);
    
    /**
     * Shared default for slot 6, used the same three ways as single_valued__default: getter
     * fallback, ToDefault setter and field 6's metadata default.
     */
    public static final BOOLEAN collective__default = new BOOLEAN(false);
    
    /**
     * Shared default for slot 7, likewise read by getNo_user_modification, stored by its ToDefault
     * setter and listed as field 8's neighbour, field 7's default, in c_typeinfo.
     */
    public static final BOOLEAN no_user_modification__default = new BOOLEAN(false);
    
    /**
     * Default usage: getUsage returns a clone of it, while setUsageToDefault stores this instance
     * itself.
     */
    public static final AttributeUsage usage__default = AttributeUsage.userApplications;
    

    public ATTRIBUTE_2 getDerivation()
    {
        // Unchecked cast; a slot holding another AbstractData type makes this throw
        // ClassCastException.
        return (ATTRIBUTE_2)mComponents[0];
    }
    
    public void setDerivation(ATTRIBUTE_2 derivation)
    {
        mComponents[0] = derivation;
    }
    
    public boolean hasDerivation()
    {
        // Presence is answered by the inherited check on slot 0, the same slot deleteDerivation
        // marks absent through setComponentAbsent.
        return componentIsPresent(0);
    }
    
    public void deleteDerivation()
    {
        // Marks the component absent through the base class rather than assigning null here.
        setComponentAbsent(0);
    }
    
    public ASN1Type getType()
    {
        return (ASN1Type)mComponents[1];
    }
    
    public void setType(ASN1Type Type)
    {
        mComponents[1] = Type;
    }
    
    public boolean hasType()
    {
        return componentIsPresent(1);
    }
    
    public void deleteType()
    {
        setComponentAbsent(1);
    }
    
    public MATCHING_RULE getEquality_match()
    {
        return (MATCHING_RULE)mComponents[2];
    }
    
    public void setEquality_match(MATCHING_RULE equality_match)
    {
        mComponents[2] = equality_match;
    }
    
    public boolean hasEquality_match()
    {
        return componentIsPresent(2);
    }
    
    public void deleteEquality_match()
    {
        setComponentAbsent(2);
    }
    
    public MATCHING_RULE getOrdering_match()
    {
        return (MATCHING_RULE)mComponents[3];
    }
    
    public void setOrdering_match(MATCHING_RULE ordering_match)
    {
        mComponents[3] = ordering_match;
    }
    
    public boolean hasOrdering_match()
    {
        return componentIsPresent(3);
    }
    
    public void deleteOrdering_match()
    {
        setComponentAbsent(3);
    }
    
    public MATCHING_RULE getSubstrings_match()
    {
        return (MATCHING_RULE)mComponents[4];
    }
    
    public void setSubstrings_match(MATCHING_RULE substrings_match)
    {
        mComponents[4] = substrings_match;
    }
    
    public boolean hasSubstrings_match()
    {
        return componentIsPresent(4);
    }
    
    public void deleteSubstrings_match()
    {
        setComponentAbsent(4);
    }
    
    /**
     * Effective value: the stored BOOLEAN when hasSingle_valued() is true, otherwise false from
     * single_valued__default, for example after deleteSingle_valued().
     */
    public boolean getSingle_valued()
    {
        if (hasSingle_valued())
            return ((BOOLEAN)mComponents[5]).booleanValue();
        
        return single_valued__default.booleanValue();
    }
    
    public void setSingle_valued(boolean single_valued)
    {
        // Wraps the primitive in a new BOOLEAN and delegates, so both overloads write slot 5 the
        // same way.
        setSingle_valued(new BOOLEAN(single_valued));
    }
    
    public void setSingle_valued(BOOLEAN single_valued)
    {
        mComponents[5] = single_valued;
    }
    
    public void setSingle_valuedToDefault()
    {
        // Stores the shared constant itself, not a copy, so slot 5 then holds the same object as
        // the metadata default.
        setSingle_valued(single_valued__default);
    }
    
    public boolean hasDefaultSingle_valued()
    {
        // Always true: it reports that the field declares a default, not whether slot 5 currently
        // holds a value.
        return true;
    }
    
    public boolean hasSingle_valued()
    {
        return componentIsPresent(5);
    }
    
    public void deleteSingle_valued()
    {
        setComponentAbsent(5);
    }
    
    /**
     * Same fallback rule as getSingle_valued, applied to slot 6 and collective__default.
     */
    public boolean getCollective()
    {
        if (hasCollective())
            return ((BOOLEAN)mComponents[6]).booleanValue();
        
        return collective__default.booleanValue();
    }
    
    public void setCollective(boolean collective)
    {
        setCollective(new BOOLEAN(collective));
    }
    
    public void setCollective(BOOLEAN collective)
    {
        mComponents[6] = collective;
    }
    
    public void setCollectiveToDefault()
    {
        // Stores the shared collective__default instance in slot 6.
        setCollective(collective__default);
    }
    
    public boolean hasDefaultCollective()
    {
        // Always true regardless of slot 6's state; the field has a declared default.
        return true;
    }
    
    public boolean hasCollective()
    {
        return componentIsPresent(6);
    }
    
    public void deleteCollective()
    {
        setComponentAbsent(6);
    }
    
    /**
     * Same fallback rule applied to slot 7: stored value if present, otherwise false from
     * no_user_modification__default.
     */
    public boolean getNo_user_modification()
    {
        if (hasNo_user_modification())
            return ((BOOLEAN)mComponents[7]).booleanValue();
        
        return no_user_modification__default.booleanValue();
    }
    
    public void setNo_user_modification(boolean no_user_modification)
    {
        setNo_user_modification(new BOOLEAN(no_user_modification));
    }
    
    public void setNo_user_modification(BOOLEAN no_user_modification)
    {
        mComponents[7] = no_user_modification;
    }
    
    public void setNo_user_modificationToDefault()
    {
        // Stores the shared no_user_modification__default instance in slot 7.
        setNo_user_modification(no_user_modification__default);
    }
    
    public boolean hasDefaultNo_user_modification()
    {
        // Always true regardless of slot 7's state; the field has a declared default.
        return true;
    }
    
    public boolean hasNo_user_modification()
    {
        return componentIsPresent(7);
    }
    
    public void deleteNo_user_modification()
    {
        setComponentAbsent(7);
    }
    
    /**
     * Returns the stored AttributeUsage when present; otherwise a clone of usage__default, so
     * callers receive their own copy of the default rather than the shared constant.
     */
    public AttributeUsage getUsage()
    {
        if (hasUsage())
            return (AttributeUsage)mComponents[8];
        
        // The clone result is cast back because clone is declared to return a general type.
        return ((AttributeUsage)usage__default.clone());
    }
    
    public void setUsage(AttributeUsage usage)
    {
        mComponents[8] = usage;
    }
    
    public void setUsageToDefault()
    {
        setUsage(usage__default);
    }
    
    public boolean hasDefaultUsage()
    {
        // Always true regardless of slot 8's state; usage has a declared default.
        return true;
    }
    
    public boolean hasUsage()
    {
        return componentIsPresent(8);
    }
    
    public void deleteUsage()
    {
        setComponentAbsent(8);
    }
    
    /**
     * id has no has or delete accessor, unlike the other nine fields; this getter only casts slot
     * 9.
     */
    public ObjectID getId()
    {
        return (ObjectID)mComponents[9];
    }
    
    public void setId(ObjectID id)
    {
        mComponents[9] = id;
    }
    
    public TypeInfo getTypeInfo()
    {
        // Same static SequenceInfo as getStaticTypeInfo, so instance and class lookups see
        // identical metadata.
        return c_typeinfo;
    }
    
    public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }
    
    /**
     * Metadata used when encoding and decoding: the first QName names this Java class and the
     * second names the ATTRIBUTE class in the InformationFramework module. Each
     * InfoObjectFieldInfo pairs a field name with the index used for mComponents. Fields 5 to 8
     * carry the default constants declared above, field 0 refers back to ATTRIBUTE_2 by name, and
     * field 9 carries a flag value different from the other nine.
     */
    private static final SequenceInfo c_typeinfo =
        new SequenceInfo(
            new Tags(null), // no tags
            new QName("com.obtevio.osspkcs.informationframework", "ATTRIBUTE_2"),
            new QName("InformationFramework", "ATTRIBUTE"),
            0x0000053,
            null,
            new Fields( // fields
                        new InfoObjectFieldInfo[]{
                    new InfoObjectFieldInfo( // field 0
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obtevio.osspkcs.informationframework", "ATTRIBUTE_2")
                        ),
                        "derivation", // field name
                        0, // field index
                        0x0000003,
                        null // default value
                    ),
                    new InfoObjectFieldInfo( // field 1
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obvivia.asn1", "ASN1Type")
                        ),
                        "Type", // field name
                        1, // field index
                        0x0000003,
                        null // default value
                    ),
                    new InfoObjectFieldInfo( // field 2
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obtevio.osspkcs.informationframework", "MATCHING_RULE")
                        ),
                        "equality-match", // field name
                        2, // field index
                        0x0000003,
                        null // default value
                    ),
                    new InfoObjectFieldInfo( // field 3
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obtevio.osspkcs.informationframework", "MATCHING_RULE")
                        ),
                        "ordering-match", // field name
                        3, // field index
                        0x0000003,
                        null // default value
                    ),
                    new InfoObjectFieldInfo( // field 4
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obtevio.osspkcs.informationframework", "MATCHING_RULE")
                        ),
                        "substrings-match", // field name
                        4, // field index
                        0x0000003,
                        null // default value
                    ),
                    new InfoObjectFieldInfo( // field 5
                                             
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obvivia.asn1", "BOOLEAN")
                        ),
                        "single-valued", // field name
                        5, // field index
                        0x0000003,
                        single_valued__default) // default value
                    ,
                    new InfoObjectFieldInfo( // field 6
                                             
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obvivia.asn1", "BOOLEAN")
                        ),
                        "collective", // field name
                        6, // field index
                        0x0000003,
                        collective__default) // default value
                    ,
                    new InfoObjectFieldInfo( // field 7
                                             
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obvivia.asn1", "BOOLEAN")
                        ),
                        "no-user-modification", // field name
                        7, // field index
                        0x0000003,
                        no_user_modification__default) // default value
                    ,
                    new InfoObjectFieldInfo( // field 8
                                             
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obtevio.osspkcs.informationframework", "AttributeUsage")
                        ),
                        "usage", // field name
                        8, // field index
                        0x0000003,
                        usage__default) // default value
                    ,
                    new InfoObjectFieldInfo( // field 9
                                             
                                             new TypeInfoRef( // type info ref
                                                              new QName("com.obtevio.osspkcs.usefuldefinitions", "ObjectID")
                        ),
                        "id", // field name
                        9, // field index
                        0x0000042,
                        null // default value
                    )
            }
            ),
            0,
            null, // default value
            0
        );
}
