/*
 * Holds one signer's entry of a PKCS #7 signed message as an ASN.1 SEQUENCE of seven components,
 * stored by fixed index in the inherited mComponents array: version, issuer and serial number,
 * digest algorithm, authenticated attributes, digest encryption algorithm, encrypted digest and
 * unauthenticated attributes. Each typed getter and setter reads or writes one slot, and the
 * static SequenceInfo at the end lists the fields in the same index order for the encoding
 * library. Both attribute groups are CHOICEs between a SET OF and a SEQUENCE OF Attribute. Objects
 * built with the no-argument constructor keep every slot null until the setters or initComponents
 * fill it.
 */
package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.AbstractData;

/**
 * Slot order is fixed: 0 version, 1 issuerAndSerialNumber, 2 digestAlgorithm, 3
 * authenticatedAttributes, 4 digestEncryptionAlgorithm, 5 encryptedDigest, 6
 * unauthenticatedAttributes; the indexes here must match the field indexes in c_typeinfo below.
 */
public class SignerInfo extends com.obvivia.asn1.Sequence{

/**
 * Allocates all seven slots but fills none, so every getter returns null until a setter or
 * initComponents runs.
 */
public SignerInfo () { mComponents = new AbstractData[7]; }
/**
 * Fills all seven slots through the setters, so slot placement stays in one place; the arguments
 * are stored as given, with no null check.
 */
public SignerInfo (Version i_version, IssuerAndSerialNumber i_issuerAndSerialNumber, DigestAlgorithmIdentifier i_digestAlgorithm, AuthenticatedAttributes i_authenticatedAttributes, DigestEncryptionAlgorithmIdentifier i_digestEncryptionAlgorithm, 
com.obvivia.asn1.HugeOctetString i_encryptedDigest, UnauthenticatedAttributes i_unauthenticatedAttributes){

mComponents = new AbstractData[7];
setVersion(i_version);
setIssuerAndSerialNumber(i_issuerAndSerialNumber);
setDigestAlgorithm(i_digestAlgorithm);
setAuthenticatedAttributes(i_authenticatedAttributes);
setDigestEncryptionAlgorithm(i_digestEncryptionAlgorithm);
setEncryptedDigest(i_encryptedDigest);
setUnauthenticatedAttributes(i_unauthenticatedAttributes);}
/**
 * Fills the five mandatory slots and leaves slots 3 and 6 null, so the two attribute getters
 * return null on an object built this way.
 */
public SignerInfo (Version i_version, IssuerAndSerialNumber i_issuerAndSerialNumber, DigestAlgorithmIdentifier i_digestAlgorithm, DigestEncryptionAlgorithmIdentifier i_digestEncryptionAlgorithm, 
com.obvivia.asn1.HugeOctetString i_encryptedDigest){

mComponents = new AbstractData[7];
setVersion(i_version);
setIssuerAndSerialNumber(i_issuerAndSerialNumber);
setDigestAlgorithm(i_digestAlgorithm);
setDigestEncryptionAlgorithm(i_digestEncryptionAlgorithm);
setEncryptedDigest(i_encryptedDigest);}
/**
 * Replaces every slot, including both attribute slots, with a fresh empty instance, discarding
 * anything set earlier; no constructor calls it, so the caller decides when it runs.
 */
public void initComponents(){
mComponents[0] = new SignerInfo.Version();
mComponents[1] = new IssuerAndSerialNumber();
mComponents[2] = new DigestAlgorithmIdentifier();
mComponents[3] = new AuthenticatedAttributes();
mComponents[4] = new DigestEncryptionAlgorithmIdentifier();
mComponents[5] = new com.obvivia.asn1.HugeOctetString();
mComponents[6] = new UnauthenticatedAttributes();}
/**
 * Casts slot 0; the setter accepts only Version, so the cast holds for values stored through it.
 */
public Version getVersion(){return (Version)mComponents[0];}

public void setVersion(Version value){mComponents[0] = value;}

/**
 * INTEGER subtype with two named values; like the other nested types, it shares a single static
 * metadata object across all instances.
 */
public static class Version extends com.obvivia.asn1.INTEGER{
public Version (){}
public Version (short value){super(value);}
public Version (int value){super(value);}
public Version (long value){super(value);}
/**
 * Named values 1 and 2; they are shared static instances, so they should not be mutated.
 */
public static final Version siVer1 = new Version(1);
public static final Version siVer2 = new Version(2);
/**
 * Lists the named values in ascending order, the same order as the MemberList in c_typeinfo.
 */
private static final Version[] cNamedNumbers = {
siVer1,siVer2};
public com.obvivia.asn1.INTEGER[] getNamedNumbers(){return cNamedNumbers;}
/**
 * With cFirstNumber 1 and two named values, the named range runs from 1 to 2.
 */
protected static final long cFirstNumber = 1L;
public long getFirstNumber(){return cFirstNumber;}
/**
 * Reported as false even though the values 1 and 2 are consecutive; the library gets only this
 * flag, not a derived one.
 */
protected static final boolean cLinearNumbers = false;
public boolean hasLinearNumbers(){return cLinearNumbers;}
/**
 * Declares universal tag 2 (INTEGER) and a member list that pairs "siVer1" with 1 and "siVer2"
 * with 2, matching the constants above.
 */
private static final com.obvivia.metadata.IntegerInfo c_typeinfo =
new com.obvivia.metadata.IntegerInfo(new com.obvivia.metadata.Tags(new short[]{2}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$Version"),new com.obvivia.metadata.QName("builtin","INTEGER"),83,null,
null,
new com.obvivia.metadata.MemberList(
new com.obvivia.metadata.MemberListElement[]{
new com.obvivia.metadata.MemberListElement("siVer1",1),
new com.obvivia.metadata.MemberListElement("siVer2",2)}));
/**
 * Both accessors return the same static object, so instance and class lookups agree.
 */
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
}
/**
 * Slot 1; like the other plain getters it returns whatever the setter stored, null included.
 */
public IssuerAndSerialNumber getIssuerAndSerialNumber(){return (IssuerAndSerialNumber)mComponents[1];}

public void setIssuerAndSerialNumber(IssuerAndSerialNumber value){mComponents[1] = value;}

public DigestAlgorithmIdentifier getDigestAlgorithm(){return (DigestAlgorithmIdentifier)mComponents[2];}

public void setDigestAlgorithm(DigestAlgorithmIdentifier value){mComponents[2] = value;}

/**
 * Returns slot 3, which is null after the five-argument constructor and after the no-argument
 * constructor until it is set.
 */
public AuthenticatedAttributes getAuthenticatedAttributes(){return (AuthenticatedAttributes)mComponents[3];}

public void setAuthenticatedAttributes(AuthenticatedAttributes value){mComponents[3] = value;}

/**
 * A CHOICE whose chosen flag is 1 for aaSet and 2 for aaSequence; setting one alternative replaces
 * the other because there is only one chosen value.
 */
public static class AuthenticatedAttributes extends com.obvivia.asn1.Choice{
public AuthenticatedAttributes (){}
/**
 * These flag values (1 and 2) are the ones createInstance switches on, while the FieldInfo entries
 * in c_typeinfo number the same alternatives 0 and 1.
 */
public static final int aaSet_chosen = 1;
public static final int aaSequence_chosen = 2;
/**
 * Builds a choice with the SET OF alternative already selected, so hasAaSet returns true on the
 * result.
 */
public static AuthenticatedAttributes createAuthenticatedAttributesWithAaSet(AaSet value){AuthenticatedAttributes __obj = new AuthenticatedAttributes();
__obj.setAaSet(value);return __obj;}
/**
 * Compares the stored flag with 1; for example, after setAaSequence the flag is 2, so this returns
 * false and hasAaSequence returns true.
 */
public boolean hasAaSet(){return (getChosenFlag()==aaSet_chosen)?true:false;}
/**
 * Stores the value first and then the flag, so a reader that checks the flag sees the new value
 * only once both are written; this pair is not synchronized.
 */
public void setAaSet(AaSet value){setChosenValue(value);
setChosenFlag(aaSet_chosen);}
/**
 * SET OF Attribute alternative; its single outer tag matches the first entry in the enclosing
 * choice's TagDecoder.
 */
public static class AaSet extends com.obvivia.asn1.SetOf{
public AaSet (){}
public AaSet (Attribute[] elements){super(elements);}
/**
 * Each accessor is synchronized on this container and just delegates to the untyped base method;
 * get casts the element to Attribute.
 */
public synchronized void add(Attribute value){super.addElement(value);}
public synchronized void set(Attribute value, int atIndex){super.setElement(value,atIndex);}
public synchronized Attribute get(int atIndex){return (Attribute)super.getElement(atIndex);}
public synchronized void insert(Attribute value, int atIndex){super.insertElement(value, atIndex);}
public synchronized void remove(Attribute value){super.removeElement(value);}
/**
 * Returns a new empty Attribute, the element type declared in the metadata below.
 */
public com.obvivia.asn1.AbstractData createInstance(){return new Attribute();}
/**
 * Element metadata: each Attribute is a SEQUENCE (tag 16) with a "type" OBJECT IDENTIFIER (tag 6)
 * and a "values" SET OF (tag 17) of open-type values constrained by the PKCS_7.authenticated
 * table; the element TagDecoders send tag 6 to field 0 and tag 17 to field 1.
 */
private static final com.obvivia.metadata.ContainerInfo c_typeinfo =
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{-32768}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes$AaSet"),new com.obvivia.metadata.QName("builtin","SET OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute"),new com.obvivia.metadata.QName("PKCS-7","Attribute"),339,null,
new com.obvivia.metadata.Fields(
new com.obvivia.metadata.SequenceFieldInfo[]{
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.VectorInfo(new com.obvivia.metadata.Tags(new short[]{6}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.usefuldefinitions","ObjectID"),new com.obvivia.metadata.QName("builtin","OBJECT IDENTIFIER"),83,null,
null)),"type",0,274,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{17}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute$Values"),new com.obvivia.metadata.QName("builtin","SET OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.OpenTypeInfo(new com.obvivia.metadata.Tags(null),new com.obvivia.metadata.QName("com.obvivia.asn1","OpenType"),new com.obvivia.metadata.QName("builtin","OpenType"),83,null,
new com.obvivia.metadata.ComponentRelationConstraint(
new com.obvivia.metadata.TableConstraint(PKCS_7.authenticated,1),
new com.obvivia.metadata.ComponentRelations(
new com.obvivia.metadata.ComponentRelation[]{
new com.obvivia.metadata.ComponentRelation(9,
new com.obvivia.metadata.NestedFieldInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes$AaSet"),new int[]{-1,0}),0)
})
))))),"values",1,2,null)
}
),
0,
new com.obvivia.metadata.TagDecoders(
new com.obvivia.metadata.TagDecoder[]{
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)6,0)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)17,1)
})}),0)));
/**
 * Shared static metadata object, as for the other nested types.
 */
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
}
/**
 * Builds a choice with the SEQUENCE OF alternative selected, setting flag 2.
 */
