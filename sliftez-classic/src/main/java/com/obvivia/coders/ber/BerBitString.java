package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.OutputStream;

/***
 * Internal class for encoding/decoding ASN.1 BIT STRINGs. <p> BitString's
 * can be encoded in either the primitive or constructed form. All BER decoders
 * must be prepared to receive both forms. This encoder always sends BitString's
 * in their primitive form. <p> The encoding does not require the BitString's
 * content buffer to be copied.
 */
public class BerBitString extends BerPrimitive
{
  public static BerBitString c_primitive = new BerBitString();

  protected BerBitString() { }

  protected static void debugBits(byte[]b, int nbits, int nbytes,
                                  BerCoder coder)
  {
    BerDebug.debugBits(b, 0, nbits, nbytes, coder);
  }

  /***
   * Decode a BitString. <p> <p>
   */
  public AbstractData decode(BerCoder coder, AbstractData data,
                             TypeInfo typeInfo,
                             DecoderInputStream stream)
      throws DecoderException,
             IOException
  {
    BitString v = (BitString)data;

    // The first content octet gives the unused-bit count, which is read back through getUnused().
    byte b[] = coder.decodeBytes(stream, true, true);
    // For example, 2 octets with 3 unused bits give 13 bits.
    v.setValue(b, b.length * 8 - coder.getUnused());

    return data;
  }

  /***
   * Encode a BitString following the BER encoding rules. <p> NOTE: this does
   * not copy the content buffer.
   */
  public long encode(BerCoder coder, AbstractData data, TypeInfo typeInfo,
                     OutputStream stream)
      throws EncoderException,
             IOException
  {
    long count = 0;         // count of encoded bytes
    BitString v = (BitString)data; // the data to encode
    long nbits = v.getSize();    // total length in bits
    // Rounds up to whole octets: 13 bits need 2 octets, and (8 - 13) & 7 = 3 trailing bits are
    // unused.
    int nbytes = (int)((nbits + 7) >> 3); // total length in bytes
    byte unused = (byte)((8 - nbits) & 7); // number of unused bits

    if (!coder.usingDefiniteLength()) // write the header, then the value
    {
      // The extra octet holds the unused-bit count.
      count += coder.encodeLength(nbytes + 1, stream);

      stream.write(unused);
      count++;

      if (coder.tracingEnabled())
        BerDebug.debugBits(v.byteArrayValue(), 0, (int)nbits, nbytes, coder);

      // An empty BIT STRING is encoded as the single unused-bit octet 0.
      if (nbytes > 0) // need to write the (optional) final octet
      {
        count += coder.writeBytes(v.byteArrayValue(), nbytes - 1, stream);
        // Clears the unused trailing bits of the last octet. With 3 unused bits, 0xff << 3 zeroes
        // the low three bits.
        stream.write(0xff << unused & v.byteArrayValue()[nbytes - 1]);
        count++;
       }
    }

    else // definite length -- content is written backwards, then the header
    {
      if (coder.tracingEnabled())
        BerDebug.debugBits(v.byteArrayValue(), 0, (int)nbits, nbytes, coder);

      if (nbytes > 0) // need to write the (optional) final octet
      {
        // Backwards order: last octet, the rest, then the unused-bit count.
        stream.write(0xff << unused & v.byteArrayValue()[nbytes - 1]);
        count++;
        count += coder.writeBytes(v.byteArrayValue(), nbytes - 1, stream);
      }

      stream.write(unused);
      count++;
    }

    return count;
  }
}
