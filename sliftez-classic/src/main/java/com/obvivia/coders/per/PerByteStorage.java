package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves the contents of a ByteStorage to and from a PER bit stream, one length-prefixed fragment
 * at a time, until a length determinant reports no further fragments.
 */
class PerByteStorage {

	/**
	 * Decodes bytes from the encoded bit stream and stores them in a ByteStorage
	 * instance;
	 * 
	 * @param input
	 *            the input PER data
	 * @param coder
	 *            the calling coder
	 * @param target
	 *            the ASN.1 value object that references the ByteStorage (may be
	 *            null)
	 * @param isBitString
	 *            true to emit trace output for the contents
	 * @return a ByteStorage value
	 * @exception DecoderException
	 */
	static ByteStorage decodeByteArray(InputBitStream input, PerCoder coder, AbstractData target, boolean isBitString) throws DecoderException {
		ByteStorage st = null;
		int ntests = 0;
		OutputStream output = null;

		try {
			st = (ByteStorage) coder.allocate(target, 0);
			output = st.getWriter(false);
			boolean continueLoop;
			do {
				// Each pass reads one length determinant. moreFragments() then says whether
				// another fragment follows, so the loop ends after the first determinant that is
				// not fragmented.
				int nbytes = coder.decodeLengthDeterminant(input);
				continueLoop = coder.moreFragments();
				if (coder.tracingEnabled() && isBitString) {
					// The trace counter stays 0 for an unfragmented value. Once fragmentation is
					// seen, it numbers every fragment from 1, including the last one.
					if (continueLoop || ntests > 0)
						ntests++;
					coder.trace(new PerTracePrimitive(8 * nbytes, ntests, false, false, true));
				}

				if (nbytes > 0) {
					PerByteStorage.readBytes(input, output, nbytes);
					if (coder.tracingEnabled() && isBitString)
						coder.trace(new PerTraceContents("<ValueInFile>"));

				} else {
					if (coder.tracingEnabled() && isBitString)
						coder.trace(new PerTraceContents("<ValueInFile>"));
				}
			} while (continueLoop);
			// close this now (rather than in a finally block)
			// so that we can rethrow any IOException.
			try {
				output.close();
			} finally {
				// Cleared so the catch block below does not close the writer a second time.
				output = null;
			}
		} catch (Exception ex) {
			Exception cause = ex;
			try {
				if (output != null)
					output.close();
			} catch (Exception closeEx) {
				// If closing also fails, the close exception replaces the original one as the
				// reported cause.
				cause = closeEx;
			}
			throw DecoderException.wrapException(cause);
		}
		return st;
	}

	/**
	 * Encodes bytes from a ByteStorage instance into the encoded bit stream
	 * 
	 * @param input
	 *            the input data or null
	 * @param coder
	 *            the calling coder
	 * @param output
	 *            the PER output stream to encode into
	 * @param isBitString
	 *            true to emit trace output for the contents
	 * @return the number of bits encoded
	 * @exception EncoderException
	 */
	static int encodeByteArray(ByteStorage input, PerCoder coder, OutputBitStream output, boolean isBitString) throws EncoderException {
		InputStream inputText = null;
		int bitsEncoded = 0;
		// A null input is encoded like an empty one, as a single zero length determinant.
		int nbytesLeft = (int) (input == null ? 0 : input.getSize());
		int nbytesToEncode = 0;
		boolean isMoreFragments = true;
		int ntests = 0;

		try {
			// The reader is opened only when there are bytes. With a size of 0 the loop writes one
			// zero length and never touches inputText.
			if (nbytesLeft > 0) {
				inputText = input.getReader();
			}
			while (isMoreFragments) {
				// The determinant is given the whole remaining count. When the coder fragments it,
				// fragmentLength() is the size of this fragment, and the loop repeats with the
				// smaller remainder.
				bitsEncoded += coder.encodeLengthDeterminant(nbytesLeft, output);

				// check for fragmentation
				isMoreFragments = coder.moreFragments();
				if (isMoreFragments)
					nbytesToEncode = coder.fragmentLength();
				else
					nbytesToEncode = nbytesLeft;
				if (coder.tracingEnabled() && isBitString) {
					if (isMoreFragments || ntests > 0)
						ntests++;
					coder.trace(new PerTracePrimitive(nbytesToEncode * 8, ntests, false, false, true));
				}
				if (nbytesToEncode > 0) {
					PerByteStorage.writeBytes(inputText, output, nbytesToEncode);
					if (coder.tracingEnabled() && isBitString)
						coder.trace(new PerTraceContents("<ValueInFile>"));
					nbytesLeft -= nbytesToEncode;
					bitsEncoded += (nbytesToEncode * 8);
				} else {
					if (coder.tracingEnabled() && isBitString)
						coder.trace(new PerTraceContents("<ValueInFile>"));
				}
			}
			if (inputText != null) {
				// close this now (rather than in a finally block)
				// so that we can rethrow any IOException.
				try {
					inputText.close();
				} finally {
					inputText = null;
				}
			}
		} catch (Exception ex) {
			Exception cause = ex;
			try {
				if (inputText != null)
					inputText.close();
			} catch (Exception closeEx) {
				cause = closeEx;
			}
			throw EncoderException.wrapException(cause);
		}
		return bitsEncoded;
	}

	/**
	 * Reads the specified number of bytes from an input stream and writes them to an
	 * output stream.
	 * 
	 * @param in
	 *            a bit stream to read the data from.
	 * @param out
	 *            an output stream to write the data to.
	 * @param nbytes
	 *            the number of bytes to read
	 */
	static void readBytes(InputBitStream in, OutputStream out, int nbytes) throws IOException {
		// Copies one byte per call. An nbytes of 0 or less copies nothing.
		for (int i = 0; i < nbytes; ++i) {
			out.write(in.read());
		}
	}

	/**
	 * Reads the specified number of bytes from an input stream and writes them to an
	 * output stream.
	 * 
	 * @param in
	 *            an input stream to read the data from.
	 * @param out
	 *            a bit stream to write the data to.
	 * @param nbytes
	 *            the number of bytes to read
	 */
	static void writeBytes(InputStream in, OutputBitStream out, int nbytes) throws IOException {
		for (int i = 0; i < nbytes; ++i) {
			out.write(in.read());
		}
	}
}
