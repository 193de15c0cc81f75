package com.obvivia.asn1;

import com.obvivia.metadata.TypeInfo;

/**
 * <b>External</b> is the ASN.1 'EXTERNAL' type.
 */

public class External extends com.obvivia.asn1.Sequence
{

/**
 * Field order here fixes the component positions: direct-reference 0, indirect-reference 1,
 * data-value-descriptor 2 and encoding 3. These must match the *_INDEX constants and
 * initComponents. Tag 8 is the universal EXTERNAL tag. In the first decoder, universal tags 6, 2
 * and 7 select fields 0, 1 and 2, and the three Encoding alternative tags select field 3. Each
 * later decoder drops one more tag (6, then 2, then 7), so the fourth accepts only the encoding
 * tags.
 */
private static final com.obvivia.metadata.SequenceInfo c_typeinfo = new com.obvivia.metadata.SequenceInfo( new com.obvivia.metadata.Tags( new short[] { (short) 8 } ),
			new com.obvivia.metadata.QName( "com.obvivia.asn1", "External" ),
			new com.obvivia.metadata.QName( "builtin", "EXTERNAL" ),
			2,
			null,
			new com.obvivia.metadata.Fields( new com.obvivia.metadata.SequenceFieldInfo[] {
				new com.obvivia.metadata.SequenceFieldInfo( new com.obvivia.metadata.TypeInfoRef( new com.obvivia.metadata.QName( "com.obvivia.asn1", "ObjectIdentifier" ) ),
					"direct-reference",
					0,
					0x3,
					null ),
				new com.obvivia.metadata.SequenceFieldInfo( new com.obvivia.metadata.TypeInfoRef( new com.obvivia.metadata.QName( "com.obvivia.asn1", "INTEGER" ) ),
					"indirect-reference",
					1,
					0x3,
					null ),
				new com.obvivia.metadata.SequenceFieldInfo( new com.obvivia.metadata.TypeInfoRef( new com.obvivia.metadata.QName( "com.obvivia.asn1", "ObjectDescriptor" ) ),
					"data-value-descriptor",
					2,
					0x3,
					null ),
				new com.obvivia.metadata.SequenceFieldInfo( new com.obvivia.metadata.TypeInfoRef( new com.obvivia.metadata.QName( "com.obvivia.asn1", "External$Encoding" ) ),
					"encoding",
					3,
					0x2,
					null )
				} ),
			0,
			new com.obvivia.metadata.TagDecoders( new com.obvivia.metadata.TagDecoder[] {
				new com.obvivia.metadata.TagDecoder( new com.obvivia.metadata.TagDecoderElement[] {
					new com.obvivia.metadata.TagDecoderElement( (short) -32768, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32767, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32766, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) 2, 0x1 ),
					new com.obvivia.metadata.TagDecoderElement( (short) 6, 0x0 ),
					new com.obvivia.metadata.TagDecoderElement( (short) 7, 0x2 )} ),
				new com.obvivia.metadata.TagDecoder( new com.obvivia.metadata.TagDecoderElement[] {
					new com.obvivia.metadata.TagDecoderElement( (short) -32768, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32767, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32766, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) 2, 0x1 ),
					new com.obvivia.metadata.TagDecoderElement( (short) 7, 0x2 )} ),
				new com.obvivia.metadata.TagDecoder( new com.obvivia.metadata.TagDecoderElement[] {
					new com.obvivia.metadata.TagDecoderElement( (short) -32768, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32767, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32766, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) 7, 0x2 )} ),
				new com.obvivia.metadata.TagDecoder( new com.obvivia.metadata.TagDecoderElement[] {
					new com.obvivia.metadata.TagDecoderElement( (short) -32768, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32767, 0x3 ),
					new com.obvivia.metadata.TagDecoderElement( (short) -32766, 0x3 )} )} ),
			0 );


/**
 * The 'encoding' component of EXTERNAL, an ASN.1 CHOICE.
 */
