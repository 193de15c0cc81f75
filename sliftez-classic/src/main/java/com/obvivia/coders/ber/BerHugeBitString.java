package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeBitString;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BerHugeBitString provides BER support for extremely large amounts of data stored in a ByteStorage object.
 */
public class BerHugeBitString extends BerPrimitive{
    /**
     * shared primitive instance
     */
    public static BerHugeBitString c_primitive = new BerHugeBitString();

    /**
     * This constructor is protected so only the static instance within this class is allowed.
     * 
     */
    protected BerHugeBitString() {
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
     * @exception IOException,
     *                DecoderException
     */
    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo metaData,
            DecoderInputStream in) throws DecoderException, IOException {
        HugeBitString value = (HugeBitString) data;

        ByteStorage buffer = null;
        OutputStream writer = null;
        long size = 0;
        try {
            // Contents are streamed into coder-allocated storage. The writer is closed on every
            // path, including failures.
            buffer = (ByteStorage) coder.allocate(data, 0);
            writer = buffer.getWriter(false);
            size = coder.decodeHugeBytes(in, true, true, writer);
        } catch (StorageException e) {
            throw DecoderException.wrapException(e);
        } finally {
            if (writer != null){
                writer.close();
            }
        }
        // The bit count is octets times 8 minus unused bits. For example, 3 octets with 4 unused
        // give 20 bits.
        value.setValue(buffer, (int) (size*8-coder.getUnused()));
        return data;
    }
    /**
     * encode
     * 
     * @param coder
     * @param data
     * @param metaData
     * @param out
     * @return long
     * @exception IOException,
     *                EncoderException
     */
    public long encode(BerCoder coder, AbstractData data, TypeInfo metaData, OutputStream out)
    throws EncoderException, IOException {
        long cntr = 0;

        // Store locally for performance reasons
        HugeBitString bitStr = (HugeBitString) data;
        ByteStorage bitArr = bitStr.byteStorageValue();

        // Get the number of bits to encode.
        long numBits = bitStr.getSize();

        // a negative size is encoded with indefinite length
        if (numBits < 0) {
            // A negative size selects the segmented constructed form.
            return encodeIndefiniteBits(coder, bitArr, metaData, out);
        }

        // For example, 20 bits need 3 octets with 4 unused bits. Zero bits need no data octets and
        // 0 unused bits.
        int reqBytes = (int) ((numBits+7) >> 3); // number of bytes
        byte unused = (byte) ((8 - numBits) & 7);

        if (!coder.usingDefiniteLength()) {
            // The +1 counts the unused-bits octet, which precedes the data.
            cntr += coder.encodeLength((reqBytes + 1), out);
            out.write(unused);
            cntr++;
            // Trace the bytes if enabled.
            if (coder.tracingEnabled()) {
                BerDebug.debugHugeBits(bitArr, 0, (int) numBits, reqBytes, coder);
            }
            if (reqBytes > 0) {
                cntr += (long) coder.writeHugeBytes(bitArr, 0, reqBytes, out);
            }
        }
        else {
            // Trace the bytes if enabled.
            if (coder.tracingEnabled()) {
                BerDebug.debugHugeBits(bitArr, 0, (int) numBits, reqBytes, coder);
            }
            // In definite-length mode the data is written first and the unused-bits octet last,
            // the reverse of the order above. No length is written here.
            if (reqBytes > 0) {
                cntr += (long) coder.writeHugeBytes(bitArr, 0, reqBytes, out);
            }
            out.write(unused);
            cntr++;
        }

        return cntr;
    }

    /**
     * encodeIndefiniteBits
     * 
     * @param coder
     * @param bitArr
     * @param metaData
     * @param out
     * @return long
     * @exception IOException,
     *                EncoderException
     */
    public long encodeIndefiniteBits(BerCoder coder, ByteStorage bitArr, TypeInfo metaData,
            OutputStream out) throws EncoderException, IOException {
        // Writes one primitive BIT STRING segment (tag 3) per chunk that the reader reports as
        // available. Every segment claims 0 unused bits, so the bit count is always a multiple of
        // 8. This is only allowed outside definite-length mode.
        long cntr = 0;
        byte[] buf = null;

        if (!coder.usingDefiniteLength()) {
            InputStream reader = null;
            try {
                reader = bitArr.getReader();
                int available = 0;
                while ((available = reader.available()) != 0) {
                    // trace for constructed
                    if (coder.tracingEnabled()) {
                        coder.trace(new BerTraceBeginConstructed());
                    }

                    // we don't use the unused field for write out bits in this case
                    // encode the tag with primitive = false
                    cntr += coder.encodeTag((short) 0x3, out, false);
                    // The +1 counts the unused-bits octet written next.
                    cntr += coder.encodeLength(available + 1, out);

                    // we use 0-bit unused in the encoding since we don't have a
                    // way to find out the actual bits in the bitarray file.
                    // Please use definite length if the exact bits is important
                    out.write(0);
                    if (coder.tracingEnabled()) {
                        coder.trace(new BerTraceContents("<ValueInFile>"));
                    }

                    if (buf == null || buf.length < available) {
                        buf = new byte[available];
                    }
                    reader.read(buf, 0, available);
                    out.write(buf, 0, available);
                    // Counts the data and the unused-bits octet; tag and length were counted
                    // above.
                    cntr += available + 1;

                }
            } catch (StorageException e) {
                throw EncoderException.wrapException(e);
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }
        else {
            throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
        }

        return cntr;
    }

    /**
     * isConstructed
     * 
     * @param data
     * @return boolean
     */
    boolean isConstructed(AbstractData data) {
        long size = ((HugeBitString) data).getSize();
        // A negative size is encoded in the constructed, segmented form.
        if (size < 0) {
            return true;
        }
        return false;
    }
}
