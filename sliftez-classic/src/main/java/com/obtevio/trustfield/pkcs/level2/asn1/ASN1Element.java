package com.obtevio.trustfield.pkcs.level2.asn1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.Stack;
import java.util.Vector;

/**
 * One tag-length-value field. Memory-based fields hold copies of their value and encoding.
 * File-based ones record only offsets, and their value and encoding getters throw. Sub-fields
 * found by decodeFields are kept in mFields.
 */
public class ASN1Element {

	protected byte tag = 0; // The field's tag

	protected long mValueByteLength = 0; // The length of the field's value

	// part only

	protected Vector mFields = new Vector(); // The list of sub-fields that this field contains

	//File on which the decoded ASN1 field is based
	
	protected File mInputFile = null; 
	
	//indicates if the field is file based
	protected boolean  isFileBased = false;

	protected boolean isIndefinite = false; //true if the ASN1Element
											// has an indefinite length

	protected byte[] mValue = null; //value (in case of memory-based field)

	protected byte[] mEncoded = null;	//The encoded value, in case of memory based field


	protected long mEncodingOffset = 0; // The encoding's offset in the

	// original blob (can be used with
	// givenblob)

	protected long mValueOffset = 0; // The value's offset in the original blob
	// (can be used with given blob)
	
	protected long mEncodingLength = 0;

	protected long mEndOffset = 0; // The offset at which the field ends
	// (can be used with given blob)

	/**
	 * This is the basic ASN1Element constructor.
	 * 
	 */
	protected ASN1Element() {

	}

	/**
	 * This is the basic ASN1Element constructor.
	 * 
	 * @param tag
	 *            - The tag of the ASN.1 field to compose.
	 * @param length
	 *            - The length of the ASN.1 field's value part.
	 * @param value
	 *            - The value part of the ASN.1 field to construct.
	 * @exception ASN1Exception
	 *                - Thrown when a decoding problem occurred.
	 * 
	 */
	public ASN1Element(byte tag, int length, byte[] value) throws ASN1Exception {

		byte[] encoded;

		// Encoding and then decoding sets every offset and copy as for a parsed field, with
		// offsets relative to the new encoding.
		encoded = encode(tag, length, value);

		decode(encoded);
	}


	/**
	 * This constructor takes an InputStream and reads in all the bytes in the
	 * stream.
	 * 
	 * @param encodedInputStream
	 *            The InputStream to read.
	 * @exception ASN1Exception
	 *                An error occurred while processing the given input stream.
	 */
	public ASN1Element(InputStream encodedInputStream) throws ASN1Exception {
		decode(encodedInputStream);
	}

	public ASN1Element (byte[] encoded) throws ASN1Exception {
		decode(encoded);
	}
	
	public ASN1Element (byte[] encoded, int offset) throws ASN1Exception {
		decode(encoded, offset);
	}
	
	/**
	 * This constructor will simply point to a file that can be used by other
	 * methods
	 * @param file  Points to a file containing the encoded field
	 */
	public ASN1Element(File file) throws ASN1Exception {
		mInputFile = file;
	}
	
	/**
	 * This method takes an InputStream, reads in the bytes of the stream
	 * up to its end and decodes them.
	 * 
	 * @param encodedInputStream
	 *            The InputStream to read.
	 * @exception ASN1Exception
	 *                - Thrown when the stream is null or cannot be read.
	 */
	public void decode(InputStream encodedInputStream) throws ASN1Exception {
		
		if (encodedInputStream == null) {
			throw new ASN1Exception("Illegal input parameter, input stream should not be null");
		}
		
		try {
			byte[] encoded = encodedInputStream.readAllBytes();
			decode(encoded);
		} catch (IOException e) {
			throw new ASN1Exception(e.getMessage());
		}
	}

	/**
	 * This method takes a file and calls the decoding
	 * method that takes a RandomAccessFile as argument
	 * 
	 * @param file
	 *            the file to be decoded
	 * @return A pointer to the end of decoding file 
	 * @exception ASN1Exception
	 *                - 
	 */
	public long decode(File file) throws ASN1Exception, FileNotFoundException {
		return decode(file, 0);
	}

