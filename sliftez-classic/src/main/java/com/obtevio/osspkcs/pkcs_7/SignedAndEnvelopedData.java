package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.MemberListElement;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

/**
 * SignedAndEnvelopedData ::= SEQUENCE
 * {
 *  version                 INTEGER {seVer1(1),seVer2(2) },
 *  recipientInfos          RecipientInfos,
 *  digestAlgorithms        DigestAlgorithmIdentifiers,
 *  encryptedContentInfo    HugeEncryptedContentInfo,
 *  certificates            CHOICE {
 *                              certSet      [0] IMPLICIT ExtendedCertificatesAndCertificates,
 *                              certSequence [2] IMPLICIT Certificates
 *                          } OPTIONAL,
 *  crls                    CHOICE {
 *                              crlSet       [1] IMPLICIT CertificateRevocationLists,
 *                              crlSequence  [3] IMPLICIT CRLSequence
 *                          } OPTIONAL,
 *  signerInfos             SignerInfos
 * }
 * @generated
 */
@SuppressWarnings("unchecked")
public class SignedAndEnvelopedData extends Sequence
{
	/**
	 * Creates and initializes a <code>SignedAndEnvelopedData</code> object.
	 * 
	 * @generated
	 */
	public SignedAndEnvelopedData()
	{
		mComponents = new AbstractData[7];
	}

	/**
	 * Creates and initializes a <code>SignedAndEnvelopedData</code> object with all fields specified.
	 * 
	 * @generated
	 */
	public SignedAndEnvelopedData(Version version, RecipientInfos recipientInfos, DigestAlgorithmIdentifiers digestAlgorithms, HugeEncryptedContentInfo encryptedContentInfo, Certificates certificates, Crls crls, SignerInfos signerInfos)
	{
		mComponents = new AbstractData[7];
		setVersion(version);
		setRecipientInfos(recipientInfos);
		setDigestAlgorithms(digestAlgorithms);
		setEncryptedContentInfo(encryptedContentInfo);
		setCertificates(certificates);
		setCrls(crls);
		setSignerInfos(signerInfos);
	}

	/**
	 * Creates and initializes a <code>SignedAndEnvelopedData</code> object which has only mandatory fields specified.
	 * 
	 * @generated
	 */
	public SignedAndEnvelopedData(Version version, RecipientInfos recipientInfos, DigestAlgorithmIdentifiers digestAlgorithms, HugeEncryptedContentInfo encryptedContentInfo, SignerInfos signerInfos)
	{
		mComponents = new AbstractData[7];
		setVersion(version);
		setRecipientInfos(recipientInfos);
		setDigestAlgorithms(digestAlgorithms);
		setEncryptedContentInfo(encryptedContentInfo);
		setSignerInfos(signerInfos);
	}

	/**
	 * Method initializing elements of the
	 * <code>SignedAndEnvelopedData</code> object.
	 * 
	 * @generated
	 */
	public void initComponents()
	{
		mComponents[0] = new Version();

		mComponents[1] = new RecipientInfos();

		mComponents[2] = new DigestAlgorithmIdentifiers();

		mComponents[3] = new HugeEncryptedContentInfo();

		mComponents[4] = new Certificates();

		mComponents[5] = new Crls();

		mComponents[6] = new SignerInfos();
	}

	/**
	 * Returns the value of the <b>version</b> component.
	 * 
	 * @generated
	 */
	public Version getVersion() 
	{
		return (Version)mComponents[0];
	}

	/**
	 * Sets the value of the <b>version</b> component.
	 * 
	 * @generated
	 */
	public void setVersion(Version version)
	{
		mComponents[0] = version;
	}

	/**
	 * Definition of {@link #version} type from ASN.1 module <b>PKCS-7</b>.
	 * 
	 * @generated 
	 */
	public static class Version extends INTEGER
	{
		/**
		 * Creates and initializes a <code>Version</code> object.
		 * 
		 * @generated
		 */
		public Version()
		{
			super();
		}

		/**
		 * Creates and initializes a <code>Version</code> object with the specified value.
		 * 
		 * @generated
		 */
		public Version(short initVal)
		{
			super(initVal);
		}