public static AuthenticatedAttributes createAuthenticatedAttributesWithAaSequence(AaSequence value){AuthenticatedAttributes __obj = new AuthenticatedAttributes();
__obj.setAaSequence(value);return __obj;}
public boolean hasAaSequence(){return (getChosenFlag()==aaSequence_chosen)?true:false;}
public void setAaSequence(AaSequence value){setChosenValue(value);
setChosenFlag(aaSequence_chosen);}
/**
 * SEQUENCE OF Attribute alternative; it declares two tags, and its first tag matches the second
 * entry in the enclosing choice's TagDecoder.
 */
public static class AaSequence extends com.obvivia.asn1.SequenceOf{
public AaSequence (){}
public AaSequence (Attribute[] elements){super(elements);}
public synchronized void add(Attribute value){super.addElement(value);}
public synchronized void set(Attribute value, int atIndex){super.setElement(value,atIndex);}
public synchronized Attribute get(int atIndex){return (Attribute)super.getElement(atIndex);}
public synchronized void insert(Attribute value, int atIndex){super.insertElement(value, atIndex);}
public synchronized void remove(Attribute value){super.removeElement(value);}
public com.obvivia.asn1.AbstractData createInstance(){return new Attribute();}
/**
 * Same element metadata as AaSet, using the PKCS_7.authenticated table, except that the container
 * is a SEQUENCE OF with tags {-32766, 16} and the relation path names AaSequence.
 */
private static final com.obvivia.metadata.ContainerInfo c_typeinfo =
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{-32766,16}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes$AaSequence"),new com.obvivia.metadata.QName("builtin","SEQUENCE OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute"),new com.obvivia.metadata.QName("PKCS-7","Attribute"),339,null,
new com.obvivia.metadata.Fields(
new com.obvivia.metadata.SequenceFieldInfo[]{
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.VectorInfo(new com.obvivia.metadata.Tags(new short[]{6}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.usefuldefinitions","ObjectID"),new com.obvivia.metadata.QName("builtin","OBJECT IDENTIFIER"),83,null,
null)),"type",0,274,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{17}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute$Values"),new com.obvivia.metadata.QName("builtin","SET OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.OpenTypeInfo(new com.obvivia.metadata.Tags(null),new com.obvivia.metadata.QName("com.obvivia.asn1","OpenType"),new com.obvivia.metadata.QName("builtin","OpenType"),83,null,
new com.obvivia.metadata.ComponentRelationConstraint(
new com.obvivia.metadata.TableConstraint(PKCS_7.authenticated,1),
new com.obvivia.metadata.ComponentRelations(
new com.obvivia.metadata.ComponentRelation[]{
new com.obvivia.metadata.ComponentRelation(9,
new com.obvivia.metadata.NestedFieldInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes$AaSequence"),new int[]{-1,0}),0)
})
))))),"values",1,2,null)
}
),
0,
new com.obvivia.metadata.TagDecoders(
new com.obvivia.metadata.TagDecoder[]{
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)6,0)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)17,1)
})}),0)));
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
}
/**
 * Maps a chosen-flag value to an empty alternative: 1 gives AaSet and 2 gives AaSequence.
 */
