/*
 * Pairs a ContentType object identifier in slot 0 with an optional open-type content in slot 1 of
 * a two-slot component array, and reports itself as a PDU. Constructors allocate the array and
 * fill it through the setters, while initComponents fills both slots with empty values. The
 * metadata binds the content open type to the table PKCS_7.contents, with table field 1 choosing
 * the type and the relation pointing at field 0, contentType, so the content must match the type
 * chosen by the identifier. The metadata's bit numbers 0 and 1 match the slot indices used by the
 * accessors and by the presence methods.
 */
package com.obtevio.osspkcs.pkcs_7;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Sequence;

/**
 * ContentInfo
 */

public class ContentInfo extends Sequence {

    /**
     * Default constructor.
     */
    public ContentInfo ()
    {
        // Both slots start null, and the getters return null until a setter or initComponents
        // fills them.
        mComponents = new AbstractData[2];
    }

    /**
     * Constructor with fields.
     */
    public ContentInfo(ContentType contentType, OpenType content)
    {
        // The array must exist before the setters run, because both of them write into it by
        // index.
        mComponents = new AbstractData[2];
        setContentType(contentType);
        setContent(content);
    }

    /**
     * Constructor with fields.
     */
    public ContentInfo(ContentType contentType)
    {
        // Use this form when there is no content, and slot 1 then stays null.
        mComponents = new AbstractData[2];
        setContentType(contentType);
    }

    /**
     * Initialize fields.
     */
    public void initComponents() {
        // Overwrites both slots with new empty objects and discards any values that were already
        // set.
        mComponents[0] = new ContentType();
        mComponents[1] = new OpenType();
    }

    /**
     * Gets field 'contentType'.
     */
    public ContentType getContentType() {
        // The cast holds because setContentType and initComponents only ever store a ContentType
        // here.
        return (ContentType)mComponents[0];
    }

    /**
     * Sets field 'contentType'.
     */
    public void setContentType(ContentType contentType) {
        mComponents[0] = contentType;
    }

    /**
     * Gets field 'content'.
     */
    public OpenType getContent() {
        // Returns null if no constructor, setter or initComponents call has filled slot 1.
        return (OpenType)mComponents[1];
    }

    /**
     * Sets field 'content'.
     */
    public void setContent(OpenType content) {
        mComponents[1] = content;
    }

    /**
     * Determines if the optional field 'content' is present.
     */
    public boolean hasContent() {
        // Presence is judged by the base class for index 1, so if the slot order changes, these
        // indices, the getters and the metadata bit numbers must all change together.
        return componentIsPresent(1);
    }

    /**
     * Deletes the optional field 'content'.
     */
    public void deleteContent() {
        // Marks slot 1 absent through the base class, by the same index that getContent reads.
        setComponentAbsent(1);
    }

    /**
     * Determine if this type an ASN.1 PDU.
     */
    public boolean isPDU() {
        // Always true, unlike AlgorithmIdentifier, which does not report itself as a PDU.
        return true;
    }

    /**
     * Static instance of metadata for this class.
     */
    private static final com.obvivia.metadata.SequenceInfo c_typeinfo =
            new com.obvivia.metadata.SequenceInfo(
                    new com.obvivia.metadata.Tags(
                            new short[] { 16 }), // tag for this class
                    new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentInfo"),
                    new com.obvivia.metadata.QName("PKCS-7", "ContentInfo"),
                    595, // category flags
                    null, // no range constraint
                    new com.obvivia.metadata.Fields(
                            new com.obvivia.metadata.SequenceFieldInfo[] {
                                    new com.obvivia.metadata.SequenceFieldInfo(
                                            new com.obvivia.metadata.TypeInfoRef(
                                                    new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentType")), // field type
                                            "contentType",
                                            0, // bit number
                                            274, // flags
                                            null // no table constraint
                                    ),
                                    new com.obvivia.metadata.SequenceFieldInfo(
                                            new com.obvivia.metadata.TypeInfoRef(
                                                    new com.obvivia.metadata.OpenTypeInfo(
                                                            new com.obvivia.metadata.Tags(
                                                                    new short[] { -32768 }), // implicit tag
                                                            new com.obvivia.metadata.QName("com.obvivia.asn1", "OpenType"),
                                                            new com.obvivia.metadata.QName("builtin", "OpenType"),
                                                            83, // flags
                                                            null, // no range constraint
                                                            new com.obvivia.metadata.ComponentRelationConstraint(
                                                                    new com.obvivia.metadata.TableConstraint(
                                                                            com.obtevio.osspkcs.pkcs_7.PKCS_7.contents, // table
                                                                            1), // field of table used to select open type
                                                                    new com.obvivia.metadata.ComponentRelations(
                                                                            new com.obvivia.metadata.ComponentRelation[] {
                                                                                    new com.obvivia.metadata.ComponentRelation(
                                                                                            0, // begin level
                                                                                            new com.obvivia.metadata.FieldInfoRef(
                                                                                                    new com.obvivia.metadata.QName("com.obtevio.osspkcs.pkcs_7", "ContentInfo"),
                                                                                                    0), // field reference
                                                                                            1) // end level
                                                                            })))), // constraint to apply to open type
                                            "content",
                                            1, // bit number
                                            3, // flags
                                            null // no table constraint
                                    )
                            }),
                    0,
                    new com.obvivia.metadata.TagDecoders(
                            new com.obvivia.metadata.TagDecoder[] {
                                    new com.obvivia.metadata.TagDecoder(
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                    new com.obvivia.metadata.TagDecoderElement((short) 6, 0) }), // index of field 'contentType'
                                    new com.obvivia.metadata.TagDecoder(
                                            new com.obvivia.metadata.TagDecoderElement[] {
                                                    new com.obvivia.metadata.TagDecoderElement((short) -32768, 1) }), // index of field 'content'
                            }),
                    0); // no run-time flags

    /**
     * Gets the metadata describing this class.
     */
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        // Overrides the base metadata so that instances report the table constraint on content.
        return c_typeinfo;
    }

    /**
     * Gets the static metadata describing this class.
     */
    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        // Returns the same object as getTypeInfo, so class and instance lookups agree.
        return c_typeinfo;
    }
}
