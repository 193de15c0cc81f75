/*
 * Holds one context as three slots in mComponents: slot 0 the contextType identifier, slot 1 a set
 * of open-type values and slot 2 a BOOLEAN fallback with a default of false. Reading fallback goes
 * through getFallback, which substitutes the shared default when the slot is reported absent, so
 * callers see a plain boolean either way. The metadata ties each value's concrete type, through
 * InformationFramework.supportedContexts, to the contextType in slot 0. The slot indexes used by
 * the accessors must match the field and tag-decoder entries in c_typeinfo.
 */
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

public class  Context_1 extends Sequence {
    
    public Context_1() {
        super();
        mComponents = new AbstractData[3];
    }

    public Context_1(
        ObjectIdentifier contextType,
        ContextValues contextValues,
        BOOLEAN fallback)
    {
        super();
        mComponents = new AbstractData[3];
        setContextType(contextType);
        setContextValues(contextValues);
        setFallback(fallback);
    }

    /**
     * Wraps the primitive in a new BOOLEAN and delegates, so slot 2 is always filled by this form.
     */
    public Context_1(
        ObjectIdentifier contextType,
        ContextValues contextValues,
        boolean fallback)
    {
        this(contextType, contextValues, new BOOLEAN(fallback));
    }

    /**
     * Leaves slot 2 null; if the base then reports fallback absent, getFallback returns the
     * default, false.
     */
    public Context_1(
        ObjectIdentifier contextType,
        ContextValues contextValues)
    {
        super();
        mComponents = new AbstractData[3];
        setContextType(contextType);
        setContextValues(contextValues);
    }


    /**
     * Fills slot 2 with a new BOOLEAN rather than the default object, along with an empty
     * contextType and an empty values set.
     */
    public void initComponents() {
        mComponents[0] = new ObjectIdentifier();
        mComponents[1] = new ContextValues();
        mComponents[2] = new BOOLEAN();
    }

    public ObjectIdentifier getContextType() {
        return (ObjectIdentifier)(mComponents[0]);
    }

    public void setContextType(ObjectIdentifier contextType) 
    {
        mComponents[0] = contextType;
    }

    public ContextValues getContextValues() {
        return (ContextValues)(mComponents[1]);
    }

    public void setContextValues(ContextValues contextValues) 
    {
        mComponents[1] = contextValues;
    }

    /**
     * Values for this context; the wrappers narrow the base element methods to OpenType and lock
     * on this set.
     */
    public static class  ContextValues extends SetOf {
        
        public ContextValues() {
            super();
        }

        public ContextValues(OpenType[] elements) {
            super(elements);
        }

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

        public AbstractData createInstance() { return new OpenType(); }

    /**
     * Tag 0x11 is the universal SET tag. Each element is constrained through
     * InformationFramework.supportedContexts, with its FieldInfoRef pointing at field 0 of
     * Context_1, the contextType; reordering Context_1's fields would break this link.
     */
    private static final ContainerInfo c_typeinfo = new ContainerInfo(new Tags(
                            new short [] {
                                    0x11 }),
            new QName("com.obtevio.osspkcs.informationframework", "Context_1$ContextValues"),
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
                    com.obtevio.osspkcs.informationframework.InformationFramework.supportedContexts,
                    0),
                new ComponentRelations(
                    new ComponentRelation[] {
                        new ComponentRelation(
                            2,
                            new FieldInfoRef(new QName("com.obtevio.osspkcs.informationframework", "Context_1"), 0),
                            1) })))));

        public TypeInfo getTypeInfo() {
            return c_typeinfo;
        }

        public static TypeInfo getStaticTypeInfo() {
            return c_typeinfo;
        }

    }

    /**
     * Shared default for fallback, used both by getFallback when the slot is absent and as the
     * declared default in c_typeinfo.
     */
    public static final BOOLEAN fallback__default = new BOOLEAN(false);

    /**
     * Example: after new Context_1(t, v, true), slot 2 holds BOOLEAN true and this returns true;
     * after deleteFallback, if the base reports slot 2 absent, it returns false from
     * fallback__default.
     */
    public boolean getFallback() {
        if (hasFallback())
            return ((BOOLEAN )(mComponents[2])).booleanValue();
        else
            return fallback__default.booleanValue();
    }

    public void setFallback(boolean fallback) {
        setFallback(new BOOLEAN (fallback));
    }

    public void setFallback(BOOLEAN  fallback) 
    {
        mComponents[2] = fallback;
    }

    /**
     * Stores the shared fallback__default object itself, not a copy, so the slot and the static
     * default are the same instance.
     */
    public void setFallbackToDefault() {
        setFallback(fallback__default);
    }

    /**
     * Constant true: fallback is the one field here with a declared default.
     */
    public boolean hasDefaultFallback() {
        return true;
    }

    /**
     * Reports slot 2's presence as the base class sees it; getFallback returns a value either way.
     */
    public boolean hasFallback() {
        return componentIsPresent(2);
    }

    public void deleteFallback() {
        setComponentAbsent(2);
    }

/**
 * Describes the SEQUENCE named Context in the InformationFramework module, with fields at indexes
 * 0 to 2 matching the accessor slots and fallback__default as the fallback field's default. The
 * tag decoders pair 0x6, the universal OBJECT IDENTIFIER tag, with field 0; 0x11 (SET) with field
 * 1; and 0x1, the universal BOOLEAN tag, with field 2.
 */
private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(
                            new short [] {
                                    0x10 }),
            new QName("com.obtevio.osspkcs.informationframework", "Context_1"),
            new QName("InformationFramework", "Context"),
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
                        "contextType",
                        0,
                        0x112,
                        null),
                    new SequenceFieldInfo(
                        new TypeInfoRef(
                    new QName("com.obtevio.osspkcs.informationframework", "Context_1$ContextValues")),
                        "contextValues",
                        1,
                        2,
                        null),
                    new SequenceFieldInfo(
                        new TypeInfoRef(
                    new QName("com.obvivia.asn1", "BOOLEAN")),
                        "fallback",
                        2,
                        3,
                        fallback__default) }),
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
                                (short)0x1,
                                2) }) }),
            0);

    /**
     * Instance and static getters share one SequenceInfo.
     */
    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

}