public static class Encoding extends com.obvivia.asn1.Choice
{

/**
 * Untagged CHOICE: alternatives are told apart by their own tags, the same three the EXTERNAL
 * decoders send to field 3. The decoder here maps them to positions 0, 1 and 2, one less than the
 * chosen flags 1 to 3 that the setters and createInstance use.
 */
private static final com.obvivia.metadata.ChoiceInfo c_typeinfo = new com.obvivia.metadata.ChoiceInfo( new com.obvivia.metadata.Tags( null ),
			new com.obvivia.metadata.QName( "com.obvivia.asn1", "External$Encoding" ),
			new com.obvivia.metadata.QName( "builtin", "CHOICE" ),
			2,
			null,
			new com.obvivia.metadata.Fields( new com.obvivia.metadata.FieldInfo[] {
				new com.obvivia.metadata.FieldInfo( new com.obvivia.metadata.TypeInfoRef( new com.obvivia.metadata.TypeInfo( new com.obvivia.metadata.Tags( new short[] { (short) -32768 } ),
						new com.obvivia.metadata.QName( "com.obvivia.asn1", "OpenType" ),
						new com.obvivia.metadata.QName( "builtin", "OpenType" ),
						2,
						null ) ),
					"single-ASN1-type",
					0,
					2 ),
				new com.obvivia.metadata.FieldInfo( new com.obvivia.metadata.TypeInfoRef( new com.obvivia.metadata.VectorInfo( new com.obvivia.metadata.Tags( new short[] { (short) -32767 } ),
						new com.obvivia.metadata.QName( "com.obvivia.asn1", "OctetString" ),
						new com.obvivia.metadata.QName( "builtin", "OCTET STRING" ),
						2,
						null,
						null ) ),
					"octet-aligned",
					1,
					2 ),
				new com.obvivia.metadata.FieldInfo( new com.obvivia.metadata.TypeInfoRef( new com.obvivia.metadata.BitStringInfo( new com.obvivia.metadata.Tags( new short[] { (short) -32766 } ),
						new com.obvivia.metadata.QName( "com.obvivia.asn1", "BitString" ),
						new com.obvivia.metadata.QName( "builtin", "BIT STRING" ),
						2,
						null,
						null,
						null ) ),
					"arbitrary",
					2,
					2 )
				} ),
			0,
			new com.obvivia.metadata.TagDecoder( new com.obvivia.metadata.TagDecoderElement[] {
				new com.obvivia.metadata.TagDecoderElement( (short) -32768, 0 ),
				new com.obvivia.metadata.TagDecoderElement( (short) -32767, 1 ),
				new com.obvivia.metadata.TagDecoderElement( (short) -32766, 2 )} ) );

/**
 * Public so the factory methods and initComponents can build an instance before any alternative is
 * stored.
 */
public Encoding()
{
}

/**
 *  @param initValue the value to initialize this choice to
 */
private Encoding( final AbstractData initValue )
{
	super( initValue );
}

//-------------------------------------set<Element>()----------------------------------------
/**
 * stores the value as the chosen 'single-ASN1-type' alternative
 * of this object, which represents the ASN.1 CHOICE type 'Encoding'
 * @see com.obvivia.asn1.OpenType
 * @param value a value you want to store
 */
public void setSingleASN1Type ( final OpenType value )
{
	// Two parallel constant sets name the same alternatives: singleASN1Type_Chosen and
	// single_ASN1_type_chosen are both 1, the octet-aligned pair both 2, the arbitrary pair both
	// 3. Setters of either spelling select the same alternative, so renumbering one set means
	// renumbering the other.
	setChosenValue(value);
	setChosenFlag(singleASN1Type_Chosen);
}

/**
 * stores the value as the chosen 'octet-aligned' alternative
 * of this object, which represents the ASN.1 CHOICE type 'Encoding'
 * @see com.obvivia.asn1.OctetString
 * @param value a value you want to store
 */
public void setOctetAligned ( final OctetString value )
{
	setChosenValue(value);
	setChosenFlag(octetAligned_Chosen);
}

/**
 * stores the value as the chosen 'arbitrary' alternative
 * of this object, which represents the ASN.1 CHOICE type 'Encoding'
 * @see com.obvivia.asn1.BitString
 * @param value a value you want to store
 */
public void setArbitrary ( final BitString value )
{
	setChosenValue(value);
	setChosenFlag(arbitrary_Chosen);
}
//-------------------------------set<Element>() end------------------------------------------


//-----------------------------------has<Element>()-------------------------------------
/**
 *  @return true if the chosen alternative of this choice is <tt>singleASN1Type</tt>
 */
public boolean hasSingleASN1Type()
{
	// Reads the field directly, while hasSingle_ASN1_type goes through getChosenFlag; both test
	// the value 1, so the two agree.
	return mChosenFlag == singleASN1Type_Chosen;
}

/**
 *  @return true if the chosen alternative of this choice is <tt>octetAligned</tt>
 */
public boolean hasOctetAligned()
{
	return mChosenFlag == octetAligned_Chosen;
}

/**
 *  @return true if the chosen alternative of this choice is <tt>arbitrary</tt>
 */
public boolean hasArbitrary()
{
	return mChosenFlag == arbitrary_Chosen;
}
//-------------------------------has<Element>() end-----------------------------------


public TypeInfo getTypeInfo()
{
	return c_typeinfo;
}   


public static  TypeInfo getStaticTypeInfo()
{
	return c_typeinfo;
}

/**
 *  Creates an empty instance of the alternative with the given flag.
 *  @param objId the chosen flag of the alternative
 *  @return a new instance, or null for an unknown flag
 */

public AbstractData createInstance( final int objId )
{
	// Cases use the int constants; a short flag of equal value takes the same branch. Zero or any
	// value outside 1 to 3 returns null. Each call builds a fresh empty value, not the stored one.
	switch ( objId )
	{
		case single_ASN1_type_chosen:
			return new OpenType ();
		case octet_aligned_chosen:
			return new OctetString ();
		case arbitrary_chosen:
			return new BitString ();
		default:
			return null;
	}
}

/**
 * chosen flag of the 'single-ASN1-type' alternative
 */

public final static short singleASN1Type_Chosen = 1;

/**
 * chosen flag of the 'octet-aligned' alternative
 */

public final static short octetAligned_Chosen = 2;

/**
 * chosen flag of the 'arbitrary' alternative
 */

public final static short arbitrary_Chosen = 3;

/**
 * chosen flag of the 'single-ASN1-type' alternative
 */

public final static int single_ASN1_type_chosen = 1;

/**
 * chosen flag of the 'octet-aligned' alternative
 */

public final static int octet_aligned_chosen = 2;

/**
 * chosen flag of the 'arbitrary' alternative
 */

public final static int arbitrary_chosen = 3;

//------------------------------createWith<ElementName>-------------------------------------
/**
 * creates an <tt>Encoding</tt> object with the chosen alternative 'single-ASN1-type'
 * @param value a value you want to store
 * @return a new 'Encoding' object with value of chosen 'single-ASN1-type'
 * @see com.obvivia.asn1.OpenType
 */
public static Encoding createEncodingWithSingle_ASN1_type ( final OpenType value )
{
	// The createEncodingWith* and createWith* factories differ only in spelling and build equal
	// objects.
	Encoding returnVal = new Encoding ();
	
	returnVal.setSingle_ASN1_type( value );
	return returnVal;
}

/**
 * creates an <tt>Encoding</tt> object with the chosen alternative 'octet-aligned'
 * @param value a value you want to store
 * @return a new 'Encoding' object with value of chosen 'octet-aligned'
 * @see com.obvivia.asn1.OctetString
 */
public static Encoding createEncodingWithOctet_aligned ( final OctetString value )
{
	Encoding returnVal = new Encoding ();
	
	returnVal.setOctet_aligned( value );
	return returnVal;
}

/**
 * creates an <tt>Encoding</tt> object with the chosen alternative 'arbitrary'
 * @param value a value you want to store
 * @return a new 'Encoding' object with value of chosen 'arbitrary'
 * @see com.obvivia.asn1.BitString
 */
public static Encoding createEncodingWithArbitrary ( final BitString value )
{
	Encoding returnVal = new Encoding ();
	
	// 'arbitrary' has no underscore spelling, so both factory families share setArbitrary.
	returnVal.setArbitrary( value );
	return returnVal;
}

/**
 * creates an <tt>Encoding</tt> object with the chosen alternative 'single-ASN1-type'
 * @param value a value you want to store
 * @return a new 'Encoding' object with value of chosen 'single-ASN1-type'
 */
public static Encoding createWithSingleASN1Type ( final OpenType value )
{
	Encoding returnVal = new Encoding ();
	
	returnVal.setSingleASN1Type( value );
	return returnVal;
}

/**
 * creates an <tt>Encoding</tt> object with the chosen alternative 'octet-aligned'
 * @param value a value you want to store
 * @return a new 'Encoding' object with value of chosen 'octet-aligned'
 */
public static Encoding createWithOctetAligned ( final OctetString value )
{
	Encoding returnVal = new Encoding ();
	
	returnVal.setOctetAligned( value );
	return returnVal;
}

/**
 * creates an <tt>Encoding</tt> object with the chosen alternative 'arbitrary'
 * @param value a value you want to store
 * @return a new 'Encoding' object with value of chosen 'arbitrary'
 */
public static Encoding createWithArbitrary ( final BitString value )
{
	Encoding returnVal = new Encoding ();
	
	returnVal.setArbitrary( value );
	return returnVal;
}
//---------------------------createWith<ElementName> end------------------------------------

//--------------------------------set<ElementName>-------------------------------------------
/**
 * stores the OpenType value to the single-ASN1-type instance of this <tt>Encoding</tt> object. 
 * @param value an OpenType value you want to store in Encoding object.
 * @see com.obvivia.asn1.OpenType 
 */
public void setSingle_ASN1_type( final OpenType value )
{
	// Same effect as setSingleASN1Type, since the int and short flags are both 1.
	setChosenValue( value );
	setChosenFlag( single_ASN1_type_chosen );
}

/**
 * stores the OctetString value to octet-aligned instance of this <tt>Encoding</tt> object.
 * @param value an OctetString value you want to store in Encoding object 
 * @see com.obvivia.asn1.OctetString 
 */
public void setOctet_aligned( final OctetString value )
{
	setChosenValue( value );
	setChosenFlag( octet_aligned_chosen );
}
//------------------------------set<ElementName> end------------------------------------

//-----------------------------has<ElementName>------------------------------------------
/**
 * @return true if 'single-ASN1-type' is the chosen alternative of this
 *			<tt>Encoding</tt> object.
 */
public boolean hasSingle_ASN1_type()
{
	return getChosenFlag() == single_ASN1_type_chosen;
}

/**
 * @return true if 'octet-aligned' is the chosen alternative of this
 *			<tt>Encoding</tt> object.
 */
public boolean hasOctet_aligned()
{
	return getChosenFlag() == octet_aligned_chosen;
}
//-----------------------------has<ElementName> end------------------------------------

} // End of Encoding class.
// Component indices.
private final static int DIRECT_REFERENCE_INDEX = 0;
/**
 * These positions must match the field order in c_typeinfo and the slot order in initComponents.
 * The getters cast by position, so a mismatch surfaces as ClassCastException.
 */