		/**
		 * Creates and initializes a <code>Version</code> object with the specified value.
		 *  
		 * @generated
		 */
		public Version(int initVal)
		{
			super(initVal);
		}

		/**
		 * Creates and initializes a <code>Version</code> object with the specified value.
		 * 
		 * @generated
		 */
		public Version(long initVal)
		{
			super(initVal);
		}

		/**
		 * Named number seVer1.
		 * 
		 * @generated
		 */
		public static final Version seVer1 = new Version(1);

		/**
		 * Named number seVer2.
		 * 
		 * @generated
		 */
		public static final Version seVer2 = new Version(2);

		/**
		 * Array containing the named numbers defined for the type Version.
		 * 
		 * @generated
		 */
		private static final Version[] cNamedNumbers = {
			Version.seVer1,
			Version.seVer2
		};

		/**
		 * @generated
		 */
		protected static final long cFirstNumber = 1;

		/**
		 * @generated
		 */
		protected static final boolean cLinearNumbers = false;

		/**
		 * Returns an array containing named numbers defined for the INTEGER type.
		 * 
		 * @return the array of named numbers.
		 * @generated
		 */
		public INTEGER[] getNamedNumbers()
		{
			return cNamedNumbers;
		}

		/**
		 * Returns whether or not the integer values are linear, that is,
		 * the difference between any two consecutive values is 1.
		 * 
		 * @generated
		 */
		public boolean hasLinearNumbers()
		{
			return cLinearNumbers;
		}

		/**
		 * Returns number of first named number defined for the INTEGER type.
		 * 
		 * @return the first number.
		 * @generated
		 */
		public long getFirstNumber()
		{
			return cFirstNumber;
		}

		/**
		 * @generated
		 */
		private static final IntegerInfo c_typeinfo = new IntegerInfo(
			new Tags(new short[] {2}),
			new QName("com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData$Version"),
			new QName("builtin", "INTEGER"),
			83,
			null,
			null,
			new MemberList(new MemberListElement[] {
				new MemberListElement("seVer1", 1),
				new MemberListElement("seVer2", 2)
			}));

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
	} // End of the Version class.

	/**
	 * Returns the value of the <b>recipientInfos</b> component.
	 * 
	 * @generated
	 */
	public RecipientInfos getRecipientInfos() 
	{
		return (RecipientInfos)mComponents[1];
	}

	/**
	 * Sets the value of the <b>recipientInfos</b> component.
	 * 
	 * @generated
	 */
	public void setRecipientInfos(RecipientInfos recipientInfos)
	{
		mComponents[1] = recipientInfos;
	}

	/**
	 * Returns the value of the <b>digestAlgorithms</b> component.
	 * 
	 * @generated
	 */
	public DigestAlgorithmIdentifiers getDigestAlgorithms() 
	{
		return (DigestAlgorithmIdentifiers)mComponents[2];
	}

	/**
	 * Sets the value of the <b>digestAlgorithms</b> component.
	 * 
	 * @generated
	 */
	public void setDigestAlgorithms(DigestAlgorithmIdentifiers digestAlgorithms)
	{
		mComponents[2] = digestAlgorithms;
	}

	/**
	 * Returns the value of the <b>encryptedContentInfo</b> component.
	 * 
	 * @generated
	 */
	public HugeEncryptedContentInfo getEncryptedContentInfo() 
	{
		return (HugeEncryptedContentInfo)mComponents[3];
	}

	/**
	 * Sets the value of the <b>encryptedContentInfo</b> component.
	 * 
	 * @generated
	 */
	public void setEncryptedContentInfo(HugeEncryptedContentInfo encryptedContentInfo)
	{
		mComponents[3] = encryptedContentInfo;
	}

	/**
	 * Returns the value of the <b>certificates</b> component.
	 * 
	 * @generated
	 */
	public Certificates getCertificates() 
	{
		return (Certificates)mComponents[4];
	}

	/**
	 * Sets the value of the <b>certificates</b> component.
	 * 
	 * @generated
	 */
	public void setCertificates(Certificates certificates)
	{
		mComponents[4] = certificates;
	}

