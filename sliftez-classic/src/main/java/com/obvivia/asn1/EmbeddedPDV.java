/*
 * Models an ASN.1 EMBEDDED PDV value as a sequence held in the inherited mComponents array. Slot 0
 * holds an Identification choice and slot 1 an OCTET STRING data value, read and written through
 * typed accessors. Identification is a choice among six alternatives: its setters store a value
 * plus a chosen flag from 1 to 6, and its has* tests and createInstance key off that same flag.
 * Two alternatives, Syntaxes and Context_negotiation, are nested two-slot sequences built like the
 * outer class. Each class returns one static metadata object describing its tags, field names and
 * field order.
 */
package com.obvivia.asn1;

/**
* This type is used to represent encoded data types for which non-ASN.1 transfer syntaxes may be used in the session layer and above. 
*/
public class EmbeddedPDV
	extends com.obvivia.asn1.Sequence
{
	/**
	* Built-in type information.
	*/
	private static final com.obvivia.metadata.EmbeddedPDVInfo c_typeinfo =
			new com.obvivia.metadata.EmbeddedPDVInfo(
			new com.obvivia.metadata.Tags( new short[] { 11 }),
			new com.obvivia.metadata.QName("com.obvivia.asn1", "EmbeddedPDV"),
			new com.obvivia.metadata.QName("builtin", "EMBEDDED PDV"),
			2,
			null,
			new com.obvivia.metadata.Fields(
				new com.obvivia.metadata.SequenceFieldInfo[]
				{
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
							new com.obvivia.metadata.QName("com.obvivia.asn1", "EmbeddedPDV$Identification")
							),
						"identification",
						0,
						2,
						null
						),
					new com.obvivia.metadata.SequenceFieldInfo(
						new com.obvivia.metadata.TypeInfoRef(
							new com.obvivia.metadata.VectorInfo(
								new com.obvivia.metadata.Tags( new short[] { -32766 }),
								new com.obvivia.metadata.QName("com.obvivia.asn1", "OctetString"),
								new com.obvivia.metadata.QName("builtin", "OCTET STRING"),
								2,
								null,
								null
								)
							),
						"data-value",
						1,
						2,
						null
						),
				}
				),
			new com.obvivia.metadata.TagDecoders(
                            new com.obvivia.metadata.TagDecoder[] {
					new com.obvivia.metadata.TagDecoder( 
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                new com.obvivia.metadata.TagDecoderElement((short) -32768, 0)}),
                                        new com.obvivia.metadata.TagDecoder( 
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                    new com.obvivia.metadata.TagDecoderElement((short) -32766, 1)}),
                            }
                        ),
			null
			);

	/**
	* Default constructor.
	*/
	public EmbeddedPDV()
	{
		// Slot 0 is identification and slot 1 is data_value, matching the order of the two fields
		// in c_typeinfo; every getter and setter below indexes this array by those fixed
		// positions.
		mComponents = new AbstractData[2];
                // Both slots are set to null, which is also what a new Java array holds, so an
                // element built this way has no identification or data value until a setter or
                // initComponents fills them.
                for (int i = 0; i < 2; i++) {
                    mComponents[i] = null;
                }
	}

	/**
	* Constructor.
	*/
	public EmbeddedPDV(EmbeddedPDV.Identification inIdentification, OctetString inData_value)
	{
		// The array has to exist before setIdentification and setData_value store into slots 0 and
		// 1.
		mComponents = new AbstractData[2];
                for (int i = 0; i < 2; i++) {
                    mComponents[i] = null;
                }

		// Arguments are stored as given, so passing null leaves that slot empty and the matching
		// getter then returns null.
		setIdentification(inIdentification);
		setData_value(inData_value);
	}

	/*
	* Return built-in type information for this data element. 
	*/
	public final com.obvivia.metadata.TypeInfo getBuiltinTypeInfo()
	{
		// Returns the same static c_typeinfo as getTypeInfo, so built-in and actual type
		// information are one object for this class.
		return getStaticTypeInfo();
	}

	/*
	* Return value of component data_value. 
	*/
	public OctetString getData_value()
	{
		// Casts slot 1 back to OctetString; returns null while no data value has been set.
		return (OctetString)mComponents[1];
	}

	/*
	* Return value of component identification. 
	*/
	public EmbeddedPDV.Identification getIdentification()
	{
		// Reads slot 0, the Identification choice; null until a constructor argument,
		// setIdentification or initComponents fills it.
		return (EmbeddedPDV.Identification)mComponents[0];
	}

	/*
	* Return type information for this class. 
	*/
	public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
	{
		// One shared metadata object serves every instance; it lists identification at position 0
		// and data-value at position 1, the same positions mComponents uses.
		return c_typeinfo;
	}

	/*
	* Return type information for this data element. 
	*/
	public com.obvivia.metadata.TypeInfo getTypeInfo()
	{
		return getStaticTypeInfo();
	}

	/*
	* Initialize array of components. 
	*/
	public void initComponents()
	{
		// Replaces both slots with fresh empty elements, discarding any values set earlier, so
		// call it before the setters rather than after.
		mComponents[0] = new EmbeddedPDV.Identification();
		mComponents[1] = new OctetString();
	}

	/*
	* Use a data visitor to examine the primitive value of a simple (childless)
	* data element. 
	*/
	public final Object selectPrimitive(AbstractDataVisitor inVisitor)
	{
		// Passes this element itself to the visitor's getPrimitive and returns whatever the
		// visitor produces.
		return inVisitor.getPrimitive(this);
	}

	/*
	* Set value of component data_value. 
	*/
	public void setData_value(OctetString inValue)
	{
		// Stores the given reference in slot 1 as is, so later changes to that OctetString object
		// show through this element.
		mComponents[1] = inValue;
	}

	/*
	* Set value of component identification. 
	*/
	public void setIdentification(EmbeddedPDV.Identification inValue)
	{
		// Stores the reference in slot 0; a null argument empties the slot.
		mComponents[0] = inValue;
	}

	/**
	 * Choice of six alternatives for identifying the embedded data. Each setter stores the value
	 * through setChosenValue and then records a chosen flag; the has* tests compare getChosenFlag
	 * against that flag, and createInstance builds an empty element for a flag. Flags run from 1
	 * (syntaxes) to 6 (fixed), one more than each field's 0-based position in c_typeinfo, so
	 * "syntax" at position 1 has flag 2 and "fixed" at position 5 has flag 6.
	 */
	public static class Identification
		extends com.obvivia.asn1.Choice
	{
		/**
		* Built-in type information.
		*/
		private static final com.obvivia.metadata.ChoiceInfo c_typeinfo =
				new com.obvivia.metadata.ChoiceInfo(
				new com.obvivia.metadata.Tags( new short[] { -32768 }),
				new com.obvivia.metadata.QName("com.obvivia.asn1", "EmbeddedPDV$Identification"),
				new com.obvivia.metadata.QName("builtin", "CHOICE"),
				2,
				null,
				new com.obvivia.metadata.Fields(
					new com.obvivia.metadata.FieldInfo[]
					{
						new com.obvivia.metadata.FieldInfo(
							new com.obvivia.metadata.TypeInfoRef(
								new com.obvivia.metadata.QName("com.obvivia.asn1", "EmbeddedPDV$Identification$Syntaxes")
								),
							"syntaxes",
							0,
							2
							),
						new com.obvivia.metadata.FieldInfo(
							new com.obvivia.metadata.TypeInfoRef(
								new com.obvivia.metadata.VectorInfo(
									new com.obvivia.metadata.Tags( new short[] { -32767 }),
									new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"),
									new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
									2,
									null,
									null
									)
								),
							"syntax",
							1,
							2
							),
						new com.obvivia.metadata.FieldInfo(
							new com.obvivia.metadata.TypeInfoRef(
								new com.obvivia.metadata.IntegerInfo(
									new com.obvivia.metadata.Tags( new short[] { -32766 }),
									new com.obvivia.metadata.QName("com.obvivia.asn1", "INTEGER"),
									new com.obvivia.metadata.QName("builtin", "INTEGER"),
									2,
									null,
									null,
									null
									)
								),
							"presentation-context-id",
							2,
							2
							),
						new com.obvivia.metadata.FieldInfo(
							new com.obvivia.metadata.TypeInfoRef(
								new com.obvivia.metadata.QName("com.obvivia.asn1", "EmbeddedPDV$Identification$Context_negotiation")
								),
							"context-negotiation",
							3,
							2
							),
						new com.obvivia.metadata.FieldInfo(
							new com.obvivia.metadata.TypeInfoRef(
								new com.obvivia.metadata.VectorInfo(
									new com.obvivia.metadata.Tags( new short[] { -32764 }),
									new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"),
									new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
									2,
									null,
									null
									)
								),
							"transfer-syntax",
							4,
							2
							),
						new com.obvivia.metadata.FieldInfo(
							new com.obvivia.metadata.TypeInfoRef(
								new com.obvivia.metadata.TypeInfo(
									new com.obvivia.metadata.Tags( new short[] { -32763 }),
									new com.obvivia.metadata.QName("com.obvivia.asn1", "Null"),
									new com.obvivia.metadata.QName("builtin", "NULL"),
									2,
									null
									)
								),
							"fixed",
							5,
							2
							),
					}
					),
				0,
				new com.obvivia.metadata.TagDecoder(				
					new com.obvivia.metadata.TagDecoderElement[] {
						new com.obvivia.metadata.TagDecoderElement((short) -32768, 0),
						new com.obvivia.metadata.TagDecoderElement((short) -32767, 1),
						new com.obvivia.metadata.TagDecoderElement((short) -32766, 2),
						new com.obvivia.metadata.TagDecoderElement((short) -32765, 3),
						new com.obvivia.metadata.TagDecoderElement((short) -32764, 4),
						new com.obvivia.metadata.TagDecoderElement((short) -32763, 5),
				})
				);

		/**
		* Chosen value index constant for component syntaxes.
		*/
		public static final int syntaxes_chosen = 1;

		/**
		* Chosen value index constant for component syntax.
		*/
		public static final int syntax_chosen = 2;

		/**
		* Chosen value index constant for component presentation_context_id.
		*/
		public static final int presentation_context_id_chosen = 3;

		/**
		* Chosen value index constant for component context_negotiation.
		*/
		public static final int context_negotiation_chosen = 4;

		/**
		* Chosen value index constant for component transfer_syntax.
		*/
		public static final int transfer_syntax_chosen = 5;

		/**
		* Chosen value index constant for component fixed.
		*/
		public static final int fixed_chosen = 6;

		/**
		* Convenience constructor.
		*/
		public static EmbeddedPDV.Identification createIdentificationWithContext_negotiation(EmbeddedPDV.Identification.Context_negotiation inValue)
		{
			// Each create* factory builds a new choice and calls the matching setter, so the
			// result carries that alternative's flag; here the flag becomes 4.
			EmbeddedPDV.Identification ret = new EmbeddedPDV.Identification();
			ret.setContext_negotiation(inValue);
			return ret;
		}

		/**
		* Convenience constructor.
		*/
		public static EmbeddedPDV.Identification createIdentificationWithFixed(com.obvivia.asn1.Null inValue)
		{
			// Goes through setFixed, which records flag 6.
			EmbeddedPDV.Identification ret = new EmbeddedPDV.Identification();
			ret.setFixed(inValue);
			return ret;
		}

		/**
		* Convenience constructor.
		*/
		public static EmbeddedPDV.Identification createIdentificationWithPresentation_context_id(long inValue)
		{
			// Wraps the long in an INTEGER and delegates, so both overloads end in
			// setPresentation_context_id and flag 3.
			return createIdentificationWithPresentation_context_id(new com.obvivia.asn1.INTEGER(inValue));
		}

		/**
		* Convenience constructor.
		*/
		public static EmbeddedPDV.Identification createIdentificationWithPresentation_context_id(com.obvivia.asn1.INTEGER inValue)
		{
			EmbeddedPDV.Identification ret = new EmbeddedPDV.Identification();
			ret.setPresentation_context_id(inValue);
			return ret;
		}

		/**
		* Convenience constructor.
		*/
		public static EmbeddedPDV.Identification createIdentificationWithSyntax(com.obvivia.asn1.ObjectIdentifier inValue)
		{
			// Goes through setSyntax, which records flag 2.
			EmbeddedPDV.Identification ret = new EmbeddedPDV.Identification();
			ret.setSyntax(inValue);
			return ret;
		}

		/**
		* Convenience constructor.
		*/
		public static EmbeddedPDV.Identification createIdentificationWithSyntaxes(EmbeddedPDV.Identification.Syntaxes inValue)
		{
			EmbeddedPDV.Identification ret = new EmbeddedPDV.Identification();
			ret.setSyntaxes(inValue);
			return ret;
		}

		/**
		* Convenience constructor.
		*/
		public static EmbeddedPDV.Identification createIdentificationWithTransfer_syntax(com.obvivia.asn1.ObjectIdentifier inValue)
		{
			// Goes through setTransfer_syntax, which records flag 5; the value has the same
			// ObjectIdentifier type as for setSyntax, and only the flag tells the two apart.
			EmbeddedPDV.Identification ret = new EmbeddedPDV.Identification();
			ret.setTransfer_syntax(inValue);
			return ret;
		}

		/*
		* Create a data element corresponding to the data choice. 
		*/
		public com.obvivia.asn1.AbstractData createInstance(int inIndex)
		{
			// Maps a chosen flag to a fresh, empty element of that alternative's type. Flags 2 and
			// 5 both yield an ObjectIdentifier, so the element's type alone does not say whether
			// syntax or transfer_syntax was chosen; the flag does.
			switch (inIndex) {
				case 1:
					return new EmbeddedPDV.Identification.Syntaxes();
				case 2:
					return new com.obvivia.asn1.ObjectIdentifier();
				case 3:
					return new com.obvivia.asn1.INTEGER();
				case 4:
					return new EmbeddedPDV.Identification.Context_negotiation();
				case 5:
					return new com.obvivia.asn1.ObjectIdentifier();
				case 6:
					return new com.obvivia.asn1.Null();
			}

			// Any flag outside 1 to 6, for example 0, falls through the switch and throws
			// InternalError.
			throw new InternalError("Choice.createInstance()");
		}

		/*
		* Return type information for this class. 
		*/
		public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
		{
			// Static metadata shared by every Identification; its fields are numbered 0 to 5 while
			// the chosen flags run 1 to 6.
			return c_typeinfo;
		}

		/*
		* Return type information for this data element. 
		*/
		public com.obvivia.metadata.TypeInfo getTypeInfo()
		{
			return getStaticTypeInfo();
		}

		/*
		* Determine if component context_negotiation is chosen. 
		*/
		public boolean hasContext_negotiation()
		{
			// True only while the chosen flag is 4; the six has* tests compare against six
			// different numbers, so at most one of them is true at a time.
			return getChosenFlag() == 4;
		}

		/*
		* Determine if component fixed is chosen. 
		*/
		public boolean hasFixed()
		{
			// Flag 6, set only by setFixed here.
			return getChosenFlag() == 6;
		}

		/*
		* Determine if component presentation_context_id is chosen. 
		*/
		public boolean hasPresentation_context_id()
		{
			// Flag 3, set by either setPresentation_context_id overload.
			return getChosenFlag() == 3;
		}

		/*
		* Determine if component syntax is chosen. 
		*/
		public boolean hasSyntax()
		{
			// Flag 2; compare hasTransfer_syntax, which tests 5 for a value of the same type.
			return getChosenFlag() == 2;
		}

		/*
		* Determine if component syntaxes is chosen. 
		*/
		public boolean hasSyntaxes()
		{
			// Flag 1, set by setSyntaxes.
			return getChosenFlag() == 1;
		}

		/*
		* Determine if component transfer_syntax is chosen. 
		*/
		public boolean hasTransfer_syntax()
		{
			// Flag 5, set by setTransfer_syntax.
			return getChosenFlag() == 5;
		}

		/*
		* Set value of component context_negotiation. 
		*/
		public void setContext_negotiation(EmbeddedPDV.Identification.Context_negotiation inValue)
		{
			// Stores the value, then marks flag 4, the same number that context_negotiation_chosen
			// names, hasContext_negotiation tests and createInstance maps to a
			// Context_negotiation.
			setChosenValue(inValue);
			setChosenFlag(4);
		}

		/*
		* Set value of component fixed. 
		*/
		public void setFixed(com.obvivia.asn1.Null inValue)
		{
			// Flag 6 pairs with hasFixed and with case 6 in createInstance, which builds a Null.
			setChosenValue(inValue);
			setChosenFlag(6);
		}

		/*
		* Set value of component presentation_context_id. 
		*/
		public void setPresentation_context_id(long inValue)
		{
			// The long becomes an INTEGER and the INTEGER overload sets flag 3.
			setPresentation_context_id(new com.obvivia.asn1.INTEGER(inValue));
		}

		/*
		* Set value of component presentation_context_id. 
		*/
		public void setPresentation_context_id(com.obvivia.asn1.INTEGER inValue)
		{
			// Flag 3 pairs with case 3 in createInstance, which builds an INTEGER.
			setChosenValue(inValue);
			setChosenFlag(3);
		}

		/*
		* Set value of component syntax. 
		*/
		public void setSyntax(com.obvivia.asn1.ObjectIdentifier inValue)
		{
			// Flag 2; the value type is shared with transfer_syntax, so the flag is what
			// distinguishes them.
			setChosenValue(inValue);
			setChosenFlag(2);
		}

		/*
		* Set value of component syntaxes. 
		*/
		public void setSyntaxes(EmbeddedPDV.Identification.Syntaxes inValue)
		{
			// Flag 1 pairs with case 1 in createInstance, which builds a Syntaxes.
			setChosenValue(inValue);
			setChosenFlag(1);
		}

		/*
		* Set value of component transfer_syntax. 
		*/
		public void setTransfer_syntax(com.obvivia.asn1.ObjectIdentifier inValue)
		{
			// Flag 5 pairs with case 5 in createInstance, which builds an ObjectIdentifier.
			setChosenValue(inValue);
			setChosenFlag(5);
		}

		/**
		 * Two-slot sequence for the context-negotiation alternative: slot 0 holds the presentation
		 * context id as an INTEGER and slot 1 the transfer syntax as an ObjectIdentifier.
		 */
		public static class Context_negotiation
			extends com.obvivia.asn1.Sequence
		{
			/**
			* Built-in type information.
			*/
			private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
					new com.obvivia.metadata.SequenceInfo(
					new com.obvivia.metadata.Tags( new short[] { -32765 }),
					new com.obvivia.metadata.QName("com.obvivia.asn1", "EmbeddedPDV$Identification$Context_negotiation"),
					new com.obvivia.metadata.QName("builtin", "SEQUENCE"),
					2,
					null,
					new com.obvivia.metadata.Fields(
						new com.obvivia.metadata.SequenceFieldInfo[]
						{
							new com.obvivia.metadata.SequenceFieldInfo(
								new com.obvivia.metadata.TypeInfoRef(
									new com.obvivia.metadata.IntegerInfo(
										new com.obvivia.metadata.Tags( new short[] { -32768 }),
										new com.obvivia.metadata.QName("com.obvivia.asn1", "INTEGER"),
										new com.obvivia.metadata.QName("builtin", "INTEGER"),
										2,
										null,
										null,
										null
										)
									),
								"presentation-context-id",
								0,
								2,
								null
								),
							new com.obvivia.metadata.SequenceFieldInfo(
								new com.obvivia.metadata.TypeInfoRef(
									new com.obvivia.metadata.VectorInfo(
										new com.obvivia.metadata.Tags( new short[] { -32767 }),
										new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"),
										new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
										2,
										null,
										null
										)
									),
								"transfer-syntax",
								1,
								2,
								null
								),
						}
						),
					0,
					new com.obvivia.metadata.TagDecoders(
                            new com.obvivia.metadata.TagDecoder[] {
					new com.obvivia.metadata.TagDecoder( 
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                new com.obvivia.metadata.TagDecoderElement((short) -32768, 0)}),
                                        new com.obvivia.metadata.TagDecoder( 
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                    new com.obvivia.metadata.TagDecoderElement((short) -32767, 1)}),
                            }
                        ),
                                        0
					);

			/**
			* Default constructor.
			*/
			public Context_negotiation()
			{
				// Slots keep Java's default null here; the outer class writes the same nulls with
				// an explicit loop.
				mComponents = new AbstractData[2];
			}

			/**
			* Constructor.
			*/
			public Context_negotiation(long inPresentation_context_id, com.obvivia.asn1.ObjectIdentifier inTransfer_syntax)
			{
				// Wraps the long in an INTEGER and delegates to the INTEGER constructor, which
				// allocates the array.
				this(new com.obvivia.asn1.INTEGER(inPresentation_context_id), inTransfer_syntax);
			}

			/**
			* Constructor.
			*/
			public Context_negotiation(com.obvivia.asn1.INTEGER inPresentation_context_id, com.obvivia.asn1.ObjectIdentifier inTransfer_syntax)
			{
				// Allocated before the setters below write slots 0 and 1.
				mComponents = new AbstractData[2];

				setPresentation_context_id(inPresentation_context_id);
				setTransfer_syntax(inTransfer_syntax);
			}

			/**
			* Return value of component presentation_context_id. 
			*/
			public long getPresentation_context_id()
			{
				// Unwraps slot 0 to a long. When the slot is null, as after the default
				// constructor, the longValue call throws NullPointerException, so set the id or
				// call initComponents first.
				return ((com.obvivia.asn1.INTEGER)mComponents[0]).longValue();
			}

			/**
			* Return type information for this class. 
			*/
			public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
			{
				return c_typeinfo;
			}

			/**
			* Return value of component transfer_syntax. 
			*/
			public com.obvivia.asn1.ObjectIdentifier getTransfer_syntax()
			{
				// Returns slot 1 as stored, giving null when unset, whereas
				// getPresentation_context_id throws in that case.
				return (com.obvivia.asn1.ObjectIdentifier)mComponents[1];
			}

			/**
			* Return type information for this data element. 
			*/
			public com.obvivia.metadata.TypeInfo getTypeInfo()
			{
				return getStaticTypeInfo();
			}

			/**
			* Initialize array of components. 
			*/
			public void initComponents()
			{
				// Fresh empty INTEGER and ObjectIdentifier overwrite any earlier values;
				// afterwards getPresentation_context_id no longer meets a null slot.
				mComponents[0] = new com.obvivia.asn1.INTEGER();
				mComponents[1] = new com.obvivia.asn1.ObjectIdentifier();
			}

			/**
			* Set value of component presentation_context_id. 
			*/
			public void setPresentation_context_id(long inValue)
			{
				// Wraps the long before storing it, so both overloads leave an INTEGER object, not
				// a raw long, in slot 0.
				setPresentation_context_id(new com.obvivia.asn1.INTEGER(inValue));
			}

			/**
			* Set value of component presentation_context_id. 
			*/
			public void setPresentation_context_id(com.obvivia.asn1.INTEGER inValue)
			{
				// Stores the reference as is; a null here makes getPresentation_context_id throw.
				mComponents[0] = inValue;
			}

			/**
			* Set value of component transfer_syntax. 
			*/
			public void setTransfer_syntax(com.obvivia.asn1.ObjectIdentifier inValue)
			{
				// Stores the reference in slot 1 as is.
				mComponents[1] = inValue;
			}
		}

		/**
		 * Two-slot sequence for the syntaxes alternative, holding the abstract syntax in slot 0
		 * and the transfer syntax in slot 1, both as ObjectIdentifiers.
		 */
		public static class Syntaxes
			extends com.obvivia.asn1.Sequence
		{
			/**
			* Built-in type information.
			*/
			private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
					new com.obvivia.metadata.SequenceInfo(
					new com.obvivia.metadata.Tags( new short[] { -32768 }),
					new com.obvivia.metadata.QName("com.obvivia.asn1", "EmbeddedPDV$Identification$Syntaxes"),
					new com.obvivia.metadata.QName("builtin", "SEQUENCE"),
					2,
					null,
					new com.obvivia.metadata.Fields(
						new com.obvivia.metadata.SequenceFieldInfo[]
						{
							new com.obvivia.metadata.SequenceFieldInfo(
								new com.obvivia.metadata.TypeInfoRef(
									new com.obvivia.metadata.VectorInfo(
										new com.obvivia.metadata.Tags( new short[] { -32768 }),
										new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"),
										new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
										2,
										null,
										null
										)
									),
								"abstract",
								0,
								2,
								null
								),
							new com.obvivia.metadata.SequenceFieldInfo(
								new com.obvivia.metadata.TypeInfoRef(
									new com.obvivia.metadata.VectorInfo(
										new com.obvivia.metadata.Tags( new short[] { -32767 }),
										new com.obvivia.metadata.QName("com.obvivia.asn1", "ObjectIdentifier"),
										new com.obvivia.metadata.QName("builtin", "OBJECT IDENTIFIER"),
										2,
										null,
										null
										)
									),
								"transfer",
								1,
								2,
								null
								),
						}
						),
					0,
					new com.obvivia.metadata.TagDecoders(
                            new com.obvivia.metadata.TagDecoder[] {
					new com.obvivia.metadata.TagDecoder( 
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                new com.obvivia.metadata.TagDecoderElement((short) -32768, 0)}),
                                        new com.obvivia.metadata.TagDecoder( 
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                    new com.obvivia.metadata.TagDecoderElement((short) -32767, 1)}),
                            }
                        ),
                                        0
					);

			/**
			* Default constructor.
			*/
			public Syntaxes()
			{
				// Slots stay null until the other constructor, the setters or initComponents fill
				// them.
				mComponents = new AbstractData[2];
			}

			/**
			* Constructor.
			*/
			public Syntaxes(com.obvivia.asn1.ObjectIdentifier inAbstract, com.obvivia.asn1.ObjectIdentifier inTransfer)
			{
				// Allocated before setAbstract and setTransfer write into slots 0 and 1.
				mComponents = new AbstractData[2];

				// Arguments are stored as given; a null leaves that slot empty and its getter
				// returns null.
				setAbstract(inAbstract);
				setTransfer(inTransfer);
			}

			/**
			* Return value of component abstract. 
			*/
			public com.obvivia.asn1.ObjectIdentifier getAbstract()
			{
				// Slot 0 cast to ObjectIdentifier, or null when unset.
				return (com.obvivia.asn1.ObjectIdentifier)mComponents[0];
			}

			/**
			* Return type information for this class. 
			*/
			public static com.obvivia.metadata.TypeInfo getStaticTypeInfo()
			{
				return c_typeinfo;
			}

			/**
			* Return value of component transfer. 
			*/
			public com.obvivia.asn1.ObjectIdentifier getTransfer()
			{
				// Slot 1 cast to ObjectIdentifier, or null when unset.
				return (com.obvivia.asn1.ObjectIdentifier)mComponents[1];
			}

			/**
			* Return type information for this data element. 
			*/
			public com.obvivia.metadata.TypeInfo getTypeInfo()
			{
				return getStaticTypeInfo();
			}

			/**
			* Initialize array of components. 
			*/
			public void initComponents()
			{
				// Both slots get two separate new ObjectIdentifier objects, replacing any earlier
				// values.
				mComponents[0] = new com.obvivia.asn1.ObjectIdentifier();
				mComponents[1] = new com.obvivia.asn1.ObjectIdentifier();
			}

			/**
			* Set value of component abstract. 
			*/
			public void setAbstract(com.obvivia.asn1.ObjectIdentifier inValue)
			{
				// Stores the reference in slot 0 as is.
				mComponents[0] = inValue;
			}

			/**
			* Set value of component transfer. 
			*/
			public void setTransfer(com.obvivia.asn1.ObjectIdentifier inValue)
			{
				// Stores the reference in slot 1 as is.
				mComponents[1] = inValue;
			}
		}
	}
}