private final static int INDIRECT_REFERENCE_INDEX = 1;
private final static int DATA_VALUE_DESCRIPTOR_INDEX = 2;
private final static int ENCODING_INDEX = 3;

//------------------------------CONSTRUCTOR-----------------------------------------
/**
 * create new <tt>External<tt>
 */
public External()
{
	// Four slots, one per EXTERNAL field, all starting null; encoding stays null until setEncoding
	// is called.
	mComponents = new AbstractData[ 4 ];
	mComponents[ 0 ] = mComponents[ 1 ] = mComponents[ 2 ] = mComponents[ 3 ] = null;
}

/**
 * create an <tt>External<tt> object with encoding
 * @param value a value you want to store
 */
public External( final Encoding value )
{
	mComponents = new AbstractData[ 4 ];
	mComponents[ 0 ] = mComponents[ 1 ] = mComponents[ 2 ] = mComponents[ 3 ] = null;
	
	setEncoding( value );
} 

/**
 * create an <tt>External<tt> object with optionals and encoding
 * @param direct_reference a value of direct_reference that is optional
 * @param indirect_reference a value of indirect_reference that is optional
 * @param data_value_descriptor a value of data_value_descriptor that is optional
 * @param value a value of encoding
 */
public External( final ObjectIdentifier direct_reference, final INTEGER indirect_reference, final ObjectDescriptor data_value_descriptor,
		 final Encoding value )
{
	mComponents = new AbstractData[ 4 ];
	mComponents[ 0 ] = mComponents[ 1 ] = mComponents[ 2 ] = mComponents[ 3 ] = null;
	
	// A null argument leaves that component null.
	setDirect_reference( direct_reference );
	setIndirect_reference( indirect_reference );
	setData_value_descriptor( data_value_descriptor );
	setEncoding( value );
}