	/**
	 * This method takes a file and calls the decoding
	 * method that takes a RandomAccessFile as argument
	 * 
	 * @param file
	 *            the file to be decoded
	 * @param offset
	 *            the offset in the file at which decoding starts
	 * @return  A pointer to the end of decoded file
	 * @exception ASN1Exception
	 *                - 
	 */
	public long decode(File file, long offset) throws ASN1Exception, FileNotFoundException {

		if (file == null) {
			throw new ASN1Exception("Illegal input parameter, file object should not be null");
		}
		
		// Opened outside the try so a missing file surfaces as FileNotFoundException; it is always
		// closed in finally.
		RandomAccessFile randFile = new RandomAccessFile(file, "r");
		long ptr = 0;

		try {
			randFile.seek(offset);
			ptr = decode(randFile, true);
			mInputFile = file;
		} catch (ASN1Exception ex) {
			throw ex;
		} catch (IOException ex) {
			throw new ASN1Exception("Unable to decode file: " + ex.getMessage());
		} finally {
			try {
				randFile.close();
			} catch (IOException ex) {
			}
		}

		return (ptr);
	}

	/**
	 * This function decodes a field from a random-access file. It is meant
	 * to be used as a convenience method.
	 * 
	 * @param randomFile
	 *            the input file, read from the current position
	 * @throws ASN1Exception
	 *             when tag, length are not properly read.
	 */
	protected long decode(RandomAccessFile randomFile) throws ASN1Exception {
		return decode(randomFile, true);
	}

	/**
	 * This function decodes a field from a random-access file. It is meant
	 * to be used as a convenience method
	 * 
	 * @param randomFile
	 *            the input file, read from the current position
	 * @param goToEnd
	 *            whether to move the file pointer to the end of the field
	 * @throws ASN1Exception
	 *             when tag, length are not properly read.
	 */
	protected long decode(RandomAccessFile randomFile, boolean goToEnd) throws ASN1Exception {
		long fieldLen = 0, fileSize = 0, tmpEncodingOffset = 0, tmpValueOffset = 0, tmpEndOffset = 0;
		int lenOfLen = 0;
		byte[] header;

		if (randomFile == null) {
			throw new ASN1Exception("Illegal input parameter, file object should not be null");
		}

		try {
			fileSize = randomFile.length();

			tmpEncodingOffset = randomFile.getFilePointer();

			// -1 signals end of file; decodeFields stops on it.
			if (randomFile.length() == tmpEncodingOffset) {
				return -1;
			}
			header = new byte[2];
			
			randomFile.read(header);

			if ((header[1] & 128) == 0) {
				fieldLen = header[1];
			} else {
				// Long form: only the low four bits are taken as the count of length bytes, so at
				// most 15 follow.
				lenOfLen = header[1] & 15;

				// Indefinite length on a constructed tag: length is -1 and the pointer stays just
				// after the two header bytes, so the contents are read next as following fields.
				if ((lenOfLen == 0) && ((header[0] & 32) != 0)) {
					tag = header[0];
					mValueByteLength = -1;
					mValueOffset = mEndOffset = randomFile.getFilePointer();
					mEncodingOffset = tmpEncodingOffset;
					mEncodingLength = 2;

					this.isFileBased = true;
					this.isIndefinite = true;

					return mValueOffset;
				}
				// A leading zero keeps the length unsigned; 82 01 00 gives {0x00, 0x01, 0x00} =
				// 256.
				byte[] lenBytes = new byte[lenOfLen + 1];
				lenBytes[0] = 0;

				randomFile.read(lenBytes, 1, lenOfLen);

				BigInteger lenBig = new BigInteger(lenBytes);
				if (lenBig.bitLength() > 63) {
					throw new ASN1Exception("Bad length, unable to decode");
				}
				fieldLen = lenBig.longValue();
			}

			tmpValueOffset = randomFile.getFilePointer();

			if (fieldLen < 0 || fieldLen > fileSize - tmpValueOffset) {
				throw new ASN1Exception("Bad length, unable to decode");
			}

			tmpEndOffset = (tmpValueOffset + fieldLen);

			if (goToEnd) {
				randomFile.seek(tmpEndOffset);
			}

			this.isFileBased = true;
			tag = header[0];
			mEncodingOffset = tmpEncodingOffset;
			mValueOffset = tmpValueOffset;

			// A 0x80 length byte on a primitive tag reaches here with fieldLen 0 and is still
			// recorded as length -1, with only the header counted.
			if ((fieldLen == 0) && (header[1] == -128)) {
				this.mValueByteLength = -1;
				this.mEncodingLength = (header.length + lenOfLen);
			} else {
				this.mValueByteLength = fieldLen;
				// Example: 04 82 01 00 followed by 256 value bytes gives 2 + 2 + 256 = 260.
				this.mEncodingLength = (header.length + lenOfLen + mValueByteLength);
			}
			mEndOffset = tmpEndOffset;
			return mEndOffset;
		} catch (IOException ex) {
			try {
				randomFile.seek(tmpEncodingOffset);
			} catch (IOException tmpEx) {
			}

			throw new ASN1Exception("Unable to decode from file " + ex.getMessage());
		}
	}

