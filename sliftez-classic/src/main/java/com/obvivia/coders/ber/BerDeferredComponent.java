package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.DeferredComponentInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BER handling for a deferred component. With option bit 0x10 the component is decoded at once.
 * Otherwise its octets are kept as an encoded value. With an implicit tag, those octets are
 * rewrapped in the component type's own tag and length.
 */
class BerDeferredComponent extends BerOpenType {
    // A shared primitive instance is created to simplify the internal operations.
    static BerDeferredComponent c_primitive = new BerDeferredComponent();

    /**
     * This constructor is protected so only the static instance within this class is allowed.
     * 
     */
    protected BerDeferredComponent() {
        super();
    }

    /**
     * decode
     * 
     * @param coder
     * @param data
     * @param metaData
     * @param in
     * @return AbstractData
     * @exception DecoderException,
     *                IOException
     */
    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo metaData,
            DecoderInputStream in) throws DecoderException, IOException {

        DeferredComponent comp = (DeferredComponent) data;
        DeferredComponentInfo info = (DeferredComponentInfo) metaData;

        /* If the coder options (bit 0x10) request it, decode the component immediately.
         */
        int options = coder.getOptions();
        if ((options & 0x10) != 0) {
            /* Create an instance for the component type
             */
            AbstractData cdata2 = null;
            try {
                // The created instance is the target that decodeValue fills and returns. Any
                // failure here or during decoding surfaces as a DecoderException.
                cdata2 = ((TypeInfo) info.getComponentType()).createInstance();

                /* Trace the type info for debugging if enabled.
                 */
                if (coder.tracingEnabled()) {
                    coder.trace(new BerTraceField(""));
                }

                /* Decode the value for the component and set it in the type.
                 */
                cdata2 = coder.decodeValue(cdata2, info.getComponentType(), in, null, -1, true);

            } catch (Exception e) {
                throw DecoderException.wrapException(e);
            }

            comp.setDecodedValue(cdata2);
            return comp;
        }

        /* Without an implicit tag the open type decoding is used.
         */
        if (!info.hasImplicitTag()) {
            // Without an implicit tag the element is kept exactly as an open type would keep it.
            return super.decode(coder, data, metaData, in);
        }

        /* Create a decoder stream backed by the input stream from the coder.
         */
        OpenTypeDecoderStream oin = new OpenTypeDecoderStream(in);
        // The constructed bit and the length form of the element just read are reused for the
        // rebuilt header. A negative length means the indefinite form was read.
        boolean constr = coder.isConstructed();
        boolean indef = (coder.getLength() >= 0) ? false : true;

        /* A tag must exist.
         */
        if (coder.getTag() == 0) {
            throw new DecoderException(ExceptionDescriptor._expect_tag, null);
        }

        /* Skip the contents of the element and save a copy.
         */
        coder.skipContents(oin);
        // Only the bytes read through oin are saved, so the outer implicit tag and length are not
        // part of arr.
        byte[] arr = oin.getSavedBytes();

        /* Build the new encoded octets byte array.
         */
        ByteArrayOutputStream bao = new ByteArrayOutputStream(arr.length + 8);

        /* Build the tag and length as we copy in the element's contents.
         */

        /* First set the tag octets which are based on the type's tag and then copy
         * in the element's contents.
         */
        TypeInfo componentType;
        try {
            componentType = (TypeInfo) info.getComponentType();
        } catch (Exception e) {
            throw DecoderException.wrapException(e);
        }
        // The outer implicit tag is replaced by the component type's first tag, so the stored
        // octets decode later as the component type. The constructed bit is carried over from the
        // element that was read.
        encodeTag(componentType.getTags().getTag(0), bao, constr);

        /* Set the length value based on the extracted contents.
         */

        /* Set the length and if originally indefinite then use the 0x80 byte.
         */
        if (indef) {
            // A lone 0x80 octet is the BER indefinite-length form.
            bao.write(0x80);
        }
        else {
            // For example, 300 content octets give the length octets 0x82 0x01 0x2C.
            encodeLength(arr.length, bao);
        }
        bao.write(arr);

        /* Now set the encoded bytes into the type's data.
         */
        arr = bao.toByteArray();
        if (coder.tracingEnabled()){
            BerDebug.debugOctets(arr, 0, arr.length, coder);
        }

        // The stored value is a complete tag-length-contents element. encode() strips its header
        // again when writing.
        comp.setEncodedValue(arr);

        return comp;
    }

    /**
     * decodeLength
     * 
     * @param in
     * @param indefinite
     * @return int
     * @exception IOException
     *                
     */
    int decodeLength(InputStream in, boolean indefinite) throws EncoderException, IOException {
        // Returns how many length octets were read, negated when the length is indefinite. The
        // length value itself is not returned. For example, 0x82 0x01 0x2C returns 3, and 0x80
        // returns -1.
        int value = 0;
        int lengthCntr = 0;

        /* Read the first octet.
         */
        int bt = in.read();
        lengthCntr = 1;

        /* Get the length.
         */
        if ((bt & 0x80) == 0) {

            /* If the high order bit in the first octet is not set then the octet value is
             * the length.
             */
            value = bt;
        }
        else {
            /* Skip for indefinite length if indicated by the preferred encoding.
             */
            if (bt != 0x80) {
                int lengthOfLength = bt & 0x7F;

                /* Now read in the length octets.
                 */
                for (; lengthOfLength > 0; lengthOfLength--) {

                    /* If the upper order bits are set then the length will overflow the value, 
                     * return with an exception about that.
                     */
                    if ((value & ~0xFFFFFFFFFFFFFFL) != 0) {
                        throw new EncoderException(ExceptionDescriptor._length_too_long, null);
                    }

                    /* Shift the current value and add in the next length octet.
                     */
                    value = ((value << 8) + (bt = in.read()));
                    lengthCntr++;
                }

            }
            else
                value = -1; /* Use "-1" as a flag for the indefinite length. */

        }
        // The indefinite form is accepted only when the caller passes true, which encode() does
        // only for a constructed tag.
        if (value < 0 && indefinite == false) {
            throw new EncoderException(ExceptionDescriptor._indef_len_prim, null);
        }

        return (int) ((value < 0) ? -lengthCntr : lengthCntr);
    }

    /**
     * decodeTag
     * 
     * @param in
     * @throws EncoderException
     * @return int
     * @exception IOException
     *                
     */
    int decodeTag(InputStream in) throws EncoderException, IOException {
        // Returns how many identifier octets were read, negated when the constructed bit 0x20 is
        // set. For example, 0x30 returns -1, and 0x9F 0x81 0x00 returns 3.
        int cntr = 0;
        /* Get the tag octets.
         */

        /* Read the first octet.
         */
        int bt = in.read();
        cntr = 1;

        /* Save the tag class (tag_cls) and the encoding mode (tag_primitive).
         */
        int tag_cls = (bt & 0xC0);
        boolean tag_primitive = ((bt & 0x20) == 0);

        /* If the bits after the tag class are set then the tag value
         * must be in the next octets.
         */
        int tagValue = bt & 0x1F;
        // Low bits 0x1F select the high-tag-number form: base-128 octets follow, with bit 0x80
        // meaning more octets follow.
        if (tagValue == 0x1F) {
            tagValue = 0;
            do {
                bt = in.read();
                cntr++;
                /* If the upper order bits are set then the tag will overflow the value, 
                 * return with an exception about that.
                 */
                if ((tagValue & ~0x7FL) != 0) {
                    throw new EncoderException(ExceptionDescriptor._tag_too_long, null);
                }
                /* Shift the current value and add in the next tag octet.
                 */
                tagValue = ((tagValue << 7) + (bt & 0x7F));
            } while ((bt & 0x80) != 0);
        }

        tagValue = (tagValue | (tag_cls << 8));

        return (int) ((!tag_primitive) ? -cntr : cntr);
    }

    /**
     * encode
     * 
     * @param coder
     * @param data
     * @param metaData
     * @param out
     * @return long
     * @exception IOException
     *                , EncoderException
     */
    public long encode(BerCoder coder, AbstractData data, TypeInfo metaData, OutputStream out) throws EncoderException,
            IOException {
        // With an implicit tag the coder writes the tag from getDataTag, so this method writes
        // only what follows the tag.
        long cntr = 0;
        DeferredComponent comp = (DeferredComponent) data;
        DeferredComponentInfo info = (DeferredComponentInfo) metaData;

        /* If the info for the type specifies an implicit tag then the encoding of the tag octets
         * may need to be done here.
         */
        if (!info.hasImplicitTag()) {
            return super.encode(coder, data, metaData, out);
        }

        /* Get the save encoded value of the component and a possible decoded value
         * if the encoded value does not exist.  We must have one of those values.
         */
        byte[] encoding = comp.getEncodedValue();
        AbstractData compData = comp.getDecodedValue();
        // A saved encoding always takes precedence. The decoded value is encoded only when no
        // encoding was saved.
        if (encoding == null && compData != null) {

            /* Encode the component directly as the metaData.
             */
            TypeInfo componentType;
            try {
                componentType = (TypeInfo) info.getComponentType();
            } catch (Exception e) {
                throw EncoderException.wrapException(e);
            }
            cntr += coder.primitive(compData).encode(coder, compData, componentType, out);
        }
        else {
            /* Get the length of the byte array.  If null then leave the length
             * as zero.
             */
            int encLen = ((encoding == null) ? 0 : encoding.length);
            // Reached when neither a saved encoding nor a decoded value exists, or when the saved
            // encoding is empty.
            if (encLen == 0)
            	throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);

                /* Set up a ByteArrayInputStream so we can walk through the bytes
                 * and check the tag octets with their length octets.
                 */

                /* Chop off the tag and length octets of the first element.
                 */
                ByteArrayInputStream bain = new ByteArrayInputStream(encoding);

                /* Skip the tag and length octets.
                 */
                int tagLen = decodeTag(bain);
                // The sign of tagLen tells decodeLength whether an indefinite length may appear,
                // which is allowed only for a constructed element.
                int defLen = decodeLength(bain, (tagLen < 0));

                // When the coder is not in definite-length mode, only the tag octets are dropped,
                // so the saved length octets are written along with the contents.
                if (coder.usingDefiniteLength() == false && (defLen > 0)) {
                    defLen = 0;
                }

                // For 30 03 02 01 05: tagLen -1 and defLen 1 give numOct 2 and valueOct 3. For 30
                // 80 ... 00 00 the two trailing end-of-contents octets are also left out.
                int numOct = (tagLen < 0) ?  -tagLen : tagLen;
                numOct    +=  (defLen < 0) ? -defLen : defLen; 

                int valueOct = encLen-numOct;

                /* Set the EOC bytes.
                 */
                if (defLen < 0) {
                    valueOct = valueOct-2;
                }

                /* Trace the bytes if enabled.
                 */
                if (coder.tracingEnabled() && (encoding != null)) {
                    BerDebug.debugOctets(encoding, 0, encoding.length, coder);
                }

                // Writes valueOct octets starting after the dropped header.
                cntr += coder.writeBytes(encoding, numOct, valueOct, out);
                return cntr;
        }
        return cntr;
    }

    /**
     * encodeLength
     * 
     * @param length
     * @param out
     * @return long
     * @exception IOException
     *                
     */
    long encodeLength(long length, OutputStream out) throws IOException {
        // Lengths below 127 take one octet. From 127 up, an octet 0x80|count is followed by the
        // length big-endian, so 127 is written as 0x81 0x7F. Returns the number of octets written.
        long cntr = 0L;
        byte lengthLength = 0; 

        /* Write the length octet(s).
         * If the length is less than 127 then we can
         * fit the length into one octet.
         */
        if (length >= 127) {
            long tmpInt = length;
            while (tmpInt != 0) {
                tmpInt = (tmpInt >> 8);
                lengthLength++;
            } 

            /* Set the first octet with the length of the length.
             */
            out.write((byte) (lengthLength & 0xFF | 0x80));

            /* Write the count and length octets.
             */
            writeInt(out, (byte) (lengthLength&0xFF), length);
            cntr = lengthLength+1;
        }
        else {
            /* Only need one byte for encoding the length.
             */
            out.write((int) length);
            /* Count the length and the first length octet.
             */
            cntr = 1;
        }

        return cntr;
    }

    /**
     * encodeTag
     * 
     * @param tag
     * @param out
     * @param constr
     * @return long
     * @exception IOException
     *                
     */
    public long encodeTag(short tag, OutputStream out, boolean constr) throws IOException {
        // The class is the short's top two bits; the tag number is its low 14 bits. Numbers below
        // 31 fit the first octet. Larger numbers follow 0x1F in at most two base-128 octets, which
        // is why tmp holds 3 bytes. For example, number 200 gives class|0x1F, 0x81, 0x48 and
        // returns 3.
        long cntr = 0;
        byte[] tmp = new byte[3];
        int ind = 0;

        // Bits 0xC000 of the short become the class bits 0xC0 of the identifier octet.
        byte tag_class = (byte) ((tag >> 8) & 0xC0);
        if (constr) {
            tag_class |= 0x20; // Set the constructed bit.
        }

        tag = (short) (tag & 0x3FFFL);

        if (tag < 0x1F) {
            out.write(tag_class | tag);
        }
        else {
            tmp[ind++] = (byte) (tag_class | 0x1F);

            if (tag > 0x7F) {
                tmp[ind++] = (byte) ((tag >> 7) | 0x80); // High-order part with the continuation bit.
            }
            tmp[ind++] = (byte) (tag & 0x7F);
            out.write(tmp, 0, ind);
            cntr = ind - 1;
        }

        return ++cntr;
    }

    /**
     * getDataTag
     * 
     * @throws MetadataException
     * @param coder
     * @param data
     * @param metaData
     */
    public short getDataTag(BerCoder coder, AbstractData data, TypeInfo metaData) throws MetadataException {

        /* If the component has been marked as an implicit tag then we want the coder to keep
         * a copy of the tag so it can write the tag when encoding.
         */
        DeferredComponentInfo info = (DeferredComponentInfo) metaData;
        // With an implicit tag the coder writes this type's own first tag, and encode() then
        // supplies only the length and contents.
        if (info.hasImplicitTag()) {
            return metaData.getTags().getTag(0);
        }

        /* Call the super class for the default behavior.
         */
        return super.getDataTag(coder, data, metaData);
    }

    /**
     * ignoreAutoEncDecOption
     * 
     * @return boolean
     */
    public boolean ignoreAutoEncDecOption() {
        // This primitive always answers true.
        return true;
    }

    /**
     * isConstructed
     * 
     * @param coder
     * @param data
     * @param metaData
     * @return boolean
     */
    public boolean isConstructed(BerCoder coder, AbstractData data, TypeInfo metaData) throws IOException {
        DeferredComponent comp = (DeferredComponent) data;
        DeferredComponentInfo info = (DeferredComponentInfo) metaData;
        // Without an implicit tag the value is always reported as constructed.
        if (!info.hasImplicitTag()) {
            return true;
        }
        else {
            byte[] encoding = comp.getEncodedValue();
            if (encoding != null && encoding.length > 0) {
                // A non-empty saved encoding decides via the constructed bit 0x20 of its first
                // octet. Otherwise the decoded value's primitive decides, and true is the answer
                // when neither exists.
                return (encoding[0] & 0x20) == 0 ? false : true;
            }
            AbstractData decodedVal = comp.getDecodedValue();
            BerPrimitive primitive;
            if (decodedVal != null) {
                primitive = (BerPrimitive) coder.primitive(decodedVal);
                return primitive.isConstructed(decodedVal);
            }
            return true;
        }
    }

    /**
     * isTagless
     * 
     * @return boolean
     */
    boolean isTagless() {
        // This primitive always has a tag.
        return false;
    }

    /**
     * writeInt
     * 
     * @param out
     * @param bytes
     * @param l
     * @exception IOException
     *                
     */
    void writeInt(OutputStream out, byte bytes, long l) throws IOException {
        // Writes the low `bytes` octets of l, most significant first. For example, bytes 2 and l
        // 300 give 0x01 0x2C. At least one octet is always written.
        do {
            /* Write the high order bytes.  We have to mask the most significant bytes.
             */
            out.write((int)((0xFF & (l >> (--bytes * 8)))));
        } while (bytes > 0);
    }
}
