/*
 * Encodes a HugeBitString, whose bits live in a ByteStorage, as DER bit string contents, in the
 * same end-first order as DerBitString. A negative size is rejected. For named-bit types the
 * length is fixed by padding or truncating to bounds, or else by counting significant bits. The
 * data octets are copied from the storage by the coder and followed by the unused-bit count octet.
 */
package com.obvivia.coders.der;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeBitString;
import com.obvivia.coders.EncoderException;
import com.obvivia.coders.ber.BerCoder;
import com.obvivia.coders.ber.BerDebug;
import com.obvivia.coders.ber.BerHugeBitString;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.BitTool;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

public class DerHugeBitString extends BerHugeBitString {

	protected DerHugeBitString()
    {
    }

    public long encode(BerCoder coder, AbstractData value, TypeInfo info, OutputStream ostream)
        throws EncoderException, IOException
    {
        HugeBitString hbs = (HugeBitString)value;
        BitStringInfo info2 = (BitStringInfo)info;
        long nobits = hbs.getSize();
        ByteStorage bstring = hbs.byteStorageValue();
        // A negative size is rejected with the _indef_len_VIF error before any octet is written.
        if(nobits < 0L)
        {
            ExceptionDescriptor emsg = ExceptionDescriptor._indef_len_VIF;
            throw new EncoderException(emsg, null);
        }
        long tentativeLen = nobits;
        tentativeLen = info2.hasNamedBits() ? (info2.isBounded() ? BitTool.padOrTruncate(bstring, (int)nobits, info2) : BitTool.countSignificantBits(bstring, (int)nobits)) : tentativeLen;
        // Example: 5 stored bits padded to 20 write 2 zero octets, then the one source octet as
        // stored by writeHugeBytes, then a count octet of 4.
        if(tentativeLen > nobits && tentativeLen >> 3 != nobits >> 3)
        {
            int tentSrcDataLen = (int)((nobits + 7L) >> 3);
            int tentDataSkip = (int)(8 - nobits & 7L);
            long octetsToSendZeroed = (tentativeLen - nobits) - tentDataSkip;
            if(coder.tracingEnabled())
                BerDebug.debugHugeBits(bstring, 0, (int)nobits, tentSrcDataLen, coder);
            int pdcount = (int)((octetsToSendZeroed + 7L) >> 3);
            for(int i = 0; i < pdcount; i++)
                ostream.write(0);

            pdcount += coder.writeHugeBytes(bstring, 0, tentSrcDataLen, ostream);
            ostream.write((int)(8 - octetsToSendZeroed & 7L));
            pdcount++;
            return pdcount;
        } else
        {
            int tentativeLengthBytes = (int)((tentativeLen + 7L) >> 3);
            int leftoverBits = (int)(8 - tentativeLen & 7L);
            if(coder.tracingEnabled())
                BerDebug.debugHugeBits(bstring, 0, (int)tentativeLen, tentativeLengthBytes, coder);
            int pcount = 0;
            if(tentativeLengthBytes > 0)
                pcount += coder.writeHugeBytes(bstring, 0, tentativeLengthBytes, ostream);
            // The count octet is added to pcount before it is written. With tentativeLen 0 only a
            // count of 0 is written and 1 is returned.
            pcount++;
            ostream.write((byte)leftoverBits);
            return pcount;
        }
    }
    
    public static DerHugeBitString c_primitive = new DerHugeBitString();
}