	/**
	 * Splits the contents into sub-fields from the file pointer, over encodedByteLen bytes. If it
	 * is -1, the split runs until an end-of-contents marker closes the outer level. An
	 * indefinite-length sub-field goes on the stack and its nested fields are not listed. It is
	 * added to mFields when its marker empties the stack.
	 */
	protected void decodeFields(RandomAccessFile randomFile, long encodedByteLen) throws ASN1Exception {
		long currentField = 0, startPOS = 0, fieldLen = 0;
		ASN1Element field;
		boolean stopAdding = false;
		Stack stack = new Stack();

		mFields.removeAllElements();

		try {
			startPOS = currentField = randomFile.getFilePointer();
			field = null;

			while (((currentField - startPOS) < encodedByteLen) || (encodedByteLen == -1)) {
				field = new ASN1Element();

				currentField = field.decode(randomFile);

				if (currentField == -1) {
					return;
				}
				// With encodedByteLen -1, tag 0 is the end-of-contents marker (00 00): it closes
				// the innermost open field, or ends the walk when none is open.
				if ((encodedByteLen == -1) && (field.tag == 0)) {
					if (stack.size() == 0) {
						return;
					}
					ASN1Element elt = (ASN1Element) stack.pop();

					// fieldLen holds the encoding lengths summed since this field was opened; the
					// marker's own length is added to its total.
					elt.mValueByteLength = fieldLen;
					elt.mEndOffset = randomFile.getFilePointer();
					elt.mEncodingLength = (elt.mEncodingLength + fieldLen + field.getEncodingLength());

					// The closed field's total is carried into the enclosing open field's running
					// count.
					fieldLen = elt.mEncodingLength;

					if (stack.size() == 0) {
						mFields.addElement(elt);
						stopAdding = false;
					}
				} else {
					if (field.getLength() == -1) {
						stopAdding = true;
						if (stack.size() > 0) {
							ASN1Element elt = (ASN1Element) stack.peek();
							// The count so far is folded into the enclosing field before the new
							// level starts at zero.
							elt.mEncodingLength += fieldLen;
						}
						stack.push(field);
						fieldLen = 0;
					} else if (stack.size() > 0) {
						fieldLen += field.getEncodingLength();
					}

					if (!stopAdding) {
						mFields.addElement(field);
					}
				}
			}
		} catch (IOException ex) {
			throw new ASN1Exception("Unable to process file : " + ex.getMessage());
		}
	}

