package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is used to represent unconstructed data types.  This includes
 * all types other than SEQUENCE, SEQUENCE OF, SET, SET OF, EXTERNAL types,
 * EMBEDDED PDV types, and certain STRING types (NumericString, PrintableString,
 * TeletexString, VideotexString, IA5String, GraphicString, VisibleString,
 * ISO646String, and GeneralString when used with compacted encoding).
 * All of these types
 * are represented within the Basic Encoding Rules as either a tag-length-value
 * triple or a series of tag-length-value triples.
 */
public abstract class BerPrimitive {

    /**
     * Creates a new BerPrimitive.
     */
    protected BerPrimitive() {
    }

    /**
     * The abstract decode method of BerPrimitive.  This method is called
     * from coder.
     *
     * @param coder A reference  to the BerCoder that made the call.
     * @param data  A reference to the actual data to be decoded.
     * @param info  A TypeInfo record to be used by the coder.
     * @param dis   A reference to the DecoderInputStream used by the coder.
     *
     * @return      The decoded data
     *
     * @exception   DecoderException
     * @exception   IOException
     */
    protected abstract AbstractData decode(
            BerCoder coder,
            AbstractData data,
            TypeInfo info,
            DecoderInputStream dis)
            throws DecoderException, IOException;


    /**
     * The abstract encode method of BerPrimitive.  This method is called
     * from coder.
     *
     * @param coder A reference  to the BerCoder that made the call.
     * @param data  A reference to the actual data to be encoded.
     * @param info  A TypeInfo record to be used by the coder.
     * @param os    A reference to the actual OuputStream used by the coder.
     *
     * @return      The number of bytes written
     *
     * @exception   EncoderException
     * @exception   IOException
     */
    protected abstract long encode(
            BerCoder coder,
            AbstractData data,
            TypeInfo info,
            OutputStream os)
            throws EncoderException, IOException;

    /**
     * Returns the assigned tag that will be used to encode the data.
     *
     * @param coder A reference  to the BerCoder that made the call.
     * @param data  A reference to the data that will be encoded.
     * @param info  A type information record to use when resolving the tag.
     *
     * @exception   MetadataException This exception can be thrown from type-
     *                                specific derivations of this method.
     */
    public short getDataTag(
            BerCoder coder,
            AbstractData data,
            TypeInfo info)
            throws MetadataException {

        // This requires non-null tags with at least one entry. A type without its own tag, such as
        // an open type, overrides this method.
        Tags tags = info.getTags();
        return tags.getTag(0);
    }


    /**
     * The default is primitive. Subclasses override this, for example huge strings whose size is
     * negative.
     */
    boolean isConstructed(AbstractData data) {
        return false;
    }

    /**
     * The public form delegates to the data-only overload, so subclasses only need to override
     * that one.
     */
    public boolean isConstructed(
            BerCoder coder,
            AbstractData data,
            TypeInfo info)
            throws IOException {

        return (isConstructed(data));
    }


    /**
     * The default is false; BerOpenType overrides it to return true.
     */
    boolean isTagless() {
        return (false);
    }
}
