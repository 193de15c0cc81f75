package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.Stack;

/**
 * 
 * The ASN1InputStream is for situation where buffer can't be loaded into memory. User open the stream, 
 * seek to a position where the encoding begins and pass in the length of the encoding.
 * The stream uses the structure of the encoding to determine end of encoding. 
 * That is, 1) For non-constructed encoding, when number of bytes read equal to the length of this encoding. 
 * 2) For constructed encoding of known length, after all encoded field of the structure has been read.
 * 3) For constructed encoding of unknown length (indefinite length as in some BER encoding) the end of encoding is set by two zero-bytes (0x00 0x00)
 * this also called EOC (end of content).
 *
 */
public class ASN1InputStream extends InputStream {

	private RandomAccessFile mRandomAccessFile = null;

	private long mCurrPos = 0;
	private boolean mIsIndefinite = false;
	private boolean mEndOfFile = false;

	private long mOverallTotalRead = 0;

	private Stack mStack = new Stack();

	private ASN1FieldInfo mCurrentBlockInfo = null;

	/**
	 * Opens the stream on one top-level field. A constructed field goes on the stack so that its
	 * children are read from it, and its first primitive child becomes the current block, so that
	 * available() reports content from the start. A primitive field becomes the only block to read.
	 */
	public ASN1InputStream(RandomAccessFile randFile, long offSet, long length) throws IOException {
		mRandomAccessFile = randFile;
		mRandomAccessFile.seek(offSet);
		// Bounds the header read to the end of the encoding given by the caller.
		ASN1FieldInfo fieldInfo = readBlockInfo(false, offSet + length);
		mIsIndefinite = fieldInfo.isIndefinite();
		// mCurrPos must mirror the file pointer, because every bound check measures from it.
		mCurrPos = mRandomAccessFile.getFilePointer();

		if (fieldInfo.isConstructed()) {
			mStack.push(fieldInfo);
			mCurrentBlockInfo = readNonConstructedBlockInfo(fieldInfo.getEndOffset());
		}
		else {
			mCurrentBlockInfo = fieldInfo;
		}
	}

	/**
	 * Reads a two-byte header: one tag byte and one length byte, plus any long-form length bytes.
	 * The count of long-form length bytes comes from the low four bits of the second byte.
	 * Example: 0x30 0x82 0x01 0x2C gives a length of 300.
	 */
	protected ASN1FieldInfo readBlockInfo(boolean moveToEnd, long maxOffset) throws IOException {
		int lenOfLen = 0;
		int fieldLen = 0;
		byte[] header = new byte[2];
		int bytesRead = readWithBoundCheck(header, 0, header.length, maxOffset);

		if (bytesRead < 0) {
			throw new IOException("Unable to read " + header.length + " bytes");
		}

		// Short form: with bit 7 clear, the byte is the length itself, 0 to 127.
		if ((header[1] & 0x80) == 0) {
			fieldLen = header[1];
		}
		else {
			lenOfLen = header[1] & 0x0F;
			// A length byte of 0x80 means indefinite length. The field gets length -1 and ends at
			// a 0x00 0x00 marker.
			if (lenOfLen == 0) {
				fieldLen = -1;
				return new ASN1FieldInfo(mCurrPos, fieldLen, true, header[0]);
			}
			byte[] lenBytes = new byte[lenOfLen];
			bytesRead = readWithBoundCheck(lenBytes, 0, lenOfLen, maxOffset);

			if (bytesRead < 0) {
				throw new IOException("Unable to read " + lenOfLen + " bytes");
			}

			BigInteger bint = new BigInteger(1, lenBytes);
			// Lengths that do not fit a non-negative int are rejected before the narrowing below.
			if (bint.bitLength() > 31) {
				throw new IOException("Bad length encoding, length exceeds " + Integer.MAX_VALUE);
			}
			fieldLen = bint.intValue();
		}

		if (moveToEnd) {
			mRandomAccessFile.skipBytes(fieldLen);
			mCurrPos = mRandomAccessFile.getFilePointer();
		}
		// The start offset is the first content byte, so getEndOffset() points just past the
		// content.
		return new ASN1FieldInfo(mCurrPos, fieldLen, false, header[0]);
	}

