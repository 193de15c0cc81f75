/*
 * Holds an attribute as three ordered slots in the base class's mComponents array: slot 0 the type
 * object identifier, slot 1 the values set and slot 2 the optional valuesWithContext set, whose
 * elements pair a value with a list of Context_1 entries. Every accessor reads or writes a fixed
 * slot by index, and the same indexes appear in the SequenceInfo fields and tag decoders at the
 * end, so all of them must change together. Values in both sets are open types whose concrete type
 * the metadata ties, through the supportedAttributes table, to slot 0 of the enclosing
 * Attribute_1.
 */
package com.obtevio.osspkcs.informationframework;

import com.obvivia.asn1.AbstractData;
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

public class  Attribute_1 extends Sequence {
    
    public Attribute_1() {
        super();
        // Slots start null until set through the setters or filled by initComponents.
        mComponents = new AbstractData[3];
    }

    /**
     * Stores all three arguments as given, nulls included; no copy is made.
     */
    public Attribute_1(
        ObjectIdentifier type,
        Values values,
        ValuesWithContext valuesWithContext)
    {
        super();
        mComponents = new AbstractData[3];
        setType(type);
        setValues(values);
        setValuesWithContext(valuesWithContext);
    }

    /**
     * Leaves slot 2 null, so valuesWithContext is not set by this form.
     */
    public Attribute_1(
        ObjectIdentifier type,
        Values values)
    {
        super();
        mComponents = new AbstractData[3];
        setType(type);
        setValues(values);
    }


    /**
     * Replaces every slot with a fresh empty object, discarding whatever the setters stored
     * earlier.
     */
    public void initComponents() {
        mComponents[0] = new ObjectIdentifier();
        mComponents[1] = new Values();
        mComponents[2] = new ValuesWithContext();
    }

    public ObjectIdentifier getType() {
        return (ObjectIdentifier)(mComponents[0]);
    }

    /**
     * Stores the given reference itself in slot 0, so later changes to that object show through
     * getType.
     */
    public void setType(ObjectIdentifier type) 
    {
        mComponents[0] = type;
    }

    /**
     * Returns whatever slot 1 holds, or null if nothing was set.
     */
    public Values getValues() {
        return (Values)(mComponents[1]);
    }

    public void setValues(Values values) 
    {
        mComponents[1] = values;
    }

    /**
     * Unordered collection of attribute values; the wrappers below narrow the base element methods
     * to OpenType and lock on this set, leaving index and bounds rules to the base class.
     */
    public static class  Values extends SetOf {
        
        public Values() {
            super();
        }

        public Values(OpenType[] elements) {
            super(elements);
        }

        /**
         * Appends through the base class while holding this set's lock; calls to these
         * synchronized methods on one Values instance run one at a time.
         */
        public synchronized void add(OpenType element) 
        {
            super.addElement(element);
        }

        public synchronized void set(OpenType element, int at) 
        {
            super.setElement(element, at);
        }

        public synchronized OpenType get(int at) 
        {
            // Casts whatever the base returns at the index; bounds handling is the base's.
            return (OpenType)(super.getElement(at));
        }

        public synchronized void insert(OpenType element, int at) 
        {
            super.insertElement(element, at);
        }

        public synchronized void remove(OpenType element) 
        {
            super.removeElement(element);
        }

        /**
         * Gives the base class a new empty OpenType whenever it needs an element instance.
         */
        public AbstractData createInstance() { return new OpenType(); }

    /**
     * Tag 0x11 is the universal SET tag. The element entry constrains each OpenType through
     * InformationFramework.supportedAttributes, and its FieldInfoRef points at field 0 of
     * Attribute_1, the type identifier; moving that field to another index would break this link.
     */
    private static final ContainerInfo c_typeinfo = new ContainerInfo(new Tags(
                            new short [] {
                                    0x11 }),
            new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$Values"),
            new QName("builtin", "SET OF"),
            0x53,
            null,
            null,
            new TypeInfoRef(
        new OpenTypeInfo(new Tags(null),
            new QName("com.obvivia.asn1", "OpenType"),
            new QName("builtin", "OpenType"),
            0x53,
            null,
            new ComponentRelationConstraint(
                new TableConstraint(
                    com.obtevio.osspkcs.informationframework.InformationFramework.supportedAttributes,
                    1),
                new ComponentRelations(
                    new ComponentRelation[] {
                        new ComponentRelation(
                            9,
                            new FieldInfoRef(new QName("com.obtevio.osspkcs.informationframework", "Attribute_1"), 0),
                            1) })))));