	/**
	 * Same walk over a byte array. Here encodedByteLen is compared with an absolute position that
	 * starts at offset, so it acts as an end index, not a count; -1 means stop at the closing
	 * marker.
	 */
	protected void decodeFields(byte[] encoded, int encodedByteLen, int offset) throws ASN1Exception {
		if (encoded == null) {
			throw new ASN1Exception("Illegal input parameter, byte array should not be null");
		}
		int currentField = offset;
		int fieldLen = 0;
		Stack stack = new Stack();
		boolean stopAdding = false;
		ASN1Element field = null;
		mFields.removeAllElements();
		while ((currentField < encodedByteLen) || (encodedByteLen == -1)) {
			field = new ASN1Element();

			field.decode(encoded, currentField);
			if ((encodedByteLen == -1) && (field.tag == 0)) {
				currentField += 2;
				if (stack.size() <= 0) {
					break;
				}
				ASN1Element elt = (ASN1Element) stack.pop();

				// Every closed field gets its length, end offset, encoding and value set; only
				// the outermost one is added to mFields.
				// The field ends just after its marker.
				// For 30 80 04 01 AA 00 00 at offset 0: 2 + 3 + 2 = 7.
				elt.mEndOffset = currentField;
				int encodingLen = (int)(elt.mEndOffset - elt.mEncodingOffset);
				elt.mValueByteLength = encodingLen - 4;
				elt.mEncodingLength = encodingLen;
				byte[] tmpenc = new byte[encodingLen];
				System.arraycopy(encoded, (int) elt.mEncodingOffset, tmpenc, 0, encodingLen);
				elt.setEncoded(tmpenc);

				// The value drops the two header bytes and the two marker bytes: 7 - 4 = 3
				// bytes, 04 01 AA.
				byte[] tmpval = new byte[encodingLen - 4];
				System.arraycopy(encoded, (int) elt.mEncodingOffset + 2, tmpval, 0, encodingLen - 4);
				elt.setValue(tmpval);

				if (stack.size() == 0) {
					mFields.addElement(elt);
					stopAdding = false;
				}
			} else {
				if (field.getLength() == -1) {
					stopAdding = true;
					if (stack.size() > 0) {
						ASN1Element elt = (ASN1Element) stack.peek();

						elt.mEncodingLength += fieldLen;
					}
					stack.push(field);
					fieldLen = 0;
				} else if (stack.size() > 0) {
					fieldLen = (int)(fieldLen + field.getEncodingLength());
				}
				if (!stopAdding) {
					mFields.addElement(field);
				}
				// An indefinite-length child counts only its two header bytes here, so the loop
				// goes on into its contents.
				currentField = (int)(currentField + field.getEncodingLength());
			}
		}
	}

	/**
	 * This function is handy in case the the ASN.1 field is a composite
	 * 
	 * @param index
	 *            the index of the sub-field
	 * @return the ASN.1 field that located in the given index
	 */
	public ASN1Element getElementAt(int index) throws ASN1Exception {
		return (ASN1Element) mFields.elementAt(index);
	}

	
	/**
	 * Copies sub-field index's encoding into encoded and returns its length. File-based sub-fields
	 * are read from this element's mInputFile, which must be set.
	 */
	public int readElementAt(int index, byte[] encoded) throws ASN1Exception, IndexOutOfBoundsException{
		if (encoded == null) {
			throw new ASN1Exception("Unable to read Element, null parameter");
		}
		if (index >= mFields.size()) {
			throw new IndexOutOfBoundsException("index too large, number of fields=" + mFields.size());
		}

		ASN1Element elt = (ASN1Element) mFields.elementAt(index);
		
		int encodedLen = (int)elt.getEncodingLength();
		
		if (encoded == null) {
			throw new IndexOutOfBoundsException("a non-null byte array must be supplied");
		}
		if (encodedLen > encoded.length) {
			throw new IndexOutOfBoundsException("destination should at least be " + encodedLen + " bytes");
		}
		if (encodedLen == -1) {
			throw new ASN1Exception("field has indefinite length");
		}
		
		byte[] elementEncoded = null;
		if (elt.isFileBased() == false) {
			elementEncoded = elt.getEncoded();
			if (elementEncoded == null) {
				throw new ASN1Exception("element has no encoded value, index " + index);
			}
			System.arraycopy(elementEncoded, 0, encoded, 0, encodedLen);
			return encodedLen; 
		}
		
		// get the encoding from a file 
		RandomAccessFile randFile = null;

		try {
			
			randFile = new RandomAccessFile(this.mInputFile,"r");
			
			randFile.seek(elt.getEncodingOffset());
			randFile.read(encoded, 0, encodedLen);

		} catch (IOException ex) {
			throw new ASN1Exception("IOException while reading field: " + ex.getMessage());
		} finally {
			try {
				if (randFile != null) {
					randFile.close();
				}
			} catch (IOException ex) {
			}
		}
		return encodedLen;
	}
	

	
	
