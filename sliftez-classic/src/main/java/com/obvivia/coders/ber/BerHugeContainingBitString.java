/*
 * Encodes and decodes a BER BIT STRING whose contents are themselves the encoding of another
 * value. BerHugeBitString handles the outer tag, length and bits. A second coder handles the inner
 * value; it is chosen from the type's encoded-by rules or, when none are given, the outer coder's
 * own rules. Decoding lets the superclass fill the object's byte storage, then, if the
 * contained-value option is on, decodes that storage into a value and releases it. Encoding runs
 * the other way: a decoded value with no storage is encoded into temporary storage, handed to the
 * superclass as the bit string's contents, then detached and freed.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.HugeContainingBitString;
import com.obvivia.coders.BitInput;
import com.obvivia.coders.BitOutput;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainingBitStringInfo;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

/**
 * Holds no instance state, so the shared c_primitive instance serves every call; the protected
 * constructor limits creation to this package and subclasses.
 */
public class BerHugeContainingBitString extends BerHugeBitString {
    public static BerHugeContainingBitString c_primitive = new BerHugeContainingBitString();

    protected BerHugeContainingBitString() { }

    /**
     * Decodes the bit encoding in a <code>HugeContainingBitString</code> object and
     * returns the object.
     *
     * @param coder Encoding rules state machine for encoding or decoding.
     * @param value The instance to be populated during decoding.  This object
     *              must be a <code>HugeContainingBitString</code>.
     * @param type The <code>TypeInfo</code> object which describes the type of
     *              the object.  It must be a
     *              <code>ContainingBitStringInfo</code>.
     * @param stream The location from which binary input will be read.
     *
     */
    public AbstractData decode(BerCoder coder, AbstractData value,
                               TypeInfo type, DecoderInputStream stream)
        throws DecoderException, IOException {
        // Set only once the contained value is decoded and stored; until then the finally block
        // leaves the raw bits in place, so a failure anywhere earlier keeps the undecoded storage.
        boolean readyToDealloc = false;
        HugeContainingBitString bs = (HugeContainingBitString)value;
        AbstractData decodedValue = null;
        ByteStorage content_storage = null;
        InputStream content_stream = null;

        try {
            // Reads tag, length and bit contents into bs's byte storage; everything below works on
            // that storage rather than on the stream.
            super.decode(coder, bs, type, stream);
            
            if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingBitStringInfo hbsi = (ContainingBitStringInfo)type;
                TypeInfo contentType = hbsi.getContainedType();
                EncodedBy encodedBy = null;
                
                // With no contained type the bit string stays as raw bits; unlike encode, decoding
                // does not fall back to any other type.
                if (contentType != null)
                {
                    encodedBy = hbsi.getEncodedBy();                
                    if (encodedBy == null)
                        encodedBy = (EncodedBy)coder.getEncodingRules();
                
                    GenericCoder subCoder = coder.getCoder(encodedBy);
                    // If no coder exists for the chosen rules, the contents are left undecoded and
                    // nothing is released.
                    if (subCoder != null)
                    {
                        GenericCoder traceCoder = subCoder;

                        if (coder.tracingEnabled())
                        {
                            coder.configureChildTracer(subCoder, false);
                            coder.traceBeginContaining(null);
                        }
            
                        // Constraints are checked on the raw bits here because the finally block
                        // frees them once the contained value is decoded.
                        if (coder.constraintsEnabled())
                            coder.decValidate(bs, type);

                        content_storage = bs.byteStorageValue();
                        content_stream = content_storage.getReader();
                        // The sub-coder reads from the bit string's own storage, so the outer
                        // stream's position is not moved by decoding the contained value.
                        decodedValue = subCoder.decode(new BitInput(content_stream, bs.getSize()), contentType);
                        
                        if (coder.tracingEnabled())
                            coder.traceEndContaining(traceCoder, false);

                        // Nulling the stream after closing keeps the catch block from closing it a
                        // second time if a later step throws.
                        try{ content_stream.close(); }finally{ content_stream=null; }

                        /* Set the decoded value in the receiver. */
                        bs.setDecodedValue(decodedValue);

                        readyToDealloc = true;
                    }
                }
            } 
        }
        catch (Exception e) {
            // A failure while closing replaces e, so the wrapped exception is then the close
            // failure rather than the decoding one.
            if (content_stream != null) { try{ content_stream.close(); }catch(Exception x){e=x;} }

            throw DecoderException.wrapException(e);
        }
        finally
        {
            if (readyToDealloc)
            {
                // Detaching the storage before deallocating it means the object never refers to
                // freed storage and keeps only the decoded value.
                bs.setValue((ByteStorage)null, 0);
                content_storage.deallocate();
            }
        }
        