public com.obvivia.asn1.AbstractData createInstance(int index){switch(index){
case 1: return new AaSet();
case 2: return new AaSequence();
// Any other index, such as 0 or 3, is treated as an internal error rather than a recoverable input
// error.
default: throw new InternalError("Choice.createInstance()");
}}
/**
 * The choice itself has no tag of its own (Tags(null)); its TagDecoder picks alternative 0 for tag
 * -32768 and alternative 1 for tag -32766, the outer tags declared by AaSet and AaSequence.
 */
private static final com.obvivia.metadata.ChoiceInfo c_typeinfo =
new com.obvivia.metadata.ChoiceInfo(new com.obvivia.metadata.Tags(null),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes"),new com.obvivia.metadata.QName("builtin","CHOICE"),83,null,
new com.obvivia.metadata.Fields(
new com.obvivia.metadata.FieldInfo[]{
new com.obvivia.metadata.FieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes$AaSet")),"aaSet",0,2),
new com.obvivia.metadata.FieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes$AaSequence")),"aaSequence",1,2)
}
),
0,new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)-32768,0),
new com.obvivia.metadata.TagDecoderElement((short)-32766,1)}));
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
}
/**
 * Marks slot 3 absent through the base class rather than by writing null into the array directly.
 */
public void deleteAuthenticatedAttributes(){setComponentAbsent(3);}
/**
 * Presence is decided by the base class for index 3, not by reading the getter.
 */
