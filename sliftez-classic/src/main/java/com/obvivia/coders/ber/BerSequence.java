/*
 * Decodes a BER SEQUENCE into a collection by reading each element's tag and length, matching it
 * to the next expected field or, through per-position tag decoders, to a later field. Fields that
 * are skipped or not reached must be optional, defaulted or extensions. For an extensible type,
 * unknown elements are skipped with skipContents, with limits tied to the insertion point. The
 * coder is shared state throughout: after each decodeTag and decodeLength call, the current tag,
 * length and constructed flag are read back from it.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoders;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;

public class BerSequence extends BerCollection
{
    /**
     * Shared instance; the protected constructor means other packages reach this decoder only
     * through this field or a subclass.
     */
    public static BerSequence c_primitive = new BerSequence();

    protected BerSequence()
    {
    }

    /**
     * Fills the collection passed as data, storing each decoded component by field id, and returns
     * that same object. Non-metadata errors propagate as DecoderException or IOException.
     */
    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo info, DecoderInputStream strm)
        throws DecoderException, IOException
    {
        try
        {
            short tag;
            long length = coder.getLength();
            // A negative length from the coder marks the indefinite form, whose contents end with
            // an end-of-contents element rather than a byte count.
            boolean definite_length = (length >= 0);

            SequenceInfo seq_info = (SequenceInfo)info;
            Fields fields = seq_info.getFields();
            int comp_count = fields.count();

            if (info.isScope())
                coder.openScope(info);

            TagDecoders tag_decoders = seq_info.getTagDecoders();
            boolean extensible = seq_info.isExtensible();
            AbstractCollection seq = (AbstractCollection)data;
            int field_index = 0;

            long content_length = 0;
            long cumulative_input_length = 0;
            long input_position = strm.count();
            OpenTypeDecoderStream ostrm = new OpenTypeDecoderStream(strm);

            // An insertion point of 0 is treated as "after the last field", so an extensible type
            // with no explicit point accepts extensions only once all known fields have been
            // passed.
            int insertion_point = seq_info.insertionPoint();
            if (insertion_point == 0)
                insertion_point = comp_count;

            // A SEQUENCE must use the constructed form, so primitive contents are rejected before
            // any element is read.
            if (!coder.isConstructed())
                throw new DecoderException(ExceptionDescriptor._expec_constr_fnd_prim, null);

            while (true)
            {
                boolean skip_field = false;
                boolean tag_decoded = false;

                // In the definite form, the bytes consumed since the last check are subtracted
                // from the remaining length. For example, with length 10, a 6-byte first component
                // leaves 4, and the loop stops once the remainder reaches 0 or below.
                if (definite_length == true)
                {                    
                    cumulative_input_length = strm.count();
                    length -= cumulative_input_length - input_position;
                    input_position = cumulative_input_length;

                    if (length <= 0)
                        break;
                }

                // The element header is read through ostrm, which is reset for every element. The
                // untagged branch below passes ostrm, not strm, to decodeValue.
                ostrm.reset();
                coder.decodeTag(ostrm);
                tag = coder.getTag();
                coder.decodeLength(ostrm);
                content_length = coder.getLength();

                // In the indefinite form, tag 0 ends the contents only when its length is 0; an
                // end-of-contents marker carrying a length is rejected as non-standard.
                if (!definite_length && tag== 0)
                {
                    // end-of-contents BER primitive encoding is present...

                    if (content_length == 0)
                    {
                        // this is to ensure the standard compliance

                        break;
                    }
                    throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
                }

                FieldInfo field = null;
                // Running past the last known field is accepted only for an extensible type that
                // is exactly at its insertion point; the element is then skipped.
                if (field_index >= comp_count)
                {
                    if (extensible && field_index == insertion_point) // for extensible SEQUENCE accept missing ( not known at this point ) components
                    {
                        skip_field = true; // skip the extension component
                    }
                    else
                        throw new DecoderException(ExceptionDescriptor._unknown_field, null, BerCoder.formatTag(tag));
                }

                if (!skip_field) 
                {
                    // check the type of the field

                    TagDecoder tag_dec = tag_decoders.getTagDecoder(field_index);
                    // Without tag decoders for this position, elements are matched strictly by
                    // position.
                    if (tag_dec == null || tag_dec.count() == 0)
                    {
                        // no tag decoder: the next field in order is taken

                        field = fields.getFieldInfo(field_index);
                        field_index++;
                    }
                    else
                    {
                        // search tag decoder for the field corresponding to the current tag

                        tag_decoded = true;
                        int found_index = tag_dec.getFieldIndex(tag);
                        if (found_index >= 0)
                        {
                            // Decoding resumes after the matched field. Optional fields jumped
                            // over stay unset, and the trailing checks below enforce that
                            // non-optional ones are not left behind unnoticed.
                            field_index = found_index + 1;
                            field = fields.getFieldInfo(found_index);
                        }
                        else if (extensible) // for extensible SEQUENCE accept unknown ( not known at this point ) components
                        {
                            // An unknown tag before the insertion point is treated as an
                            // extension. Every field from here up to insertion_point - 2 must be
                            // optional or defaulted. For example, with field_index 1 and insertion
                            // point 4, fields 1 and 2 are checked and field_index ends at 3.
                            if (field_index < insertion_point) // most likely not decoded extension - skip just the extension component
                            {
                                for (; field_index < insertion_point - 1; field_index++)
                                {
                                    // check all the fields up to the inserion point for optionality

                                    field = fields.getFieldInfo(field_index);
                                    if (field.isOptional() == false && field.hasDefault() == false)
                                    {
                                        throw new DecoderException(ExceptionDescriptor._unknown_field,
                                                                   null, BerCoder.formatTag(tag));
                                    }
                                }
                            }
                            else if (field_index > insertion_point) // most likely decoded extension - skip to the end
                            {
                                throw new DecoderException(ExceptionDescriptor._unknown_field, null, BerCoder.formatTag(tag));
                            }

                            skip_field = true;
                        }
                        else
                        {
                            throw new DecoderException(ExceptionDescriptor._unknown_field, null, BerCoder.formatTag(tag));
                        }
                    }
                }

                if (skip_field)
                {
                    // Consumes the unknown element's contents so that the next iteration starts at
                    // the following element.
                    skipContents(coder, strm, ostrm, seq);
                }
                else if (field.isRemoved())
                {
                    // The field name is added to the context trace so the error identifies which
                    // removed field appeared in the input.
                    DecoderException removed = new DecoderException(ExceptionDescriptor._ber_field_removed, null);
                    removed.appendToContextTrace("field '" + field.getFieldName() + "'");
                    throw removed;
                }
                else
                {
                    AbstractData comp;
                    try
                    {
                        comp = field.getTypeInfo().createInstance();
                    }
                    catch (Exception ex)
                    {
                        throw DecoderException.wrapException(ex);
                    }

                    if (coder.tracingEnabled())
                        coder.trace(new BerTraceField(field.getFieldName()));

                    // When the field was matched by its tag and is not untagged, its value is
                    // decoded from strm. Otherwise ostrm is used, the same stream through which
                    // the header was just read.
                    if (tag_decoded && !coder.isUntagged(field))
                        comp = coder.decodeValue(comp, field.getTypeInfo(), strm,
                                                 field, -1, true);
                    else
                        comp = coder.decodeValue(comp, field.getTypeInfo(), ostrm, field,
                                                 -1, true);

                    // Components are stored by field id, not by position, so the collection's
                    // layout is independent of the field order in the encoding.
                    seq.setComponent(comp, field.getFieldId());
                }
            }

            // If decoding stopped inside an extensible type's field list and the next field
            // belongs to a group, every remaining member of that group must be optional or
            // defaulted. This prevents a group from being accepted with only some of its mandatory
            // components.
            if (extensible && field_index > 0 && field_index < comp_count)
            {
                // validate the extension field set - it should be accepted as a whole, i.e. no
                // group of extension fields that has accepted only select components

                FieldInfo field = fields.getFieldInfo(field_index);

                boolean grouped = field.isGroup();

                if (field.isGrouped())
                {
                    do
                    {
                        if (!field.isOptional() && !field.hasDefault())
                        {
                            throw new DecoderException(ExceptionDescriptor._ber_mandatory_field_in_group,
                                                       "field '" + field.getFieldName() + "'");
                        }
                        field_index++;
                        field = fields.getFieldInfo(field_index);

                    } while (field_index < comp_count && field.isGroup(grouped));
                }
            }

            // Every field not reached must be optional, defaulted or an extension; otherwise the
            // encoding omitted a required component.
            for (; field_index < comp_count; field_index++)
            {
                FieldInfo field = fields.getFieldInfo(field_index);
                if (!field.isOptional() && !field.hasDefault() && !field.isExtension())
                {
                    throw new DecoderException(ExceptionDescriptor._field_omit,
                                               "field '" + field.getFieldName() + "'");
                }
            }

            // The scope opened at the start is closed only after all presence checks have passed.
            if (info.isScope())
                coder.closeScope(info);
            return data;
        }
        catch (MetadataException ex)
        {
            throw DecoderException.wrapException(ex);
        }
    }
}