/**
 * create an <tt>External<tt> object with optionals and encoding
 * @param direct_reference a value of direct_reference that is optional
 * @param indirect_reference a value of indirect_reference that is optional
 * @param data_value_descriptor a value of data_value_descriptor that is optional
 * @param value a value of encoding
 */
public External( final ObjectIdentifier direct_reference, final long indirect_reference, final ObjectDescriptor data_value_descriptor,
		 final Encoding value )
{
	// Wrapping the long always gives a non-null indirect-reference, unlike the INTEGER form, which
	// accepts null.
	this( direct_reference, new INTEGER( indirect_reference ), data_value_descriptor, value );
}
//-------------------------------CONSTRUCTOR end-------------------------------------

//--------------------------------set<ElementName>-------------------------------------------
/**
 * stores the ObjectIdentifier value to direct-reference instance of this <tt>External</tt> object. 
 * @param value an ObjectIdentifier value you want to store in External object.
 * @see com.obvivia.asn1.ObjectIdentifier 
 */
public void setDirect_reference( final ObjectIdentifier value )
{
	// Every optional component has paired underscore and camel-case accessors that read and write
	// the same slot; keep each pair identical.
	mComponents[ DIRECT_REFERENCE_INDEX ] = value;
}

public void setDirectReference( final ObjectIdentifier value )
{
	mComponents[ DIRECT_REFERENCE_INDEX ] = value;
}

