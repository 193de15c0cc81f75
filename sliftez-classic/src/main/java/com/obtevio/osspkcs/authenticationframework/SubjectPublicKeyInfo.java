/*
 * Models a subject's public key as a two-slot SEQUENCE. Slot 0 holds the algorithm identifier and
 * slot 1 holds the key bits as a BitString. Constructors and setters write the slots directly and
 * getters cast them back out, with no defaults, optional fields or presence checks.
 * CertificateParam stores one of these in its slot 6.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.Sequence;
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

public class SubjectPublicKeyInfo
	extends Sequence
{
		/**
		 * Allocates two null slots. Both getters return null until a setter, the full constructor
		 * or initComponents fills them.
		 */
		public SubjectPublicKeyInfo () {
		this.mComponents = new AbstractData[2];
	}

	/**
	 * Each argument goes into its slot through its setter, so a null argument leaves that slot
	 * null.
	 */
	public SubjectPublicKeyInfo (
		AlgorithmIdentifier algorithm, 
		BitString subjectPublicKey) {
		this.mComponents = new AbstractData[2];
		this.setAlgorithm (algorithm);
		this.setSubjectPublicKey (subjectPublicKey);
	}

	/**
	 * Replaces both slots with new empty instances, discarding any values already set.
	 */
	public void initComponents () {
		this.mComponents[0] = new AlgorithmIdentifier ();
		this.mComponents[1] = new BitString ();
	}

	/**
	 * Casts slot 0 directly, with no fallback value.
	 */
	public AlgorithmIdentifier getAlgorithm () {
		return (AlgorithmIdentifier)this.mComponents[0];
	}

	public void setAlgorithm (AlgorithmIdentifier algorithm) {
		this.mComponents[0] = algorithm;
	}

	/**
	 * Casts slot 1 directly and returns null if the slot was never set.
	 */
	public BitString getSubjectPublicKey () {
		return (BitString)this.mComponents[1];
	}

	public void setSubjectPublicKey (BitString subjectPublicKey) {
		this.mComponents[1] = subjectPublicKey;
	}

	/**
	 * Both fields carry flag 2 and no default. Each decoder position lists a single tag: 16 for
	 * the algorithm's SEQUENCE at position 0, and 3 (BIT STRING) for the key at position 1.
	 * Neither position offers another field to match instead, unlike positions in CertificateParam
	 * and Extension_1 that follow a defaulted or optional field.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo (new Tags (new short[] {
		(short)16}), new QName ("com.obtevio.osspkcs.authenticationframework", "SubjectPublicKeyInfo"), new QName ("AuthenticationFramework", "SubjectPublicKeyInfo"), 83, null, new Fields (new SequenceFieldInfo[] {
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "AlgorithmIdentifier")), "algorithm", 0, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obvivia.asn1", "BitString")), "subjectPublicKey", 1, 2, null)}), 
	0, 
	new TagDecoders (new TagDecoder[] {
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)16, 0)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)3, 1)})}), 
	0);

	/**
	 * Both type-info methods return the same static metadata object.
	 */
	public TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

}
