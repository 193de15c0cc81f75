/*
 * Decodes and encodes a BER container whose elements are kept in ObjectStorage, not in memory.
 * decode reads each element's tag and length through an OpenTypeDecoderStream, decodes the
 * element, and streams it to an ObjectWriter over storage from coder.allocate. Only after the loop
 * ends and the writer is closed does the storage become the container's value. encode reads the
 * elements back with an ObjectReader and writes them either straight to the output or, when
 * usingDefiniteLength() is true, through an OSSRevOutputStream into a ByteStorage that is then
 * copied out.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.asn1.HugeContainer;
import com.obvivia.asn1.ObjectReader;
import com.obvivia.asn1.ObjectStorage;
import com.obvivia.asn1.ObjectWriter;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

public class BerHugeContainer extends BerPrimitive{
    /**
     * Shared stateless instance that the coder uses for every huge container, so no per-call state
     * may be kept in fields.
     */
    public static BerHugeContainer c_primitive = new BerHugeContainer();

    /**
     * This constructor is protected so only the static instance within this class is allowed.
     * 
     */
    protected BerHugeContainer() {
        super();
    }

    /*
     * decode
     * 
     * 
     * @param coder
     * 
     * @param data
     * 
     * @param metaData
     * 
     * @param in
     * 
     * @return AbstractData
     * 
     * @exception DecoderException,
     * 
     * IOException
     */

    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo metaData,
            DecoderInputStream in) throws DecoderException, IOException {
        long tmpLength;
        boolean dataToDecode;
        ObjectWriter writer = null;
        long total = 0;

        try {
            tmpLength = coder.getLength();
            // A negative coder length marks an indefinite-length container, which can only end on
            // an end-of-contents tag read inside the loop.
            dataToDecode = (tmpLength >= 0);

            ContainerInfo info = (ContainerInfo) metaData;
            TypeInfo elemInfo = (TypeInfo) info.getElementType();
            Tags elemTags = elemInfo.getTags();
            HugeContainer container = (HugeContainer) data;
            int index = 0;
            boolean openTypeComponents = false;
            boolean deferedComponents = false;
            AbstractData elem;
            ObjectStorage tmpbuffer;
            try {
                elem = elemInfo.createInstance();
                // Untagged open-type or deferred elements need their raw header bytes, so the loop
                // later decodes them through oin instead of in.
                if (elem instanceof OpenType
                        && (elemTags == null || elemTags.count() == 0)) {
                    openTypeComponents = true;
                }
                if (elem instanceof DeferredComponent
                        && (elemTags == null || elemTags.count() == 0)) {
                    deferedComponents = true;
                }
                // Note: buffer has to be ObjectStorage, because
                // it has to be used with HugeContainer
                tmpbuffer = (ObjectStorage) coder.allocate(data, 2);
                writer = tmpbuffer.getWriter(false);
            } catch (Exception e) {
                throw DecoderException.wrapException(e);
            }
            // Records the stream position before the first element, so the first subtraction in
            // the loop counts only element bytes.
            total = in.count();
            OpenTypeDecoderStream oin = new OpenTypeDecoderStream(in);

            // A container must use the constructed form; a primitive encoding is rejected before
            // anything is read.
            if (!coder.isConstructed()) {
                throw new DecoderException(ExceptionDescriptor._expec_constr_fnd_prim, null);
            }

            while (true) {
                boolean endOfData = false;
                if (dataToDecode) {
                    // Subtracts the bytes consumed since the last pass. For a 10-byte container
                    // whose first element takes 6 bytes, tmpLength drops to 4, and the loop stops
                    // once a later pass brings it to 0 or below.
                    long afterReading = in.count();
                    tmpLength -= (afterReading - total);
                    total = afterReading;
                    if (tmpLength <= 0) {
                        break;
                    }
                }

                // read the tag
                oin.reset();
                coder.decodeTag(oin);
                short cls = coder.getTag();

                // read the length
                coder.decodeLength(oin);
                long len = coder.getLength();

                // In definite-length mode every header is treated as an element, even one with tag
                // 0. A tag of 0 ends the loop only when the length is indefinite.
                if (dataToDecode || cls != 0) {
                    // The tag check is skipped for untagged open-type components. The message is
                    // 1-based, so a mismatch at index 0 reports "element #1".
                    if (!openTypeComponents && elemTags != null && elemTags.count() > 0
                            && cls != elemTags.getTag(0)) {
                        String message = "element #" + (index + 1);
                        throw new DecoderException(ExceptionDescriptor._tag_mismatch,
                                message, BerCoder.formatTag(cls));
                    }
                    AbstractData elem1;
                    try {
                        elem1 = elemInfo.createInstance();
                    } catch (Exception e) {
                        throw DecoderException.wrapException(e);
                    }

                    if (coder.tracingEnabled()){
                        coder.trace(new BerTraceElement(index));
                    }

                    // oin was reset before this header was read, so these elements decode from a
                    // stream that has seen their tag and length. Other elements carry on from in
                    // after the header.
                    if (openTypeComponents || deferedComponents) {
                        elem1 = coder.decodeValue(elem1, elemInfo, oin, null, index, true);
                    }
                    else {
                        elem1 = coder.decodeValue(elem1, elemInfo, in, null, index, true);
                    }
                    writer.writeObject(elem1);
                    index++;
                }
                else {
                    endOfData = true;
                    // An end-of-contents marker must have length 0; any other length is rejected.
                    if (len != 0){
                        throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
                    }
                }

                if (endOfData) {
                    break;
                }
            }
            // data is set here
            try {
                // writer is cleared after closing so that the outer catch does not try to close it
                // a second time.
                writer.close();
                writer = null;
            } finally {
                writer = null;
            }
            // The storage is attached only after a clean close, so a failure partway through
            // leaves the container's previous value in place.
            container.setValue(tmpbuffer);

        } catch (Exception e) {
            if (writer != null) {
                // If closing fails, the close exception replaces the original one as the cause
                // that is wrapped and thrown.
                try {
                    writer.close();
                } catch (Exception e1) {
                    e = e1;
                }
            }
            throw DecoderException.wrapException(e);
        }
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
        ObjectReader reader = null;

        HugeContainer container = (HugeContainer) data;
        ObjectStorage buffer = container.objectStorageValue();

        ContainerInfo info = (ContainerInfo) metaData;
        boolean unlimitedContainer = false;
        OutputStream tmpOut = null;
        OSSRevOutputStream rout = null;
        OutputStream writer = null;
        ByteStorage byteStorage = null;
        try {
            int size = container.getSize();
            // A negative size means the element count is unknown, so the loop below stops on
            // reader.hasMoreObjects() instead of a counter.
            unlimitedContainer = (size < 0) ? true : false;
            if (coder.usingDefiniteLength()) {
                if (unlimitedContainer) {
                    // An unknown count cannot be encoded when usingDefiniteLength() is true, so
                    // this fails before any storage is opened.
                    throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
                }
            }
            reader = buffer.getReader();
            TypeInfo tdesc = (TypeInfo) info.getElementType();
            boolean hasElements;
            int sizeCtr = 0;
            if (coder.usingDefiniteLength() == false) {
                // we don't know the size in definite-length case, so we write out
                // directly in indefinite-length case
                tmpOut = out;
            }
            else {
                // Elements are collected in temporary byte storage here because the whole content
                // must be written before it is copied to out.
                byteStorage = (ByteStorage) coder.allocate(0);
                // definite-length encoding, we need to use RevOutputStream
                writer = byteStorage.getWriter(false);
                rout = new OSSRevOutputStream(writer);
                tmpOut = rout;
            }
            while (true) {
                if (unlimitedContainer) {
                    hasElements = reader.hasMoreObjects();
                }
                else {
                    hasElements = (sizeCtr < size);
                }
                if (!hasElements) {
                    break;
                }
                if (!coder.usingDefiniteLength() && coder.tracingEnabled()) {
                    // for indefinite length encoding the element is traced before it is written
                    coder.trace(new BerTraceElement(sizeCtr));
                }

                // cntr sums the bytes written for each element, and that sum is the exact byte
                // count later copied from byteStorage.
                cntr += coder.encodeValue((AbstractData) reader.readObject(), tdesc, tmpOut, null, sizeCtr);
                if (coder.usingDefiniteLength()) {
                    // Flushing and resetting the reverse stream after each element moves that
                    // element's bytes into the storage before the next element is encoded.
                    rout.flush();
                    rout.reset();
                }
                // In this mode each element is traced after it is encoded, whereas the other mode
                // traces it before.
                if (coder.usingDefiniteLength() && coder.tracingEnabled()) {
                    coder.trace(new BerTraceElement(sizeCtr));
                }
                sizeCtr++;
            }
            if (coder.usingDefiniteLength()) {
                // The writer must be closed before writeHugeBytes reads the storage back.
                writer.close();
                coder.writeHugeBytes(byteStorage, 0, cntr, out, true); // true means auto delete
            }
        } catch (StorageException e) {
            throw EncoderException.wrapException(e);
        } catch (MetadataException e) {
            throw EncoderException.wrapException(e);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return cntr;
    }

    /*
     * isConstructed
     * 
     * @param data
     * @return boolean
     */

    public boolean isConstructed(AbstractData data) {
        // A container is always reported as constructed, whatever its contents.
        return true;
    }

    /*
     * trace
     * 
     * @param coder
     * @param ele index
     */
    protected void trace(BerCoder coder, int ele) {
        // Records the element index in the coder's trace, the same entry that encode produces for
        // each element.
        coder.trace(new BerTraceElement(ele));
    }

}
