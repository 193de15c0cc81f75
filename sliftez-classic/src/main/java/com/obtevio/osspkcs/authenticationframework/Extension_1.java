/*
 * Models one certificate extension as a SEQUENCE of three slots: extnId, critical and extnValue.
 * Only critical has a default, false, which getCritical falls back to when that slot is not
 * present. Its metadata and tag decoders describe reading the fields in that order, and Extensions
 * holds a list of these.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OctetString;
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
import com.obvivia.metadata.VectorInfo;

public class Extension_1
	extends Sequence
{
		/**
		 * Allocates three null slots, which setters or initComponents then fill.
		 */
		public Extension_1 () {
		this.mComponents = new AbstractData[3];
	}

	public Extension_1 (
		ObjectIdentifier extnId, 
		BOOLEAN critical, 
		OctetString extnValue) {
		this.mComponents = new AbstractData[3];
		this.setExtnId (extnId);
		this.setCritical (critical);
		this.setExtnValue (extnValue);
	}

	/**
	 * Wraps the primitive flag in a new BOOLEAN and delegates to the BOOLEAN constructor.
	 */
	public Extension_1 (
		ObjectIdentifier extnId, 
		boolean critical, 
		OctetString extnValue) {
		this (extnId, new BOOLEAN (critical), extnValue);
	}

	/**
	 * Leaves slot 1 null, so critical is only given a value through a setter.
	 */
	public Extension_1 (
		ObjectIdentifier extnId, 
		OctetString extnValue) {
		this.mComponents = new AbstractData[3];
		this.setExtnId (extnId);
		this.setExtnValue (extnValue);
	}

	public void initComponents () {
		this.mComponents[0] = new ObjectIdentifier ();
		this.mComponents[1] = new BOOLEAN ();
		this.mComponents[2] = new OctetString ();
	}

	/**
	 * Shared default of false. It is also passed as the critical field's default in c_typeinfo.
	 */
	public static final BOOLEAN critical__default = new BOOLEAN (false);

	public ObjectIdentifier getExtnId () {
		return (ObjectIdentifier)this.mComponents[0];
	}

	public void setExtnId (ObjectIdentifier extnId) {
		this.mComponents[0] = extnId;
	}

	/**
	 * Returns a primitive, so a missing critical value never reaches the caller as null. When the
	 * slot is not present, the result is false, taken from critical__default.
	 */
	public boolean getCritical () {
		if (this.hasCritical ()) {
			return ((BOOLEAN)this.mComponents[1]).booleanValue ();
		}
		else {
			return critical__default.booleanValue ();
		}
	}

	/**
	 * Each call wraps the flag in a new BOOLEAN rather than reusing critical__default.
	 */
	public void setCritical (boolean critical) {
		this.setCritical (new BOOLEAN (critical));
	}

	public void setCritical (BOOLEAN critical) {
		this.mComponents[1] = critical;
	}

	/**
	 * Stores the shared static BOOLEAN itself, so slot 1 and critical__default become the same
	 * object.
	 */
	public void setCriticalToDefault () {
		this.setCritical (critical__default);
	}

	/**
	 * Always true: critical is this type's only defaulted field.
	 */
	public boolean hasDefaultCritical () {
		return true;
	}

	public boolean hasCritical () {
		return this.componentIsPresent (1);
	}

	public void deleteCritical () {
		this.setComponentAbsent (1);
	}

	public OctetString getExtnValue () {
		return (OctetString)this.mComponents[2];
	}

	public void setExtnValue (OctetString extnValue) {
		this.mComponents[2] = extnValue;
	}

	/**
	 * Defines a SEQUENCE with extnId tagged 6 (OBJECT IDENTIFIER), critical as a BOOLEAN flagged 3
	 * with its default, and extnValue as an OctetString. The decoder at position 1 accepts tag 1,
	 * which leads to critical, or tag 4, which leads to extnValue. This lets an absent critical
	 * field be passed over.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo (new Tags (new short[] {
		(short)16}), new QName ("com.obtevio.osspkcs.authenticationframework", "Extension_1"), new QName ("AuthenticationFramework", "Extension"), 83, null, new Fields (new SequenceFieldInfo[] {
		new SequenceFieldInfo (new TypeInfoRef (new VectorInfo (new Tags (new short[] {
			(short)6}), new QName ("com.obvivia.asn1", "ObjectIdentifier"), new QName ("builtin", "OBJECT IDENTIFIER"), 83, null, null)), "extnId", 0, 2, null), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obvivia.asn1", "BOOLEAN")), "critical", 1, 3, Extension_1.critical__default), 
		new SequenceFieldInfo (new TypeInfoRef (new QName ("com.obvivia.asn1", "OctetString")), "extnValue", 2, 2, null)}), 
	0, 
	new TagDecoders (new TagDecoder[] {
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)6, 0)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)1, 1), 
			new TagDecoderElement ((short)4, 2)}), 
		new TagDecoder (new TagDecoderElement[] {
			new TagDecoderElement ((short)4, 2)})}), 
	0);

	public TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

}
