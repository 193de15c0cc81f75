package com.obvivia.coders;

import com.obvivia.coders.per.InputBitStream;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * @semantics This class is a filter input stream that reads bits from an input stream and assembles them into octets.
 */
public class BitInput extends InputBitStream
{
	protected BitInput()
	{}
	/**
	 * Create a BitInput object.
	 *
	 * @param java_in A java.io.InputStream object from which we will read.
	 * @param size The number of bits that can be read from <code>java_in</code>.
	 */

	public BitInput(InputStream java_in, int size) throws IOException
	{
		super();
		open(java_in, size);
		mBitsAvailable = size;
	}

	/**
	 * Create a BitInput object.
	 *
	 * @param inbuf A byte array from which we will read.
	 * @param size The number of bits that can be read from <code>inbuf</code>. 
	 */
	public BitInput(byte[] inbuf, int size) throws IOException
	{
		this(new ByteArrayInputStream(inbuf), size);
	}

	public int align() throws IOException
	{
		// The padding up to the next octet boundary is charged to the bit budget before it is
		// skipped.
		ensureAvailableBits(8 - mBitPosition);
		return skipPaddingBits();
	}

	/**
 	 * @semantics Returns the number of remaining octets that can be read from the underlying stream.
 	 * @return the number of octets reported by the underlying stream
     * @exception java.io.IOException thrown on I/O error
     */
	public int available() throws IOException 
	{
        return in.available();
	}

	/**
 	 * @return the number of bits available for reading, limited by the number of bits still allowed to be read,
 	 * or -1 if no more bits are allowed to be read.
 	 * @exception java.io.IOException thrown on I/O error
 	 */
	public int availableBits() throws IOException
	{
		// An exhausted budget reports -1. After close the budget is -1, and the cap below also
		// yields -1.
		if (mBitsAvailable == 0)
		{
			return -1;
		}
		int n = in.available(); // octets remaining in stream
		if (n < 0) n = 0; // if stream is invalid
		n = n * 8 + (8 - mBitPosition); // bits left in stream plus last partial word of bits
		return (n > mBitsAvailable) ? mBitsAvailable : n;
	}
	/**
	 * Closes the stream and releases all external resources.
	 * @exception java.io.IOException an unknown I/O exception
	 */
	
	public void close() throws IOException
	{

		super.close();
		mMarked = false;
		mMarkSupported = false;
		// With the budget at -1, every later read fails with EOFException, even a request for 0
		// bits.
		mBitsAvailable = -1;
	}

	/** 
	 * @invisible 
	 * Tests if <code>bits</code> bits are available.
	 *
	 * @exception java.io.EOFException - not enough bits available
	 * @exception java.io.IOException - overflow
	 */
	protected void ensureAvailableBits(int bits) throws IOException
	{
		// A negative count comes from int overflow in a caller's byte-to-bit shift. For example,
		// len << 3 is negative for len of 2^28 or more.
		if (bits < 0) throw new IOException("apparent overflow");
		// The budget is charged before the read, so the bits stay charged if the read then fails.
		// With 5 bits left, a request for 8 reports "need 3 extra bit(s)".
		if (mBitsAvailable < bits) throw new EOFException("need " + (bits - mBitsAvailable) + " extra bit(s)");
		mBitsAvailable -= bits;
	}
	/**
	 * Marks the current position in this input stream. 
	 * A subsequent call to the <code>reset</code> method 
	 * repositions this stream at the last marked position so 
	 * that subsequent reads re-read the same bits.  The argument 
	 * <code>readlimit</code> is passed to the <code>mark</code> method
	 * of the underlying input stream. Nothing is done if marking is not supported.
	 * @param readlimit the maximum limit of bytes that can be read before the mark
	 * @see com.obvivia.coders.BitInput#reset
	 */
	public void mark(int readlimit)
	{
		// Does nothing when marking is unsupported, and reset then throws.
		if (markSupported())
		{
			mMarked = true;
		    // The accumulator, bit position and budget are saved alongside the underlying mark.
		    // The byte stream cannot restore bits already pulled into the accumulator.
		    mMarkAccumulator = mAccumulator;
    		mMarkBitPosition = mBitPosition;
			mMarkBitsAvailable = mBitsAvailable;
			in.mark(readlimit);
		}
	}

	/**
	 * Tests if this input stream supports the <code>mark</code> 
	 * and <code>reset</code> methods, as reported by the underlying
	 * input stream when this stream was opened.
	 * @return <code>true</code> if and only if this stream supports
	 * the <code>mark</code> and <code>reset</code> methods, <code>false</code> otherwise. 
	 */
	public boolean markSupported()
	{
		return mMarkSupported;
	}

	/**
	 * @invisible  
	 * Opens a new BitInput object.
	 */
	public void open(InputStream java_in, int size)
		throws IOException
	{
		super.open(java_in);

		mBitsAvailable = size;
		mMarkSupported = in.markSupported();
		mMarked = false;
	}
	/**
	 * @semantics Reads a byte of data from this input stream. This method blocks until input data is available, end of file is detected, or an exception is thrown.
	 * @return <code>the next byte of data, or -1 if the end of the stream is reached.</code>
	 * @exception java.io.IOException if this input stream 
	 * has been closed by invoking its <code>close()</code> method, 
	 * or another I/O error occurs.
	 * @exception java.io.EOFException if no more bits can be read
	 */
	public int read() throws IOException
	{
		ensureAvailableBits(8);
		// Goes through super so the 8 bits are not charged a second time.
		return super.read();
	}
	/**
	 *
	 * Reads up to <code>len</code> bytes of data from this input
	 * stream into an array of bytes. This method blocks until some
	 * input is available.
	 *
	 * @exception java.io.IOException if an I/O error has occurred.
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		// len is converted to bits; see the overflow check in ensureAvailableBits.
		ensureAvailableBits(len << 3);
		return super.read(b, off, len);
	}
	/**
	 * Read one bit and return it as a boolean.
	 * @return the bit (<code>true</code> for "1" and <code>false</code> for "0")
     * @exception java.io.IOException on I/O error
     * @exception java.io.EOFException if no more bits can be read
     */
	public boolean readBit() throws IOException
	{
		ensureAvailableBits(1);
		return super.readBit();
	}
	/**
	 * @invisible
     * @param n the number of bits to read
     * @return the bits read
     * @exception java.io.IOException on I/O error
     * @exception java.io.EOFException if no more bits can be read
     * @see #readBit
     */
    public int readBits(int n) throws IOException
    {
    	ensureAvailableBits(n);
		return super.readBits(n);
	}

