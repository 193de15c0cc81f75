/*
 * Encodes and decodes an INTEGER of any size held as a BigInteger, as its two's-complement octets
 * after a length determinant, split into fragments when the coder calls for it. Both directions
 * rely on the PerCoder for the length determinant and query coder.moreFragments() right after each
 * one, so the fragment state lives in the coder between those calls. A bounded type is handled as
 * unsigned: encode drops leading zero octets, and decode prepends a zero octet where needed so
 * BigInteger does not read the value as negative.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.math.BigInteger;

final class PerHugeInteger extends PerCoderPrimitive
{
    /**
     * Single shared instance returned by getInstance; the class has no other fields, so all
     * per-call state is in locals and the coder.
     */
    static PerCoderPrimitive c_primitive = new PerHugeInteger();


    /**
     * Gathers the content octets of every fragment into one buffer, with 'held' counting the
     * octets already stored, then builds the BigInteger from that buffer; fragCount and
     * contentsTraced only shape the trace output.
     */
    AbstractData decode(PerCoder coder, InputBitStream in,
                        AbstractData data, TypeInfo typeinfo)
         throws DecoderException
    {
        try
        {
            HugeInteger abstractValue = (HugeInteger) data;
            IntegerInfo integerInfo = (IntegerInfo) typeinfo;

            boolean hasXcessBits;
            boolean unbounded = !integerInfo.isBounded();
            boolean contentsTraced = false;

            int fragCount = 0;
            int byteCnt;
            int held = 0;

            byte[] buffer = null;

            //  Read length into 'byteCnt'

            byteCnt = coder.decodeLengthDeterminant(in);

            hasXcessBits = coder.moreFragments();

            if (coder.tracingEnabled())
            {
                if (hasXcessBits)
                {
                    fragCount++;
                }

                coder.trace(new PerTracePrimitive(8 * byteCnt, fragCount, false, false, true));
            }

            // A zero-length integer is rejected, so the first length must cover at least one
            // octet.
            if (byteCnt < 1)
            {
                throw new DecoderException(ExceptionDescriptor._inval_enc, null, byteCnt);

            }   //  end-if (byteCnt < 1)

            //  A bounded value is unsigned: a zero octet is prepended when
            //  the leading bit of the first octet is set

            if (!unbounded)
            {
                int first = in.read();

                held++;
                byteCnt--;

                // Example: bounded, length 1, octet 0x80 gives held 2 and buffer {0x00, 0x80},
                // read as 128 rather than -128; an octet 0x7F gives held 1 and buffer {0x7F}, read
                // as 127.
                if ((first & 0x80) != 0)
                {
                    held++;
                }

                // Sized for the optional zero prefix, the first octet and the rest of this
                // fragment; the first octet sits at held - 1 whether or not the prefix is present.
                buffer = new byte[held + byteCnt];

                if (held > 1)
                {
                    buffer[0] = 0;
                }

                buffer[held - 1] = (byte) first;

            }   //  end-if (!unbounded)

            // Each pass appends one fragment's octets at offset 'held', then either reads the next
            // fragment's length or sets byteCnt to 0 to end the loop; for an unbounded type
            // 'buffer' is still null on the first pass, so the array comes from readByteArray.
            while (byteCnt > 0)
            {
                //  read in next block of bytes

                buffer = PerByteArray.readByteArray(in, buffer, held, byteCnt);

                if (coder.tracingEnabled())
                {
                    if (fragCount < 2)
                    {
                        // For a bounded value the traced range starts one octet earlier, so that
                        // the first octet read before the loop is shown together with the rest of
                        // the first fragment.
                        coder.trace(new PerTraceContents(Debug.debugOctets(buffer,
                                                         unbounded ? held : held - 1,
                                                         unbounded ? byteCnt : byteCnt + 1,
                                                         coder.traceLimit())));
                    }
                    else
                    {
                        coder.trace(new PerTraceContents(Debug.debugOctets(buffer,
                                                         held, byteCnt, coder.traceLimit())));
                    }

                    contentsTraced = true;

                }   //  end-if (coder.tracingEnabled())

                held += byteCnt;

                if (hasXcessBits)
                {
                    //  Read next byte count and whether additional chunks exist.

                    byteCnt = coder.decodeLengthDeterminant(in);

                    hasXcessBits = coder.moreFragments();

                    if (coder.tracingEnabled())
                    {
                        coder.trace(new PerTracePrimitive(8 * byteCnt, ++fragCount, false, false, true));
                        contentsTraced = false;
                    }

                }   //  end-if (hasXcessBits)
                else
                {
                    byteCnt = 0;

                }   //  end-else

            }   //  end-while (byteCnt > 0)

            //  trace contents not yet traced by the loop above

            if (coder.tracingEnabled() && !contentsTraced)
            {
                // Reached when the loop traced nothing, as when a bounded value's only octet was
                // read before the loop; with byteCnt now 0 this traces that single octet at held -
                // 1.
                if (fragCount < 2)
                {
                    if (!unbounded)
                    {
                        coder.trace(new PerTraceContents(Debug.debugOctets(buffer,
                                                         held - 1,
                                                         byteCnt + 1,
                                                         coder.traceLimit())));
                    }   //  end-if (!unbounded)

                }   //  end-if (fragCount < 2)
                else
                {
                    coder.trace(new PerTraceContents(Debug.debugOctets((byte[]) null,
                                                     0, 0, coder.traceLimit())));

                }   //  end-else (fragCount >= 2)

            }   //  end-if (coder.tracingEnabled() && !contentsTraced)

            //  Store decoded BigInteger value

            abstractValue.setValue(new BigInteger(buffer));

            return data;

        }
        catch (Exception excp)
        {
            // Any failure, including the invalid-length exception above and a failed cast of data
            // or typeinfo, is passed on through DecoderException.wrapException.
            throw DecoderException.wrapException(excp);

        }   //  end-try
    }


    /**
     * Returns the number of bits written: the bits reported by each encodeLengthDeterminant call
     * plus eight for every content octet.
     */
    int encode(PerCoder coder, AbstractData data, TypeInfo typeinfo,
               OutputBitStream out)
         throws EncoderException
    {
        boolean moreFragments;
        boolean isUnbounded;

        int bitsWritten = 0;
        int byteOffset;
        int byteCnt;
        int fragCount = 0;
        int fragmentLength;

        byte[] in;

        try
        {
            //  Obtain the two's complement octets of the value.

            HugeInteger abstractValue = (HugeInteger) data;
            IntegerInfo integerType = (IntegerInfo) typeinfo;

            BigInteger bigValue = abstractValue.bigIntegerValue();

            isUnbounded = !integerType.isBounded();

            in = bigValue.toByteArray();

            byteOffset = 0;
            byteCnt = in != null ? in.length : 0;

            if (byteCnt > 0)
            {
                //  Strip off leading octets as allowed.  Observe that the
                //  process of eliminating leading octets terminates when
                //  an octet is reached that must appear i.e. that is needed
                //  to represent the abstract data value encoded.

                //  To begin with, strip off leading zeros

                if (in[byteOffset] == 0)
                {
                    // For a bounded type every leading zero is dropped while more than one octet
                    // remains, so 128, which toByteArray gives as {0x00, 0x80}, is sent as {0x80};
                    // for an unbounded type a zero is dropped only when the next octet's top bit
                    // is clear, because that zero is what keeps the value positive.
                    while (byteCnt > 1
                           && in[byteOffset] == 0
                           && (!isUnbounded || (in[byteOffset + 1] & 0x80) == 0)
                          )
                    {
                        byteOffset++;
                        byteCnt--;

                    }   //  end-while(byteCnt > 1)

                }   //  end-if (in[byteOffset] == 0)

                //  Strip off leading negative ones i.e. -1s also if needed

                else if (isUnbounded && in[byteOffset] == -1)
                {
                    // Leading 0xFF octets are dropped only while the next octet still has its top
                    // bit set, so the sign survives; for example -128, given as {0xFF, 0x80} if
                    // not already minimal, is sent as {0x80}.
                    while (byteCnt > 1 && in[byteOffset] == -1 && (in[byteOffset + 1] & 0x80) != 0)
                    {
                        byteOffset++;
                        byteCnt--;

                    }   //  end-while(byteCnt > 1)

                }   //  end-else-if (in[byteOffset] == -1)

            }   //  end-if (byteCnt > 0)

            if (byteCnt > 0)
            {
                moreFragments = true;

                // Runs at least once; when the octets end exactly on a fragment boundary, a
                // further pass encodes a length of 0, and if the coder then reports no more
                // fragments, fragmentLength is 0 and only that determinant is written.
                while (moreFragments)
                {
                    bitsWritten += coder.encodeLengthDeterminant(byteCnt, out);

                    // Queried right after each determinant; it decides whether this pass writes a
                    // full coder.fragmentLength() chunk or the remaining byteCnt octets.
                    moreFragments = coder.moreFragments();

                    //  A full fragment is written while more fragments follow,
                    //  otherwise the remaining octets

                    fragmentLength = moreFragments ? coder.fragmentLength() : byteCnt;

                    if (coder.tracingEnabled())
                    {
                        // fragCount stays 0 for an unfragmented value and counts from 1 once the
                        // value spans more than one fragment.
                        if (moreFragments || fragCount > 0)
                        {
                            fragCount++;

                        }   //  end-if (moreFragments || fragCount > 0)

                        coder.trace(new PerTracePrimitive(8 * fragmentLength, fragCount, false, false, true));

                    }   //  end-if (coder.tracingEnabled())

                    if (fragmentLength > 0)
                    {
                        out.write(in, byteOffset, fragmentLength);

                        if (coder.tracingEnabled())
                        {
                            coder.trace(new PerTraceContents(Debug.debugOctets(in, byteOffset, fragmentLength, coder.traceLimit())));

                        }   //  end-if (coder.tracingEnabled())

                        // Advancing the offset and shrinking byteCnt together keeps the next
                        // determinant equal to the number of octets still unsent.
                        byteOffset += fragmentLength;
                        byteCnt -= fragmentLength;
                        bitsWritten += 8 * fragmentLength;

                    }   //  end-if (fragmentLength > 0)
                    else
                    {
                        if (coder.tracingEnabled())
                        {
                            coder.trace(new PerTraceContents(Debug.debugOctets(in, byteOffset, fragmentLength, coder.traceLimit())));

                        }   //  end-if (coder.tracingEnabled())

                    }   //  end-else

                }   //  end-while (moreFragments)

            }   //  end-if (byteCnt > 0)

            else
            {
                //  No octets remain: encode a single zero octet

                bitsWritten += coder.encodeLengthDeterminant(1, out);

                if (coder.tracingEnabled())
                {
                    coder.trace(new PerTracePrimitive(8, 0, false, false, true));

                }   //  end-if (coder.tracingEnabled())

                out.write(0);

                if (coder.tracingEnabled())
                {
                    coder.trace(new PerTraceContents(Debug.debugOctets((byte[]) null, 0, 0, coder.traceLimit())));

                }   //  end-if (coder.tracingEnabled())

            }   //  end-else

        }
        catch (Exception excp)
        {
            throw EncoderException.wrapException(excp);

        }   //  end-catch

        return bitsWritten;
    }


    static PerCoderPrimitive getInstance()
    {
        return c_primitive;
    }

}   //  end-class PerHugeInteger