	/**
	 * Verifies if optional component <b>certificates</b> is present.
	 * 
	 * @generated
	 */
	public boolean hasCertificates()
	{
		return componentIsPresent(4);
	}

	/**
	 * Sets the optional component <b>certificates</b> as absent.
	 * 
	 * @generated
	 */
	public void deleteCertificates()
	{
		setComponentAbsent(4);
	}

	/**
	 * Definition of {@link #certificates} type from ASN.1 module <b>PKCS-7</b>.
	 * 
	 * @generated 
	 */
	public static class Certificates extends Choice
	{
		/**
		 * Constant value referencing the 'certSet' alternative of 'Certificates' type
		 * 
		 * @generated
		 */
		public static final int certSet_chosen = 1;
		
		/**
		 * Creates and initializes a 'Certificates' object initialized with a specific alternative
		 * @generated
		 */
		public static Certificates createCertificatesWithCertSet(ExtendedCertificatesAndCertificates certSet)
		{
			Certificates __object = new Certificates();
			__object.setCertSet(certSet);
			return __object;
		}
		
		/**
		 * Verifies if the 'Certificates' object is initialized with the 'certSet' alternative.
		 * @generated
		 */
		public boolean hasCertSet()
		{
			return (getChosenFlag() == certSet_chosen); 
		} 
		
		/**
		 * Initializes the 'Certificates' object with the 'certSet' alternative.
		 * @generated
		 */
		public void setCertSet(ExtendedCertificatesAndCertificates certSet)
		{ 
			setChosenValue(certSet);
			setChosenFlag(certSet_chosen);
		}

		/**
		 * Constant value referencing the 'certSequence' alternative of 'Certificates' type
		 * 
		 * @generated
		 */
		public static final int certSequence_chosen = 2;
		
		/**
		 * Creates and initializes a 'Certificates' object initialized with a specific alternative
		 * @generated
		 */
		public static Certificates createCertificatesWithCertSequence(com.obtevio.osspkcs.pkcs_7.Certificates certSequence)
		{
			Certificates __object = new Certificates();
			__object.setCertSequence(certSequence);
			return __object;
		}
		
		/**
		 * Verifies if the 'Certificates' object is initialized with the 'certSequence' alternative.
		 * @generated
		 */
		public boolean hasCertSequence()
		{
			return (getChosenFlag() == certSequence_chosen); 
		} 
		
		/**
		 * Initializes the 'Certificates' object with the 'certSequence' alternative.
		 * @generated
		 */
		public void setCertSequence(com.obtevio.osspkcs.pkcs_7.Certificates certSequence)
		{ 
			setChosenValue(certSequence);
			setChosenFlag(certSequence_chosen);
		}

		/**
		 * Creates an instance of the chosen alternative.
		 * 
		 * @generated
		 */
		public AbstractData createInstance(int which)
		{
			switch (which)
			{
				case certSet_chosen:
					return new ExtendedCertificatesAndCertificates();

				case certSequence_chosen:
					return new com.obtevio.osspkcs.pkcs_7.Certificates();

				default:
					throw new InternalError("Choice.createInstance()");
			}
		}