	/**
	 * Reads the next `nbits' bits from the stream and places them 
	 * into the packed byte array `bytes', starting at the first bit.
	 *
	 * @exception java.io.EOFException at end of stream
	 */
	public int readBits(byte[] bytes, int nbits) throws IOException
	{
		return readBits(bytes, 0, nbits);
	}
	/**
	 * Reads the next `nbits' bits from the stream and places them 
	 * into the packed byte array `bits'.
	 * The `nextBit' parameter is the bit position in `bits' where the first bit is stored.
	 *
	 * @exception java.io.EOFException at end of stream
	 * @see #readBits(byte[] bytes, int nbits )
	 */
	public int readBits(byte[] bits, int nextBit, int nbits) throws IOException
	{
		// The whole count is charged once here. The pieces below go through super and are not
		// charged again.
		ensureAvailableBits(nbits);
		// align
		if (nextBit > 0) {
			// nextBit is a bit offset, most significant bit first, and becomes a byte index here.
			// For example, offset 10 gives byte 1 with 2 bits already used.
			int partialByte = nextBit >> 3;
			int startBits = nextBit & (8-1);
			nextBit = partialByte;
			if (startBits > 0)
			{
				int startCapacity = 8-startBits;
				if (startCapacity > nbits) { // all bits fit into bits[partialByte]
					// For offset 10 and 3 bits, pad is 3 and the mask is 0xC7. It keeps the 2
					// leading and 3 trailing bits, so the new bits land in bit positions 5..3.
					int pad = startCapacity - nbits;
					bits[partialByte] = (byte)((bits[partialByte] & ((0xff >> startBits) ^ (0xff << pad)))
										   | (super.readBits(nbits) << pad));
					startCapacity = nbits;
				}
				else // fill the rest of bits[partialByte]
				{
					// Keeps the leading startBits bits and fills the rest of the byte.
					bits[partialByte] = (byte)((bits[partialByte] & (0xff << startCapacity))
										   | super.readBits(startCapacity));
				}
				nbits -= startCapacity;
				nextBit++;
			}
		}		
		
		if (nbits > 0) { // partialByte is aligned, read maximum number of bytes.
			int byteCnt = nbits >> 3;
			int bitCnt = nbits & (8-1);
			if (byteCnt > 0) {	
				super.read(bits, nextBit, byteCnt);
			}
			if (bitCnt > 0) { // bitCnt is 1..7, read bitCnt bits into the high bits and keep the low bits of the byte.
				int partialByte = nextBit + byteCnt;
				bits[partialByte] = (byte)((bits[partialByte] & (0xff >> bitCnt))
										   | (super.readBits(bitCnt) << (8-bitCnt)));
			}
		}
		// Returns the count left after the leading partial byte was filled, not the nbits passed
		// in.
		return nbits;
	}

	/**
	 * Repositions this stream to the position at the time the 
	 * <code>mark</code> method was last called on this input stream. 
	 * @throws java.io.IOException if this stream has not been marked or if the
	 * mark has been invalidated.
	 * @see com.obvivia.coders.BitInput#mark
	 */
	public void reset() throws IOException
	{
		if (!mMarked)
			throw new IOException("reset is not available");
		in.reset();
		// A mark can be reset only once; a second reset needs a new mark.
		mMarked = false;
	    mAccumulator = mMarkAccumulator;
    	mBitPosition = mMarkBitPosition;
		mBitsAvailable = mMarkBitsAvailable;
	}
	/**
	 * Skips over and discards `n' bytes  of data from this input stream.
	 * The `skip' method can skip a large number of bytes and may skip fewer bytes than
	 * requested.  The actual number of bytes skipped is returned.
	 * @param n the number of bytes to be skipped.
	 * @return the actual number of bytes skipped.
	 * @exception java.io.IOException if an I/O error occurs.
	 */
	public long skip(long n) throws IOException
	{
		// Large n can wrap in the cast to int; a negative result fails the overflow check.
		ensureAvailableBits((int)(n << 3));
		return super.skip(n);
	}
	/**
	 * @invisible
	 */
	public int skipBits(int n) throws IOException
	{
		// The count is charged once. Whole octets are then skipped, and the remaining bits are
		// read through super, so nothing is charged twice.
		ensureAvailableBits(n);
		int byteCnt = n >> 3;
		int bitCnt = n & (8-1);
		if (byteCnt > 0) {
			super.skip(byteCnt);
		}
		if (bitCnt > 0) {
			super.readBits(bitCnt);
		}
		return n;
	}
	/** @invisible */
	protected boolean mMarked = false;
	/** @invisible */
	protected boolean mMarkSupported = false;
	/** @invisible */
	protected int mBitsAvailable = 0;
	/** @invisible */
	protected int mMarkAccumulator = 0;
	/** @invisible */
	protected int mMarkBitPosition = 0;
	/** @invisible */
	protected int mMarkBitsAvailable = 0;
}
