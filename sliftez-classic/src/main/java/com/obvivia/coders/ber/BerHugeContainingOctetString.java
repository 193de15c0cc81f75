/*
 * Handles a BER OCTET STRING that carries the encoding of another value. BerHugeOctetString reads
 * and writes the outer tag, length and octets. A sub-coder, picked from the type's encoded-by
 * rules or else the outer coder's rules, turns those octets into the contained value and back. On
 * decode, after the superclass fills the object's byte storage and if the contained-value option
 * is set, the storage is decoded and then released, leaving only the decoded value. On encode, a
 * decoded value without storage is encoded into temporary storage, attached so the superclass
 * writes it, then detached and freed in the finally block.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.HugeContainingOctetString;
import com.obvivia.coders.BitInput;
import com.obvivia.coders.BitOutput;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

public class BerHugeContainingOctetString extends BerHugeOctetString
{
    /**
     * Shared instance; the class holds no instance fields, so one object serves every call.
     */
    public static BerHugeContainingOctetString c_primitive = new BerHugeContainingOctetString();


    protected BerHugeContainingOctetString() { }

    /**
     * Decodes this type.
     * @param coder
     * @param value  This must be a HugeContainingOctetString.
     * @param type
     * @param stream
     * @return A HugeContainingOctetString
     * @throws DecoderException
     * @throws IOException
     */
    public AbstractData decode(BerCoder coder, AbstractData value, TypeInfo type, DecoderInputStream stream)
        throws DecoderException, IOException {
        // Becomes true only once the decoded value is stored; until then the finally block keeps
        // the raw octets, so a failed inner decode leaves the object as plain octets.
        boolean releaseStorage = false;
        HugeContainingOctetString object = (HugeContainingOctetString)value;
        AbstractData decodedValue = null;
        ByteStorage content_storage = null;
        InputStream content_stream = null;
        
        try
        {
            // Fills object's byte storage from the stream; the contained value is decoded from
            // that storage, not from the stream.
            super.decode(coder, object, type, stream);

            if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingOctetStringInfo hoti = (ContainingOctetStringInfo)type;
                TypeInfo contentType = hoti.getContainedType();
                EncodedBy encodedBy = null;

                // Without a contained type the octets are kept as they are; encode, by contrast,
                // falls back to the value's own type.
                if (contentType != null)
                {
                    encodedBy = hoti.getEncodedBy();
                    if (encodedBy == null) encodedBy = (EncodedBy)coder.getEncodingRules();

                    // A null sub-coder means there is no coder for these rules, and the octets
                    // stay undecoded.
                    GenericCoder subCoder = coder.getCoder(encodedBy);
                    if (subCoder != null)
                    {
                        GenericCoder traceCoder = subCoder;

                        if (coder.tracingEnabled())
                        {
                            coder.configureChildTracer(subCoder, false);
                            coder.traceBeginContaining(null);
                        }

                        // Validation runs on the encoded octets here because they are released
                        // once the contained value is set.
                        if (coder.constraintsEnabled())
                            coder.decValidate(object, type);

                       
                        content_storage = object.byteStorageValue();
                        content_stream = content_storage.getReader();
                        decodedValue = subCoder.decode(new BitInput(content_stream, object.getSize()), contentType);
                        
                        if (coder.tracingEnabled())
                            coder.traceEndContaining(traceCoder, false);

                        // Close the content stream.
                        try { content_stream.close(); }finally{ content_stream=null; }

                        /* Set the decoded value inside the object. */
                        object.setDecodedValue(decodedValue);

                        // From here the finally block detaches and frees the octets, so the object
                        // afterwards holds only the decoded value.
                        releaseStorage = true;
                    }
                }
            }
        }
        catch(Exception e)
        {
            // A stream still open here was not closed on the normal path; a failure while closing
            // replaces e as the exception that is wrapped.
            if (content_stream != null) { try { content_stream.close(); }catch(Exception x){ e=x; } }

            throw DecoderException.wrapException(e);
        }
        finally
        {
            // Once the contained value is decoded, the encoded storage is released.
            if (releaseStorage)
            {
                // Detach before deallocating so the object never refers to freed storage.
                object.setValue((ByteStorage)null);
                content_storage.deallocate();
            }
        }

        // Return the decoded object.
        return object;
    }

    /**
     * Encodes the HugeContainingOctetString value 
     * @param coder
     * @param value This must be a HugeContainingOctetString.
     * @param type
     * @param stream
     * @return The number of octets written.
     * @throws EncoderException
     * @throws IOException
     */
    public long encode(BerCoder coder, AbstractData value, TypeInfo type, OutputStream stream)
        throws EncoderException, IOException {
        long octets = 0;
        HugeContainingOctetString object = (HugeContainingOctetString)value;
        AbstractData decodedValue;
        boolean releaseStorage = false;
        StringWriter cwBuf = null;

        GenericCoder subCoder = null;
        ByteStorage content_storage = null;
        ByteStorage storageToDealloc = null;
        OutputStream content_stream = null;

        try
        {
            decodedValue = object.getDecodedValue();
    
            // Octets already present take priority and are written unchanged; only when there are
            // none is the decoded value encoded.
            if (object.byteStorageValue() == null && decodedValue != null && 
                                    coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingOctetStringInfo hoti = (ContainingOctetStringInfo)type;
                TypeInfo contentType = hoti.getContainedType();
                
                // Falling back to the value's own type lets an octet string declared without a
                // contained type still be encoded from a decoded value.
                if (contentType == null) contentType = decodedValue.getTypeInfo();
                
                EncodedBy encodedBy = hoti.getEncodedBy();
                if (encodedBy == null) encodedBy = (EncodedBy)coder.getEncodingRules();
                
                subCoder = coder.getCoder(encodedBy);
                if (subCoder != null)
                {
                    GenericCoder traceCoder = subCoder;

                    if (coder.tracingEnabled())
                    {
                        // Under definite lengths the contained trace is postponed: the buffer from
                        // configureChildTracer goes to traceBeginContaining in finally, and
                        // traceEndContaining runs after super.encode; otherwise begin and end wrap
                        // the sub-encoding here.
                        cwBuf = coder.configureChildTracer(subCoder, coder.usingDefiniteLength());
                        if (!coder.usingDefiniteLength()) coder.traceBeginContaining(null);
                    }

                    // Temporary storage for the inner encoding; storageToDealloc makes sure the
                    // finally block frees it on success or failure.
                    storageToDealloc = (ByteStorage)coder.allocate(0);
                    content_storage = storageToDealloc;
                    content_stream = content_storage.getWriter(false);

                    BitOutput bo = new BitOutput(content_stream);
                    subCoder.encode(decodedValue, bo, contentType);
                    // Unlike the bit string case no bit count is kept, since setValue below takes
                    // only the storage.
                    bo.close();
                    
                    if (coder.tracingEnabled() && !coder.usingDefiniteLength())
                        coder.traceEndContaining(traceCoder, false);

                    try{ content_stream.close(); }finally{ content_stream = null; }

                    // Set before the storage is attached, so finally detaches it even if attaching
                    // or validating throws.
                    releaseStorage = true;

                    object.setValue(content_storage);

                    // Constraints are checked on the freshly encoded octets while they are
                    // attached to the object.
                    if (coder.constraintsEnabled())
                        coder.encValidate( object, type );
                }
            }

            // The above updates the HugeContainingOctetString fields
            // so now go up to our super class and encode the octet string
            octets += super.encode(coder, object, type, stream);

            // Ends the postponed contained trace, only when a value was encoded here under
            // definite lengths.
            if (coder.tracingEnabled() && releaseStorage && coder.usingDefiniteLength())
                coder.traceEndContaining(subCoder, true);
        }
        catch(Exception e)
        {
            if (content_stream != null) { try { content_stream.close(); }catch(Exception x){e=x;} }

            throw EncoderException.wrapException(e);
        }
        finally
        {
            if (cwBuf != null)
                coder.traceBeginContaining(cwBuf);
            
            // Leaves the object holding only the decoded value again, so the next encode
            // re-encodes it instead of reusing freed storage.
            if (releaseStorage) object.setValue((ByteStorage)null);

            if (storageToDealloc != null)
                storageToDealloc.deallocate();
        }

        return octets;
    }
}
