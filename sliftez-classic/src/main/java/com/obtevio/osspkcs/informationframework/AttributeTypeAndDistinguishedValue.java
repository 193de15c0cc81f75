package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.SetOf;
import com.obvivia.metadata.ComponentRelation;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.ComponentRelations;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.FieldInfoRef;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TableConstraint;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obvivia.metadata.VectorInfo;

/**
 * SEQUENCE held in four mComponents slots: type and value are mandatory, with no has or delete
 * methods, and primaryDistinguished and valuesWithContext are optional. Each accessor's slot
 * number must equal that field's index in c_typeinfo.
 */
public class AttributeTypeAndDistinguishedValue extends Sequence 
{
    /**
     * SET OF Sequence_ elements. Each element pairs an optional distinguished value with a
     * mandatory context list.
     */
    public static class ValuesWithContext extends SetOf
    {
        public static class Sequence_ extends Sequence
        {
            /**
             * SET OF Context_1. The typed methods below only cast or forward to the untyped SetOf
             * methods.
             */
            public static class ContextList extends SetOf
            {
                // The default constructor, which creates an object with no elements.
                public ContextList()
                {
                }
                
                // A constructor that fills in the objects for the SetOf.
                public ContextList(Context_1[] elements)
                {
                    super(elements);
                }
                
                // Inserts the specified Context_1 object into the SetOf at the end of the 
                // elements currently in the SetOf.
                public synchronized void add(Context_1 element)
                {
                    // synchronized locks this list instance, so calls to add, set, get, insert and
                    // remove on one list do not interleave.
                    super.addElement(element);
                }
                
                // Sets the element at the given index to the specified Context_1 object.
                public synchronized void set(Context_1 element, int atIndex)
                {
                    super.setElement(element, atIndex);
                }
                
                // Returns the Context_1 object at the given index.
                public synchronized Context_1 get(int atIndex)
                {
                    // The cast throws ClassCastException if the element at that index is not a
                    // Context_1.
                    return (Context_1)super.getElement(atIndex);
                }
                
                // Inserts the specified Context_1 object into the SetOf at the given index.
                public synchronized void insert(Context_1 element, int atIndex)
                {
                    super.insertElement(element, atIndex);
                }
                
                // Removes the specified Context_1 object from the set.
                public synchronized void remove(Context_1 element)
                {
                    super.removeElement(element);
                }
                
                // This is an abstract method in SetOf that creates 
                // an instance of the values in the set.
                // Users should not need to interact directly with this method.
                public AbstractData createInstance()
                {
                    // Must return the element class named in c_typeinfo, Context_1, or the cast in
                    // get fails on elements created through this method.
                    return new Context_1();
                }
                
                public TypeInfo getTypeInfo()
                {
                    return c_typeinfo;
                }
                
                public static TypeInfo getStaticTypeInfo()
                {
                    return c_typeinfo;
                }
                
                /**
                 * Universal tag 17 is the ASN.1 SET tag, used here for SET OF.
                 */
                private static final ContainerInfo c_typeinfo =
                    new ContainerInfo(
                        new Tags(new short[]{(short)17}),
                        new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue$ValuesWithContext$Sequence_$ContextList"),
                        new QName("builtin", "SET OF"),
                        0x0000053,
                        null,
                        null,
                        new TypeInfoRef(new QName("com.obtevio.osspkcs.informationframework", "Context_1"))
                    );
            }

            // The default constructor, which creates a Sequence_ object with empty components.
            public Sequence_()
            {
                // Slot 0 is distingAttrValue, which is optional, and slot 1 is contextList, which
                // is mandatory. Both start null.
                mComponents = new AbstractData[2];
            }
            
            // A constructor that fills in all the fields at once.
            public Sequence_(OpenType distingAttrValue, ContextList contextList)
            {
                mComponents = new AbstractData[2];
                setDistingAttrValue(distingAttrValue);
                setContextList(contextList);
            }
            
            // A constructor that fills in the mandatory fields only.
            public Sequence_(ContextList contextList)
            {
                // Leaves distingAttrValue null.
                mComponents = new AbstractData[2];
                setContextList(contextList);
            }
            
            // Sequence classes implement this function.  It is called during encoding and decoding to
            // instantiate the component objects.  It should instantiate the object references, but
            // not call any set methods.  It is not called by the "public" constructors defined above.
            public void initComponents()
            {
                // Creates fresh objects for both slots, including the optional one. The
                // constructors above never call this.
                mComponents[0] = new OpenType();
                mComponents[1] = new ContextList();
            }
            
            
            public OpenType getDistingAttrValue()
            {
                return (OpenType)mComponents[0];
            }
            
