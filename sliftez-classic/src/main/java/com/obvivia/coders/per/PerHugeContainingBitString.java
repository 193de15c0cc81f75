package com.obvivia.coders.per;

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

import java.io.InputStream;
import java.io.OutputStream;

/**
 * PER primitive for a huge BIT STRING with a contained type. The superclass handles the outer bit
 * string and this class decodes or encodes the contained value.
 */
final class PerHugeContainingBitString extends PerHugeBitString
{
    /**
     * One shared instance is returned by getInstance. The class has no instance fields, so a
     * single object can serve every call.
     */
    static PerCoderPrimitive c_primitive = new PerHugeContainingBitString();

    /**
     * Decodes the outer bit string, then decodes its bits as the contained type when coder option
     * 32 is set and a contained type is known. If either is missing, or no coder exists for the
     * rules, the value keeps its raw bits and no decoded value is set.
     */
    AbstractData decode(PerCoder coder, InputBitStream in,
                        AbstractData data, TypeInfo typeinfo)
         throws DecoderException
    {
        HugeContainingBitString abstractValue =
                (HugeContainingBitString) data;

        //  'erroneous' is set once the contained value has been decoded;
        //  the contents are then released in the 'finally' block.

        boolean erroneous = false;

        ByteStorage contents = null;
        InputStream contentsIn = null;

        try
        {
            // This must run first, because it fills the byte storage that the contained decoding
            // reads below.
            super.decode(coder, in, data, typeinfo);

            if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingBitStringInfo containingInfo =
                    (ContainingBitStringInfo) typeinfo;

                TypeInfo containedInfo = containingInfo.getContainedType();

                if (containedInfo != null)
                {
                    EncodedBy baseRules = containingInfo.getEncodedBy();

                    // Without ENCODED BY rules in the metadata, the contained value uses the outer
                    // coder's own rules.
                    if (baseRules == null)
                    {
                        baseRules = (EncodedBy) coder.getEncodingRules();

                    }   //  end-if (baseRules == null)

                    GenericCoder baseCoder = coder.getCoder(baseRules);
                    if (baseCoder != null)
                    {
                        if (coder.tracingEnabled())
                        {
                            coder.trace(new PerTraceBeginContaining(baseCoder,
                                                                    true));
                        }

                        // Constraints are checked on the raw contents, before those contents are
                        // decoded and released.
                        if (coder.constraintsEnabled())
                        {
                            coder.decValidate(abstractValue, typeinfo);

                        }   //  end-if (coder.constraintsEnabled() ...)

                        //  Access contents

                        contents = abstractValue.byteStorageValue();
                        contentsIn = contents.getReader();

                        AbstractData decodedValue =
                            baseCoder.decode(
                                new BitInput(contentsIn, abstractValue.getSize()),
                                containedInfo);

                        if (coder.tracingEnabled())
                        {
                            coder.trace(new PerTraceEndContaining(baseCoder, false));
                        }

                        //  Note that this statement is not reached where an
                        //  exception is thrown

                        try
                        {
                            contentsIn.close();
                        }
                        finally
                        {
                            // Nulling the reader stops the catch block from closing it a second
                            // time, even when this close throws.
                            contentsIn = null;
                        }

                        //  Put decoded value in 'HugeContainingBitString' information object

                        abstractValue.setDecodedValue(decodedValue);

                        // This is set only after setDecodedValue succeeds, so any earlier failure
                        // leaves the raw contents in place.
                        erroneous = true;

                    }   //  end-if (baseCoder != null))

                }   //  end-if (containedInfo != null))

            }   //  end-if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))

        }
        catch (Exception excp)
        {
            Exception reported = excp;

            if (contentsIn != null)
            {
                try
                {
                    contentsIn.close();

                }
                catch (Exception excp2)
                {
                    //  A failure to close is reported instead

                    reported = excp2;

                }   //  end-catch

            }   //  end-if (contentsIn != null)

            throw DecoderException.wrapException(reported);

        }
        finally
        {
            //  Information object must leave this method in a 'valid' state.

            if (erroneous)
            {
                // The storage is detached before it is deallocated, so the value never refers to
                // released storage. Afterwards only the decoded value remains.
                abstractValue.setValue((ByteStorage) null, 0);

                contents.deallocate();

            }   //  end-if (erroneous)

        }   //  end-try