public boolean hasAuthenticatedAttributes(){return componentIsPresent(3);}

/**
 * Slot 4; the outer decoder at position 3 also routes tag 16 here, which is how a missing
 * authenticated-attributes group is skipped.
 */
public DigestEncryptionAlgorithmIdentifier getDigestEncryptionAlgorithm(){return (DigestEncryptionAlgorithmIdentifier)mComponents[4];}

public void setDigestEncryptionAlgorithm(DigestEncryptionAlgorithmIdentifier value){mComponents[4] = value;}

/**
 * Slot 5 holds the digest bytes as a HugeOctetString; the decoder expects tag 4 (OCTET STRING) at
 * this position.
 */
public com.obvivia.asn1.HugeOctetString getEncryptedDigest(){return (com.obvivia.asn1.HugeOctetString)mComponents[5];}

public void setEncryptedDigest(com.obvivia.asn1.HugeOctetString value){mComponents[5] = value;}

/**
 * Returns slot 6, which is null after the five-argument constructor.
 */
public UnauthenticatedAttributes getUnauthenticatedAttributes(){return (UnauthenticatedAttributes)mComponents[6];}

public void setUnauthenticatedAttributes(UnauthenticatedAttributes value){mComponents[6] = value;}

/**
 * Same CHOICE shape as AuthenticatedAttributes, but with its own tag numbers and the
 * PKCS_7.unauthenticated table, so both choices can appear in one SignerInfo and still be told
 * apart by tag.
 */
