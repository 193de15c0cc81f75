/*
 * Decodes and encodes ASN.1 BOOLEAN values under BER, through one shared instance that the coder
 * calls with the value object and stream. Decoding checks the header the coder already parsed,
 * then reads a single content byte; encoding writes one content byte and returns how many bytes it
 * wrote.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/***
 * Internal class for encoding/decoding ASN.1 BOOLEAN's.
 */

class BerBOOLEAN extends BerPrimitive
{
  static BerBOOLEAN c_primitive = new BerBOOLEAN();

  protected BerBOOLEAN() { }

  /***
   * Decode a BOOLEAN object from an input stream. <p> <p>
   */
  public AbstractData decode(BerCoder coder, AbstractData data,
                             TypeInfo typeInfo,
                             DecoderInputStream stream)
      throws DecoderException,
             IOException
  {
    long len = coder.getLength();
    BOOLEAN v = (BOOLEAN)data;

    // A negative length marks indefinite form, which a primitive value may not use.
    if (len < 0)
      throw new DecoderException(ExceptionDescriptor._indef_len_prim, null);
    if (len != 1)
      throw new DecoderException(ExceptionDescriptor._inval_enc, null);
    if (coder.isConstructed())
      throw new DecoderException(ExceptionDescriptor._expec_prim_fnd_constr, null);

    // Any nonzero byte decodes as TRUE, so 0x01 and 0xff both give true.
    v.setValue(stream.read() != 0);

    if (coder.tracingEnabled())
      coder.trace(new BerTraceContents(v.booleanValue() ? "TRUE" : "FALSE"));

    return v;
  }

  /***
   * Encode a BOOLEAN following the BER encoding rules. <p> <p>
   */
  public long encode(BerCoder coder, AbstractData data, TypeInfo typeInfo,
                     OutputStream stream)
      throws EncoderException,
             IOException
  {
    long count = 0;            // count of encoded bytes
    BOOLEAN v = (BOOLEAN)data; // the value to encode

    // The length octet is written here only when not using definite length; its size is added to
    // count.
    if (!coder.usingDefiniteLength())
      count += coder.encodeLength(1L, stream);

    if (coder.tracingEnabled())
      coder.trace(new BerTraceContents(v.booleanValue() ? "TRUE" : "FALSE"));

    // TRUE is always sent as 0xff, so the result is 1 plus any length bytes.
    stream.write(v.booleanValue() ? 0xff : 0x00);
    count++;
    return count;
  }
}