/**
 * stores the INTEGER value to indirect-reference instance of this <tt>External</tt> object.
 * @param value an INTEGER value you want to store in External object 
 * @see com.obvivia.asn1.INTEGER 
 */
public void setIndirect_reference( final INTEGER value )
{
	mComponents[ INDIRECT_REFERENCE_INDEX ] = value;
}

/**
 * Each call stores a newly created INTEGER, replacing any earlier object rather than altering it.
 */
public void setIndirect_reference( final long value )
{
	setIndirect_reference( new INTEGER( value ) );
}

public void setIndirectReference( final INTEGER value )
{
	mComponents[ INDIRECT_REFERENCE_INDEX ] = value;
}

public void setIndirectReference( final long value )
{
	setIndirectReference( new INTEGER( value ) );
}

/**
 * stores the ObjectDescriptor value to data-value-descriptor instance of this <tt>External</tt> object.
 * @param value an ObjectDescriptor value you want to store in External object 
 * @see com.obvivia.asn1.ObjectDescriptor 
 */
public void setData_value_descriptor( final ObjectDescriptor value )
{
	mComponents[ DATA_VALUE_DESCRIPTOR_INDEX ] = value;
}

public void setDataValueDescriptor( final ObjectDescriptor value )
{
	mComponents[ DATA_VALUE_DESCRIPTOR_INDEX ] = value;
}

/**
 * stores the Encoding choice value to encoding instance  of this <tt>External</tt> object.
 * @param value an Encoding value you want to store in External object 
 * @see com.obvivia.asn1.External.Encoding 
 */
public void setEncoding( final Encoding value )
{
	// Stores the given object itself, so later changes made through the caller's reference show up
	// in this External.
	mComponents[ ENCODING_INDEX ] = value;
}
//------------------------------set<ElementName> end------------------------------------

//-----------------------------get<ElementName>------------------------------------------
/**
 * function for checking direct-reference instance of External object is present.
 * @return true if direct-reference is present
 */
public boolean hasDirect_reference()
{
	return componentIsPresent( DIRECT_REFERENCE_INDEX );
}

public boolean hasDirectReference()
{
	return componentIsPresent( DIRECT_REFERENCE_INDEX );
}

/**
 * gets 'ObjectIdentifier' object from same-named instance in this object.<br>
 * this function extracts the ObjectIdentifier data object from direct-reference which
 * is an element of External data object.
 * @return 'ObjectIdentifier' object
 * @see com.obvivia.asn1.ObjectIdentifier
 */
public ObjectIdentifier getDirect_reference()
{
	// Returns null when the slot was never set.
	return (ObjectIdentifier) mComponents[ DIRECT_REFERENCE_INDEX ];
}

public ObjectIdentifier getDirectReference()
{
	return (ObjectIdentifier) mComponents[ DIRECT_REFERENCE_INDEX ];
}

/**
 * delete the direct-reference instance.
 */