public static class UnauthenticatedAttributes extends com.obvivia.asn1.Choice{
public UnauthenticatedAttributes (){}
/**
 * As above, flags 1 and 2 are what createInstance switches on, while c_typeinfo numbers the
 * alternatives 0 and 1.
 */
public static final int uaSet_chosen = 1;
public static final int uaSequence_chosen = 2;
public static UnauthenticatedAttributes createUnauthenticatedAttributesWithUaSet(UaSet value){UnauthenticatedAttributes __obj = new UnauthenticatedAttributes();
__obj.setUaSet(value);return __obj;}
/**
 * For example, a choice built by createUnauthenticatedAttributesWithUaSequence has flag 2, so this
 * returns false.
 */
public boolean hasUaSet(){return (getChosenFlag()==uaSet_chosen)?true:false;}
public void setUaSet(UaSet value){setChosenValue(value);
setChosenFlag(uaSet_chosen);}
/**
 * SET OF Attribute alternative whose tag -32767 is the first entry in this choice's TagDecoder and
 * in the outer decoder at position 6.
 */
public static class UaSet extends com.obvivia.asn1.SetOf{
public UaSet (){}
public UaSet (Attribute[] elements){super(elements);}
public synchronized void add(Attribute value){super.addElement(value);}
public synchronized void set(Attribute value, int atIndex){super.setElement(value,atIndex);}
public synchronized Attribute get(int atIndex){return (Attribute)super.getElement(atIndex);}
public synchronized void insert(Attribute value, int atIndex){super.insertElement(value, atIndex);}
public synchronized void remove(Attribute value){super.removeElement(value);}
public com.obvivia.asn1.AbstractData createInstance(){return new Attribute();}
/**
 * Attribute element metadata identical in structure to the authenticated case, but with the
 * open-type values constrained by the PKCS_7.unauthenticated table.
 */
private static final com.obvivia.metadata.ContainerInfo c_typeinfo =
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{-32767}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes$UaSet"),new com.obvivia.metadata.QName("builtin","SET OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute"),new com.obvivia.metadata.QName("PKCS-7","Attribute"),339,null,
new com.obvivia.metadata.Fields(
new com.obvivia.metadata.SequenceFieldInfo[]{
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.VectorInfo(new com.obvivia.metadata.Tags(new short[]{6}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.usefuldefinitions","ObjectID"),new com.obvivia.metadata.QName("builtin","OBJECT IDENTIFIER"),83,null,
null)),"type",0,274,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{17}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute$Values"),new com.obvivia.metadata.QName("builtin","SET OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.OpenTypeInfo(new com.obvivia.metadata.Tags(null),new com.obvivia.metadata.QName("com.obvivia.asn1","OpenType"),new com.obvivia.metadata.QName("builtin","OpenType"),83,null,
new com.obvivia.metadata.ComponentRelationConstraint(
new com.obvivia.metadata.TableConstraint(PKCS_7.unauthenticated,1),
new com.obvivia.metadata.ComponentRelations(
new com.obvivia.metadata.ComponentRelation[]{
new com.obvivia.metadata.ComponentRelation(9,
new com.obvivia.metadata.NestedFieldInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes$UaSet"),new int[]{-1,0}),0)
})
))))),"values",1,2,null)
}
),
0,
new com.obvivia.metadata.TagDecoders(
new com.obvivia.metadata.TagDecoder[]{
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)6,0)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)17,1)
})}),0)));
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
}
/**
 * Builds a choice with the SEQUENCE OF alternative selected (flag 2).
 */
