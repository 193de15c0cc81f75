/*
 * Decodes a BER SET, whose elements may arrive in any order, into a collection. A single tag
 * decoder maps each element's tag to a field index, and a BitSet records which indexes have been
 * seen, so repeats are rejected. Unknown tags are skipped only when the type is extensible. Once
 * the contents end, verifyFieldsPresence walks every field using that BitSet and the skip flag to
 * check required components, including extension groups. Tag, length and constructed state are
 * read back from the shared coder after each header is decoded.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.SetInfo;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.util.BitSet;

public class BerSet extends BerCollection
{
    /**
     * Shared instance; the protected constructor means other packages reach this decoder only
     * through this field or a subclass.
     */
    public static BerSet c_primitive = new BerSet();

    protected BerSet()
    {
    }

    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo info, DecoderInputStream strm)
        throws DecoderException, IOException
    {
        try
        {
            short tag;
            long length = coder.getLength();
            boolean definite_length = (length >= 0);

            SetInfo set_info = (SetInfo)info;
            Fields fields = set_info.getFields();
            int comp_count = fields.count();
            int field_index = 0, field_id;
            // One bit per field index, set when that field is decoded. It drives both the
            // duplicate check and the final presence check.
            BitSet present_components = new BitSet(comp_count);

            if (info.isScope())
                coder.openScope(info);

            TagDecoder tag_decoder = set_info.getTagDecoder();
            boolean extensible = set_info.isExtensible();
            AbstractCollection set = (AbstractCollection)data;

            // Records that at least one unknown element was skipped. verifyFieldsPresence treats
            // this as evidence that extensions were present.
            boolean extension_skipped = false;

            long content_length = 0;
            long cumulative_input_length = 0;
            long input_position = strm.count();
            OpenTypeDecoderStream ostrm = new OpenTypeDecoderStream(strm);

            if (!coder.isConstructed())
                throw new DecoderException(ExceptionDescriptor._expec_constr_fnd_prim, null);

            while (true)
            {
                boolean skip_field = false;

                // In the definite form, the consumed byte count is subtracted as elements are
                // read. For example, a length of 12 with elements of 5 and 7 bytes reaches 0 and
                // ends the loop.
                if (definite_length == true)
                {                    
                    cumulative_input_length = strm.count();
                    length -= cumulative_input_length - input_position;
                    input_position = cumulative_input_length;

                    if (length <= 0)
                        break;
                }

                ostrm.reset();
                coder.decodeTag(ostrm);
                tag = coder.getTag();
                coder.decodeLength(ostrm);
                content_length = coder.getLength();

                // In the indefinite form, only tag 0 with zero length ends the contents; a
                // non-zero length is rejected.
                if (!definite_length && tag == 0)
                {
                    // end-of-contents BER primitive encoding is present...

                    if (content_length == 0)
                    {
                        // this is to ensure the standard compliance

                        break;
                    }
                    throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
                }

                FieldInfo field;
                // With a populated tag decoder, the tag selects the field index, and an unknown
                // tag is skipped only for an extensible SET. Without one, every element maps to
                // index 0.
                if (tag_decoder != null && tag_decoder.count() != 0)
                {
                    if ((field_index = tag_decoder.getFieldIndex(tag)) < 0)
                    {
                        if (extensible)
                        {
                            skip_field = true;
                            extension_skipped = true;
                        }
                        else
                        {
                            throw new DecoderException(ExceptionDescriptor._unknown_field, null);
                        }
                    }
                }
                else
                {
                    field_index = 0;
                }

                if (skip_field)
                {
                    // Consumes the unknown element's contents so that the loop continues at the
                    // next element.
                    skipContents(coder, strm, ostrm, set);
                }
                else
                {
                    field = fields.getFieldInfo(field_index);
                    if (field.isRemoved())
                        throw new DecoderException(ExceptionDescriptor._ber_field_removed,
                                                   "field '" + field.getFieldName() + "'");

                    // A SET may carry each component at most once, so a second element mapping to
                    // the same index is rejected.
                    if (present_components.get(field_index))
                    {
                        throw new DecoderException(ExceptionDescriptor._field_repeat,
                                                   "field '" + field.getFieldName() + "'");
                    }
                    else
                    {
                        present_components.set(field_index);
                    }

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

                    // Fields matched through the tag decoder that are not untagged are decoded
                    // from strm; the rest use ostrm, through which the header was read.
                    if (tag_decoder != null && tag_decoder.count() != 0
                            && !coder.isUntagged(field))
                        comp = coder.decodeValue(comp, field.getTypeInfo(), strm,
                                                 field, -1, true);
                    else
                        comp = coder.decodeValue(comp, field.getTypeInfo(), ostrm, field,
                                                 -1, true);
                    field_id = field.getFieldId();
                    set.setComponent(comp, field_id);
                }
            }

            // Presence rules can be checked only after the whole SET has been read, because
            // components arrive in any order.
            verifyFieldsPresence(fields, present_components, extension_skipped);

            if (info.isScope())
                coder.closeScope(info);
            return data;
        }
        catch (MetadataException ex)
        {
            throw DecoderException.wrapException(ex);
        }
    }

    /**
     * Scans the fields in index order. A mandatory non-extension field that is absent throws
     * _field_omit. For extensions, the first missing mandatory one is remembered and reported only
     * when a later extension or group is present, or when an unknown element was skipped.
     * Extension groups are scanned as one unit.
     */
    protected void verifyFieldsPresence(Fields fields, BitSet present_components,
                                        boolean component_is_skipped)
        throws MetadataException, DecoderException
    {
        int comp_count = fields.count();
        int index = 0;
        FieldInfo field;
        boolean grouped;
        boolean extension_present = false;
        boolean extension_mandatory_component_missing = false;
        // Index of the earliest missing mandatory extension still pending; comp_count means none
        // is pending.
        int missed_extensions_index = comp_count;
        boolean present;

        while (index < comp_count)
        {
            field = fields.getFieldInfo(index);

            if (field.isExtension())
            {
                // Reset for each extension field or group, so the choice of error below reflects
                // the unit just scanned.
                extension_mandatory_component_missing = false;

                // Walks all members of the group sharing this field's group marker. It notes
                // whether any member is present and records the first missing mandatory member.
                if (field.isGrouped()) // if field is a component of an extension group
                {
                    grouped = field.isGroup();
                    extension_present = false;

                    do
                    {
                        present = present_components.get(index);

                        extension_present = extension_present || present;

                        if (!present && !field.isOptional() && !field.hasDefault() &&
                            !extension_mandatory_component_missing)
                        {
                            extension_mandatory_component_missing = true;
                            missed_extensions_index = index;
                        }

                        index++;
                        // The next field is fetched only when one exists, so the loop condition
                        // never reads past the last field.
                        if (index < comp_count)
                        {
                            field = fields.getFieldInfo(index);
                        }

                    } while (index < comp_count && field.isGroup(grouped));
                }
                else
                {
                    // A standalone extension counts as present only through its own bit. An
                    // earlier pending miss is kept, because the recorded index can only move down.
                    present = present_components.get(index);
                    extension_present = present;

                    if (!present && !field.isOptional() && !field.hasDefault() &&
                        index < missed_extensions_index)
                    {
                        missed_extensions_index = index;
                    }

                    index++;
                }

                // A missing mandatory extension is an error only if something after it is present.
                // For example, with mandatory extension E at index 5 absent and extension F at 6
                // present, missed_extensions_index is 5. After F, index is 7, which exceeds 5, so
                // E's name is reported.
                if ((extension_present || component_is_skipped) && index > missed_extensions_index)
                {
                    while (missed_extensions_index < index)
                    {
                        field = fields.getFieldInfo(missed_extensions_index);
                        // Entries between the recorded miss and the current position that are
                        // present, optional or defaulted are passed over; the first real gap
                        // throws.
                        if (present_components.get(missed_extensions_index) ||
                            field.isOptional() || field.hasDefault())
                        {
                            missed_extensions_index++;
                            continue;
                        }

                        // The group error is chosen when the unit just scanned was a group with a
                        // missing mandatory member; otherwise the plain mandatory-field error is
                        // used.
                        if (extension_mandatory_component_missing)
                        {
                            throw new DecoderException(ExceptionDescriptor._ber_mandatory_field_in_group,
                                                       "field '" + field.getFieldName() + "'");
                        }
                        else
                        {
                            throw new DecoderException(ExceptionDescriptor._mandatory_field,
                                                       "field '" + field.getFieldName() + "'");
                        }
                    }

                    extension_mandatory_component_missing = false;

                    // Clears the pending miss so that later units start a fresh check.
                    missed_extensions_index = comp_count;
                }
            }
            else if (!present_components.get(index) && !field.isOptional() && !field.hasDefault())
            {
                throw new DecoderException(ExceptionDescriptor._field_omit,
                                           "field '" + field.getFieldName() + "'");
            }
            else
            {
                // Index advances here only; the mandatory-omission branch above exits by throwing.
                index++;
            }
        }
    }

}
