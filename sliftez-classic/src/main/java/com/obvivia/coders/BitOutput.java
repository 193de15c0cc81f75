package com.obvivia.coders;

import com.obvivia.coders.per.OutputBitStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @semantics This class is a filter output stream that disassembles bits from octets and writes the result to an output stream.
 */
public class BitOutput extends OutputBitStream
{
	protected BitOutput()
	{}
	/**
	 * Constructor
 	 * @param java_out A java.io.OutputStream object to which we will write.
 	 */
	public BitOutput(OutputStream java_out)throws IOException
	{
		super();
		open(java_out);
	}
	public int align() throws IOException
	{
		return writePaddingBits();
	}

	/**
	 * Gets the number of bits written until now.
	 * @return the number of bits written
	 */
	public int bitsWritten()
	{
		return super.bitsWritten();
	}

	/**
	 * @invisible  
	 * Opens a new BitOutput object.
	 */
	public void open(OutputStream java_out, int bitCnt) throws IOException
	{
		super.open(java_out);
	}

	/** @invisible  */
	public void writeBits(byte[] bytes, int nbits)throws IOException
	{
		writeBits(bytes, 0, nbits);
	}
	/** @invisible  */
	public void writeBits(byte[] bits, int nextBit, int nbits) throws IOException
	{
		// nextBit is a bit offset into bits, most significant bit first, matching
		// BitInput.readBits.
		if (nextBit > 0) {
			int partialByte = nextBit >> 3;
			int startBits = nextBit & (8-1);
			nextBit = partialByte;
			if (startBits > 0)
			{
				int startCapacity = 8-startBits;
				if (startCapacity > nbits) { // all bits are taken from bits[partialByte]
					// Shifts the wanted bits down to the low end. For example, offset 10 with 3
					// bits writes bits[1] >> 3, taking its bit positions 5..3.
					writeBits(bits[partialByte]>>(startCapacity-nbits), nbits);
					startCapacity = nbits;
				}
				else // write the rest of bits[partialByte]
				{
					writeBits(bits[partialByte], startCapacity);
				}
				nbits -= startCapacity;
				nextBit++;
			}
		}		
		
		if (nbits > 0) { // partialByte is aligned, write maximum number of bytes.
			int byteCnt = nbits >> 3;
			int bitCnt = nbits & (8-1);
			if (byteCnt > 0) {	
				super.write(bits, nextBit, byteCnt);
			}
			if (bitCnt > 0) { // bitCnt is 1..7, write bitCnt bits from bits[nextBit+byteCnt].
				int partialByte = nextBit + byteCnt;
				// Moves the leading bitCnt bits of the last byte to the low end; for example, 3
				// bits uses >> 5.
				super.writeBits(bits[partialByte]>>(8-bitCnt), bitCnt);
			}
		}
		return;
    }
}
