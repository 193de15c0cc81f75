package com.obvivia.coders.per;

import com.obvivia.coders.DecoderException;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads a value split into fragments, each preceded by a length determinant decoded by the coder.
 * Octets are counted against the current fragment.
 */
final class FragmentedInputStream extends InputBitStream {

// number of octets remaining in current fragment

  private int mRemainingOctets = 0;
  private boolean mLastFragment = false;

  // underlying stream the fragments are read from
  private InputBitStream in = null;

  private PerCoder mCoder = null;

  FragmentedInputStream(PerCoder cdr, InputBitStream input)
  {
    if (cdr == null)
      throw new NullPointerException("the constructor does not accept null argument");

    in = input;
    mCoder = cdr;
  }

  // read next fragment and decode its length.

  private void advanceToNextFragment(boolean failOnEOF)
    throws IOException
  {
    // After the last fragment no length is read and mRemainingOctets stays 0. A read past the
    // value, or a zero-length fragment, then throws EOFException when failOnEOF is set.
    if (!mLastFragment) {
      try {
        mRemainingOctets = mCoder.decodeLengthDeterminant(in);
        mLastFragment = !mCoder.moreFragments();
      }
      catch (DecoderException exc) {
      // recasts the exception to IOException
        throw new IOException("bad format of wrapped encoding: " +
         exc.getMessage());
      }
    }

    if (failOnEOF && mRemainingOctets == 0)
      throw new EOFException("unexpected end of wrapped encoding");
  }

  //@brief Terminates the decoding. After execution of this method the
  //object can be reused

  public void close()
   throws IOException
  {
    mCoder = null;
    in = null;
    
    mLastFragment = true;
    mRemainingOctets = 0;
  }

  //@brief Terminates decoding of simple or 64K fragmented PER encoding
  //Method aligns input to octet boundary and returns number of padding bits.
  //
  //@returns number of bits skipped; the number leaves no remainder when divided
  //by 8.
  //@remark Method is called by the decoder when it been finished with value;
  // it is internal method of coder and is not intended for application use

  public int complete()
   throws IOException
  {
    // Example: at bit position 3 with 2 octets left in the last fragment, this returns 5 + 16 =
    // 21.
    int ret = skipPaddingBits();

    while (true) {
      // Skips the rest of every fragment up to and including the last, so the underlying stream is
      // left after the whole value.
      int mRemaining = mRemainingOctets;
    // Skip remaining octets in current fragment
      if (mRemaining > 0) {
        in.skip(mRemaining);

        ret += mRemaining<<3;
      }

      if (mLastFragment)
        break;

      advanceToNextFragment(false);
    }

    // Resets state so the next value starts with a fresh length determinant, and mOctetsRead is
    // back at -1 as after open.
    mRemainingOctets = 0;
    mLastFragment = false;

    mOctetsRead = -1;

    return ret;
  }

  protected int readOctet()
    throws IOException
  {
    if (mRemainingOctets == 0)
      advanceToNextFragment(true);

    int ret = in.read();

    mOctetsRead++;
    mRemainingOctets--;

    return ret;
  }

  protected void readOctets(byte [] dst, int ofs, int len)
    throws IOException
  {
    // Counted up front for the whole request. The loop below may split the request across
    // fragments.
    mOctetsRead += len;

    while (len > 0) {
      if (mRemainingOctets == 0)
        advanceToNextFragment(true);

      if (len > mRemainingOctets) {
        in.read(dst, ofs, mRemainingOctets);

        ofs += mRemainingOctets;
        len -= mRemainingOctets;
        mRemainingOctets = 0;
      }

      else {
        in.read(dst, ofs, len);

        mRemainingOctets -= len;
        len = 0;
      }
    }
  }

  protected void skipOctets(long n)
    throws IOException
  {
    mOctetsRead += n;

    while (n > 0) {
      if (mRemainingOctets == 0)
        advanceToNextFragment(true);

      if (n > mRemainingOctets) {
        in.skip(mRemainingOctets);

        n -= mRemainingOctets;
        mRemainingOctets = 0;
      }

      else {
        in.skip(n);

        mRemainingOctets -= n;
        n = 0;
      }
    }
  }
}
