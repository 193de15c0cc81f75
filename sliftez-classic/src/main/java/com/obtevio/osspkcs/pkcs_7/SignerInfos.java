package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.SequenceOf;
import com.obvivia.asn1.SetOf;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

/**
 * SignerInfos ::= CHOICE
 * {
 *  siSet       SET OF SignerInfo,
 *  siSequence  SEQUENCE OF SignerInfo
 * }
 * @generated
 */
@SuppressWarnings("unchecked")
public class SignerInfos extends Choice
{
	/**
	 * Constant value referencing the 'siSet' alternative of 'SignerInfos' type
	 * 
	 * @generated
	 */
	public static final int siSet_chosen = 1;
	
	/**
	 * Creates and initializes a 'SignerInfos' object initialized with a specific alternative
	 * @generated
	 */
	public static SignerInfos createSignerInfosWithSiSet(SiSet siSet)
	{
		SignerInfos __object = new SignerInfos();
		__object.setSiSet(siSet);
		return __object;
	}
	
	/**
	 * Verifies if the 'SignerInfos' object is initialized with the 'siSet' alternative.
	 * @generated
	 */
	public boolean hasSiSet()
	{
		return (getChosenFlag() == siSet_chosen); 
	} 
	
	/**
	 * Initializes the 'SignerInfos' object with the 'siSet' alternative.
	 * @generated
	 */
	public void setSiSet(SiSet siSet)
	{ 
		setChosenValue(siSet);
		setChosenFlag(siSet_chosen);
	}

	/**
	 * Definition of {@link #siSet} type from ASN.1 module <b>PKCS-7</b>.
	 * 
	 * @generated 
	 */
	public static class SiSet extends SetOf
	{
		/**
		 * Creates and initializes a <code>SiSet</code> object.
		 * 
		 * @generated
		 */
		public SiSet()
		{
			super();
		}

		/**
		 * Creates and initializes a <code>SiSet</code> object containing the elements
		 * specified in the parameter of type <code>SignerInfo[]</code>.
		 * 
		 * @generated
		 */
		public SiSet(SignerInfo[] initVal)
		{
			super(initVal);
		}

		/**
		 * Adds the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * to the end of the SiSet.
		 * 
		 * @param element the element to be added.
		 * @generated
		 */
		public synchronized void add(SignerInfo element)
		{
			super.addElement(element);
		}

		/**
		 * Replaces the element at the specified position in this SiSet 
		 * with the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}.
		 * 
		 * @param element the element to be set.
		 * @param atIndex the position of the element to be replaced.
		 * @generated
		 */
		public synchronized void set(SignerInfo element, int atIndex)
		{
			super.setElement(element, atIndex);
		}

		/**
		 * Returns the element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * at the specified position in this SiSet.
		 * 
		 * @param atIndex the position of the element.
		 * @return the element at the specified position in this SiSet.
		 * @generated
		 */
		public synchronized SignerInfo get(int atIndex)
		{
			return (SignerInfo)super.getElement(atIndex);
		}

		/**
		 * Inserts the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * at the specified position in this SiSet.
		 * 
		 * @param element the element to be inserted.
		 * @param atIndex the position where the element will be inserted.
		 * @generated
		 */
		public synchronized void insert(SignerInfo element, int atIndex)
		{
			super.insertElement(element, atIndex);
		}

		/**
		 * Removes the first occurrence of the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * in this SiSet.
		 * 
		 * @param element the element to be removed.
		 * @generated
		 */
		public synchronized void remove(SignerInfo element)
		{
			super.removeElement(element);
		}

		/**
		 * Creates a new element of this SetOf.
		 * 
		 * @return the created instance.
		 * @generated
		 */
		public AbstractData createInstance()
		{
			return new SignerInfo();
		}

