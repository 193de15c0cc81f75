/*
 * Handles a BIT STRING whose contents carry an encoded value of another type. Decoding reads the
 * bits through the DER bit string handler. Then, when the coder's contained-value option is on and
 * a contained type and coder are found, it decodes those bits into a value, stores it and clears
 * the raw bits. Encoding runs the other way: a value with no raw bits is encoded by a child coder
 * into a temporary byte array, written as an ordinary bit string, and the raw bits are cleared
 * again. The child coder uses the type's EncodedBy rules, or the outer coder's rules when none are
 * given.
 */
package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.BitInput;
import com.obvivia.coders.BitOutput;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.DecoderInputStream;
import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

public class DerContainingBitString extends DerBitString
{

    protected DerContainingBitString()
    {
    }

    public AbstractData decode(BerCoder coder, AbstractData value, TypeInfo info, DecoderInputStream istream)
        throws DecoderException, IOException
    {
        ContainingBitString cbs = (ContainingBitString)value;
        boolean containedDecoded = false;
        GenericCoder deCoder = null;
        try
        {
            // The raw bits are read first; each early return below leaves them in place with no
            // contained value decoded.
            super.decode(coder, cbs, info, istream);
            if(!coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
                return cbs;
            ContainingBitStringInfo cbsInfo = (ContainingBitStringInfo)info;
            TypeInfo containedTypeInfo = cbsInfo.getContainedType();
            if(containedTypeInfo == null)
                return cbs;
            EncodedBy encRules = cbsInfo.getEncodedBy();
            // Without an EncodedBy constraint the contents are taken to use the outer coder's own
            // rules.
            if(encRules == null)
                encRules = (EncodedBy)coder.getEncodingRules();
            deCoder = coder.getCoder(encRules);
            if(deCoder == null)
                return cbs;
            if(coder.tracingEnabled())
            {
                coder.configureChildTracer(deCoder, false);
                coder.traceBeginContaining(null);
            }
            // Constraints are checked on the bit string itself, before its contents are decoded.
            if(coder.constraintsEnabled())
                coder.decValidate(cbs, info);
            // The child decoder reads the stored octets limited to the bit string's size in bits.
            BitInput binput = new BitInput(cbs.byteArrayValue(), cbs.getSize());
            AbstractData cb = deCoder.decode(binput, containedTypeInfo);
            if(coder.tracingEnabled())
                coder.traceEndContaining(deCoder, false);
            // Set only after the child decode succeeds, so finally clears the raw bits just when a
            // contained value was produced.
            containedDecoded = true;
            cbs.setDecodedValue(cb);
            AbstractData abstractdata = cbs;
            return abstractdata;
        }
        catch(Exception e)
        {
            // Any failure, including one from the child coder, is rethrown as a DecoderException.
            throw DecoderException.wrapException(e);
        }
        finally
        {
            // After a successful contained decode only the decoded value is kept; on failure the
            // raw bits remain.
            if(containedDecoded)
                cbs.setValue(null, 0);
        }
    }

    public long encode(BerCoder coder, AbstractData value, TypeInfo info, OutputStream ostream)
        throws EncoderException, IOException
    {
        ContainingBitString cbs = (ContainingBitString)value;
        boolean containedEncoded = false;
        GenericCoder enCoder = null;
        StringWriter saveWriter = null;
        long i;
        try
        {
            AbstractData cb = cbs.getDecodedValue();
            // A child encode happens only when there are no raw bits, a decoded value exists and
            // the option is on; otherwise the stored bits are encoded as they are.
            if(cbs.byteArrayValue() == null && cb != null && coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingBitStringInfo cbsInfo = (ContainingBitStringInfo)info;
                TypeInfo containedTypeInfo = cbsInfo.getContainedType();
                // Without a contained type in the metadata, the value's own type info is used.
                if(containedTypeInfo == null)
                    containedTypeInfo = cb.getTypeInfo();
                EncodedBy encRules = cbsInfo.getEncodedBy();
                if(encRules == null)
                {
                    encRules = (EncodedBy)coder.getEncodingRules();
                }
                enCoder = coder.getCoder(encRules);
                if(enCoder != null)
                {
                    if(coder.tracingEnabled())
                        saveWriter = coder.configureChildTracer(enCoder, true);
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    BitOutput boutput = new BitOutput(byteStream);
                    enCoder.encode(cb, boutput, containedTypeInfo);
                    // The exact bit count is taken from BitOutput, so the bit string's size need
                    // not be a multiple of 8.
                    int bsize = boutput.bitsWritten();
                    boutput.close();
                    containedEncoded = true;
                    // The encoded bytes sit on the value only for the duration of super.encode;
                    // finally removes them again.
                    cbs.setValue(byteStream.toByteArray(), bsize);
                    if(coder.constraintsEnabled())
                        coder.encValidate(cbs, info);
                }
            }
            i = super.encode(coder, cbs, info, ostream);
            if(coder.tracingEnabled() && containedEncoded)
                coder.traceEndContaining(enCoder, true);
        }
        catch(Exception e)
        {
            throw EncoderException.wrapException(e);
        }
        finally
        {
            // The tracer writer saved by configureChildTracer is handed back through
            // traceBeginContaining, even when encoding fails.
            if(saveWriter != null)
                coder.traceBeginContaining(saveWriter);
            if(containedEncoded)
                cbs.setValue(null, 0);
        }
        return i;
    }

    public static DerContainingBitString c_primitive = new DerContainingBitString();

}
