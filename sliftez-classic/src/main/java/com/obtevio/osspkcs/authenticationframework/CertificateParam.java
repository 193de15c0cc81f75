/*
 * Models a certificate's ten-field ASN.1 SEQUENCE as an array of ten component slots, where slot
 * indexes match the field order in the static type metadata. Constructors and setters write
 * straight into those slots, and getters cast them back out. Only version has a fallback: when it
 * is not present, getVersion hands back a clone of the shared default. The static c_typeinfo
 * records every field's type, name, index and default, along with tag decoders that map an
 * incoming tag to the field it begins.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.ContainerInfo;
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
import com.obtevio.osspkcs.informationframework.Name;
import com.obtevio.osspkcs.selectedattributetypes.UniqueIdentifier;

public class CertificateParam
	extends Sequence
{
		/**
		 * Allocates ten empty slots, one per field in c_typeinfo order. Every getter returns null
		 * on a fresh instance until a setter or initComponents fills its slot, because new array
		 * slots start null.
		 */
		public CertificateParam () {
		this.mComponents = new AbstractData[10];
	}

	/**
	 * Sends each argument through its setter into the matching slot, so a null argument leaves
	 * that slot null.
	 */
	public CertificateParam (
		Version version, 
		CertificateSerialNumber serialNumber, 
		AlgorithmIdentifier signature, 
		Name issuer, 
		Validity validity, 
		Name subject, 
		SubjectPublicKeyInfo subjectPublicKeyInfo, 
		UniqueIdentifier issuerUniqueIdentifier, 
		UniqueIdentifier subjectUniqueIdentifier, 
		Extensions extensions) {
		this.mComponents = new AbstractData[10];
		this.setVersion (version);
		this.setSerialNumber (serialNumber);
		this.setSignature (signature);
		this.setIssuer (issuer);
		this.setValidity (validity);
		this.setSubject (subject);
		this.setSubjectPublicKeyInfo (subjectPublicKeyInfo);
		this.setIssuerUniqueIdentifier (issuerUniqueIdentifier);
		this.setSubjectUniqueIdentifier (subjectUniqueIdentifier);
		this.setExtensions (extensions);
	}

	/**
	 * Leaves slots 0, 7, 8 and 9 (version, both unique identifiers and extensions) at null. These
	 * are the fields that have has and delete methods.
	 */
	public CertificateParam (
		CertificateSerialNumber serialNumber, 
		AlgorithmIdentifier signature, 
		Name issuer, 
		Validity validity, 
		Name subject, 
		SubjectPublicKeyInfo subjectPublicKeyInfo) {
		this.mComponents = new AbstractData[10];
		this.setSerialNumber (serialNumber);
		this.setSignature (signature);
		this.setIssuer (issuer);
		this.setValidity (validity);
		this.setSubject (subject);
		this.setSubjectPublicKeyInfo (subjectPublicKeyInfo);
	}

	/**
	 * Overwrites every slot with a new empty instance of its field type, which discards any values
	 * already set. Issuer and subject each get their own Name object.
	 */
	public void initComponents () {
		this.mComponents[0] = new Version ();
		this.mComponents[1] = new CertificateSerialNumber ();
		this.mComponents[2] = new AlgorithmIdentifier ();
		this.mComponents[3] = new Name ();
		this.mComponents[4] = new Validity ();
		this.mComponents[5] = new Name ();
		this.mComponents[6] = new SubjectPublicKeyInfo ();
		this.mComponents[7] = new UniqueIdentifier ();
		this.mComponents[8] = new UniqueIdentifier ();
		this.mComponents[9] = new Extensions ();
	}

	/**
	 * Version 0, which the member list in c_typeinfo names v1. The same object is passed as the
	 * version field's default in that metadata.
	 */
	public static final Version version__default = new Version (0);

	/**
	 * Returns slot 0 only when componentIsPresent reports it. Otherwise it returns a clone of
	 * version__default, so this getter never returns the shared default object itself.
	 */
	public Version getVersion () {
		if (this.hasVersion ()) {
			return (Version)this.mComponents[0];
		}
		else {
			return (Version)version__default.clone ();
		}
	}

	public void setVersion (Version version) {
		this.mComponents[0] = version;
	}

	/**
	 * Stores the static instance, not a clone, so slot 0 and version__default become the same
	 * object. getVersion then returns that shared object.
	 */
	public void setVersionToDefault () {
		this.setVersion (version__default);
	}

	/**
	 * Always true, whatever the slot holds. Version is the only field here given a default.
	 */
	public boolean hasDefaultVersion () {
		return true;
	}

	public boolean hasVersion () {
		return this.componentIsPresent (0);
	}

	public void deleteVersion () {
		this.setComponentAbsent (0);
	}

	/**
	 * Required fields have no fallback: the getter casts whatever the slot holds and returns null
	 * if nothing was set.
	 */
	public CertificateSerialNumber getSerialNumber () {
		return (CertificateSerialNumber)this.mComponents[1];
	}

	public void setSerialNumber (CertificateSerialNumber serialNumber) {
		this.mComponents[1] = serialNumber;
	}

	public AlgorithmIdentifier getSignature () {
		return (AlgorithmIdentifier)this.mComponents[2];
	}

	public void setSignature (AlgorithmIdentifier signature) {
		this.mComponents[2] = signature;
	}

	public Name getIssuer () {
		return (Name)this.mComponents[3];
	}

	public void setIssuer (Name issuer) {
		this.mComponents[3] = issuer;
	}

	public Validity getValidity () {
		return (Validity)this.mComponents[4];
	}

	public void setValidity (Validity validity) {
		this.mComponents[4] = validity;
	}

	public Name getSubject () {
		return (Name)this.mComponents[5];
	}

	public void setSubject (Name subject) {
		this.mComponents[5] = subject;
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo () {
		return (SubjectPublicKeyInfo)this.mComponents[6];
	}

	public void setSubjectPublicKeyInfo (SubjectPublicKeyInfo subjectPublicKeyInfo) {
		this.mComponents[6] = subjectPublicKeyInfo;
	}

	public UniqueIdentifier getIssuerUniqueIdentifier () {
		return (UniqueIdentifier)this.mComponents[7];
	}

	public void setIssuerUniqueIdentifier (UniqueIdentifier issuerUniqueIdentifier) {
		this.mComponents[7] = issuerUniqueIdentifier;
	}

	/**
	 * Presence of the optional fields is asked of the base class by slot index, never by a null
	 * check here. The delete methods likewise pass only the index to setComponentAbsent.
	 */
	public boolean hasIssuerUniqueIdentifier () {
		return this.componentIsPresent (7);
	}

	public void deleteIssuerUniqueIdentifier () {
		this.setComponentAbsent (7);
	}

	public UniqueIdentifier getSubjectUniqueIdentifier () {
		return (UniqueIdentifier)this.mComponents[8];
	}

	public void setSubjectUniqueIdentifier (UniqueIdentifier subjectUniqueIdentifier) {
		this.mComponents[8] = subjectUniqueIdentifier;
	}

	public boolean hasSubjectUniqueIdentifier () {
		return this.componentIsPresent (8);
	}

	public void deleteSubjectUniqueIdentifier () {
		this.setComponentAbsent (8);
	}

	public Extensions getExtensions () {
		return (Extensions)this.mComponents[9];
	}

	public void setExtensions (Extensions extensions) {
		this.mComponents[9] = extensions;
	}

	public boolean hasExtensions () {
		return this.componentIsPresent (9);
	}

	public void deleteExtensions () {
		this.setComponentAbsent (9);
	}

	/**
	 * Metadata for the SEQUENCE (universal tag 16), with one entry per slot in slot order: type,
	 * name, index, a flag of 3 on version, both unique identifiers and extensions and 2 elsewhere,
	 * and a default. The tag decoders, one per position, pair each tag that may come next with the
	 * field it begins. Position 0 accepts two tags, leading to version or serialNumber, and
	 * position 7 accepts tags for fields 7, 8 or 9, so an absent field can be passed over by
	 * matching the next one's tag.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo (new Tags (new short[] {
		(short)16}), new QName ("com.obtevio.osspkcs.authenticationframework", "CertificateParam"), new QName ("AuthenticationFramework", "CertificateParam"), 83, null, new Fields (new SequenceFieldInfo[] {
		new SequenceFieldInfo (new TypeInfoRef (new IntegerInfo (new Tags (new short[] {
			(short)-32768, 
			(short)2}), new QName ("com.obtevio.osspkcs.authenticationframework", "Version"), new QName ("AuthenticationFramework", "Version"), 83, null, null, new MemberList (new MemberListElement[] {
			new MemberListElement ("v1", 0L), 
			new MemberListElement ("v2", 1L), 
			new MemberListElement ("v3", 2L)}))), "version", 0, 3, CertificateParam.version__default), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "CertificateSerialNumber")), "serialNumber", 1, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "AlgorithmIdentifier")), "signature", 2, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.informationframework", "Name")), "issuer", 3, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "Validity")), "validity", 4, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.informationframework", "Name")), "subject", 5, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "SubjectPublicKeyInfo")), "subjectPublicKeyInfo", 6, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new BitStringInfo (new Tags (new short[] {
			(short)-32767}), new QName ("com.obtevio.osspkcs.selectedattributetypes", "UniqueIdentifier"), new QName ("SelectedAttributeTypes", "UniqueIdentifier"), 83, null, null, null)), "issuerUniqueIdentifier", 7, 3, null), 
		new SequenceFieldInfo (new TypeInfoRef (new BitStringInfo (new Tags (new short[] {
			(short)-32766}), new QName ("com.obtevio.osspkcs.selectedattributetypes", "UniqueIdentifier"), new QName ("SelectedAttributeTypes", "UniqueIdentifier"), 83, null, null, null)), "subjectUniqueIdentifier", 8, 3, null), 
		new SequenceFieldInfo (new TypeInfoRef (new ContainerInfo (new Tags (new short[] {
			(short)-32765, 
			(short)16}), new QName ("com.obtevio.osspkcs.authenticationframework", "Extensions"), new QName ("AuthenticationFramework", "Extensions"), 83, null, null, new TypeInfoRef (new QName ("com.obtevio.osspkcs.authenticationframework", "Extension_1")))), "extensions", 9, 3, null)}), 
	0, 
	new TagDecoders (new TagDecoder[] {
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)-32768, 0), 
			new TagDecoderElement ((short)2, 1)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)2, 1)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)16, 2)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)16, 3)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)16, 4)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)16, 5)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)16, 6)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)-32767, 7), 
			new TagDecoderElement ((short)-32766, 8), 
			new TagDecoderElement ((short)-32765, 9)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)-32766, 8), 
			new TagDecoderElement ((short)-32765, 9)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)-32765, 9)})}), 
	0);

	/**
	 * Both type-info methods return the same static object, so instance and class lookups always
	 * agree.
	 */
	public TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

}
