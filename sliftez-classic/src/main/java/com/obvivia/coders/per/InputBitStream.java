package com.obvivia.coders.per;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bits MSB first from an octet stream. Subclasses override readOctet, readOctets and
 * skipOctets to change where octets come from.
 */
public class InputBitStream extends InputStream
{
// Input stream remembers its current bit position within read octet.

  protected int mAccumulator = 0; // keeps current input octet
  /**
   * 8 means no octet is partly consumed. 0..7 is the index of the next bit in mAccumulator.
   */
  protected int mBitPosition = 8; // bit position within current Octet
  protected InputStream in = null;

// @brief Index of the current octet (-1 before the first read); together
// with mBitPosition gives the number of bits read.

  protected int mOctetsRead = -1;

  protected InputBitStream()
  {}

  protected int bitsRead()
  {
    // A fresh stream gives -1*8 + 8 = 0. After one readBit it gives 0*8 + 1 = 1.
    return mOctetsRead*8 + mBitPosition;
  }

  //@brief Terminates the decoding. After execution of this method the
  //object can be reused

  public void close()
   throws IOException
  {
    in = null;

    mBitPosition = 8;
    mAccumulator = 0;
  }

  //@brief Sink is an object @arg in stream reads encoded octets from.
  //Exceptions: NullPointerException - if input stream is null. Returns this
  //reference.

  protected InputBitStream open(InputStream stream)
    throws IOException
  {
    if (stream == null)
      throw new NullPointerException("The constructor requires non null InputStream parameter");

    in = stream;
    mBitPosition = 8;
    mOctetsRead = -1;

    return this;
  }

// implement input stream interface

  public int read()
    throws IOException
  {
    int ret = 0;

    if (mBitPosition > 7)
      return readOctet();

    // Unaligned case: the unread low bits of the held octet become the high bits, topped up from
    // the next octet, and the bit position stays. At position 3 that is 5 old bits and 3 new. The
    // mask drops bits shifted above bit 7.
    ret = mAccumulator << mBitPosition;
    mAccumulator = readOctet();
    ret |= mAccumulator >> (8 - mBitPosition);

    return ret & 0xFF;
  }

  public int read(byte[] dst, int ofs, int len)
    throws IOException
  {
    if (dst == null)
      throw new NullPointerException("Data buffer is null");

    if (ofs < 0 || len < 0 || len > (dst.length - ofs))
      throw new IndexOutOfBoundsException("Number of bits to read and/or offset are illegal");

    if (mBitPosition <= 7) {
      int shift0 = mBitPosition;
      int shift1 = 8 - shift0;

      for (int i = 0; i < len; i++) {
        int a = mAccumulator << shift0;
        mAccumulator = readOctet();

        dst[ofs + i] = (byte)(a | (mAccumulator >> shift1));
      }
    }
    else if (len > 0)
      readOctets(dst, ofs, len);

    // Always returns len. A short input ends in EOFException instead.
    return len;
  }

  //@brief Reads one bit from stream

  public boolean readBit()
    throws IOException
  {
    if (mBitPosition > 7) {
      mAccumulator = readOctet();
      mBitPosition = 0;
    }

    boolean ret = (mAccumulator & (0x80 >> mBitPosition)) != 0;
    mBitPosition++;

    return ret;
  }

  //@brief Reads specified number of bits from stream
  //Method does not assume the destination buffer is bit aligned

  public int readBits(int counter)
    throws IOException
  {
    if (counter > 32 || counter < 0)
      throw new IllegalArgumentException("Argument " + counter + " is out of range");

    if (counter == 0)
      return 0;

    if (mBitPosition > 7) {
      mAccumulator = readOctet();
      mBitPosition = 0;
    }

    int result = 0;

    for(;;) {
     int bbit = 8 - mBitPosition;

     // Example: at position 5, reading 6 bits takes 3 from this octet and 3 from the next, leaving
     // position 3.
     if (counter <= bbit) {
       result = result << counter |
          (mAccumulator >> (bbit - counter)) & (0xFF >> (8 - counter));
       mBitPosition += counter;
       break;
     }
     else {
       result = result << bbit | (mAccumulator & (0xFF >> mBitPosition));
       mAccumulator = readOctet();
       mBitPosition = 0;
       counter -= bbit;
     }
    }

    return result;
  }
  
  //@brief Reads one octet from stream

  protected int readOctet()
    throws IOException
  {
    int ret = in.read();

    if (ret == -1)
      throw new EOFException("Premature EOF");

    mOctetsRead++;

    return ret;
  }

  //@brief Reads specified number of whole octets from input

  protected void readOctets(byte[] dst, int offset, int len)
    throws IOException
  {
    while (len > 0) {
      int ret = in.read(dst, offset, len);

      if (ret == -1)
        throw new EOFException("Premature EOF");

      mOctetsRead += ret;

      // Short reads from the underlying stream are repeated for the rest.
      if (ret != len)
        offset += ret;

      len -= ret;
    }
  }

  //@brief Skips specified number of octets in the stream
  //@return The number of octets requested to be skipped


  public long skip(long toSkip)
    throws IOException
  {
    if (toSkip < 0)
      throw new IllegalArgumentException("Negative number of bits to skip is invalid");

    if (toSkip > 0) {
      if (mBitPosition > 7)
        skipOctets(toSkip);

      else {
        // Unaligned case: skipping n octets keeps the bit offset. So n-1 octets are skipped whole,
        // and the nth is loaded because its low bits are still unread.
        if (toSkip > 1)
          skipOctets(toSkip - 1);

        mAccumulator = readOctet();
      }
    }

    return toSkip;
  }

  //@brief skips specified number of full octets

  protected void skipOctets(long octets)
    throws IOException
  {
    long remaining =  octets;

    // InputStream.skip may skip fewer octets without reaching the end. Short skips are repeated,
    // and EOF is reported only when no further octet can be read.
    while (remaining > 0) {
      long skipped = in.skip(remaining);

      if (skipped <= 0) {
        if (in.read() == -1)
          throw new EOFException("Premature EOF");
        skipped = 1;
      }

      remaining -= skipped;
    }

    mOctetsRead += (int)octets;
  }

  //@brief skips padding bits and returns their number;
  //caller must guarantee that input is readable from current position
  //Sets mBitPosition to 8.

  protected int skipPaddingBits()
  {
    int ret = 0;

    // At position 8 nothing is pending and 0 is returned.
    if (mBitPosition <= 7) {
      ret = 8 - mBitPosition;
      mBitPosition = 8;
    }

    return ret;
  }
}
