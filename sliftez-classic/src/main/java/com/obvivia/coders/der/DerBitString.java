/*
 * Encodes BIT STRING contents under DER. It first fixes the bit length from the type's named-bit
 * rules, then writes the data octets with unused bits cleared, followed by the unused-bit count.
 * Octets go to the stream from the end of the contents toward the start, so the count octet, which
 * leads the DER contents, is written last. The returned total adds one for the count octet to the
 * zero octets, the last data octet and what coder.writeBytes reports.
 */
package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerBitString;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.BitTool;

import java.io.IOException;
import java.io.OutputStream;

public class DerBitString extends BerBitString
{

    protected DerBitString()
    {
    }

    public long encode(BerCoder coder, AbstractData value, TypeInfo info, OutputStream ostream)
        throws EncoderException, IOException
    {
        BitString bstring = (BitString)value;
        BitStringInfo info2 = (BitStringInfo)info;
        long tentativeLen = bstring.getSize();
        // With named bits, a bounded type is padded or truncated to its bounds and an unbounded
        // one drops trailing zero bits; without named bits the stored size is used.
        tentativeLen = info2.hasNamedBits() ? (info2.isBounded() ? BitTool.padOrTruncate(bstring, info2) : BitTool.truncateTrailingZeroes(bstring)) : bstring.getSize();
        // Taken when the length grows into a later octet, so zero octets are needed past the
        // stored data. Example: 5 stored bits padded to 20 give a skip of 3, 12 zero bits, 2 zero
        // octets, the masked source octet and a count of (8 - 12) & 7 = 4, returning 4.
        if(tentativeLen > bstring.getSize() && tentativeLen >> 3 != bstring.getSize() >> 3)
        {
            int tentSrcDataLen = (int)((bstring.getSize() + 7L) >> 3);
            int tentDataSkip = (int)(8 - bstring.getSize() & 7L);
            long octetsToSendZeroed = (tentativeLen - bstring.getSize()) - tentDataSkip;
            if(coder.tracingEnabled())
                debugBits(bstring.byteArrayValue(), (int)tentativeLen, (int)((tentativeLen + 7L) >> 3), coder);
            int zeroCount = (int)((octetsToSendZeroed + 7L) >> 3);
            for(int i = 0; i < zeroCount; i++)
                ostream.write(0);

            long pdcount = zeroCount;
            if(tentSrcDataLen > 0)
            {
                ostream.write(bstring.byteArrayValue()[tentSrcDataLen - 1] & 255 << tentDataSkip);
                pdcount += 1 + coder.writeBytes(bstring.byteArrayValue(), tentSrcDataLen - 1, ostream);
            }
            ostream.write((int)(8 - octetsToSendZeroed & 7L));
            pdcount++;
            return pdcount;
        } else
        {
            int tentativeLengthBytes = (int)((tentativeLen + 7L) >> 3);
            // Example: 10 bits use 2 octets and leave (8 - 10) & 7 = 6 unused bits, so the mask
            // 0xFF << 6 & 0xFF = 0xC0 keeps only the top 2 bits of the last octet; 16 bits leave
            // 0.
            int leftoverBits = (int)(8 - tentativeLen & 7L);
            if(coder.tracingEnabled())
                debugBits(bstring.byteArrayValue(), (int)tentativeLen, tentativeLengthBytes, coder);
            long pcount = 0;
            if(tentativeLengthBytes > 0)
            {
                int leftoverBitsMask = 255;
                leftoverBitsMask <<= leftoverBits;
                leftoverBitsMask &= 255;
                byte lstOctet = bstring.byteArrayValue()[tentativeLengthBytes - 1];
                lstOctet &= (byte)leftoverBitsMask;
                ostream.write(lstOctet);
                pcount = 1 + coder.writeBytes(bstring.byteArrayValue(), tentativeLengthBytes - 1, ostream);
            }
            ostream.write((byte)leftoverBits);
            pcount++;
            return pcount;
        }
    }

    public static DerBitString c_primitive = new DerBitString();

}
