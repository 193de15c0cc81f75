package com.obvivia.asn1;

import com.obvivia.metadata.IA5StringPAInfo;
import com.obvivia.metadata.KMCStringInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;


/**
 * The IA5String ASN.1 type with support for Per-visible characteristics.
 */
public class IA5String extends AbstractString16 {
    /**
     * One metadata object is shared by every instance. The tag array holds 22, the ASN.1 universal
     * tag of IA5String, and the last argument attaches its permitted-alphabet data.
     */
    private static final KMCStringInfo c_typeinfo =
            new KMCStringInfo(new Tags(new short[]{22}), 
                              new QName("com.obvivia.asn1", "IA5String"), 
                              new QName("builtin", "IA5String"), 
                              0, 
                              null,
                              null,
                              IA5StringPAInfo.paInfo);
    
    /**
     * Creates an empty ASN.1 IA5String object.
     */
    public IA5String() {
        super();
    }
    
    
    /**
     * Creates a ASN.1 IA5String object and initializes it with a
     * Java String.
     * 
     * @param str
     *            the str used to initialize the ASN.1 IA5String.
     */
    public IA5String(String str) {
        super();
                
        // The value is set only after the superclass constructor has finished, so any state it
        // prepares is already in place.
        super.setValue(str);
    }
    
    
    /**
     * Creates a ASN.1 IA5String object and initializes it with a
     * Java character array.
     * 
     * @param chars
     *            the chars used to initialize the ASN.1 IA5String.
     */
    public IA5String(char[] chars) {
        super();
        
        super.setValue(chars);
    }
    
    
    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#getBuiltinTypeInfo()
     */
    public final TypeInfo getBuiltinTypeInfo() {
        return c_typeinfo;
    }
    
    
    /**
     * For internal use only.
     * 
     * @return
     *          TypeInfo object
     */
    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }
    
    
    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#getTypeInfo()
     */
    public TypeInfo getTypeInfo() {
        // Unlike getBuiltinTypeInfo this is not final, so a subclass can report its own metadata
        // while the builtin metadata stays IA5String.
        return c_typeinfo;
    }
    
    
    /* (non-Javadoc)
     * @see com.obvivia.asn1.ASN1Type#selectPrimitive(com.obvivia.asn1.AbstractDataVisitor)
     */
    public final Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }
}
