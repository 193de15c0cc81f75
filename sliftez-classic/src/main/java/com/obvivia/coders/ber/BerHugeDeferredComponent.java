package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeDeferredComponent;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.DeferredComponentInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Component kept as its encoded octets unless option 0x10 asks for decoding. With an implicit tag,
 * the octets are stored re-tagged with the component type's own tag. Without one, the component is
 * handled as an open type.
 */
class BerHugeDeferredComponent extends BerHugeOpenType
{
    static BerHugeDeferredComponent c_primitive = new BerHugeDeferredComponent();

    protected BerHugeDeferredComponent() { }

    public AbstractData decode(BerCoder coder, AbstractData value, 
                               TypeInfo type, DecoderInputStream stream)
        throws DecoderException, IOException {
        HugeDeferredComponent object = (HugeDeferredComponent)value;
        AbstractData    decodedValue = null;
        ByteStorage     tempEncodedValue = null;
        ByteStorage     encodedValue = null;
        InputStream content_stream = null;
        OutputStream     temp_stream = null;

        DeferredComponentInfo dcType = (DeferredComponentInfo)type;

        // Option bit 0x10 decodes the component into a value at once instead of keeping it
        // encoded.
        if ((coder.getOptions() & 0x10) != 0)
        {
            try {
                AbstractData val = dcType.getComponentType().createInstance();

                if (coder.tracingEnabled())
                    coder.trace(new BerTraceField(""));

                decodedValue = coder.decodeValue(val, dcType.getComponentType(), stream, null, -1, true);
            }
            catch(Exception e) { throw DecoderException.wrapException(e); }

            // Set the decoded value for the HugeDeferredComponent
            object.setDecodedValue(decodedValue);
        }
        else if (!dcType.hasImplicitTag())
        {
            // Without an implicit tag the component is decoded as an open type.
            return super.decode(coder, value, type, stream);
        }
        else
        {
            // Captured from the identifier and length just read, before the contents are consumed.
            // They are reused when the header is rebuilt below.
            boolean constructed = coder.isConstructed();
            boolean unknown_length = coder.getLength() < 0L;

            try
            {
                tempEncodedValue = (ByteStorage)coder.allocate(0);
                temp_stream = tempEncodedValue.getWriter(false);
                // Reading through this stream copies the skipped contents into the temporary
                // storage, whose size then gives the content length.
                HugeOpenTypeDecoderStream hoStream = new HugeOpenTypeDecoderStream(stream, temp_stream);

                // It is an error if no tag was found.
                if (coder.getTag() == 0)
                    throw new DecoderException(ExceptionDescriptor._expect_tag,null);
    
                coder.skipContents(hoStream);

                try{ temp_stream.close(); }finally{ temp_stream=null; }

                TypeInfo componentType;
                try { componentType = dcType.getComponentType(); }
                catch(Exception e) { throw DecoderException.wrapException(e); }
                Tags tags = componentType.getTags();

                // Re-encode the contents under the component type's own tag.
                encodedValue = (ByteStorage)coder.allocate(value,0);
                temp_stream = encodedValue.getWriter(false);
            
                // The constructed bit is carried over from the received identifier.
                encodeTag(tags.getTag(0), temp_stream, constructed);
                long value_length = tempEncodedValue.getSize();

                // An indefinite input length stays indefinite (0x80); otherwise the size of the
                // copied contents is written.
                if (unknown_length)
                    temp_stream.write(0x80);
                else 
                    encodeLength(value_length, temp_stream);

                content_stream = tempEncodedValue.getReader();
                for (long i=0; i<value_length; i++)
                    temp_stream.write(content_stream.read());
            }
            catch(StorageException x) { throw DecoderException.wrapException(x); }
            finally
            {
                if (temp_stream != null) temp_stream.close();
                if (content_stream != null) content_stream.close();
                // Only the temporary copy is released; encodedValue becomes the object's value.
                if (tempEncodedValue != null)
                    tempEncodedValue.deallocate();
            }

            if (coder.tracingEnabled())
                coder.trace(new BerTraceContents("<ValueInFile>"));
        
            // Set the value in the HugeDeferredComponent
            object.setEncodedValue(encodedValue);
        }
        
        return object;
    }


    ///////// METHOD USED FOR DOING THE DECODING  ///////////////////////////

