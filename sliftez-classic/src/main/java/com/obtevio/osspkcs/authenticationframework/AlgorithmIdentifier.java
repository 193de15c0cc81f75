/*
 * Holds an algorithm identifier as a two-slot component array: slot 0 is the OBJECT IDENTIFIER and
 * slot 1 is the open-type parameters. The getters and setters read and write those slots directly,
 * and hasParameters and deleteParameters act on slot 1 through the Sequence base class. The
 * metadata ties the parameters to the AuthenticationFramework.supportedAlgorithms table, keyed by
 * the algorithm field, so the identifier value selects how the parameters are read.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Sequence;
import com.obvivia.metadata.ComponentRelation;
import com.obvivia.metadata.ComponentRelationConstraint;
import com.obvivia.metadata.ComponentRelations;
import com.obvivia.metadata.FieldInfoRef;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TableConstraint;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obvivia.metadata.VectorInfo;

public class AlgorithmIdentifier extends Sequence
{
	public AlgorithmIdentifier()
	{
		// Both slots stay null until a setter or initComponents fills them.
		mComponents = new AbstractData[2];
	}

	public AlgorithmIdentifier(ObjectIdentifier algorithm, OpenType parameters)
	{
		mComponents = new AbstractData[2];
		setAlgorithm(algorithm);
		setParameters(parameters);
	}

	/**
	 * Leaves slot 1 null, so no parameters value is set.
	 */
	public AlgorithmIdentifier(ObjectIdentifier algorithm)
	{
		mComponents = new AbstractData[2];
		setAlgorithm(algorithm);
	}

	public void initComponents()
	{
		mComponents[0] = new ObjectIdentifier();
		mComponents[1] = new OpenType();
	}

	public ObjectIdentifier getAlgorithm()
	{
		return (ObjectIdentifier) mComponents[0];
	}

	public void setAlgorithm(ObjectIdentifier algorithm)
	{
		mComponents[0] = algorithm;
	}

	public OpenType getParameters()
	{
		return (OpenType) mComponents[1];
	}

	public void setParameters(OpenType parameters)
	{
		mComponents[1] = parameters;
	}

	public boolean hasParameters()
	{
		return componentIsPresent(1);
	}

	public void deleteParameters()
	{
		setComponentAbsent(1);
	}

	public TypeInfo getTypeInfo() { return c_typeinfo; }

	public static TypeInfo getStaticTypeInfo() { return c_typeinfo; }

	/**
	 * Tag 16 and tag 6 are the universal SEQUENCE and OBJECT IDENTIFIER tags. The component
	 * relation on the parameters field refers to field 0 of AlgorithmIdentifier, so the algorithm
	 * value is looked up in supportedAlgorithms to find the parameters type. The tag decoder maps
	 * tag 6 to field 0. The second entry is null because an open type has no fixed tag to match.
	 */
	private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(new short[] {16}),
		new QName("com.obtevio.osspkcs.authenticationframework", "AlgorithmIdentifier"),
		new QName("AuthenticationFramework", "AlgorithmIdentifier"), 595, null,
		new Fields(new SequenceFieldInfo[] {
			new SequenceFieldInfo(new TypeInfoRef(new VectorInfo(new Tags(new short[] {6}),
				new QName("com.obvivia.asn1", "ObjectIdentifier"), new QName("builtin", "OBJECT IDENTIFIER"),
				83, null, null)), "algorithm", 0, 274, null),
			new SequenceFieldInfo(new TypeInfoRef(new OpenTypeInfo(new Tags(null),
				new QName("com.obvivia.asn1", "OpenType"), new QName("builtin", "OpenType"),
				83, null, new ComponentRelationConstraint(new TableConstraint(
				AuthenticationFramework.supportedAlgorithms, 1), new ComponentRelations(
				new ComponentRelation[] {new ComponentRelation(0, new FieldInfoRef(
				new QName("com.obtevio.osspkcs.authenticationframework", "AlgorithmIdentifier"),
				0), 1)})))), "parameters", 1, 0x03, null)}), 0,
		new TagDecoders(new TagDecoder[] {
			new TagDecoder(new TagDecoderElement[] {
				new TagDecoderElement((short) 6, 0)}),
			null}), 0);
}