		/**
		 * @generated
		 */
		private static final ChoiceInfo c_typeinfo = new ChoiceInfo(
			new Tags(null),
			new QName("com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData$Certificates"),
			new QName("builtin", "CHOICE"),
			83,
			null,
			new Fields(new FieldInfo[]{
				new FieldInfo(
					new TypeInfoRef(
						new ContainerInfo(
							new Tags(new short[]{ -32768 }),
							new QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificatesAndCertificates"),
							new QName("PKCS-7", "ExtendedCertificatesAndCertificates"),
							83,
							null,
							null,
							new TypeInfoRef(
								new QName("com.obtevio.osspkcs.pkcs_7", "ExtendedCertificateOrCertificate")))),
					"certSet",
					0,
					2),
				new FieldInfo(
					new TypeInfoRef(
						new ContainerInfo(
							new Tags(new short[]{ -32766 }),
							new QName("com.obtevio.osspkcs.pkcs_7", "Certificates"),
							new QName("PKCS-7", "Certificates"),
							83,
							null,
							null,
							new TypeInfoRef(
								new QName("com.obtevio.osspkcs.authenticationframework", "Certificate")))),
					"certSequence",
					1,
					2)
			}),
			0,
			new TagDecoder(new TagDecoderElement[] 
				{
					new TagDecoderElement((short)-32768, 0),
					new TagDecoderElement((short)-32766, 1)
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
	} // End of the Certificates class.

	/**
	 * Returns the value of the <b>crls</b> component.
	 * 
	 * @generated
	 */
	public Crls getCrls() 
	{
		return (Crls)mComponents[5];
	}

	/**
	 * Sets the value of the <b>crls</b> component.
	 * 
	 * @generated
	 */
	public void setCrls(Crls crls)
	{
		mComponents[5] = crls;
	}

	/**
	 * Verifies if optional component <b>crls</b> is present.
	 * 
	 * @generated
	 */
	public boolean hasCrls()
	{
		return componentIsPresent(5);
	}

	/**
	 * Sets the optional component <b>crls</b> as absent.
	 * 
	 * @generated
	 */
	public void deleteCrls()
	{
		setComponentAbsent(5);
	}

	/**
	 * Definition of {@link #crls} type from ASN.1 module <b>PKCS-7</b>.
	 * 
	 * @generated 
	 */
	public static class Crls extends Choice
	{
		/**
		 * Constant value referencing the 'crlSet' alternative of 'Crls' type
		 * 
		 * @generated
		 */
		public static final int crlSet_chosen = 1;
		
		/**
		 * Creates and initializes a 'Crls' object initialized with a specific alternative
		 * @generated
		 */
		public static Crls createCrlsWithCrlSet(CertificateRevocationLists crlSet)
		{
			Crls __object = new Crls();
			__object.setCrlSet(crlSet);
			return __object;
		}
		
		/**
		 * Verifies if the 'Crls' object is initialized with the 'crlSet' alternative.
		 * @generated
		 */
		public boolean hasCrlSet()
		{
			return (getChosenFlag() == crlSet_chosen); 
		} 
		
		/**
		 * Initializes the 'Crls' object with the 'crlSet' alternative.
		 * @generated
		 */
		public void setCrlSet(CertificateRevocationLists crlSet)
		{ 
			setChosenValue(crlSet);
			setChosenFlag(crlSet_chosen);
		}

		/**
		 * Constant value referencing the 'crlSequence' alternative of 'Crls' type
		 * 
		 * @generated
		 */
		public static final int crlSequence_chosen = 2;
		
		/**
		 * Creates and initializes a 'Crls' object initialized with a specific alternative
		 * @generated
		 */
		public static Crls createCrlsWithCrlSequence(CRLSequence crlSequence)
		{
			Crls __object = new Crls();
			__object.setCrlSequence(crlSequence);
			return __object;
		}
		
		/**
		 * Verifies if the 'Crls' object is initialized with the 'crlSequence' alternative.
		 * @generated
		 */
		public boolean hasCrlSequence()
		{
			return (getChosenFlag() == crlSequence_chosen); 
		} 
		
		/**
		 * Initializes the 'Crls' object with the 'crlSequence' alternative.
		 * @generated
		 */
		public void setCrlSequence(CRLSequence crlSequence)
		{ 
			setChosenValue(crlSequence);
			setChosenFlag(crlSequence_chosen);
		}

		/**
		 * Creates an instance of the chosen alternative.
		 * 
		 * @generated
		 */
		public AbstractData createInstance(int which)
		{
			switch (which)
			{
				case crlSet_chosen:
					return new CertificateRevocationLists();

				case crlSequence_chosen:
					return new CRLSequence();

				default:
					throw new InternalError("Choice.createInstance()");
			}
		}

		/**
		 * @generated
		 */
		private static final ChoiceInfo c_typeinfo = new ChoiceInfo(
			new Tags(null),
			new QName("com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData$Crls"),
			new QName("builtin", "CHOICE"),
			83,
			null,
			new Fields(new FieldInfo[]{
				new FieldInfo(
					new TypeInfoRef(
						new ContainerInfo(
							new Tags(new short[]{ -32767 }),
							new QName("com.obtevio.osspkcs.pkcs_7", "CertificateRevocationLists"),
							new QName("PKCS-7", "CertificateRevocationLists"),
							83,
							null,
							null,
							new TypeInfoRef(
								new QName("com.obtevio.osspkcs.authenticationframework", "CertificateList")))),
					"crlSet",
					0,
					2),
				new FieldInfo(
					new TypeInfoRef(
						new ContainerInfo(
							new Tags(new short[]{ -32765 }),
							new QName("com.obtevio.osspkcs.pkcs_7", "CRLSequence"),
							new QName("PKCS-7", "CRLSequence"),
							83,
							null,
							null,
							new TypeInfoRef(
								new QName("com.obtevio.osspkcs.authenticationframework", "CertificateList")))),
					"crlSequence",
					1,
					2)
			}),
			0,
			new TagDecoder(new TagDecoderElement[] 
				{
					new TagDecoderElement((short)-32767, 0),
					new TagDecoderElement((short)-32765, 1)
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
	} // End of the Crls class.

	/**
	 * Returns the value of the <b>signerInfos</b> component.
	 * 
	 * @generated
	 */
	public SignerInfos getSignerInfos() 
	{
		return (SignerInfos)mComponents[6];
	}

	/**
	 * Sets the value of the <b>signerInfos</b> component.
	 * 
	 * @generated
	 */
	public void setSignerInfos(SignerInfos signerInfos)
	{
		mComponents[6] = signerInfos;
	}

	/**
	 * @generated
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo(
		new Tags(new short[]{ 16 }),
		new QName("com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData"),
		new QName("PKCS-7", "SignedAndEnvelopedData"),
		83,
		null,
		new Fields(new SequenceFieldInfo[] {
			new SequenceFieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData$Version")),
				"version",
				0,
				2, 
				null),
			new SequenceFieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "RecipientInfos")),
				"recipientInfos",
				1,
				2, 
				null),
			new SequenceFieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "DigestAlgorithmIdentifiers")),
				"digestAlgorithms",
				2,
				2, 
				null),
			new SequenceFieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "HugeEncryptedContentInfo")),
				"encryptedContentInfo",
				3,
				2, 
				null),
			new SequenceFieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData$Certificates")),
				"certificates",
				4,
				3, 
				null),
			new SequenceFieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "SignedAndEnvelopedData$Crls")),
				"crls",
				5,
				3, 
				null),
			new SequenceFieldInfo(
				new TypeInfoRef(
					new QName("com.obtevio.osspkcs.pkcs_7", "SignerInfos")),
				"signerInfos",
				6,
				2, 
				null)
		}),
		0,
		new TagDecoders(new TagDecoder[] 
			{
				new TagDecoder(new TagDecoderElement[] 
					{
						new TagDecoderElement((short)2, 0)
					}),
				new TagDecoder(new TagDecoderElement[] 
					{
						new TagDecoderElement((short)16, 1),
						new TagDecoderElement((short)17, 1)
					}),
				new TagDecoder(new TagDecoderElement[] 
					{
						new TagDecoderElement((short)16, 2),
						new TagDecoderElement((short)17, 2)
					}),
				new TagDecoder(new TagDecoderElement[] 
					{
						new TagDecoderElement((short)16, 3)
					}),
				new TagDecoder(new TagDecoderElement[] 
					{
						new TagDecoderElement((short)-32768, 4),
						new TagDecoderElement((short)-32767, 5),
						new TagDecoderElement((short)-32766, 4),
						new TagDecoderElement((short)-32765, 5),
						new TagDecoderElement((short)16, 6),
						new TagDecoderElement((short)17, 6)
					}),
				new TagDecoder(new TagDecoderElement[] 
					{
						new TagDecoderElement((short)-32767, 5),
						new TagDecoderElement((short)-32765, 5),
						new TagDecoderElement((short)16, 6),
						new TagDecoderElement((short)17, 6)
					}),
				new TagDecoder(new TagDecoderElement[] 
					{
						new TagDecoderElement((short)16, 6),
						new TagDecoderElement((short)17, 6)
					})
			}),
		0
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
} // End of the SignedAndEnvelopedData class.