public static UnauthenticatedAttributes createUnauthenticatedAttributesWithUaSequence(UaSequence value){UnauthenticatedAttributes __obj = new UnauthenticatedAttributes();
__obj.setUaSequence(value);return __obj;}
public boolean hasUaSequence(){return (getChosenFlag()==uaSequence_chosen)?true:false;}
public void setUaSequence(UaSequence value){setChosenValue(value);
setChosenFlag(uaSequence_chosen);}
/**
 * SEQUENCE OF alternative; unlike AaSequence, it declares a single tag, -32765.
 */
public static class UaSequence extends com.obvivia.asn1.SequenceOf{
public UaSequence (){}
public UaSequence (Attribute[] elements){super(elements);}
public synchronized void add(Attribute value){super.addElement(value);}
public synchronized void set(Attribute value, int atIndex){super.setElement(value,atIndex);}
public synchronized Attribute get(int atIndex){return (Attribute)super.getElement(atIndex);}
public synchronized void insert(Attribute value, int atIndex){super.insertElement(value, atIndex);}
public synchronized void remove(Attribute value){super.removeElement(value);}
public com.obvivia.asn1.AbstractData createInstance(){return new Attribute();}
/**
 * Same element metadata as UaSet, with the container kind SEQUENCE OF and the relation path naming
 * UaSequence.
 */
private static final com.obvivia.metadata.ContainerInfo c_typeinfo =
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{-32765}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes$UaSequence"),new com.obvivia.metadata.QName("builtin","SEQUENCE OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute"),new com.obvivia.metadata.QName("PKCS-7","Attribute"),339,null,
new com.obvivia.metadata.Fields(
new com.obvivia.metadata.SequenceFieldInfo[]{
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.VectorInfo(new com.obvivia.metadata.Tags(new short[]{6}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.usefuldefinitions","ObjectID"),new com.obvivia.metadata.QName("builtin","OBJECT IDENTIFIER"),83,null,
null)),"type",0,274,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{17}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","Attribute$Values"),new com.obvivia.metadata.QName("builtin","SET OF"),83,null,
null,
new com.obvivia.metadata.TypeInfoRef(
new com.obvivia.metadata.OpenTypeInfo(new com.obvivia.metadata.Tags(null),new com.obvivia.metadata.QName("com.obvivia.asn1","OpenType"),new com.obvivia.metadata.QName("builtin","OpenType"),83,null,
new com.obvivia.metadata.ComponentRelationConstraint(
new com.obvivia.metadata.TableConstraint(PKCS_7.unauthenticated,1),
new com.obvivia.metadata.ComponentRelations(
new com.obvivia.metadata.ComponentRelation[]{
new com.obvivia.metadata.ComponentRelation(9,
new com.obvivia.metadata.NestedFieldInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes$UaSequence"),new int[]{-1,0}),0)
})
))))),"values",1,2,null)
}
),
0,
new com.obvivia.metadata.TagDecoders(
new com.obvivia.metadata.TagDecoder[]{
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)6,0)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)17,1)
})}),0)));
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
}
/**
 * 1 gives UaSet, 2 gives UaSequence, and any other value throws InternalError.
 */
