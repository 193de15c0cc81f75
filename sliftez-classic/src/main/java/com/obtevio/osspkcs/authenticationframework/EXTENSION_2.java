/*
 * Defines one information object with two components: an object identifier at slot 0 and an
 * open-typed ASN1Type at slot 1. It fixes slot 0 as its unique field index. Its static metadata
 * names the object EXTENSION, with no tags and no tag decoders, and EXTENSION_2_OSET gathers such
 * objects into a set.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.ASN1Type;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.InfoObject;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.InfoObjectFieldInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obtevio.osspkcs.usefuldefinitions.ObjectID;

public class EXTENSION_2
	extends InfoObject
{
		/**
		 * Allocates the two slots and sets mUniqueFieldIndex to 0, the slot that holds id. Both
		 * constructors do this before any setter runs.
		 */
		public EXTENSION_2 () {
		this.mComponents = new AbstractData[2];
		this.mUniqueFieldIndex = 0;
	}

	/**
	 * The ExtnType argument keeps its capitalised name and goes into slot 1 through setExtnType.
	 */
	public EXTENSION_2 (ObjectID id, ASN1Type ExtnType) {
		this.mComponents = new AbstractData[2];
		this.mUniqueFieldIndex = 0;
		this.setId (id);
		this.setExtnType (ExtnType);
	}

	/**
	 * Replaces both slots with empty instances, discarding any values set through the constructor
	 * or setters.
	 */
	public void initComponents () {
		this.mComponents[0] = new ObjectID ();
		this.mComponents[1] = new ASN1Type ();
	}

	public ObjectID getId () {
		return (ObjectID)this.mComponents[0];
	}

	public void setId (ObjectID id) {
		this.mComponents[0] = id;
	}

	public ASN1Type getExtnType () {
		return (ASN1Type)this.mComponents[1];
	}

	public void setExtnType (ASN1Type ExtnType) {
		this.mComponents[1] = ExtnType;
	}

	/**
	 * Unlike the SEQUENCE types here, this carries null tags and null tag decoders. The id field
	 * is flagged 66 and ExtnType is flagged 2.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo (new Tags ((short[])null), new QName ("com.obtevio.osspkcs.authenticationframework", "EXTENSION_2"), new QName ("AuthenticationFramework", "EXTENSION"), 83, null, new Fields (new InfoObjectFieldInfo[] {
		new InfoObjectFieldInfo (new TypeInfoRef (new QName ("com.obtevio.osspkcs.usefuldefinitions", "ObjectID")), "id", 0, 66, null), 
		new InfoObjectFieldInfo (new TypeInfoRef (new QName ("com.obvivia.asn1", "ASN1Type")), "ExtnType", 1, 2, null)}), 
	0, 
	null, 
	0);

	public TypeInfo getTypeInfo () {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo () {
		return c_typeinfo;
	}

}