		/**
		 * @generated
		 */
		private static final ContainerInfo c_typeinfo = new ContainerInfo(
			new Tags(new short[] {17}),
			new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfos$SiSet"),
			new QName("builtin", "SET OF"),
			83,
			null,
			null,
			new TypeInfoRef(
				new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfo")));

		/**
		 * @generated
		 */
		public TypeInfo getTypeInfo()
		{
			return c_typeinfo;
		}

		/**
		 * @generated
		 */
		public static TypeInfo getStaticTypeInfo()
		{
			return c_typeinfo;
		}
	} // End of the SiSet class.

	/**
	 * Constant value referencing the 'siSequence' alternative of 'SignerInfos' type
	 * 
	 * @generated
	 */
	public static final int siSequence_chosen = 2;
	
	/**
	 * Creates and initializes a 'SignerInfos' object initialized with a specific alternative
	 * @generated
	 */
	public static SignerInfos createSignerInfosWithSiSequence(SiSequence siSequence)
	{
		SignerInfos __object = new SignerInfos();
		__object.setSiSequence(siSequence);
		return __object;
	}
	
	/**
	 * Verifies if the 'SignerInfos' object is initialized with the 'siSequence' alternative.
	 * @generated
	 */
	public boolean hasSiSequence()
	{
		return (getChosenFlag() == siSequence_chosen); 
	} 
	
	/**
	 * Initializes the 'SignerInfos' object with the 'siSequence' alternative.
	 * @generated
	 */
	public void setSiSequence(SiSequence siSequence)
	{ 
		setChosenValue(siSequence);
		setChosenFlag(siSequence_chosen);
	}

	/**
	 * Definition of {@link #siSequence} type from ASN.1 module <b>PKCS-7</b>.
	 * 
	 * @generated 
	 */
	public static class SiSequence extends SequenceOf
	{
		/**
		 * Creates and initializes a <code>SiSequence</code> object.
		 * 
		 * @generated
		 */
		public SiSequence()
		{
			super();
		}

		/**
		 * Creates and initializes a <code>SiSequence</code> object containing the elements
		 * specified in the parameter of type <code>SignerInfo[]</code>.
		 * 
		 * @generated
		 */
		public SiSequence(SignerInfo[] initVal)
		{
			super(initVal);
		}

		/**
		 * Adds the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * to the end of the SiSequence.
		 * 
		 * @param element the element to be added.
		 * @generated
		 */
		public synchronized void add(SignerInfo element)
		{
			super.addElement(element);
		}

		/**
		 * Replaces the element at the specified position in this SiSequence 
		 * with the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}.
		 * 
		 * @param element the element to be set.
		 * @param atIndex the position of the element to be replaced.
		 * @generated
		 */
		public synchronized void set(SignerInfo element, int atIndex)
		{
			super.setElement(element, atIndex);
		}

		/**
		 * Returns the element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * at the specified position in this SiSequence.
		 * 
		 * @param atIndex the position of the element.
		 * @return the element at the specified position in this SiSequence.
		 * @generated
		 */
		public synchronized SignerInfo get(int atIndex)
		{
			return (SignerInfo)super.getElement(atIndex);
		}

		/**
		 * Inserts the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * at the specified position in this SiSequence.
		 * 
		 * @param element the element to be inserted.
		 * @param atIndex the position where the element will be inserted.
		 * @generated
		 */
		public synchronized void insert(SignerInfo element, int atIndex)
		{
			super.insertElement(element, atIndex);
		}

		/**
		 * Removes the first occurrence of the specified element of type
		 * {@link com.obtevio.osspkcs.pkcs_7.SignerInfo elementType}
		 * in this SiSequence.
		 * 
		 * @param element the element to be removed.
		 * @generated
		 */
		public synchronized void remove(SignerInfo element)
		{
			super.removeElement(element);
		}

		/**
		 * Creates a new element of this SequenceOf.
		 * 
		 * @return the created instance.
		 * @generated
		 */
		public AbstractData createInstance()
		{
			return new SignerInfo();
		}

		/**
		 * @generated
		 */
		private static final ContainerInfo c_typeinfo = new ContainerInfo(
			new Tags(new short[] {16}),
			new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfos$SiSequence"),
			new QName("builtin", "SEQUENCE OF"),
			83,
			null,
			null,
			new TypeInfoRef(
				new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfo")));

		/**
		 * @generated
		 */
		public TypeInfo getTypeInfo()
		{
			return c_typeinfo;
		}

		/**
		 * @generated
		 */
		public static TypeInfo getStaticTypeInfo()
		{
			return c_typeinfo;
		}
	} // End of the SiSequence class.

	/**
	 * Creates an instance of the chosen alternative.
	 * 
	 * @generated
	 */
	public AbstractData createInstance(int which)
	{
		switch (which)
		{
			case siSet_chosen:
				return new SiSet();

			case siSequence_chosen:
				return new SiSequence();

			default:
				throw new InternalError("Choice.createInstance()");
		}
	}

	/**
	 * @generated
	 */
	private static final ChoiceInfo c_typeinfo = new ChoiceInfo(
		new Tags(null),
		new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfos"),
		new QName("PKCS-7", "SignerInfos"),
		83,
		null,
		new Fields(new FieldInfo[]{
			new FieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfos$SiSet")),
				"siSet",
				0,
				2),
			new FieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfos$SiSequence")),
				"siSequence",
				1,
				2)
		}),
		0,
		new TagDecoder(new TagDecoderElement[] 
			{
				new TagDecoderElement((short)16, 1),
				new TagDecoderElement((short)17, 0)
			})
	);

	/**
	 * @generated
	 */
	public TypeInfo getTypeInfo()
	{
		return c_typeinfo;
	}

	/**
	 * @generated
	 */
	public static TypeInfo getStaticTypeInfo()
	{
		return c_typeinfo;
	}
} // End of the SignerInfos class.
