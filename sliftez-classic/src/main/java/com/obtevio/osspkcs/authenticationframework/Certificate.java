/*
 * Models a signed certificate as three components: the to-be-signed part, the algorithm identifier
 * and the encrypted bit string. The first is wrapped in a DeferredComponent that exposes both its
 * encoded bytes and a decoded CertificateParam. Callers can therefore decode or encode that part
 * separately through decodeToBeSigned and encodeToBeSigned, and read its raw encoding with
 * getEncodedToBeSigned. The other two slots are read and written directly.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.DeferredComponentInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class Certificate extends Sequence
{
	public Certificate()
	{
		// All three slots start null. The to-be-signed accessors cast slot 0 without a check, so
		// they throw NullPointerException until setToBeSigned or initComponents fills it.
		mComponents = new AbstractData[3];
	}

	public Certificate(CertificateParam toBeSigned, AlgorithmIdentifier algorithmIdentifier,
		BitString encrypted)
	{
		mComponents = new AbstractData[3];
		setToBeSigned(toBeSigned);
		setAlgorithmIdentifier(algorithmIdentifier);
		setEncrypted(encrypted);
	}

	public void initComponents()
	{
		mComponents[0] = new DeferredComponent();
		mComponents[1] = new AlgorithmIdentifier();
		mComponents[2] = new BitString();
	}

	public CertificateParam getToBeSigned()
	{
		// Returns the decoded value held by the wrapper, cast to CertificateParam.
		// decodeToBeSigned is the path shown here that fills that value from bytes.
		return (CertificateParam) ((DeferredComponent) mComponents[0]).getDecodedValue();
	}

	public byte[] getEncodedToBeSigned()
	{
		return ((DeferredComponent) mComponents[0]).getEncodedValue();
	}

	public void setToBeSigned(CertificateParam toBeSigned)
	{
		// The first call wraps the value in a new DeferredComponent. Later calls update the
		// existing wrapper's decoded value, so the same wrapper object stays in slot 0.
		if (mComponents[0] == null)
		{
			mComponents[0] = new DeferredComponent(toBeSigned);
		}
		else{
			((DeferredComponent) mComponents[0]).setDecodedValue(toBeSigned);
		}
	}

	/**
	 * Each call passes a newly constructed CertificateParam to the wrapper's decode, together with
	 * the given coder.
	 */
	public void decodeToBeSigned(Coder coder) throws DecodeNotSupportedException,
		DecodeFailedException
	{
		((DeferredComponent) mComponents[0]).decode(coder, new CertificateParam ());
	}

	public void encodeToBeSigned(Coder coder) throws EncodeNotSupportedException,
		EncodeFailedException
	{
		((DeferredComponent) mComponents[0]).encode(coder);
	}

	public AlgorithmIdentifier getAlgorithmIdentifier()
	{
		return (AlgorithmIdentifier) mComponents[1];
	}

	public void setAlgorithmIdentifier(AlgorithmIdentifier algorithmIdentifier)
	{
		mComponents[1] = algorithmIdentifier;
	}

	public BitString getEncrypted()
	{
		return (BitString) mComponents[2];
	}

	public void setEncrypted(BitString encrypted)
	{
		mComponents[2] = encrypted;
	}

	/**
	 * Returns true for every Certificate.
	 */
	public boolean isPDU() { return true; }

	public TypeInfo getTypeInfo() { return c_typeinfo; }

	public static TypeInfo getStaticTypeInfo() { return c_typeinfo; }

	/**
	 * Tag 16 is the universal SEQUENCE tag and tag 3 is BIT STRING. The decoders go by position:
	 * toBeSigned and algorithmIdentifier both expect tag 16, so their order in the encoding, not
	 * the tag, tells them apart. The third position expects tag 3.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(new short[] {16}),
		new QName("com.obtevio.osspkcs.authenticationframework", "Certificate"),
		new QName("AuthenticationFramework", "Certificate"), 83, null,
		new Fields(new SequenceFieldInfo[] {
			new SequenceFieldInfo(new TypeInfoRef(new DeferredComponentInfo(new Tags(null),
				new QName("com.obvivia.asn1", "DeferredComponent"),
				new QName("AuthenticationFramework", "CertificateParam"), 83,
				null, new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework",
				"CertificateParam")))), "toBeSigned", 0, 34, null),
			new SequenceFieldInfo(new TypeInfoRef(new QName(
				"com.obtevio.osspkcs.authenticationframework", "AlgorithmIdentifier")),
				"algorithmIdentifier", 1, 0x02, null),
			new SequenceFieldInfo(new TypeInfoRef(new BitStringInfo(new Tags(new short[] {3}),
				new QName("com.obvivia.asn1", "BitString"), new QName("builtin", "BIT STRING"),
				83, null, null, null)), "encrypted", 2, 0x02, null)}), 0,
		new TagDecoders(new TagDecoder[] {
			new TagDecoder(new TagDecoderElement[] {
				new TagDecoderElement((short) 16, 0)}),
			new TagDecoder(new TagDecoderElement[] {
				new TagDecoderElement((short) 16, 1)}),
			new TagDecoder(new TagDecoderElement[] {
				new TagDecoderElement((short) 3, 2)})}), 0);
}
