package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.HugeContainingOctetString;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ContainingOctetStringInfo;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * PER primitive for a huge OCTET STRING with a contained type. The superclass handles the outer
 * octets and this class decodes or encodes the contained value.
 */
final class PerHugeContainingOctetString extends PerHugeOctetString
{
    static PerCoderPrimitive c_primitive = new PerHugeContainingOctetString();

    /**
     * Decodes the outer octet string, then decodes its octets as the contained type when coder
     * option 32 is set and a contained type is known. Otherwise, or when no coder exists for the
     * rules, the raw octets are kept.
     */
    AbstractData decode(PerCoder coder, InputBitStream in,
                        AbstractData data, TypeInfo typeinfo)
     throws DecoderException
    {
        HugeContainingOctetString abstractValue =
                (HugeContainingOctetString) data;

        //  'erroneous' is set once the contained value has been decoded;
        //  the contents are then released in the 'finally' block.

        boolean erroneous = false;

        ByteStorage contents = null;
        InputStream contentsIn = null;

        try
        {
            // This must run first, because it fills the byte storage read below.
            super.decode(coder, in, data, typeinfo);

            if (coder.getOption(Coder.cENCDEC_CONTAINED_VALUE))
            {
                ContainingOctetStringInfo containingInfo =
                    (ContainingOctetStringInfo) typeinfo;

                TypeInfo containedInfo = containingInfo.getContainedType();
                if (containedInfo != null)
                {
                    EncodedBy baseRules = containingInfo.getEncodedBy();
                    if (baseRules == null)
                    {
                        // Without ENCODED BY rules, the outer coder's rules are used.
                        baseRules = (EncodedBy) coder.getEncodingRules();

                    }   //  end-if (baseRules == null)

                    GenericCoder baseCoder = coder.getCoder(baseRules);
                    if (baseCoder != null)
                    {
                        if (coder.tracingEnabled())
                        {
                            coder.trace(new PerTraceBeginContaining(baseCoder, true));
                        }

                        // Constraints are checked on the raw octets, before they are released.
                        if (coder.constraintsEnabled())
                        {
                            coder.decValidate(abstractValue, typeinfo);

                        }   //  end-if (coder.constraintsEnabled() ...)

                        //  Access contents

                        contents = abstractValue.byteStorageValue();
                        contentsIn = contents.getReader();

                        // The reader is passed on its own. Unlike the bit-string variant, no size
                        // accompanies it.
                        AbstractData decodedValue =
                            baseCoder.decode(contentsIn, containedInfo);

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
                            // Nulling the reader stops the catch block from closing it twice.
                            contentsIn = null;
                        }

                        //  Put decoded value in 'HugeContainingOctetString' information object

                        erroneous = true;
                        // The flag is already set, so the contents are cleared and released in the
                        // finally block even if this call throws.
                        abstractValue.setDecodedValue(decodedValue);

                    }   //  end-if (baseCoder != null)

                }   //  end-if (containedInfo != null)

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
                // The storage is detached before deallocation, so the value never points at
                // released storage.
                abstractValue.setValue((ByteStorage) null);

                contents.deallocate();

            }   //  end-if (erroneous)

        }   //  end-try

        return data;
    }


    /**
     * When the value has no raw octets, the decoded value is encoded into temporary storage and
     * the superclass writes those octets. Existing raw octets take precedence over the decoded
     * value.
     */
    int encode(PerCoder coder, AbstractData data, TypeInfo typeinfo,
               OutputBitStream out)
         throws EncoderException
    {
        HugeContainingOctetString abstractValue =
                (HugeContainingOctetString) data;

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
                ContainingOctetStringInfo containingInfo =
                    (ContainingOctetStringInfo) typeinfo;

                TypeInfo containedInfo = containingInfo.getContainedType();
                if (containedInfo == null)
                {
                    // Without a contained type in the metadata, the decoded value's own type info
                    // is used.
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

                    // Octets go straight to the writer. No bit count is kept, since setValue takes
                    // only the storage.
                    baseCoder.encode(decodedValue, contentsOut, containedInfo);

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

                    //  Put contents in 'HugeContainingOctetString' information object

                    abstractValue.setValue(contents);

                    // The flag is set before validation, so a failing encValidate still clears the
                    // contents.
                    erroneous = true;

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
                // The caller's object again holds only its decoded value.
                abstractValue.setValue((ByteStorage) null);

            }   //  end-if (erroneous)

            // Temporary storage is released on every path once it has been allocated.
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

}   //  end-class PerHugeContainingOctetString
