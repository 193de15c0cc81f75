/*
 * Specializes the BER coder for DER. It reports the DER encoding rules, always uses definite
 * lengths and accepts only variant 0. Through the getPrimitive overloads it hands bit strings,
 * times, sequences and sets to shared DER handler instances. sortComponents orders two paired int
 * arrays by the values of the second.
 */
package com.obvivia.coders.der;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.asn1.EncodingRules;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.HugeBitString;
import com.obvivia.asn1.HugeContainingBitString;
import com.obvivia.asn1.HugeRelaySafeSet;
import com.obvivia.asn1.HugeSetOf;
import com.obvivia.asn1.RelaySafeSequence;
import com.obvivia.asn1.RelaySafeSet;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.Set;
import com.obvivia.asn1.SetOf;
import com.obvivia.asn1.UTCTime;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.metadata.EncodedByDER;

public class DerCoder extends BerCoder
{

    public DerCoder()
    {
    }

    public DerCoder(ASN1Project context)
    {
        super(context);
    }

    /**
     * Passes the size limits through to BerCoder unchanged.
     */
    protected DerCoder(ASN1Project context, int maxDefiniteLenEncodingSize, int maxSubstrings, int maxIndefiniteLenDecodingBuffer)
    {
        super(context, maxDefiniteLenEncodingSize, maxSubstrings, maxIndefiniteLenDecodingBuffer);
    }

    public EncodingRules getEncodingRules()
    {
        return EncodedByDER.rules;
    }

    /**
     * Chosen when the argument's static type is only AbstractData; it throws InternalError instead
     * of returning a handler.
     */
    protected Object getPrimitive(AbstractData value)
    {
        throw new InternalError("This call should not be used!!!");
    }

    /**
     * Each typed overload returns the single static instance of the matching DER handler, so
     * handlers are shared across values and coders.
     */
    protected Object getPrimitive(BitString value)
    {
        return DerBitString.c_primitive;
    }

    protected Object getPrimitive(ContainingBitString value)
    {
        return DerContainingBitString.c_primitive;
    }

    protected Object getPrimitive(GeneralizedTime value)
    {
        return DerGeneralizedTime.c_primitive;
    }

    protected Object getPrimitive(HugeBitString value)
    {
        return DerHugeBitString.c_primitive;
    }

    protected Object getPrimitive(HugeContainingBitString value)
    {
        return DerHugeContainingBitString.c_primitive;
    }

    protected Object getPrimitive(HugeRelaySafeSet value)
    {
        return DerHugeRelaySafeSet.c_primitive;
    }

    protected Object getPrimitive(HugeSetOf value)
    {
        return DerHugeSetOf.c_primitive;
    }

    protected Object getPrimitive(RelaySafeSequence value)
    {
        return DerRelaySafeSequence.c_primitive;
    }

    protected Object getPrimitive(RelaySafeSet value)
    {
        return DerRelaySafeSet.c_primitive;
    }

    protected Object getPrimitive(Sequence value)
    {
        return DerSequence.c_primitive;
    }

    protected Object getPrimitive(Set value)
    {
        return DerSet.c_primitive;
    }

    protected Object getPrimitive(SetOf value)
    {
        return DerSetOf.c_primitive;
    }

    protected Object getPrimitive(UTCTime value)
    {
        return DerUTCTime.c_primitive;
    }

    protected boolean isValidVariant(int variant)
    {
        return variant == 0;
    }

    // Shell sort of both arrays, ordered by the values of the second one, with Fibonacci gaps.
    void sortComponents(int types[], int offsets[], int ncomponents)
    {
        int i = ncomponents;
        int h = 1;
        int l;
        // Grows the gap pair (h, l) through 3, 5, 8, 13... until l passes the count. For 10
        // components the passes use gaps 3 then 1; 0 or 1 components get no pass at all.
        for(l = 2; l <= i; l += h)
            h += l;
        // l -= h then h -= l step both one term down the sequence (8, 13 becomes 3, 5); the loop
        // ends when h reaches 0 after the gap-1 pass.
        while((h -= l -= h) != 0)
        {
            int j = h;
            while(j < i)
            {
                int k = j;
                int iValue = types[j];
                int jValue = offsets[k];
                while(true)
                {
                    int dest = k;
                    // Shifting stops at the start of the gap chain or at a value not smaller than
                    // the one being placed, so values end up largest first. Example: offsets 1, 3,
                    // 2 become 3, 2, 1, with types moved alongside.
                    if(k < h || offsets[k -= h] >= jValue)
                    {
                        // When nothing was shifted the element is already in place and is not
                        // rewritten.
                        if(dest != j)
                        {
                            types[dest] = iValue;
                            offsets[dest] = jValue;
                        }
                        j++;
                        break;
                    }
                    types[dest] = types[k];
                    offsets[dest] = offsets[k];
                }
            }
        }
    }

    @Override
    public String toString()
    {
        return "Distinguished Encoding Rules (DER) Coder";
    }

    /**
     * DER forbids indefinite lengths, so definite-length encoding is always reported.
     */
    protected boolean usingDefiniteLength()
    {
        return true;
    }
}