        /**
         * Both getters return the one static ContainerInfo, so every Values instance shares the
         * same metadata.
         */
        public TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        public static TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }

    }

    /**
     * Returns null when slot 2 was never set, for example after the two-argument constructor.
     */
    public ValuesWithContext getValuesWithContext() {
        return (ValuesWithContext)(mComponents[2]);
    }

    public void setValuesWithContext(ValuesWithContext valuesWithContext) 
    {
        mComponents[2] = valuesWithContext;
    }

    /**
     * Delegates to the base class's presence check for slot 2, the only slot here with has and
     * delete methods.
     */
    public boolean hasValuesWithContext() {
        return componentIsPresent(2);
    }

    /**
     * Marks slot 2 absent through the base class; the other two slots have no such method.
     */
    public void deleteValuesWithContext() {
        setComponentAbsent(2);
    }

    /**
     * Set of value entries that each carry their own context list, as opposed to the plain values
     * in slot 1.
     */
    public static class  ValuesWithContext extends SetOf {
        
        public ValuesWithContext() {
            super();
        }

        public ValuesWithContext(Sequence_[] elements) {
            super(elements);
        }

        /**
         * One entry of valuesWithContext: slot 0 holds the value and slot 1 its ContextList.
         */
        public static class  Sequence_ extends Sequence {
            
            public Sequence_() {
                super();
                mComponents = new AbstractData[2];
            }

            /**
             * Stores both references as given; either may be null.
             */
            public Sequence_(
                OpenType value,
                ContextList contextList)
            {
                super();
                mComponents = new AbstractData[2];
                setValue(value);
                setContextList(contextList);
            }


            /**
             * Fills both slots with new empty objects, overwriting anything set earlier.
             */
            public void initComponents() {
                mComponents[0] = new OpenType();
                mComponents[1] = new ContextList();
            }

            public OpenType getValue() {
                return (OpenType)(mComponents[0]);
            }

            public void setValue(OpenType value) 
            {
                mComponents[0] = value;
            }

            public ContextList getContextList() {
                return (ContextList)(mComponents[1]);
            }

            public void setContextList(ContextList contextList) 
            {
                mComponents[1] = contextList;
            }

            /**
             * Set of Context_1 entries attached to one value; the wrappers narrow the base element
             * methods to Context_1 and lock on this set.
             */
            public static class  ContextList extends SetOf {
                
                public ContextList() {
                    super();
                }

                public ContextList(Context_1[] elements) {
                    super(elements);
                }

                public synchronized void add(Context_1 element) 
                {
                    super.addElement(element);
                }

                public synchronized void set(Context_1 element, int at) 
                {
                    super.setElement(element, at);
                }

                public synchronized Context_1 get(int at) 
                {
                    return (Context_1)(super.getElement(at));
                }

                public synchronized void insert(Context_1 element, int at) 
                {
                    super.insertElement(element, at);
                }

                public synchronized void remove(Context_1 element) 
                {
                    super.removeElement(element);
                }

                /**
                 * Element factory for the base class, yielding an empty Context_1.
                 */
                public AbstractData createInstance() { return new Context_1(); }

        /**
         * Refers to the element type Context_1 by qualified name rather than by an inline
         * type-info object.
         */
        private static final ContainerInfo c_typeinfo = new ContainerInfo(new Tags(
                                    new short [] {
                                            0x11 }),
                    new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$ValuesWithContext$Sequence_$ContextList"),
                    new QName("builtin", "SET OF"),
                    0x53,
                    null,
                    null,
                    new TypeInfoRef(
                new QName("com.obtevio.osspkcs.informationframework", "Context_1")));

                public TypeInfo getTypeInfo() {
                    return c_typeinfo;
                }

                public static TypeInfo getStaticTypeInfo() {
                    return c_typeinfo;
                }

            }

        /**
         * Tag 0x10 is the universal SEQUENCE tag. The value field carries the same
         * supportedAttributes constraint as Values, still pointing at field 0 of the outer
         * Attribute_1, so a nested value's type follows the enclosing attribute's type identifier.
         * The first tag decoder is null because the open-type value has no fixed tag, while the
         * second pairs the SET tag 0x11 with field 1.
         */
        private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(
                                    new short [] {
                                            0x10 }),
                    new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$ValuesWithContext$Sequence_"),
                    new QName("builtin", "SEQUENCE"),
                    0x153,
                    null,
                    new Fields(
                        new SequenceFieldInfo[] {
                            new SequenceFieldInfo(
                                new TypeInfoRef(
                            new OpenTypeInfo(new Tags(null),
                                new QName("com.obvivia.asn1", "OpenType"),
                                new QName("builtin", "OpenType"),
                                0x53,
                                null,
                                new ComponentRelationConstraint(
                                    new TableConstraint(
                                        com.obtevio.osspkcs.informationframework.InformationFramework.supportedAttributes,
                                        1),
                                    new ComponentRelations(
                                        new ComponentRelation[] {
                                            new ComponentRelation(
                                                9,
                                                new FieldInfoRef(new QName("com.obtevio.osspkcs.informationframework", "Attribute_1"), 0),
                                                1) })))),
                                "value",
                                0,
                                2,
                                null),
                            new SequenceFieldInfo(
                                new TypeInfoRef(
                            new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$ValuesWithContext$Sequence_$ContextList")),
                                "contextList",
                                1,
                                2,
                                null) }),
                    0,
                    new TagDecoders(
                        new TagDecoder[] {
                            null,
                            new TagDecoder(
                                new TagDecoderElement[] {
                                    new TagDecoderElement(
                                        (short)0x11,
                                        1) }) }),
                    0);

            /**
             * Shared by every Sequence_ instance; the static form lets callers reach it without an
             * object.
             */
            public TypeInfo getTypeInfo() {
                return c_typeinfo;
            }

            public static TypeInfo getStaticTypeInfo() {
                return c_typeinfo;
            }

        }

        /**
         * Typed, synchronized wrappers over the base element methods, as in Values but for
         * Sequence_ entries.
         */
        public synchronized void add(Sequence_ element) 
        {
            super.addElement(element);
        }

        public synchronized void set(Sequence_ element, int at) 
        {
            super.setElement(element, at);
        }

        public synchronized Sequence_ get(int at) 
        {
            return (Sequence_)(super.getElement(at));
        }

        public synchronized void insert(Sequence_ element, int at) 
        {
            super.insertElement(element, at);
        }

        public synchronized void remove(Sequence_ element) 
        {
            super.removeElement(element);
        }

        /**
         * Element factory for the base class, yielding an empty Sequence_ whose slots stay null
         * until set or initialized.
         */
        public AbstractData createInstance() { return new Sequence_(); }

    /**
     * SET-tagged container whose element type is Sequence_, referred to by qualified name.
     */
    private static final ContainerInfo c_typeinfo = new ContainerInfo(new Tags(
                            new short [] {
                                    0x11 }),
            new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$ValuesWithContext"),
            new QName("builtin", "SET OF"),
            0x53,
            null,
            null,
            new TypeInfoRef(
        new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$ValuesWithContext$Sequence_")));

        public TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        public static TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }

    }

/**
 * Describes the whole attribute as a SEQUENCE named Attribute in the InformationFramework module.
 * The three fields list type, values and valuesWithContext at indexes 0, 1 and 2, matching the
 * mComponents slots used by the accessors. The tag decoders pair tag 0x6, the universal OBJECT
 * IDENTIFIER tag, with field 0, and tag 0x11 with fields 1 and 2; since both sets share the SET
 * tag, the tag alone does not tell them apart.
 */
private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(
                            new short [] {
                                    0x10 }),
            new QName("com.obtevio.osspkcs.informationframework", "Attribute_1"),
            new QName("InformationFramework", "Attribute"),
            0x253,
            null,
            new Fields(
                new SequenceFieldInfo[] {
                    new SequenceFieldInfo(
                        new TypeInfoRef(
                    new VectorInfo(new Tags(
                                        new short [] {
                                                0x6 }),
                        new QName("com.obvivia.asn1", "ObjectIdentifier"),
                        new QName("builtin", "OBJECT IDENTIFIER"),
                        0x53,
                        null,
                        null)),
                        "type",
                        0,
                        0x112,
                        null),
                    new SequenceFieldInfo(
                        new TypeInfoRef(
                    new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$Values")),
                        "values",
                        1,
                        2,
                        null),
                    new SequenceFieldInfo(
                        new TypeInfoRef(
                    new QName("com.obtevio.osspkcs.informationframework", "Attribute_1$ValuesWithContext")),
                        "valuesWithContext",
                        2,
                        3,
                        null) }),
            0,
            new TagDecoders(
                new TagDecoder[] {
                    new TagDecoder(
                        new TagDecoderElement[] {
                            new TagDecoderElement(
                                (short)0x6,
                                0) }),
                    new TagDecoder(
                        new TagDecoderElement[] {
                            new TagDecoderElement(
                                (short)0x11,
                                1) }),
                    new TagDecoder(
                        new TagDecoderElement[] {
                            new TagDecoderElement(
                                (short)0x11,
                                2) }) }),
            0);

    /**
     * Instance and static forms return the same shared object.
     */
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

}