public com.obvivia.asn1.AbstractData createInstance(int index){switch(index){
case 1: return new UaSet();
case 2: return new UaSequence();
default: throw new InternalError("Choice.createInstance()");
}}
/**
 * Untagged choice whose TagDecoder maps -32767 to alternative 0 and -32765 to alternative 1.
 */
private static final com.obvivia.metadata.ChoiceInfo c_typeinfo =
new com.obvivia.metadata.ChoiceInfo(new com.obvivia.metadata.Tags(null),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes"),new com.obvivia.metadata.QName("builtin","CHOICE"),83,null,
new com.obvivia.metadata.Fields(
new com.obvivia.metadata.FieldInfo[]{
new com.obvivia.metadata.FieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes$UaSet")),"uaSet",0,2),
new com.obvivia.metadata.FieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes$UaSequence")),"uaSequence",1,2)
}
),
0,new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)-32767,0),
new com.obvivia.metadata.TagDecoderElement((short)-32765,1)}));
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
}
/**
 * Marks slot 6 absent through the base class.
 */
public void deleteUnauthenticatedAttributes(){setComponentAbsent(6);}
/**
 * Reports slot 6 presence as tracked by the base class.
 */
public boolean hasUnauthenticatedAttributes(){return componentIsPresent(6);}
/**
 * Field list in slot order; the two attribute fields carry 3 as their fourth argument where the
 * five other fields carry 2, and they are the only ones with delete and has methods.
 */
private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}),new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo"),new com.obvivia.metadata.QName("PKCS-7","SignerInfo"),595,null,
new com.obvivia.metadata.Fields(
new com.obvivia.metadata.SequenceFieldInfo[]{
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$Version")),"version",0,2,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","IssuerAndSerialNumber")),"issuerAndSerialNumber",1,2,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","DigestAlgorithmIdentifier")),"digestAlgorithm",2,2,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$AuthenticatedAttributes")),"authenticatedAttributes",3,3,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","DigestEncryptionAlgorithmIdentifier")),"digestEncryptionAlgorithm",4,2,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obvivia.asn1","HugeOctetString")),"encryptedDigest",5,2,null),
new com.obvivia.metadata.SequenceFieldInfo(
new com.obvivia.metadata.TypeInfoRef(new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7","SignerInfo$UnauthenticatedAttributes")),"unauthenticatedAttributes",6,3,null)
}
),
0,
new com.obvivia.metadata.TagDecoders(
new com.obvivia.metadata.TagDecoder[]{
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)2,0)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)16,1)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)16,2)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)-32768,3),
new com.obvivia.metadata.TagDecoderElement((short)-32766,3),
new com.obvivia.metadata.TagDecoderElement((short)16,4)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)16,4)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)4,5)
}),
new com.obvivia.metadata.TagDecoder(
new com.obvivia.metadata.TagDecoderElement[]{
new com.obvivia.metadata.TagDecoderElement((short)-32767,6),
new com.obvivia.metadata.TagDecoderElement((short)-32765,6)
})}),0);
/**
 * Shared static metadata, so every SignerInfo reports the same field layout.
 */
public com.obvivia.metadata.TypeInfo getTypeInfo(){return c_typeinfo;}
public static com.obvivia.metadata.TypeInfo getStaticTypeInfo(){return c_typeinfo;}
/**
 * Always reports true, marking SignerInfo to the library as a top-level PDU that can be encoded
 * and decoded on its own.
 */
public boolean isPDU(){return true;}
}