        return bs;
    }

    /**
     * Encodes a <code>HugeContainingBitString</code>.
     *
     * @param coder Encoding rules state machine for encoding or decoding.
     * @param type The <code>TypeInfo</code> object which describes the type of
     *              the object used to invoke this method.  It must be a
     *              <code>ContainingBitStringInfo</code>.
     * @param value The <code>HugeContainingBitString</code> to encode.
     * @param stream The location to which binary data will be written.
     *
     */
    public long encode(BerCoder coder, AbstractData value,
                                 TypeInfo type, OutputStream stream)
        throws EncoderException, IOException {
        long octets = 0;
        HugeContainingBitString bs = (HugeContainingBitString)value;
        AbstractData decodedValue;
        boolean readyToClearStorage = false;
        StringWriter cwBuf = null;
        GenericCoder subCoder = null;
        ByteStorage content_storage = null;
        ByteStorage storageToDealloc = null;
        OutputStream content_stream = null;

        try
        {
            decodedValue = bs.getDecodedValue();

            // Raw bits already present are written unchanged and the decoded value is ignored;
            // only when there is no storage is the contained value encoded.
            if (bs.byteStorageValue() == null && decodedValue != null && 
                                coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingBitStringInfo hoti = (ContainingBitStringInfo)type;
                TypeInfo contentType = hoti.getContainedType();
                EncodedBy encodedBy;
                
                // Unlike decode, a missing contained type falls back to the decoded value's own
                // type.
                if (contentType == null)
                    contentType = decodedValue.getTypeInfo();
            
                encodedBy = hoti.getEncodedBy();
                if (encodedBy == null)
                    encodedBy = (EncodedBy)coder.getEncodingRules();

                subCoder = coder.getCoder(encodedBy);
                if (subCoder != null)
                {
                    GenericCoder traceCoder = subCoder;

                    if (coder.tracingEnabled())
                    {
                        // With definite lengths the contained trace is deferred: the buffer
                        // returned here goes to traceBeginContaining in finally, and
                        // traceEndContaining runs after super.encode; with indefinite lengths
                        // begin and end bracket the sub-encoding directly.
                        cwBuf = coder.configureChildTracer(subCoder, coder.usingDefiniteLength());
                        if (!coder.usingDefiniteLength())
                            coder.traceBeginContaining(null);
                    }

                    // Temporary storage owned by this call; storageToDealloc keeps the reference
                    // so the finally block frees it whether encoding succeeds or fails.
                    storageToDealloc = (ByteStorage)coder.allocate(0);
                    content_storage = storageToDealloc;
                    content_stream = content_storage.getWriter(false);
                    BitOutput bo = new BitOutput(content_stream);
                    subCoder.encode(decodedValue, bo, contentType);
                    // The count is read before bo is closed and becomes the bit string's length,
                    // e.g. 13 bits written gives a 13-bit value.
                    int bitsWritten = bo.bitsWritten();
                    bo.close();

                    if (coder.tracingEnabled() && !coder.usingDefiniteLength())
                        coder.traceEndContaining(traceCoder, false);

                    try{ content_stream.close(); }finally{ content_stream=null; }

                    // Set before setValue so the finally block detaches the storage even if
                    // attaching or validating throws.
                    readyToClearStorage=true;

                    // The storage is attached only for the rest of this call, so that super.encode
                    // writes it as the contents.
                    bs.setValue(content_storage, bitsWritten);

                    if (coder.constraintsEnabled())
                        coder.encValidate(bs, type);
                }
            }
    
            // Writes tag, length and contents from bs's storage; when nothing was encoded above,
            // this is whatever storage bs already held.
            octets += super.encode(coder, bs, type, stream);
    
            if (coder.tracingEnabled() && readyToClearStorage && coder.usingDefiniteLength())
                coder.traceEndContaining(subCoder, true);
        }
        catch(Exception e)
        {
            if (content_stream != null) { try{ content_stream.close(); }catch(Exception x){e=x;} }

            throw EncoderException.wrapException(e);
        }
        finally
        {
            if (cwBuf != null)
                coder.traceBeginContaining(cwBuf);

            // Returns the object to holding only its decoded value, so a later encode re-encodes
            // the contained value rather than reaching freed storage.
            if (readyToClearStorage) bs.setValue((ByteStorage)null, 0);

            if (storageToDealloc != null)
                storageToDealloc.deallocate();
        }
        
        return octets;
    }
}