	public long GetLengthOfElementAt(int index) {
		ASN1Element elt = (ASN1Element) mFields.elementAt(index);
		
		return elt.getEncodingLength();
	}
	
	/**
	 * This function replaces the sub-field located at the given index.
	 * 
	 * @param index
	 *            The index of the sub-field
	 * @param element
	 *            The ASN.1 field to place at the given index
	 */
	public void setElementAt(int index, ASN1Element element) throws ASN1Exception {
		mFields.setElementAt(element, index);
	}

	/**
	 * This function returns the number of sub-fields in a composite field.
	 * 
	 * @return the number of sub-fields in a composite field
	 */
	public int count() {
		return mFields.size();
	}

	/**
	 * This function returns the encoding of this field. <br/>
	 * <b>Note:</b> This method must not be called if this ASN.1 field is
	 * file-based (otherwise, it will throw an ASN1Exception). <br/>
	 * In case the ASN.1 is file-based, callers should use
	 * <i>getEncodingStream(RandomAccessFile randFile)</i>
	 * 
	 * @return the encoding of this field
	 * @throws ASN1Exception
	 *             in case this ASN.1 field is file-based
	 */
	public byte[] getEncoded() throws ASN1Exception {
		if (isFileBased) {
			throw new ASN1Exception("This field is file based");
		}

		return mEncoded;
	}

	protected void setEncoded(byte[] encoded) throws ASN1Exception {
		mEncoded = encoded;
	}

	public InputStream getEncodingStream(RandomAccessFile randFile) throws ASN1Exception, IOException {
		if (isFileBased == false) {
			throw new ASN1Exception("This field is memory based");
		}

		return (new ASN1InputStream(randFile, this.mEncodingOffset, this.mEncodingLength));
	}

	/**
	 * This function will return the end offset of this field.
	 * 
	 * @return The offset at which this a field ends
	 */
	public long getEndOffset() throws ASN1Exception {
		return mEndOffset;
	}

	/**
	 * This function returns the offset within the input from
	 * which the value part of the ASN.1 field starts.
	 * 
	 * @return The offset within the input from which value part of the
	 *         ASN.1 field starts.
	 */
	public long getValueOffset() throws ASN1Exception {
		return mValueOffset;
	}

	/**
	 * This function returns the tag of the ASN.1 field.
	 * 
	 * @return the tag of the ASN.1 field.
	 */
	public byte getTag() {
		return tag;
	}

	/**
	 * This function returns the value of the ASN.1 field's length value.
	 * 
	 * @return the value of the ASN.1 field's length. If the length of the field
	 *         is indefinite, the it returns -1.
	 */
	public long getLength() {
		return mValueByteLength;
	}

	/**
	 * This function returns the total length (including tag and length field)
	 * of the ASN.1 field.
	 * 
	 * @return the total length of the ASN.1 field.
	 */
	public long getEncodingLength() {
		return mEncodingLength;
	}

	/**
	 * This function returns the offset at which the ASN.1 field's encoding
	 * starts.
	 * 
	 * @return the offset at which the ASN.1 field encoding starts.
	 */
	public long getEncodingOffset() throws ASN1Exception {
		return this.mEncodingOffset;
	}

	/**
	 * This function returns the value part of the ASN.1 field.
	 * 
	 * @return the value part of the field
	 * @throws ASN1Exception
	 *             in case this ASN.1 field is file-based
	 */
	public byte[] getValue() throws ASN1Exception {
		if (isFileBased) {
			throw new ASN1Exception("This field is file based");
		}

		return mValue;
	}