	public int read() throws IOException {
		byte[] onebyte = { 0 };

		if (read(onebyte) <= 0) {
			return -1;
		}

		// Maps the signed byte to 0..255. Example: 0xFF gives 1*128 + 127 = 255.
		return ((onebyte[0] & 0x80) >> 7) * 128 + (onebyte[0] & 0x7F);
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	/**
	 * Reads the contents of consecutive non-constructed fields, skipping
	 * the headers of the fields.
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		int bytesRead = 0;
		int totalRead = 0;

		if (b == null) {
			throw new NullPointerException();
		}

		// (off + len) < 0 catches int overflow of the sum.
		if (off < 0 || off > b.length || len < 0 || (off + len) > b.length || (off + len) < 0) {
			throw new IndexOutOfBoundsException();
		}
		else if (len == 0) {
			return 0;
		}

		ASN1FieldInfo parentInfo = null, tempInfo = null;

		if (mStack.size() > 0) {
			parentInfo = (ASN1FieldInfo) mStack.peek();
		}

		// With no current block, a stream without a constructed parent is finished. Otherwise the
		// next primitive field inside the parent is fetched.
		if (mCurrentBlockInfo == null) {
			if (parentInfo == null) {
				return -1;
			}

			mCurrentBlockInfo = readNonConstructedBlockInfo(parentInfo.getEndOffset());

			// Nothing is left in the parent: end of stream.
			if (mCurrentBlockInfo == null) {
				return -1;
			}

		}

		// Fills b across consecutive primitive fields. Their headers are skipped, so the caller
		// sees only the joined contents.
		while (len > 0) {
			bytesRead = readBlock(b, off, len, mCurrentBlockInfo);
			if (bytesRead >= 0) {
				totalRead += bytesRead;
				len -= bytesRead;
				off += bytesRead;
			}
			else { //end of the current block
				//check if the current level is the top level
				if (parentInfo == null) {
					if (totalRead == 0) {
						return -1;
					}
					else {
						break;
					}
				}

				//So the current level is a lower level, get the next block info at the upper level
				mCurrentBlockInfo = readNonConstructedBlockInfo(parentInfo.getEndOffset());
				if (mCurrentBlockInfo == null) { //EOF
					break;
				}
			}
		}

		return totalRead;
	}

	public long skip(long n) throws IOException {
		// The file pointer moves directly, ignoring field boundaries, and n is narrowed to int.
		int skipped = mRandomAccessFile.skipBytes((int) n);
		mCurrPos = mRandomAccessFile.getFilePointer();
		return skipped;
	}

	/**
	 * Returns the length of the current non-constructed field, or 0 if
	 * there is no current field.
	 */
	public int available() throws IOException {
		if (mCurrentBlockInfo == null) {
			return 0;
		}
		else {
			// This is the whole length of the current field, not the bytes left in it.
			return (int) mCurrentBlockInfo.getLength();
		}
	}

	public void close() throws IOException {
	}

	public synchronized void mark(int readlimit) {
	}

	public synchronized void reset() throws IOException {
		throw new IOException("mark/reset not supported");
	}

	public boolean markSupported() {
		return false;
	}

	protected int readWithBoundCheck(byte b[], int off, int len, long maxOffset) throws IOException {
		int bytesRead = 0;
		int toBeRead = 0;
		int totalRead = 0;

		// A negative maxOffset means no bound; indefinite fields report an end offset of -1.
		if (maxOffset < 0) {
			toBeRead = len;
		}
		else {
			// If mCurrPos is already at or past maxOffset, nothing is read and 0 is returned, not
			// -1.
			long readable = maxOffset - mCurrPos;
			if (len < readable) {
				toBeRead = len;
			}
			else {
				toBeRead = (int) readable;
			}
		}

		while (toBeRead > 0) {
			bytesRead = mRandomAccessFile.read(b, off, toBeRead);

			if (bytesRead < 0) {
				if (totalRead == 0) {
					return -1;
				}
				else {
					mCurrPos = mRandomAccessFile.getFilePointer();
					return totalRead;
				}
			}

			off += bytesRead;
			toBeRead -= bytesRead;
			totalRead += bytesRead;
		}

		// Updated after each read so that the next bound check starts from the new position.
		mCurrPos = mRandomAccessFile.getFilePointer();
		return totalRead;
	}

	protected int readWithBoundCheck(byte b[], int off, int len) throws IOException {
		return readWithBoundCheck(b, off, len, -1);
	}

	protected int readBlock(byte[] b, int off, int len, ASN1FieldInfo currentInfo) throws IOException {
		int totalBytes = 0;
		int retVal = 0;
		int bytesRead = 0;
		// Starts at -1 so that a first 0x00 byte cannot pair with a previous byte that was never
		// read.
		byte currbyte = -1;
		byte prevbyte = 0;
		byte lastOrigByte = 0;
		byte[] onebyte = { 0 };

		if (currentInfo.isIndefinite()) {
			for (; len > 0; len--) {

				prevbyte = currbyte;
				retVal = readWithBoundCheck(onebyte, 0, 1);

				if (retVal < 0) {
					if (totalBytes == 0) {
						return -1;
					}
					else {
						return totalBytes;
					}
				}

				totalBytes++;
				currbyte = onebyte[0];
				if (currbyte == 0x00 && prevbyte == 0x00) {
					// The first 0x00 of the pair was already copied into b. Step back and put back
					// the byte it overwrote.
					if (--off > 0) {
						b[off] = lastOrigByte;
					}
					totalBytes--;
					return totalBytes;
				}
				lastOrigByte = b[off];
				b[off++] = currbyte;
			}
		}
		else {
			int readable = (int) (currentInfo.getEndOffset() - mCurrPos);

			// A definite field has been fully consumed. -1 tells read() to move on to the next
			// field.
			if (readable <= 0) {
				return -1;
			}

			int toBeRead = readable < len ? readable : len;

			while (toBeRead > 0) {
				bytesRead = readWithBoundCheck(b, off, toBeRead, currentInfo.getEndOffset());

				if (bytesRead < 0) {
					if (totalBytes == 0) {
						return -1;
					}
					else {
						return totalBytes;
					}
				}

				toBeRead -= bytesRead;
				totalBytes += bytesRead;

			}
		}

		return totalBytes;

	}

	/**
	 * Reads the next header within the parent. It pops fields closed by an EOC marker and descends
	 * through constructed headers. It returns the first primitive field, or null when nothing
	 * remains.
	 */
	private ASN1FieldInfo readNonConstructedBlockInfo(long maxOffset) throws IOException {
		//NOTE: the TLV fields never span across the boundary of their parent 

		if (mStack.size() == 0) {
			return null; //we finished reading the top level encoding field.
			//either the length is defined and we read exactly that many bytes
			//OR the length is undefined and we read until EOF or double byte "00 00"
		}

		ASN1FieldInfo tempInfo = readBlockInfo(false, maxOffset);
		ASN1FieldInfo parent = null;

		parent = (ASN1FieldInfo) mStack.peek();

		if (!parent.isIndefinite() && mCurrPos >= parent.getEndOffset()) {
			return null; //EOF
		}

		// Tag 0 with length 0 is the EOC marker that closes an indefinite field.
		if (tempInfo.getTag() == 0x00 && tempInfo.getLength() == 0) { //check for 00 00 EOC marker

			if (mStack.size() == 0) {
				throw new IOException(
						"Bad encoding, encounter 0x00 0x00 when there are no indefinite length header");
			}
			if (parent.isIndefinite()) {
				// pop the indefinite length field out of stack
				mStack.pop();
			}
			else {

				//if we encounter 00 00 bytes outside of an indefinite length field
				//we need to look further to determine if we have reached the end of current layer
				//E.g. outer layer is indefinite length, inner layer is definite length, 
				//and we need to skip 00 00 if there is indefinite field that still
				//hasn't closed yet.
				for (parent = (ASN1FieldInfo) mStack.pop(); !parent.isIndefinite(); parent = (ASN1FieldInfo) mStack.pop()) {
					if (mCurrPos != parent.getEndOffset()) {
						throw new IOException("Bad definite length encoding");
					}

					if (mStack.size() == 0) {
						throw new IOException(
								"absent indefinite length header");
					}
				}
			}
		}

		// Constructed headers are pushed so that their end offsets bound the reads below them.
		while (tempInfo.isConstructed()) {
			// this case is only used for reading in the constructed header and push it on stack
			mStack.push(tempInfo);
			tempInfo = readBlockInfo(false, maxOffset);
		}

		return tempInfo;
	}

	protected class ASN1FieldInfo {
		long mLength = 0;
		long mStartOffset = 0;
		boolean mIsIndefinite = false;
		boolean mIsConstructed = false;
		byte mTag = 0;

		public ASN1FieldInfo(long startOffset, long length, boolean isIndefinite, byte tag) {
			mLength = length;
			mIsIndefinite = isIndefinite;

			// Bit 0x20 of the identifier octet marks the constructed form.
			if ((tag & 0x20) != 0) {
				mIsConstructed = true;
			}

			mStartOffset = startOffset;
			mTag = tag;
		}

		public long getLength() {
			return mLength;
		}

		public long getStartOffset() {
			return mStartOffset;
		}

		public long getEndOffset() {
			// -1 means unbounded, matching the negative maxOffset rule in readWithBoundCheck.
			if (mIsIndefinite) {
				return -1;
			}
			else {
				return mStartOffset + mLength;
			}
		}

		public boolean isIndefinite() {
			return mIsIndefinite;
		}

		public boolean isConstructed() {
			return mIsConstructed;
		}

		public int getTag() {
			// Returns the tag as 0..255 instead of a signed byte.
			return ((mTag & 0x80) >> 7) * 128 + (mTag & 0x7F);
		}
	}
}
