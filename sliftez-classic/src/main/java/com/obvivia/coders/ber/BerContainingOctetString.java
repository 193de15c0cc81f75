/*
 * Adds contained-value handling on top of the BER octet string coder. Decoding reads the octets
 * with the superclass. When the contained-value option is on and a coder exists for the rules, the
 * octets are decoded as the contained type, kept as the decoded value, and the raw octets are
 * cleared. Encoding does the reverse: a decoded value with no raw octets is encoded into a byte
 * buffer, set as the string's value, written by the superclass, then cleared in the finally block.
 * Trace markers surround the nested coding, with the end marker delayed until after the contents
 * for definite length.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ContainingOctetString;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

/**
 * {@link com.obvivia.coders.ber.BerCoder} class
 * which provides BER rules for {@link com.obvivia.asn1.ContainingOctetString} objects.
 *
 * @see com.obvivia.asn1.ContainingOctetString
 */
public class BerContainingOctetString extends BerOctetString {
    /**
     * Shared instance; the protected constructor steers callers to it.
     */
    public static BerContainingOctetString c_primitive = new BerContainingOctetString();

    protected BerContainingOctetString() {
        super();
    }

    public AbstractData decode(BerCoder coder, AbstractData adata, TypeInfo info, DecoderInputStream in)
            throws DecoderException,
            IOException {
        // Set only once the nested decode has produced a value, so the raw octets are dropped only
        // when they have been replaced.
        boolean unlinked = false;
        ContainingOctetString data = (ContainingOctetString) adata;
        GenericCoder containedCoder = null;
        try {
            // The octets must be read by the superclass before they can be decoded as the
            // contained type.
            super.decode(coder, data, info, in);
            // decode the contained value when option 32 is set
            if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
                ContainingOctetStringInfo cinfo = (ContainingOctetStringInfo) info;
                TypeInfo containedInfo = cinfo.getContainedType();
                if (containedInfo != null) {
                    EncodedBy containedRules = cinfo.getEncodedBy();
                    // Falls back to the outer coder's own rules when the metadata names no
                    // encoding.
                    if (containedRules == null)
                        containedRules = (EncodedBy) coder.getEncodingRules();
                    // get the contained coder using the containedRules
                    containedCoder = coder.getCoder(containedRules);
                    // With no coder for these rules, the plain octets stay as the value.
                    if (containedCoder != null) {
                        if (coder.tracingEnabled()) {
                            coder.configureChildTracer(containedCoder, false);
                            coder.traceBeginContaining(null);
                        }

                        // Validation sees the raw octets, before the finally block unlinks them.
                        if (coder.constraintsEnabled())
                            coder.decValidate(data, info);

                        // The nested decoder reads every byte of the octet string from an
                        // in-memory stream.
                        AbstractData decodedValue = containedCoder.decode(new ByteArrayInputStream(
                                data.byteArrayValue()), containedInfo);
                        if (coder.tracingEnabled()) {
                            coder.traceEndContaining(containedCoder, false);
                        }
                        unlinked = true;
                        data.setDecodedValue(decodedValue);
                    }
                }
            }
        }
        catch (Exception e) {
            // Exceptions of any kind, including those from the nested coder, are wrapped as
            // DecoderException.
            throw DecoderException.wrapException(e);
        }
        finally {
            // Runs on failure as well; the flag makes sure the octets are cleared only after a
            // successful nested decode.
            if (unlinked)
                data.setValue(null);
        }
        return data;
    }

    public long encode(BerCoder coder, AbstractData adata, TypeInfo info, OutputStream out) throws EncoderException,
            IOException {
        long bytes = 0;
        int unlinked = 0;
        StringWriter fsw = null;
        ContainingOctetString data = (ContainingOctetString) adata;
        GenericCoder containedCoder = null;
        try {
            AbstractData decodedValue = data.getDecodedValue();
            // When the caller has supplied raw octets they are written unchanged; only otherwise
            // is the decoded value encoded.
            if (data.byteArrayValue() == null && decodedValue != null && coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
                ContainingOctetStringInfo cinfo = (ContainingOctetStringInfo) info;
                TypeInfo containedInfo = cinfo.getContainedType();
                if (containedInfo == null) {
                    // When no contained type is given, the decoded value's own type information is
                    // used.
                    containedInfo = decodedValue.getTypeInfo();
                }
                EncodedBy containedRules = cinfo.getEncodedBy();
                if (containedRules == null)
                    containedRules = (EncodedBy) coder.getEncodingRules();
                // get the contained coder using the containedRules
                containedCoder = coder.getCoder(containedRules);
                if (containedCoder != null) {
                    if (coder.tracingEnabled()) {
                        // copy the trace symbols and backup trace stream
                        fsw = coder.configureChildTracer(containedCoder, coder.usingDefiniteLength());
                        // write the trace if indefinite length only - definite
                        // length trace should be written after traced contents
                        if (!coder.usingDefiniteLength()) {
                            // The begin marker is written now only for indefinite length; definite
                            // length places its end marker after the superclass writes the
                            // contents.
                            coder.traceBeginContaining(null);
                        }
                    }
                    // encode the contained value into a byte array
                    ByteArrayOutputStream outbs = new ByteArrayOutputStream();
                    // Unlike the bit string case, no bit count is needed, since the nested output
                    // is a whole number of bytes.
                    containedCoder.encode(decodedValue, outbs, containedInfo);
                    if (coder.tracingEnabled() && !coder.usingDefiniteLength()) {
                        coder.traceEndContaining(containedCoder, false);
                    }
                    // Marks the octets as temporary so the finally block clears them once they
                    // have been written.
                    unlinked = 1;
                    data.setValue(outbs.toByteArray());
                    if (coder.constraintsEnabled()) {
                        // Constraints are checked on the octets just produced, before they are
                        // written.
                        coder.encValidate(data, info);
                    }

                }
            }
            // The superclass writes data's current octets, whether supplied by the caller or
            // produced by the nested encode.
            bytes = super.encode(coder, data, info, out);
            // add END_CONTAINING trace marker after contents written for
            // definite length
            if (coder.tracingEnabled() && unlinked != 0 && coder.usingDefiniteLength()) {
                // For definite length the end marker comes here, after the contents.
                coder.traceEndContaining(containedCoder, true);
            }
        }
        catch (Exception e) {
            throw EncoderException.wrapException(e);
        }
        finally {
            // restore the trace settings
            if (fsw != null)
                coder.traceBeginContaining(fsw);
            // unlink the container on exit
            if (unlinked != 0)
                data.setValue(null);
        }
        // The byte count returned by the superclass write.
        return bytes;
    }
}