	protected void setValue(byte[] value) throws ASN1Exception {
		mValue = value;
	}

	/**
	 * Decodes one field at offset into a memory-based element, copying value and full encoding.
	 * Example: 04 02 AB CD at offset 0 gives value AB CD, value offset 2, end offset 4, encoding
	 * length 4.
	 */
	public void decode(byte[] encoded, int offset) throws ASN1Exception {
		if (encoded == null) {
			throw new ASN1Exception("Illegal input parameter, byte array should not be null");
		}
		
		int lengthOfLength = 0, currPtr = 0;
	
		if (offset < 0 || encoded.length - offset < 2) {
			throw new ASN1Exception("Bad offset, unable to decode");
		}
		currPtr = offset;
		
		this.tag = encoded[currPtr];

		currPtr++;

		if ((encoded[currPtr] & 128) != 0) {
			// Only the low four bits give the number of length bytes; zero means indefinite
			// length.
			lengthOfLength = encoded[currPtr] & 0xf;

			currPtr++;

			if (lengthOfLength == 0) {

				// No value is copied for indefinite length; the end offset equals the value start
				// and the encoding length is the two header bytes.
				mValueByteLength = -1;
				mValueOffset = mEndOffset = currPtr;
				mEncodingOffset = offset;
				mEncodingLength = (mValueOffset - offset);

				isIndefinite = true;
				return;
			}
		} else {
			// Short form: the pointer is not moved, so the length byte itself is read below as a
			// one-byte length of 0..127.
			lengthOfLength = 1;
		}

		if ((encoded.length - currPtr) < lengthOfLength) {
			throw new ASN1Exception("Bad length, unable to decode");
		}

		byte[] lengthBA = new byte[lengthOfLength];

		System.arraycopy(encoded, currPtr, lengthBA, 0, lengthBA.length);

		// Signum 1 reads the bytes as unsigned; 82 01 00 gives 256. Checking against the remaining
		// bytes before intValue rejects lengths that would overflow an int.
		BigInteger lengthBig = new BigInteger(1, lengthBA);
		if (lengthBig.compareTo(BigInteger.valueOf(encoded.length - currPtr - lengthOfLength)) > 0) {
			throw new ASN1Exception("Bad length, unable to decode");
		}

		int lenIntVal = lengthBig.intValue();
		
		currPtr += lengthOfLength;

		if ((encoded.length - currPtr) < lenIntVal) {
			throw new ASN1Exception("Bad length, unable to decode");
		}
		mValue = new byte[lenIntVal];

		System.arraycopy(encoded, currPtr, mValue, 0, lenIntVal);

		mEndOffset = currPtr + lenIntVal;
		mValueByteLength = lenIntVal;
		mValueOffset = currPtr;
		mEncodingOffset = offset;
		mEncodingLength = (mEndOffset - mEncodingOffset);
		mEncoded = new byte[(int)mEncodingLength];
		
		System.arraycopy(encoded, offset, mEncoded, 0, mEncoded.length);
	}