    int decodeLength(InputStream stream, boolean recover)
        throws EncoderException, IOException {
        // Reads a BER length header and returns how many octets it took, not the length itself.
        // The count is negative for the indefinite form.
        int readLen = 0;
        int rv = 0;
        rv = stream.read();
        long length = 0;
        readLen++;

        // check the high order bit

        if ((rv & 0x80) == 0) //short version
        {
            length = rv;
        }
        else if (rv == 0x80) //indefinite length
        {
            length = -1;
        }
        else
        {
            // rv has form 1nnnnnnn, where 'nnnnnnn' specifies how many additional bytes contain
            // the length
            int this_length;
            // Long form: the low 7 bits give the number of length octets that follow, most
            // significant first. Example: 82 01 2C gives 300 and a count of 3.
            for (int i = rv & ~0x80; i > 0; i--)
            {
                if ((length & ~0x7fffffffffffffL) != 0L)
                    throw new EncoderException(ExceptionDescriptor._length_too_long, null);

                this_length = stream.read();
                length = (length << 8) + this_length;
                readLen++;
            }
        }

        // An indefinite length is accepted only when recover is true; encode passes true only for
        // constructed encodings.
        if (length < 0 && !recover)
            throw new EncoderException(ExceptionDescriptor._indef_len_prim,null);

        // if length is negative return the length of the length value as
        // negative, indicating indefinite length.
        return length <0 ? -readLen : readLen;
    }

    /**
     * Reads a BER identifier and returns its octet count, negative when the constructed bit (0x20)
     * is set.
     */
    int decodeTag(InputStream stream)
        throws EncoderException, IOException {
        int readLen = 0;
        int c = stream.read();
        readLen++;

        // top bits are the tag class
        int tagClass = c & 0xC0;
        int constructed = (c & 0x20) == 0 ? 0 : 1;

        // bottom bits are the tag number. If tagNumber = 11111b then there are
        // following bytes.
        int tagNumber = c & 0x1F;
        // 0x1F in the low five bits marks the long form. Each following octet adds 7 bits, and bit
        // 8 set means another follows. Example: 9F 81 48 is tag number 200 in 3 octets.
        if ( tagNumber == 0x1F )
        {
            tagNumber = 0;
            int this_octet;
            do
            {
                this_octet = stream.read();
                readLen++;

                // Rejects a number already over 7 bits before another octet is added. This keeps
                // tag numbers within 14 bits, the width encodeTag writes.
                if ((tagNumber & (~0x7F)) != 0)
                    throw new EncoderException(ExceptionDescriptor._tag_too_long, null);

                tagNumber = (tagNumber << 7)
                          + (this_octet & 0x7F);
            }
            while ((this_octet & 0x80) != 0);
        }

        int tag = (tagClass << 8) | tagNumber;
        // return the number of octets in the tag, negative if constructed
        return constructed != 0 ? -readLen : readLen;
    }


    //////////   METHODS USED FOR DOING THE ENCODING ///////////////////////////////////


    public long encode(BerCoder coder, AbstractData value, 
                                 TypeInfo type, OutputStream stream)
        throws EncoderException, IOException {
        long octets = 0;
        HugeDeferredComponent object = (HugeDeferredComponent)value;
        DeferredComponentInfo dcType = (DeferredComponentInfo)type;

        // Without an implicit tag the component is encoded as an open type.
        if (!dcType.hasImplicitTag())
            return super.encode(coder, value, type, stream);

        ByteStorage         encodedValue = object.getEncodedValue();
        AbstractData        decodedValue = object.getDecodedValue();

        // If the object has no encoded value but does have a decoded value,
        // encode the decoded value.
        if (encodedValue == null && decodedValue != null)
        {
            BerPrimitive prim = coder.primitive(decodedValue);
            TypeInfo componentType;
            try
            {
                componentType = dcType.getComponentType();
            }
            catch(Exception e) { throw EncoderException.wrapException(e); }
            octets += prim.encode(coder, decodedValue, 
                                  componentType, stream);
        }
        else
        {
            // A null encoded value counts as length 0 and is rejected below, so an object with
            // neither value fails here.
            long value_length = encodedValue == null ? 0 : encodedValue.getSize();

            // A value in file must not have an indefinite size.
            if (value_length < 0)
                throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);

            if (value_length == 0)
                throw new EncoderException(ExceptionDescriptor._zero_length_OpenType, null);

            InputStream ve_stream = object.getEncodedValueAsStream();
        
            int temp_length;
            int temp_length_two;
            try
            {
                temp_length = decodeTag(ve_stream);
                // An indefinite length is tolerated only when the stored identifier is constructed.
                temp_length_two = decodeLength(ve_stream, temp_length < 0);
            }
            finally
            {
                ve_stream.close();
            }

            // Without definite lengths, the stored length octets are written along with the
            // contents, so only the tag is skipped. Example: stored 02 01 05 writes 05 with
            // definite lengths and 01 05 otherwise.
            if (!coder.usingDefiniteLength() && temp_length_two > 0)
                temp_length_two = 0;

            // Make sure the tag length is really a length
            if (temp_length < 0)
                temp_length = -temp_length;

            // Number of tag and length octets preceding the contents.
            int len_enc_length = temp_length + (temp_length_two < 0 ? -temp_length_two : temp_length_two);

            // Skip the tag and length octets.
            value_length = value_length - len_enc_length;

            // An indefinite length is followed by a two-octet end-of-contents
            // marker, which is not counted.
            if (temp_length_two < 0)
                value_length -= 2;

            if (coder.tracingEnabled() && encodedValue != null)
                coder.trace(new BerTraceContents("<ValueInFile>"));

            // Writes value_length octets, starting after the len_enc_length header octets.
            octets += coder.writeHugeBytes(encodedValue, len_enc_length, value_length, stream);
        }
        
