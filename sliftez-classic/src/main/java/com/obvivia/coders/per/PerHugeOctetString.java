/*
 * Reads and writes an octet string value whose bytes are kept in a ByteStorage, using PER length
 * determinants. Both directions follow the same steps: an extension bit when the type is
 * extensible, then a length determinant that is constrained only when both bounds are known, then
 * optional octet alignment, then the bytes in one or more fragments. Fragmentation state lives in
 * the PerCoder, so each length determinant call is followed by moreFragments to learn whether
 * another fragment comes next. Tracing records each fragment header and a placeholder for its
 * contents.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeBinaryString;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Primitive coder for the Huge Octet String.
 */
class PerHugeOctetString extends PerBoundedVector
{
    /* The instance of this primitive. */

    static PerCoderPrimitive c_primitive = new PerHugeOctetString();

    /* Package-private no-arg constructor. */

    PerHugeOctetString()
    {}

    /**
     * Streams the decoded bytes into storage from the coder and attaches that storage to the value
     * only after every fragment is read and the lower bound is checked, so a failure leaves the
     * value's content unset.
     */
    AbstractData decode(PerCoder coder, InputBitStream inStream, AbstractData data, TypeInfo extendedTypeInfo) throws DecoderException
    {
        OutputStream outStream = null;
        ByteStorage storage = null;
        HugeBinaryString hugeBinStr = (HugeOctetString)data;
        int length;

        try
        {
            VectorInfo typeInfo = (VectorInfo)extendedTypeInfo;
            int totalLength = 0;
            int call = 0;
            // For an extensible type, a leading bit of true means the length lies outside the
            // extension root; the bounds are then ignored and hasLower and hasUpper stay false, so
            // no size checks are made later.
            boolean extensible = typeIsExtensible(typeInfo);
            boolean smallLength = false;
            boolean align = true;
            boolean hasLower = false, hasUpper = false;
            int lower = 0, upper = 0;
            boolean bytesAligned = true;
            if (extensible)
                smallLength = inStream.readBit();

            if (smallLength)
                length = coder.decodeLengthDeterminant(inStream);
            else
                if (typeInfo.isBounded())
                {
                    Bounds bounds = typeInfo.getBounds();
                    if (bounds.hasLowerBound())
                    {
                        hasLower = true;
                        lower = (int) bounds.getLowerBound();
                    }
                    if (bounds.hasUpperBound())
                    {
                        hasUpper = true;
                        upper = (int) bounds.getUpperBound();
                    }

                    // The constrained length form is used only when both bounds exist; a type with
                    // one bound uses the unconstrained determinant, though that single bound is
                    // still checked against the decoded total.
                    if (hasLower && hasUpper)
                    {
                        //figure out if alignment is required
                        if (upper == lower)
                        {
                            // bytesAligned only feeds the trace record; it is cleared for a fixed
                            // size below 65536, and only when tracing is on.
                            if (coder.tracingEnabled())
                            {
                                if (upper < 65536)
                                {
                                    bytesAligned = false;
                                }
                            }

                            // A fixed size of at most 2 octets is read with no alignment; for
                            // example SIZE(2) leaves align false, while SIZE(3) or any range still
                            // aligns before non-empty content.
                            if (lower <= 2)
                            {
                                align = false;
                            }
                        }
                        length = coder.decodeLengthDeterminant(inStream, lower, upper);
                    }
                    else
                        length = coder.decodeLengthDeterminant(inStream);
                }
                else
                    length = coder.decodeLengthDeterminant(inStream);
            
            // Read right after the determinant, because the coder records there whether this
            // length is only the first fragment.
            boolean moreFragments = coder.moreFragments();

            if (align && length > 0)
                coder.align(inStream);

            if (coder.tracingEnabled())
            {
                // The call counter numbers fragments in the trace; it becomes 1 only when the
                // value is split and stays 0 for a value read in one piece.
                if (moreFragments)
                    call++;
                coder.trace(new PerTracePrimitive(8*length, call, extensible, smallLength, bytesAligned));
            }
            
            //get storage for decoded data, and an output stream to write to it
            storage = (ByteStorage)coder.allocate(data, 0);
            outStream = storage.getWriter(false);
            
            //decode any length portion of the data
            while (true)
            {
                //read the data itself, if there is any
                if (length > 0)
                {
                    // if the hasUpper was specified and the 
                    // total length is larger than the upper bound that was previously set
                    // throw an exception
                    if (hasUpper && ((totalLength + length) > upper))
                    {
                        // The upper bound is checked against the running total before each
                        // fragment is read; with upper 10 and 8 bytes already read, a next
                        // fragment of 4 gives 12 and fails here without being read.
                        throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                            null,
                            "length = " + (totalLength+length));
                    }
                    
                    PerByteStorage.readBytes(inStream, outStream, length);
                    
                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceContents("<ValueInFile>"));
                    }

                    totalLength += length;

                    // After a fragment, the next determinant gives the following fragment length;
                    // a length of 0 ends the loop through the outer else, and moreFragments false
                    // ends it once that fragment is read.
                    if (moreFragments)
                    {
                        //figure out the next chunk of data to read
                        length = coder.decodeLengthDeterminant(inStream);
                        moreFragments = coder.moreFragments();
                        if (coder.tracingEnabled())
                        {
                            coder.trace(new PerTracePrimitive(8*length, ++call, extensible, smallLength, true));
                        }
                    }
                    else
                       break;
                }
                else
                    break;
            } //while(true)
            
            // The lower bound is checked only after all fragments are summed, since a fragmented
            // value reports its length piecewise.
            if (hasLower && totalLength < lower)
            {
                throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                                            null,
                                            "length = " + totalLength);
            }

            if (coder.tracingEnabled())
            {
                // Inside the loop a contents record is traced only for non-empty fragments, so an
                // empty value or a trailing zero-length fragment gets its placeholder here.
                if (length == 0)
                {
                    coder.trace(new PerTraceContents("<ValueInFile>"));
                }
            }

            try
            {
                // Setting the stream to null in finally keeps the catch block from closing it a
                // second time if this close throws.
                outStream.close();
            }
            finally
            {
                outStream = null;
            }
        }
        catch (Exception ex)
        {
            try
            {
                // If closing the writer fails, that close exception replaces the original one and
                // is what gets wrapped.
                if (outStream != null)
                    outStream.close();
                outStream = null;
            }
            catch (Exception ex2){ ex = ex2; }

            throw DecoderException.wrapException(ex);
        }
        
        // Reached only when no exception occurred; the storage then holds every fragment's bytes
        // in order.
        hugeBinStr.setValue(storage);            
        return data;
    }

    /** 
     * Encode a Huge octet string to a bit stream.
     *
     * @param coder The coder that is doing encoding.
     * @param data The data to be encoded.
     * @param extendedTypeInfo The extended type info for the data to be encoded.
     * @param bitStream The stream to write to.
     *
     * @return The number of bits written to the stream.
     */
    int encode(PerCoder coder, AbstractData data, TypeInfo extendedTypeInfo, OutputBitStream bitStream) throws EncoderException
    {
        // Counts bits, not bytes: the extension bit, determinant bits, alignment padding and 8 per
        // content byte are all added here and returned.
        int totalLength = 0;
        InputStream inStream = null;
        
        try
        {
            HugeOctetString hugeStr = (HugeOctetString)data;
            VectorInfo typeInfo = (VectorInfo)extendedTypeInfo;
            ByteStorage storage = hugeStr.byteStorageValue();
            boolean smallLength = false;
            boolean align = true;
            boolean extensible = typeIsExtensible(typeInfo);
            int call = 0;
            boolean bytesAligned = true;          
            int length, bufferLength;

            // A negative size marks storage of indefinite length, which is rejected because the
            // determinant must be written before any byte.
            length = hugeStr.getSize();
            
            //indefinite length VIF is not supported
            if (length < 0)
            {
                throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
            }

            // A value outside the extension root of an extensible type sets the extension bit and
            // takes an unconstrained length, skipping the bound checks below.
            smallLength = extensible && !valueIsInExtensionRoot(length, typeInfo);

            if (extensible)
            {
                bitStream.writeBit(smallLength);
                totalLength++;
            }

            if (smallLength)
            {
                totalLength += coder.encodeLengthDeterminant(length, bitStream);
            }
            else if (typeInfo.isBounded())
            {
                boolean hasLower, hasUpper;
                int lower = 0, upper = 0;
                Bounds bounds = typeInfo.getBounds();
                if (hasLower = bounds.hasLowerBound())
                {
                    lower = (int) bounds.getLowerBound();
                    // Bounds are enforced before any length bits are written, so a size violation
                    // leaves at most the extension bit in the stream.
                    if (length < lower)
                    {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint,
                                                null,
                                                "length = " + length);
                    }
                }
                if (hasUpper = bounds.hasUpperBound())
                {
                    upper = (int) bounds.getUpperBound();
                    if (length > upper)
                    {
                        throw new EncoderException(ExceptionDescriptor._sizeConstraint,
                                                null,
                                                "length = " + length);
                    }
                }
                // Mirrors decode: the constrained determinant needs both bounds, and the
                // fixed-size alignment rule must match so the decoder reads the same bits.
                if (hasUpper && hasLower)
                {
                    if (upper == lower)
                    {
                        if (coder.tracingEnabled())
                        {
                            if (upper < 65536)
                            {
                                bytesAligned = false;
                            }
                        }
                        if (lower <= 2)
                        {
                            align = false;
                        }
                    }

                    totalLength += coder.encodeLengthDeterminant(length, lower, upper, bitStream);
                }
                else
                    totalLength += coder.encodeLengthDeterminant(length, bitStream);
            }
            else
                totalLength += coder.encodeLengthDeterminant(length, bitStream);

            boolean moreFragments = coder.moreFragments();
            // The determinant call above sets the coder's fragment state, so bufferLength is the
            // coder's first fragment size when the value is split, otherwise the whole length.
            bufferLength = (moreFragments ? coder.fragmentLength() : length);

            if (coder.tracingEnabled())
            {
                if (moreFragments)
                    call++;
                coder.trace(new PerTracePrimitive(8*bufferLength, call, extensible, smallLength, bytesAligned));
            }

            if (align && bufferLength > 0)
            {
                totalLength += coder.align(bitStream);
            }

            // No reader is opened for an empty value; the loop then breaks at once and the close
            // below is skipped.
            if (length > 0)
            {
                // get a stream to read the bytes to be written out
                inStream = storage.getReader();
            }

            while (true)
            {
                if (bufferLength > 0)
                {
                    PerByteStorage.writeBytes(inStream, bitStream, bufferLength);
                    
                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceContents("<ValueInFile>"));
                    }

                    // The remaining count shrinks per fragment and is what the next determinant
                    // encodes; for example 10 bytes with a first fragment of 6 leaves 4, and the
                    // coder then reports whether those 4 are split again.
                    length -= bufferLength;
                    totalLength += 8*bufferLength;

                    if (moreFragments)
                    {
                        totalLength += coder.encodeLengthDeterminant(length, bitStream);
                        moreFragments = coder.moreFragments();
                        bufferLength = (moreFragments ? coder.fragmentLength() : length);
                        if (coder.tracingEnabled())
                        {
                            coder.trace(new PerTracePrimitive(8*bufferLength, ++call, extensible, smallLength, true));
                        }
                    }
                    else
                        break;
                }
                else
                    break;
            } //while(true) 
            
            // As in decode, a zero-length final piece gets its placeholder here because the loop
            // traces only non-empty writes.
            if (coder.tracingEnabled())
            {
                if (bufferLength == 0)
                {
                    coder.trace(new PerTraceContents("<ValueInFile>"));
                }
            }

            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                finally
                {
                    inStream = null;
                }
            }
        }
        catch (Exception ex)
        {
            // A failure while closing the reader replaces the earlier exception before it is
            // wrapped.
            try
            {
                if (inStream != null)
                    inStream.close();
                inStream = null;
            }
            catch (Exception ex2){ ex = ex2; }

            throw EncoderException.wrapException(ex);
        }
        
        return totalLength;
    }

    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }
}