	/**
	 * This method is handy in case a user wants to wrap basic data types into
	 * an. For example, a MacData/DigestInfo/..etc wants to be constructed
	 * 
	 * @param encoded
	 *            The blob to decode.
	 * @exception ASN1Exception
	 *                - Thrown when an error occured while decoding.
	 */
	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded, 0);
	}

	/**
	 * This method is provided in order to help the user to wrap a certain field
	 * or data with an identifying tag and a length. It handles definite length
	 * encoding only. There is also the implied assumption that the value of the
	 * ASN.1 is not composite, it is either a primitive data type (INTEGER, etc.
	 * or an octet stream from another buffer).
	 * 
	 * @param tag
	 *            The tag to give to the encoded byte array.
	 * @param length
	 *            The length of the value byte array.
	 * @param value
	 *            The value to wrap in an ASN.1.
	 * @return The ASN.1 blob that contains the value encoding.
	 * @exception ASN1Exception
	 *                - This exception is thrown when an encoding problem
	 *                occurred.
	 */

	public static byte[] encode(byte tag, int length, byte[] value) throws ASN1Exception {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		byte[] tagBA = new byte[1];
		tagBA[0] = (byte) tag;

		try {
			outStream.write(tagBA);
		} catch (IOException e) {
			throw new ASN1Exception(e.getMessage());
		}
		// Going through hex gives minimal big-endian bytes; a leading zero added for a set high
		// bit is stripped below. Example: 200 gives C8, then the header 81 C8; 5 gives the single
		// byte 05.
		BigInteger lengthAsBig = new BigInteger(Integer.toHexString(length), 16);
		byte[] tempLength = lengthAsBig.toByteArray();
		byte[] lengthAsBA = null;

		if ((tempLength[0] == 0) && (tempLength.length > 1)) {
			lengthAsBA = new byte[tempLength.length - 1];
			System.arraycopy(tempLength, 1, lengthAsBA, 0, tempLength.length - 1);
		} else {
			lengthAsBA = tempLength;
		}

		byte lengthOfLength = 0;

		if ((lengthAsBA.length > 1) || (length > 127)) {
			lengthOfLength |= 128;

			lengthOfLength |= (lengthAsBA.length & 0xf);

			byte[] lengthOfLengthAsBA = new byte[1];
			lengthOfLengthAsBA[0] = lengthOfLength;
			try {
				outStream.write(lengthOfLengthAsBA);
			} catch (IOException e) {
				throw new ASN1Exception(e.getMessage());
			}
		}
		try {
			outStream.write(lengthAsBA);
			// The length argument only sets the header; all of value is written.
			outStream.write(value);
		} catch (IOException e) {
			throw new ASN1Exception(e.getMessage());
		}
		return outStream.toByteArray();
	}

	/**
	 * This method is handy for case the user needs to check if the underlying
	 * ASN.1 field was decoded from a file
	 * 
	 * @return true if the underlying field is file-based, else false;
	 */
	public boolean isFileBased() {
		return isFileBased;
	}

	/**
	 * This method is handy to check if the underlying field has indefinite
	 * length or not.
	 * 
	 * @return If the underlying field has an indefinite length, then true this
	 *         method returns, else false;
	 */
	public boolean isInDefinite() {
		return (isIndefinite);
	}

	/**
	 * This method returns a string representation of an ASN.1 field in case
	 * normal output is required.
	 */
	@Override
	public String toString() {
		// A leading zero keeps the tag unsigned, so 0xA0 prints as a0 rather than a negative
		// number.
		byte[] tmpTag = new byte[2];

		tmpTag[0] = 0;
		tmpTag[1] = tag;

		BigInteger bint = new BigInteger(tmpTag);
		String returnString = null;

		if (this.isFileBased) {
			returnString = new String("<asn1element>\n\t" +
				"<tag>0x" + bint.toString(16) + "</tag>" + "\n\t" + "<length>" + this.mValueByteLength + "</length>" + "\n\t" + "<value>" + "</value>" + "\n\t"
					+ "</asn1element>" + "\n");
		} else {
			returnString = new String("<asn1element>\n\t" +
				"<tag>0x" + bint.toString(16) + "</tag>" + "\n\t" + "<length>" + this.mValueByteLength + "</length>" + "\n\t" + "<value>" + "</value>" + "\n\t"
					+ "<encodedlength>" + this.mEndOffset + "</encodedlength>" + "\n" + "</asn1element>" + "\n");
		}

		return (returnString);
	}

	/**
	 * This method is provided to conver a byte array to a String.
	 * 
	 * @param data
	 *            The byte t convert to a String.
	 * @param radix
	 *            The radix to use in the convertion.
	 * @return String representation of the data.
	 */
	public static String byteToString(byte[] data, int radix) {
		// The leading zero makes the bytes an unsigned magnitude; leading zero bytes of data
		// vanish, so {0x00, 0x0F} in radix 16 gives f.
		byte[] tmp = new byte[data.length + 1];

		tmp[0] = 0;

		System.arraycopy(data, 0, tmp, 1, data.length);

		BigInteger bint = new BigInteger(tmp);

		return bint.toString(radix);
	}
}
