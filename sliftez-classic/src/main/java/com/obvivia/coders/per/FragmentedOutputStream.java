package com.obvivia.coders.per;

import com.obvivia.coders.EncoderException;

import java.io.IOException;

/**
 * Buffers the value. Once the buffer reaches 64K octets, each full buffer is written as one
 * fragment with its length, and complete() hands the remainder to PerByteArray.encodeByteArray.
 */
final class FragmentedOutputStream extends OutputBitStream {

  // the cache grows up to 64K octets; after that full fragments are written out.

  private int used       = 0;
  private int capacity   = 0;
  private boolean frozen = false;

  private byte[] buffer  = null;

  private OutputBitStream out = null;
  private PerCoder mCoder = null;

  // keeps position in stream where encoded value has been started

  private int mPos;

  FragmentedOutputStream(PerCoder cdr, OutputBitStream output)
  {
    if (cdr == null)
      throw new NullPointerException("the constructor does not accept null argument(s)");

    mCoder = cdr;
    out = output;

    // Bits already in the output when this stream was created. complete() returns the growth from
    // here.
    mPos = output.bitsWritten();
  }

  //@brief Terminates the encoding. After execution of this method the
  //object can be reused

  public void close()
   throws IOException
  {
    mCoder = null;
    out = null;
    buffer = null;

    used = 0;
    capacity = 0;
    frozen = false;
  }

  //@brief Terminates encoding of simple or 64K fragmented PER encoding
  //Method forces current buffer to be written and pads incomplete byte.
  //@returns number of bits written
  //@remark Method is called by the encoder when it been finished
  //with value; it is internal method of coder and is not intended for application use

  public int complete()
   throws IOException
  {
    // Pads the last partial octet into the buffer before the buffer is encoded.
    flush();

    try {
      PerByteArray.encodeByteArray(buffer, used, mCoder, out, false);

      int savPos = mPos;
      mPos = out.bitsWritten();

      return mPos - savPos;
    }
    catch (EncoderException exc) {
    // recasts the exception to IOException
        throw new IOException(exc.toString());
    }
    finally {
      // Cleared even when encoding fails, so the buffer starts empty for the next value. mPos
      // moves only on success.
      mOctetsWritten = 0;
      used = 0;
    }
  }

  // @brief Allocates buffer and encodes the length if needed

  private void makeSpace(int len)
    throws IOException
  {
    // A full buffer is written only when more data arrives. So complete() always gets the last
    // chunk, even one of exactly 64K octets.
    if (frozen) {
    // the space required will be free after frozen size os fragment is encoded.

      if (used >= capacity) {
        mCoder.encodeLengthDeterminant(capacity, out);
        out.write(buffer, 0, capacity);
        used = 0;
      }
    }

    else {
    // allocate new cache and transfer buffered data to it

      int required = used + len;

      // Capacity starts at 32 and doubles up to 64K. For example, 40 used plus 1 more gives 64.
      // Once it reaches 64K it never grows again.
      if (capacity == 0)
        capacity = 0x20;

      while (capacity < required && capacity < 0x10000)
        capacity *= 2;

      frozen = capacity == 0x10000;

      byte[] oldCache = buffer;
      int oldSize = used;

      buffer = new byte[capacity];
      used = 0;

      // On the first call oldCache is null and nothing is copied.
      storeData(oldCache, 0, oldSize);
    }
  }

  private void storeData(byte[] src, int pos, int len)
  {
    if (src != null) {
      for (int i = 0; i < len; i++)
        buffer[used + i] = src[pos + i];

      used += len;
    }
  }

  //@brief writes single octet to the buffer

  protected void writeOctet(int x)
    throws IOException
  {
    if (used >= capacity)
      makeSpace(1);

    buffer[used++] = (byte)x;

    mOctetsWritten++;
  }

  //@brief writes len octets from src array to the cache

  protected void writeOctets(byte[] src, int pos, int len)
    throws IOException
  {
    mOctetsWritten += len;

    while (len > 0) {
      if (used + len > capacity)
        makeSpace(len);

      // When n equals len, everything fits and the buffer is left full for the next write to
      // flush.
      int n = capacity - used;  // available bytes

      if (n > len) {
        storeData(src, pos, len);
        len = 0;
      }

      else {
        storeData(src, pos, n);
        pos += n;
        len -= n;
      }
    }
  }
}