            public void setDistingAttrValue(OpenType distingAttrValue)
            {
                mComponents[0] = distingAttrValue;
            }
            
            public boolean hasDistingAttrValue()
            {
                return componentIsPresent(0);
            }
            
            public void deleteDistingAttrValue()
            {
                setComponentAbsent(0);
            }
            
            /**
             * contextList is mandatory, so it has no has or delete method. It is null until set.
             */
            public ContextList getContextList()
            {
                return (ContextList)mComponents[1];
            }
            
            public void setContextList(ContextList contextList)
            {
                mComponents[1] = contextList;
            }
            
            public TypeInfo getTypeInfo()
            {
                return c_typeinfo;
            }
            
            public static TypeInfo getStaticTypeInfo()
            {
                return c_typeinfo;
            }

            /**
             * Tag 16 is the universal SEQUENCE tag. The open type in field 0 is tied through
             * ComponentRelation to field 0, type, of the enclosing
             * AttributeTypeAndDistinguishedValue, and is checked against
             * InformationFramework.supportedAttributes. The decoder table has one entry per field
             * position. At position 0 it accepts either the open type's tag, for field 0, or SET
             * tag 17; the latter means distingAttrValue was left out, and decoding goes straight
             * to contextList. At position 1 only 17 is accepted.
             */
            private static final SequenceInfo c_typeinfo =
                new SequenceInfo(
                        new Tags(new short[]{(short)16}),
                    new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue$ValuesWithContext$Sequence_"),
                    new QName("builtin", "SEQUENCE"),
                    0x0000153,
                    null,
                    new Fields( // fields 
                        new SequenceFieldInfo[] {
                            new SequenceFieldInfo(                                        
                                new TypeInfoRef( // type info ref
                                    new OpenTypeInfo(         
                                        new Tags(new short[]{(short)-(1 << 15)}),
                                        new QName("com.obvivia.asn1", "OpenType"),
                                        new QName("builtin", "OpenType"),
                                        0x0000053,
                                        null,                                        
                                        new ComponentRelationConstraint(new TableConstraint(InformationFramework.supportedAttributes,1),
                                                                        new ComponentRelations(new ComponentRelation[]{new ComponentRelation(9,new FieldInfoRef(new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue"),0),1)})
                                       )
                                    )                                                                       
                                ),
                                "distingAttrValue", // field name
                                0, // field index
                                0x0000003,
                                null // default value
                            ),
                            new SequenceFieldInfo(                                        
                                new TypeInfoRef( // type info ref
                                    new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue$ValuesWithContext$Sequence_$ContextList")
                                ),
                                "contextList", // field name
                                1, // field index
                                0x0000002,
                                null // default value
                            )                 
                    }
                    ),
                    0,

                    new TagDecoders( // tag decoders table
                        new TagDecoder[]{
                            new TagDecoder( // tag decoder 0
                                new TagDecoderElement[]{// tag elements
                                    new TagDecoderElement(
                                        (short)-(1 << 15), // tag
                                        0 // field index for this tag
                                    ),
                                    new TagDecoderElement(
                                        (short)17, // tag
                                        1 // field index for this tag
                                    )
                                }
                            ),
                            new TagDecoder( // tag decoder 1
                                new TagDecoderElement[]{ // tag elements
                                    new TagDecoderElement(
                                        (short)17, // tag
                                        1 // field index for this tag
                                    )                                             
                                }
                            )
                    }
                    ),
                    0
                );
        }

        // The default constructor, which creates an object with no elements.
        public ValuesWithContext()
        {
        }
        
        // A constructor that fills in the objects for the SetOf.
        public ValuesWithContext(Sequence_[] elements)
        {
            super(elements);
        }
        
        // Inserts the specified Sequence_ object into the SetOf at the end of the 
        // elements currently in the SetOf.
        public synchronized void add(Sequence_ element)
        {
            super.addElement(element);
        }
        
        // Sets the element at the given index to the specified Sequence_ object.
        public synchronized void set(Sequence_ element, int atIndex)
        {
            super.setElement(element, atIndex);
        }
        
        // Returns the Sequence_ object at the given index.
        public synchronized Sequence_ get(int atIndex)
        {
            // The cast throws ClassCastException if the element at that index is not a Sequence_.
            return (Sequence_)super.getElement(atIndex);
        }
        
        // Inserts the specified Sequence_ object into the SetOf at the given index.
        public synchronized void insert(Sequence_ element, int atIndex)
        {
            super.insertElement(element, atIndex);
        }
        
        // Removes the specified Sequence_ object from the set.
        public synchronized void remove(Sequence_ element)
        {
            super.removeElement(element);
        }
        
        // This is an abstract method in SetOf that creates 
        // an instance of the values in the set.
        // Users should not need to interact directly with this method.
        public AbstractData createInstance()
        {
            // Must return the element class named in c_typeinfo, Sequence_, or the cast in get
            // fails.
            return new Sequence_();
        }
        
        public TypeInfo getTypeInfo()
        {
            return c_typeinfo;
        }
        
        public static TypeInfo getStaticTypeInfo()
        {
            return c_typeinfo;
        }
        
        private static final ContainerInfo c_typeinfo =
            new ContainerInfo(
                    new Tags(new short[]{(short)17}),
                new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue$ValuesWithContext"),
                new QName("builtin", "SET OF"),
                0x0000053,
                null,
                null,
                new TypeInfoRef(new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue$ValuesWithContext$Sequence_"))
            );
    }

    // The default constructor, which creates a AttributeTypeAndDistinguishedValue object with empty components.
    public AttributeTypeAndDistinguishedValue()
    {
        // Four slots in field order: type, value, primaryDistinguished, valuesWithContext. All
        // start null.
        mComponents = new AbstractData[4];
    }
    
    // A constructor that fills in all the fields at once.
    public AttributeTypeAndDistinguishedValue(ObjectIdentifier type, OpenType value, BOOLEAN primaryDistinguished, ValuesWithContext valuesWithContext)
    {
        mComponents = new AbstractData[4];
        setType(type);
        setValue(value);
        setPrimaryDistinguished(primaryDistinguished);
        setValuesWithContext(valuesWithContext);
    }
    
    // A convenience constructor that fills in all the fields at once.
    // Primitive values are converted into primitive objects.
    public AttributeTypeAndDistinguishedValue(ObjectIdentifier type, OpenType value, boolean primaryDistinguished, ValuesWithContext valuesWithContext)
    {
        // Wraps the flag in a new BOOLEAN, so even true is stored as an explicit object rather
        // than left to the default.
        this(type, value, new BOOLEAN(primaryDistinguished), valuesWithContext);
        
    }
    
    // A constructor that fills in the mandatory fields only.
    public AttributeTypeAndDistinguishedValue(ObjectIdentifier type, OpenType value)
    {
        // Leaves primaryDistinguished and valuesWithContext null. getPrimaryDistinguished falls
        // back to true whenever hasPrimaryDistinguished() is false.
        mComponents = new AbstractData[4];
        setType(type);
        setValue(value);
    }
    
    // Sequence classes implement this function.  It is called during encoding and decoding to
    // instantiate the component objects.  It should instantiate the object references, but
    // not call any set methods.  It is not called by the "public" constructors defined above.
    public void initComponents()
    {
        // Creates fresh objects for all four slots, including the optional ones. The constructors
        // above never call this.
        mComponents[0] = new ObjectIdentifier();
        mComponents[1] = new OpenType();
        mComponents[2] = new BOOLEAN();
        mComponents[3] = new ValuesWithContext();
    }
    
    /**
     * DEFAULT TRUE, unlike the FALSE defaults in ATTRIBUTE_2. The same object is the default value
     * of field 2 in c_typeinfo.
     */
    public static final BOOLEAN primaryDistinguished__default = new BOOLEAN(true);
    
    
    public ObjectIdentifier getType()
    {
        // Mandatory, so there is no has or delete method. The slot is null until set.
        return (ObjectIdentifier)mComponents[0];
    }
    
    public void setType(ObjectIdentifier type)
    {
        mComponents[0] = type;
    }
    
    public OpenType getValue()
    {
        // The table constraint in c_typeinfo looks up the content type of this value from the type
        // field, so the two have to be set to match.
        return (OpenType)mComponents[1];
    }
    
    public void setValue(OpenType value)
    {
        mComponents[1] = value;
    }
    
    public boolean getPrimaryDistinguished()
    {
        // Here an absent slot means true, not false.
        if (hasPrimaryDistinguished())
            return ((BOOLEAN)mComponents[2]).booleanValue();
        
        return primaryDistinguished__default.booleanValue();
    }
    
    public void setPrimaryDistinguished(boolean primaryDistinguished)
    {
        setPrimaryDistinguished(new BOOLEAN(primaryDistinguished));
    }
    
    public void setPrimaryDistinguished(BOOLEAN primaryDistinguished)
    {
        mComponents[2] = primaryDistinguished;
    }
    
    public void setPrimaryDistinguishedToDefault()
    {
        // Stores the shared primaryDistinguished__default object itself, not a copy.
        setPrimaryDistinguished(primaryDistinguished__default);
    }
    
    public boolean hasDefaultPrimaryDistinguished()
    {
        // Always true, because primaryDistinguished has a default value in c_typeinfo, whether or
        // not the slot is present.
        return true;
    }
    
    public boolean hasPrimaryDistinguished()
    {
        return componentIsPresent(2);
    }
    
    public void deletePrimaryDistinguished()
    {
        setComponentAbsent(2);
    }
    
    public ValuesWithContext getValuesWithContext()
    {
        return (ValuesWithContext)mComponents[3];
    }
    
    public void setValuesWithContext(ValuesWithContext valuesWithContext)
    {
        mComponents[3] = valuesWithContext;
    }
    
    public boolean hasValuesWithContext()
    {
        return componentIsPresent(3);
    }
    
    public void deleteValuesWithContext()
    {
        setComponentAbsent(3);
    }
    
    public TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }
    
    public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }
    
    /**
     * Tag 16 is the universal SEQUENCE tag, and field 0, type, carries tag 6, the OBJECT
     * IDENTIFIER tag. Field 1, value, has no tag of its own. It is constrained by
     * InformationFramework.supportedAttributes through a relation to field index 0, so moving type
     * away from index 0 breaks that reference. The decoder table has one entry per field position.
     * Position 0 accepts only tag 6. Position 1 is null, because the untagged open type cannot be
     * picked by tag. Position 2 accepts BOOLEAN tag 1 for primaryDistinguished, or SET tag 17,
     * which means primaryDistinguished was left out and decoding goes to valuesWithContext.
     * Position 3 accepts only 17.
     */
    private static final SequenceInfo c_typeinfo =
        new SequenceInfo(
                new Tags(new short[]{(short)16}),

            new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue"),
            new QName("InformationFramework", "AttributeTypeAndDistinguishedValue"),
            0x0000253,
            null,
            new Fields( // fields
                new SequenceFieldInfo[]{
                    new SequenceFieldInfo( // field 0
                        
                        new TypeInfoRef( // type info ref
                            new VectorInfo(
                                new Tags(new short[]{(short)6}),
                                new QName("com.obvivia.asn1", "ObjectIdentifier"),
                                new QName("builtin", "OBJECT IDENTIFIER"),
                                0x0000053,
                                null,
                                null
                            )
                        ),
                        "type", // field name
                        0, // field index
                        0x0000112,
                        null // default value
                    ),
                    new SequenceFieldInfo( // field 1
                        
                        new TypeInfoRef( // type info ref
                            new OpenTypeInfo(
                                new Tags(null), // no tags                                 
                                new QName("com.obvivia.asn1", "OpenType"),
                                new QName("builtin", "OpenType"),
                                0x0000053,
                                null,
                                new ComponentRelationConstraint(new TableConstraint(InformationFramework.supportedAttributes,1),                                                            
                                                                new ComponentRelations(new ComponentRelation[]{new ComponentRelation(9,new FieldInfoRef(new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue"),0),1)})
                                )
                            )
                        ),
                        "value", // field name
                        1, // field index
                        0x0000002,
                        null // default value
                    ),
                    new SequenceFieldInfo( // field 2
                        
                        new TypeInfoRef( // type info ref
                            new QName("com.obvivia.asn1", "BOOLEAN")
                        ),
                        "primaryDistinguished", // field name
                        2, // field index
                        0x0000003,
                        primaryDistinguished__default // default value
                    ),
                    new SequenceFieldInfo( // field 3
                        
                        new TypeInfoRef( // type info ref
                            new QName("com.obtevio.osspkcs.informationframework", "AttributeTypeAndDistinguishedValue$ValuesWithContext")
                        ),
                        "valuesWithContext", // field name
                        3, // field index
                        0x0000003,
                        null // default value
                    )
                }
            ),
            0,
            
            new TagDecoders( // tag decoders table
                new TagDecoder[]{
                    new TagDecoder( // tag decoder 0
                        new TagDecoderElement[]{// tag elements
                            new TagDecoderElement(
                                (short)6, // tag
                                0 // field index for this tag
                            )                                             
                        }
                    ),
                    null,
                    new TagDecoder( // tag decoder 2
                        new TagDecoderElement[]{ // tag elements
                            new TagDecoderElement(
                                (short)1, // tag
                                2 // field index for this tag
                            ),
                            new TagDecoderElement(
                                (short)17, // tag
                                3 // field index for this tag
                            )                                             
                        }
                    ),
                    new TagDecoder( // tag decoder 3
                        new TagDecoderElement[]{ // tag elements
                            new TagDecoderElement(
                                (short)17, // tag
                                3 // field index for this tag
                            )                                             
                        }
                    )
                }                    
            ),            
            0
        );
}