public void deleteDirect_reference()
{
	setComponentAbsent( DIRECT_REFERENCE_INDEX );
}

public void deleteDirectReference()
{
	setComponentAbsent( DIRECT_REFERENCE_INDEX );
}

/**
 * function for checking indirect-reference instance of External object is present.
 * @return true if indirect-reference is present
 */
public boolean hasIndirect_reference()
{
	return componentIsPresent( INDIRECT_REFERENCE_INDEX );
}

public boolean hasIndirectReference()
{
	return componentIsPresent( INDIRECT_REFERENCE_INDEX );
}

/**
 * gets the value of the indirect-reference component of this object.
 * @return the indirect-reference as a long
 * @see com.obvivia.asn1.INTEGER
 */
public long getIndirect_reference()
{
	// Unboxes straight from the slot. It throws NullPointerException when indirect-reference was
	// never set, where the object getters would return null.
	return ( (INTEGER) mComponents[ INDIRECT_REFERENCE_INDEX ] ).longValue();
	
}

public long getIndirectReference()
{
	return ( (INTEGER) mComponents[ INDIRECT_REFERENCE_INDEX ] ).longValue();
}

/**
 * delete the indirect-reference instance.
 */
public void deleteIndirect_reference()
{
	setComponentAbsent( INDIRECT_REFERENCE_INDEX );
}

public void deleteIndirectReference()
{
	setComponentAbsent( INDIRECT_REFERENCE_INDEX );
}

/**
 * function for checking data-value-descriptor instance of External object is present.
 * @return true if data-value-descriptor is present
 */
public boolean hasData_value_descriptor()
{
	return componentIsPresent( DATA_VALUE_DESCRIPTOR_INDEX );
}

public boolean hasDataValueDescriptor()
{
	return componentIsPresent( DATA_VALUE_DESCRIPTOR_INDEX );
}

/**
 * gets 'ObjectDescriptor' object from same-named instance in this object.<br>
 * this function extracts the ObjectDescriptor data object from data-value-descriptor
 * which is an element of External data object.
 * @return 'ObjectDescriptor' object
 * @see com.obvivia.asn1.ObjectDescriptor
 */
public ObjectDescriptor getData_value_descriptor()
{
	return (ObjectDescriptor) mComponents[ DATA_VALUE_DESCRIPTOR_INDEX ];
}

public ObjectDescriptor getDataValueDescriptor()
{
	return (ObjectDescriptor) mComponents[ DATA_VALUE_DESCRIPTOR_INDEX ];
}

/**
 * delete the data-value-descriptor instance.
 */
public void deleteData_value_descriptor()
{
	setComponentAbsent( DATA_VALUE_DESCRIPTOR_INDEX );
}

public void deleteDataValueDescriptor()
{
	setComponentAbsent( DATA_VALUE_DESCRIPTOR_INDEX );
}

/**
 * gets 'Encoding' object from same-named instance in this object.<br>
 * this function extracts the Encoding choice object from Encoding
 * which is an element of External data object.
 * @return 'Encoding' object
 * @see com.obvivia.asn1.External.Encoding
 */
public Encoding getEncoding()
{
	// Encoding has no has or delete method. On an External built with the no-argument constructor,
	// this returns null until setEncoding is called.
	return (Encoding) mComponents[ ENCODING_INDEX ];
}
//------------------------------get<ElementName> end------------------------------------

public final Object selectPrimitive( AbstractDataVisitor v )
{
	// The call binds at compile time to the visitor overload for External's static type, which is
	// why each type repeats this body instead of inheriting it.
	return v.getPrimitive( this );
}

/**
 * fills every component with a new empty instance.
 */
public void initComponents()
{
	// Fills the optional fields too, so afterwards every slot is non-null; the slot order matches
	// the *_INDEX constants.
	mComponents[ 0 ] = new ObjectIdentifier();
	mComponents[ 1 ] = new INTEGER();
	mComponents[ 2 ] = new ObjectDescriptor();
	mComponents[ 3 ] = new Encoding();
}


/**
 * All three accessors return the one static descriptor shared by every instance.
 */
public TypeInfo getTypeInfo()
{
	return c_typeinfo;
}

public final TypeInfo getBuiltinTypeInfo()
{
	return c_typeinfo;
}

public static TypeInfo getStaticTypeInfo()
{
	return c_typeinfo;
}

} // End of class External
