/*
 * Encodes and decodes, under DER, a huge bit string whose content is itself an encoded value.
 * Decoding lets the inherited bit string decoder read the raw bits, then, if the coder's
 * contained-value option is set, decodes those bits with the coder for the contained type's rules
 * and stores the result in place of the raw bytes. Encoding runs the other way: a decoded value
 * with no raw storage is encoded into temporary storage, set as the bit string value for the
 * inherited encoder to write, then detached and freed. Tracing hooks bracket each nested call.
 */
package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.HugeContainingBitString;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

/**
 * This is the coder class for encoding and decoding an instance of
 * HugeContainingBitString with the Distinguished Encoding Rules (DER).
 *
 */
public class DerHugeContainingBitString
    extends DerHugeBitString
{
    /**
     * This field contains an instance of the DerHugeContainingBitString
     * class which is used to perform primitive encoding and decoding for the
     * type.
     */
    public static DerHugeContainingBitString c_primitive = new DerHugeContainingBitString();

    /**
     * Constructor for the DerHugeContainingBitString class.
     */
    protected DerHugeContainingBitString()
    {
	super();
    }

    /**
     * Decodes the bit string and, when requested, resolves the contained
     * value from its content.
     */
    public AbstractData decode(BerCoder coder,
                               AbstractData target,
			       TypeInfo typeInfo,
			       DecoderInputStream encoding)
	throws DecoderException, IOException
    {
	// These are declared before the try so the catch and finally blocks can close the reader and
	// free the storage.
	ByteStorage bytes       = null;
	InputStream in          = null;
	boolean containedValueResolved = false;
	HugeContainingBitString cb   = (HugeContainingBitString)target;
	try {
	    // The raw bits must be decoded into cb first, because the nested decode reads them back
	    // from cb's storage.
	    super.decode(coder, cb, typeInfo, encoding);
	    if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
		ContainingBitStringInfo ci = 
		    (ContainingBitStringInfo)typeInfo;
		TypeInfo elementTypeInfo = ci.getContainedType();
		if (elementTypeInfo != null) {
		    EncodedBy option = ci.getEncodedBy();
		    // With no EncodedBy in the metadata, the contained value is assumed to use the same
		    // rules as the outer coder.
		    if (option == null)
			option = (EncodedBy)coder.getEncodingRules();
		    GenericCoder erules = coder.getCoder(option);
		    // If no coder exists for those rules, nothing is resolved and the raw bits stay in cb.
		    if (erules != null) {
			if (coder.tracingEnabled()){
			    coder.configureChildTracer(erules,false);
			    coder.traceBeginContaining(null);
			}
			// Validation runs on the raw bit string, before the finally block can release it.
			if(coder.constraintsEnabled())

			    coder.decValidate(cb, typeInfo);
			bytes = cb.byteStorageValue();

			in  	  = bytes.getReader();
		
			// Passing cb.getSize() bounds the nested decoder to the bit string's own length.
			AbstractData resolvedValue = 
			    erules.decode(new BitInput(in, cb.getSize()),
					  elementTypeInfo);
			if (coder.tracingEnabled())
			    coder.traceEndContaining(erules, false);
			try {
			    // The reader is nulled even if close fails, so the catch block does not close it a
			    // second time.
			    in.close();
			} finally {
			    in = null;
			}
			cb.setDecodedValue(resolvedValue);
			containedValueResolved = true;
		    }
		}
	    }
	} catch(Exception e) {
	    try {
		if (in != null)
		    in.close();
	    } catch (Exception e1) {
                // A failure while closing replaces the original exception in the one that is
                // rethrown.
                e = e1;
	    }
            throw DecoderException.wrapException(e);
        } finally {
	    // Only after a successful resolve are the raw bytes detached and deallocated; otherwise cb
	    // keeps its raw content.
	    if(containedValueResolved){
		cb.setValue((ByteStorage)null, 0);
		bytes.deallocate();
        }
    }
        return cb;
    }

    /**
     * Override the default BerCoder implementation to extract binary
     * content information and fill in the contains attribute before
     * encoding starts.
     */
    public long encode(BerCoder coder,
                       AbstractData source,
		       TypeInfo typeInfo, OutputStream out)
	throws EncoderException, IOException
    {
        long result = 0;
	GenericCoder erules = null;
	OutputStream tempOutput = null;
	ByteStorage tempStorage = null;
	boolean containedValueIsResolved = false;
	StringWriter tracerLog = null;
	HugeContainingBitString cb = (HugeContainingBitString)source;
	try {
    
	    // A raw byte storage value on cb takes precedence, so the decoded value is encoded only
	    // when that storage is null.
	    AbstractData resolvedValue = cb.getDecodedValue();
	    //An overriding Value cancels any value resolving
	    if (cb.byteStorageValue() == null)
	    if (resolvedValue != null) {
            if(coder.getOption(Coder.cENCDEC_CONTAINED_VALUE)) {
                ContainingBitStringInfo ci = (ContainingBitStringInfo)typeInfo;
		TypeInfo elementTypeInfo = ci.getContainedType();
		// Without a contained type in the metadata, the value's own type info drives the nested
		// encoding.
		if (elementTypeInfo == null)
		    elementTypeInfo = resolvedValue.getTypeInfo();
		EncodedBy option    = ci.getEncodedBy();
		    if (option == null)
			option = (EncodedBy)coder.getEncodingRules();
		    erules = coder.getCoder(option);
		    if (erules != null) {
			if (coder.tracingEnabled())
			    tracerLog = coder.configureChildTracer(erules,true);
			// Temporary storage starts at size 0 and receives the nested encoding through the
			// writer.
			tempStorage = (ByteStorage)coder.allocate(0);
			tempOutput = tempStorage.getWriter(false);
			BitOutput bitOutput = new BitOutput(tempOutput);
		    erules.encode(resolvedValue, 
			     bitOutput,
						 elementTypeInfo);
		   int bitsWritten = bitOutput.bitsWritten();
		   bitOutput.close();
		    try {
			tempOutput.close();
		    } finally {
			tempOutput = null;
		    }
		    containedValueIsResolved = true;
		    
		    // The temporary storage becomes cb's value with the exact bit count, so the inherited
		    // encoder writes it as ordinary content.
		    cb.setValue(tempStorage,bitsWritten);
		    if (coder.constraintsEnabled())
			
			coder.encValidate(cb, typeInfo);
                }
            }
		
	    }
	    result = super.encode(coder, cb, typeInfo, out);
	    if (coder.tracingEnabled() && containedValueIsResolved)
		coder.traceEndContaining(erules, true);
	    
	} catch (Exception e) {
	    try {
		if (tempOutput != null)
		    tempOutput.close();
	    } catch (Exception e1) {
		e = e1;
	    }
	    throw EncoderException.wrapException(e);
	} finally {
	    // Cleanup restores the tracer log, clears the temporary value so cb again holds no raw
	    // storage, and frees that storage, on success or failure.
	    if(tracerLog != null)
		coder.traceBeginContaining(tracerLog);
	    if(containedValueIsResolved)
		cb.setValue((ByteStorage)null, 0);
	    if (tempStorage != null)
		tempStorage.deallocate();
	}
        return result;
    }
}
