package com.obvivia.coders.per;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bits MSB first. Subclasses override writeOctet and writeOctets to change where octets go.
 */
public class OutputBitStream extends OutputStream
{
// bits accumulated for the current octet and their number

 protected int  mAccumulator = 0;
 /**
  * Number of bits held in the high-order end of mAccumulator, 0..7.
  */
 protected int  mBitPosition = 0;
 protected OutputStream out = null;

// @brief total number of octets written to stream. It does not include currently accumulated bits.

 protected int mOctetsWritten = 0;

 protected OutputBitStream()
 {}

  protected int bitsWritten()
  {
    // Includes pending bits, so 2 octets and 3 bits give 19.
    return mOctetsWritten * 8 + mBitPosition;
  }

  public void close()
   throws IOException
  {
    // Pads pending bits so none are lost when out is dropped.
    flush();

    out = null;
  }

  public void flush()
   throws IOException
  {
    writePaddingBits();
  }

  //@brief Sink is an object @arg in stream writes encoded octets to.
  //Returns this reference for convenience.
  //Exceptions: NullPointerException if output stream is null.

  protected OutputBitStream open(OutputStream stream)
    throws NullPointerException
  {
    if (stream == null)
      throw new NullPointerException("The constructor requires non null OuputStream parameter" );

    out = stream;
    mBitPosition = 0;
    mAccumulator = 0;
    mOctetsWritten = 0;

    return this;
  }

  protected int unusedBits()
  {
    int remaining = 0;

    // A stream with nothing written reports 8 free bits and an aligned one reports 0. With 3
    // pending bits it reports 5.
    if (bitsWritten() == 0)
      remaining = 8;

    else if (mBitPosition != 0)
      remaining = 8 - mBitPosition;

    return remaining;
  }

 // implement output stream interface

   public void write(int x)
    throws IOException
  {
    if (mBitPosition == 0)
      writeOctet(x);

    else {
      int y = x & 0xFF;

      // The high bits of x complete the held octet and the rest carry over. mAccumulator may keep
      // bits above bit 7; both writeOctet versions use only the low 8 bits.
      mAccumulator |= y >> mBitPosition;
      writeOctet(mAccumulator);

       mAccumulator = y << (8 - mBitPosition);
    }
  }

  public void write(byte[] src, int ofs, int len)
    throws IOException
  {
    if (src == null)
      throw new NullPointerException("Data buffer is null");

    if (ofs < 0 || len < 0 || len > (src.length - ofs))
      throw new IndexOutOfBoundsException("Number of bits to write and/or offset are illegal");

    if (len > 0) {
      if (mBitPosition != 0) {
        int shift0 = mBitPosition;
        int shift1 = 8 - shift0;

        for (int i = 0; i < len; i++) {
          int a = src[ofs + i] & 0xFF;
          mAccumulator |= a >>  shift0;

          writeOctet(mAccumulator);
          mAccumulator = a << shift1;

        }
      }

      else
        writeOctets(src, ofs, len);
    }
  }

  //@brief Writes single bit to stream

  public void writeBit(boolean x)
    throws IOException
  {
    if (x)
      mAccumulator |= (0x80 >> mBitPosition);

    mBitPosition++;

    if (mBitPosition > 7) {
      writeOctet(mAccumulator);
      mAccumulator = 0;
      mBitPosition = 0;
    }
  }

  //@brief Writes specified number of bits to stream.

  public void writeBits(int arg, int counter)
    throws IOException, IllegalArgumentException
  {
   // Up to 32 bits. The low counter bits of arg are written, highest first.
   if (counter > 32 || counter < 0)
      throw new IllegalArgumentException("Argument " + counter + " is out of range");

    if (counter <= 0)
      return;

    int shift = 8 - mBitPosition;
    int bit_mask = 0xFF >> mBitPosition;

    // Example: at position 5, writing 6 bits fills the 3 free bits, then 3 bits carry, leaving
    // position 3.
    if (counter > shift) {
      int to_write = counter - shift;

      mAccumulator |= arg >> to_write & bit_mask;
      writeOctet(mAccumulator);

      while (to_write > 7) {
        writeOctet(arg >> (to_write - 8));
        to_write -= 8;
      }

      if (to_write > 0)
        mAccumulator = arg << (8 - to_write);
      else
        mAccumulator = 0;

      mBitPosition = to_write;
    }

   else {
      mAccumulator |= (arg << (shift - counter)) & bit_mask;
      mBitPosition += counter;

      if (mBitPosition > 7) {
        writeOctet(mAccumulator);

        mAccumulator = 0;
        mBitPosition = 0;
      }
    }
  }

  //@brief write an octet directly to stream

  protected void writeOctet(int octet)
    throws IOException
  {
    out.write(octet);
    mOctetsWritten++;
  }

  //@brief Writes specified number of whole octets to output

  protected void writeOctets(byte[] src, int ofs, int len)
    throws IOException
  {
    out.write(src, ofs, len);
    mOctetsWritten += len;
  }


  //@brief writes bits needed to make stream octet aligned
  //@returns the number of padding bits actually written

  protected int writePaddingBits()
    throws IOException
  {
    int ret = 0;

    if (mBitPosition != 0) {
      ret = 8 - mBitPosition;

      // The unused low bits of mAccumulator are zero, so the padding is zero bits.
      writeOctet(mAccumulator); // buffer is flushed
      mAccumulator = 0;
      mBitPosition = 0;
    }

    return ret;
  }
}