        // Returns the same object that was passed in, now filled.
        return data;
    }


    /**
     * When the value has no raw contents, the decoded value is encoded into temporary storage and
     * the superclass writes those bits. Raw contents already present take precedence, and the
     * decoded value is then ignored.
     */
    int encode(PerCoder coder, AbstractData data, TypeInfo typeinfo,
               OutputBitStream out)
         throws EncoderException
    {
        HugeContainingBitString abstractValue =
                (HugeContainingBitString) data;

        //  'erroneous' is set once the encoded contents have been stored in
        //  the value; they are removed again in the 'finally' block.

        boolean erroneous = false;

        ByteStorage contents = null;
        OutputStream contentsOut = null;

        try
        {
            //  Encode 'decodedValue', if it exists, and pass 'byteStorageValue'
            //  to the superclass.

            AbstractData decodedValue = abstractValue.getDecodedValue();

            if (abstractValue.byteStorageValue() == null && decodedValue != null &&
                coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingBitStringInfo containingInfo =
                    (ContainingBitStringInfo) typeinfo;

                TypeInfo containedInfo = containingInfo.getContainedType();
                // Without a contained type in the metadata, the decoded value's own type info
                // drives the encoding.
                if (containedInfo == null)
                {
                    containedInfo = decodedValue.getTypeInfo();

                }   //  end-if (containedInfo == null)

                EncodedBy baseRules = containingInfo.getEncodedBy();

                if (baseRules == null)
                {
                    baseRules = (EncodedBy) coder.getEncodingRules();

                }   //  end-if (baseRules == null)

                GenericCoder baseCoder = coder.getCoder(baseRules);
                if (baseCoder != null)
                {
                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceBeginContaining(baseCoder, false));
                    }

                    contents = (ByteStorage) coder.allocate(0);
                    contentsOut = contents.getWriter(false);

                    BitOutput bitOut = new BitOutput(contentsOut);

                    baseCoder.encode(decodedValue, bitOut, containedInfo);

                    // The count is read before closing and becomes the value's size, so the
                    // contained encoding need not end on an octet boundary.
                    int totalSize = bitOut.bitsWritten();

                    bitOut.close();

                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTraceEndContaining(baseCoder, true));
                    }

                    //  Note that this statement is not reached where an
                    //  exception is thrown

                    try
                    {
                        contentsOut.close();
                    }
                    finally
                    {
                        // Nulling the writer stops the catch block from closing it again.
                        contentsOut = null;
                    }

                    //  Put contents in 'HugeContainingBitString' information object

                    abstractValue.setValue(contents, totalSize);

                    // The flag is set before validation, so a failing encValidate still clears the
                    // temporary contents in the finally block.
                    erroneous = true;

                    // Validation sees the freshly encoded contents, not the decoded value.
                    if (coder.constraintsEnabled())
                    {
                        coder.encValidate(abstractValue, typeinfo);

                    }   //  end-if (coder.constraintsEnabled() ...)

                }   //  end-if (baseCoder != null)

            }   //  end-if (... coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))

            return super.encode(coder, abstractValue, typeinfo, out);

        }
        catch (Exception excp)
        {
            Exception reported = excp;

            if (contentsOut != null)
            {
                try
                {
                    contentsOut.close();

                }
                catch (Exception excp2)
                {
                    //  A failure to close is reported instead

                    reported = excp2;

                }   //  end-catch

            }   //  end-if (contentsOut != null)

            throw EncoderException.wrapException(reported);

        }
        finally
        {
            //  Information object must leave this method in a 'valid' state.

            if (erroneous)
            {
                // The caller's object is returned to holding only its decoded value, as it did on
                // entry.
                abstractValue.setValue((ByteStorage) null, 0);

            }   //  end-if (erroneous)

            // Temporary storage is released on every path once it has been allocated, including
            // failures before setValue.
            if (contents != null)
            {
                contents.deallocate();

            }   //  end-if (contents != null)

        }   //  end-try
    }


    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }

}   //  end-class PerHugeContainingBitString