        return octets;
    }

    /**
     * Writes a BER definite length and returns the octets written. Lengths of 127 and above use
     * the long form. Example: 300 gives 82 01 2C and returns 3, while 5 gives 05 and returns 1.
     */
    long encodeLength(long length, OutputStream stream)
        throws java.io.IOException {
        int loop = 0;

        if (length >= 127L)
        {
            long templong = length;
       
            // count the number of bytes in the length value and write
            // the high bit plus the length of the length
            while (templong != 0L)
            {
                templong = templong >> 8;
                loop ++;
            }
       
            //write the first byte
            stream.write(0x80 | (byte)(loop & 0xff));

            writeInt(stream,(byte)(loop & 0xff), length);
        }
        else
            stream.write((int)length);
        return loop + 1;
    }

    public long encodeTag(short tag_name, OutputStream stream, boolean constructed)
        throws java.io.IOException {
        int octets = 0;

        byte[] buf = new byte[3];
        // The top two bits of the 16-bit tag become the class bits (0xC0) of the identifier octet.
        byte high_tag = (byte) ((tag_name >> 8) & 0xC0);
        if (constructed)
            high_tag |= 0x20;

        /**
         * Limited to 14 bits, if extra bits were added to the tag by mistake, they will not be encoded,
         * no check of bad high bits here.
         */
        short tag_value = (short) (tag_name & ((1 << 14) - 1));

        // OutputStream.write keeps only the low 8 bits, so sign extension of the byte high_tag
        // does not change the octet written.
        if (tag_value < 31)
            stream.write(high_tag | tag_value);
        else
        {
            byte T = (byte) 0;
            octets = 1;

            // tags of 31 and over are written most significant 7 bits first.
            // 0x7F masks off the most significant bit.
            T = (byte) (tag_value & 0x7F);
            // Numbers above 127 need two continuation octets, the first with bit 8 set. Example:
            // 200 is written as class|1F, 81, 48. Numbers from 31 to 127 take a single octet after
            // the first.
            if (tag_value > 127)
            {
                // sets bit 8 to mark that a second tag octet follows
                buf[2] = T;
                T = (byte) ((tag_value >> 7) | 0x80);
                // increment the number of octets found.
                octets ++;
            }

            buf[1] = T;
            // the first octet holds the tag class, the constructed bit and
            // the long form marker.
            buf[0] = (byte) (high_tag | 0x1F);
            writeBytes(buf, octets + 1, stream);
        }
        // Returns 1, 2 or 3.
        return octets + 1;
    }

    public short getDataTag(BerCoder coder, AbstractData value, TypeInfo type)
        throws MetadataException {
        if (((DeferredComponentInfo)type).hasImplicitTag())
            return type.getTags().getTag(0);
        
        return super.getDataTag(coder, value, type);
    }
    
    public boolean ignoreAutoEncDecOption() {
        return true;
    }

    public boolean isConstructed(BerCoder coder, AbstractData value, 
                                 TypeInfo type)
        throws IOException {
        HugeDeferredComponent object = (HugeDeferredComponent)value;
        // Open type is always constructed if the tag was not implicit.
        if (!((DeferredComponentInfo)type).hasImplicitTag())
            return true;

        ByteStorage encodedValue = object.getEncodedValue();
        // The first stored octet is the identifier; its 0x20 bit tells whether the encoding is
        // constructed.
        if (encodedValue != null && encodedValue.getSize() > 0L)
        {
            InputStream encoded_stream = encodedValue.getReader();
            // read the class & construction bit
            int rv = encoded_stream.read();
            encoded_stream.close();

            return (rv & 0x20) != 0;
        }

        // Otherwise use the decoded value to decide if this is
        // constructed.
        AbstractData decodedValue = object.getDecodedValue();
        // With no value at all, constructed is reported.
        return decodedValue != null ? coder.primitive(decodedValue).isConstructed(decodedValue) : true;
    }

    boolean isTagless() {
        return false;
    }

    void writeBytes(byte[] bytes, int length, OutputStream stream)
    throws IOException {
        for (int i=0; i< length; i++)
            stream.write(bytes[i]);
    }

    /**
     * Writes the low nbytes octets of val, most significant first. nbytes must be at least 1,
     * since the loop always writes once.
     */
    void writeInt(OutputStream stream, byte nbytes, long val)
    throws IOException {
        byte  n = nbytes;

        // write the value most significant byte first
        do { stream.write((int)(0xffL&(val>>((--n)*8)))); } while (n > 0);
    }

   
}
