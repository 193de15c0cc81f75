package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractContainer;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.OpenType;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * {@link com.obvivia.coders.ber.BerCoder} class which provides
 * BER rules for {@link com.obvivia.asn1.AbstractContainer} objects.
 *
 * @see com.obvivia.asn1.AbstractContainer
 */
public class BerContainer extends BerPrimitive {

    /**
     * This class holds no fields, so one shared instance serves every container and carries no
     * state between calls.
     */
    public static BerContainer c_primitive = new BerContainer();

    protected BerContainer() {
        super();
    }

    /**
     * Decodes a constructed container element by element and adds each one to the given container.
     * A negative content length from the coder means the indefinite form: the loop then stops at a
     * zero tag instead of counting bytes.
     */
    public AbstractData decode(BerCoder coder, AbstractData data, TypeInfo info, DecoderInputStream in)
            throws DecoderException, IOException {
        try {
            long contentLength = coder.getLength();
            boolean indefinite = contentLength < 0;

            // get information about the elements in the container
            ContainerInfo ci = (ContainerInfo) info;
            TypeInfo elementInfo = ci.getElementType();
            Tags elementTags = elementInfo.getTags();

            AbstractContainer container = (AbstractContainer) data;
            AbstractData element;
            boolean openType = false;
            boolean abstractOpenType = false;
            try {
                // look to see if the first element is an open type
                // only one element needs to be checked because all elements in
                // the container are the same type
                element = elementInfo.createInstance();
                // Only an untagged OpenType counts as an open type. For open types the per-element
                // tag check is skipped and elements are decoded from openTypeStream.
                if (element instanceof OpenType &&
                        (elementTags == null || elementTags.count() == 0))
                    openType = true;
                if (element instanceof AbstractOpenType &&
                        !(element instanceof OpenType) &&
                        (elementTags == null || elementTags.count() == 0))
                    abstractOpenType = true;
            }
            catch (Exception e) {
                throw DecoderException.wrapException(e);
            }
            // This is the baseline for counting bytes. Each pass subtracts what was read since the
            // previous pass from contentLength.
            long lastPosition = in.count();
            OpenTypeDecoderStream openTypeStream = new OpenTypeDecoderStream(in);
            // A container must use the constructed form. A primitive encoding is rejected before
            // any element is read.
            if (!coder.isConstructed())
                throw new DecoderException(ExceptionDescriptor._expec_constr_fnd_prim, null);

            // loop through contained components
            short tag = 0;
            long length = 0;
            int i;
            for (i = 0;;) {
                // make sure we have not exceeded the indicated contentLength
                if (!indefinite) {
                    long pos = in.count();
                    // For example, with contentLength 10, reading a 4-byte element leaves 6. The
                    // loop ends once the count reaches 0 or below. On the first pass nothing has
                    // been read yet, so nothing is subtracted.
                    contentLength -= (pos - lastPosition);
                    lastPosition = pos;
                    if (contentLength <= 0)
                        break;
                }

                // read the next tag and length; for an indefinite length a
                // zero tag marks the end of contents
                openTypeStream.reset();
                coder.decodeTag(openTypeStream);
                tag = coder.getTag();
                coder.decodeLength(openTypeStream);
                length = coder.getLength();
                // The length read with the zero tag is kept so the check after the loop can
                // require a zero-length end-of-contents marker.
                if (indefinite && tag == 0)
                    break;

                // check the next tag to make sure it matches the expected tag
                if (!openType && elementTags != null && elementTags.count() > 0 &&
                        tag != elementTags.getTag(0)) {
                    String ln = "element #" + (i + 1);
                    throw new DecoderException(ExceptionDescriptor._tag_mismatch, ln, BerCoder.formatTag(tag));
                }

                try {
                    // create a new element and decode it
                    element = elementInfo.createInstance();
                }
                catch (Exception e) {
                    throw DecoderException.wrapException(e);
                }
                if (coder.tracingEnabled())
                    coder.trace(new BerTraceElement(i));
                // Open-type and abstract-open-type elements read from openTypeStream, through
                // which their tag and length were read. All others read directly from in.
                container.addElement(coder.decodeValue(element, elementInfo, (openType || abstractOpenType) ? openTypeStream
                        : in, null, i, true));
                i++;
            }

            // An end-of-contents marker with a nonzero length is rejected as non-standard.
            if (indefinite && length != 0)
                throw new DecoderException(ExceptionDescriptor._non_std_eoc, null);
        }
        catch (MetadataException e) {
            throw DecoderException.wrapException(e);
        }
        return data;
    }

    /**
     * Returns the number of bytes written for all elements. It does not include this container's
     * own tag and length.
     */
    public long encode(BerCoder coder, AbstractData data, TypeInfo info, OutputStream out) throws EncoderException,
            IOException {
        long totalBytes = 0;
        int i;
        AbstractContainer v = (AbstractContainer) data;
        ContainerInfo containerInfo = (ContainerInfo) info;
        int nElements = 0;
        try {
            nElements = v.getSize();
            TypeInfo elementInfo = containerInfo.getElementType();
            for (i = 0; i < nElements; i++) {
                // with definite length the container is written in
                // reverse order
                int j = i;
                // With definite length, elements go out last to first, because that output is
                // assembled back to front. For example, with 3 elements j runs 2, 1, 0.
                if (!coder.usingDefiniteLength())
                    j = i;
                else
                    j = nElements - i - 1;
                // if writing in normal order, write the trace marker before
                // the contents are written
                if (!coder.usingDefiniteLength() && coder.tracingEnabled())
                    coder.trace(new BerTraceElement(j));
                AbstractData e = v.getElement(j);
                totalBytes += coder.encodeValue(e, elementInfo, out, null, j);
                // if writing in reverse order, write the trace marker after
                // the contents were written
                if (coder.usingDefiniteLength() && coder.tracingEnabled())
                    coder.trace(new BerTraceElement(j));
            }
        }
        catch (MetadataException e) {
            throw EncoderException.wrapException(e);
        }
        return totalBytes;
    }

    /**
     * Returns <code>true</code>
     *
     * @param data AbstractData object to check
     * @return <code>true</code>
     */
    public boolean isConstructed(AbstractData data) {
        return true;
    }

    // Because we do not have the element type metadata in this routine, a
    // new trace marker must be created that takes the index explicitly.
    protected void trace(BerCoder coder, int index) {
        coder.trace(new BerTraceElement(index));
    }
}
