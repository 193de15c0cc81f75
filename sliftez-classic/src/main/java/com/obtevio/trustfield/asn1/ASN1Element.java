package com.obtevio.trustfield.asn1;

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
    General ASN.1 element class to decode a byte array into an element.<BR>
    Typical use is as below:<BR>
 <PRE> 
	// T=tag,L=length and V=value
	byte[] TLV= {'\04','\06','A','B','C','D','E','F'};
    ASN1Element elt = new ASN1Element(TLV);
	System.out.println("tag="+elt.getTag()); // should be 4
	System.out.println("length="+elt.getLength()); // should be 6

 </PRE>
*/
public class ASN1Element {
	/** Type of the ASN1 object. */
	protected byte tag=0;

	/** Length of value field. */
	protected long mValueByteLength=0;
	
	/** Container for fields */
	protected Vector mFields=new Vector(); 

	/** The file that contains this ASN1Element. */
	protected File mInputFile=null;
	
	/** Is this element based in a file. */
	protected boolean isFileBased=false;
	
	/** Byte array containing the value part of this field. */
	protected byte[] mValue=null;

	/** Byte array containing the ASN1Element encoding, if in memory. */
	protected byte[] mEncoded=null;
	
	/** Byte offset of the beginning of the encoding. */
	protected long mEncodingOffset=0;

	/** Byte offset of the begining of the value. */
	protected long mValueOffset=0;
	
	/** Byte length of the field encoding. */
	protected long mEncodingLength=0;
	
	/** Byte offset to the end of the encoding. */
	protected long mEndOffset=0;
		
	/** no-args Constructor (protected). */
	protected ASN1Element(){}

	/**
	 * Construction in memory from tag, length, value.
	 * @param tag Tag byte.
	 * @param length  Length of passed value.
	 * @param value   Value byte[].
	 * @throws ASN1Exception if there is a problem with encoding the byte[] TLV
	 * @see com.obtevio.trustfield.asn1.ASN1Element#encode
	 */
	public ASN1Element(byte tag,int length,byte[] value) throws ASN1Exception {
		// The TLV is built first and then decoded, so the offsets, the value copy and the encoding
		// copy are filled in the same way as for parsed input.
		byte[] encoded=encode(tag,length,value);
		decode(encoded);

	}
	/**
	 * Construction from byte array.
	 * @param value Byte array containing this ASN.1 field.
	 * @throws ASN1Exception if there is a problem with the decoding. 
	 */
	public ASN1Element(byte[] value) throws ASN1Exception {
		decode(value);
	}

	/**
	 * Construction from byte array, starting at the given offset.
	 * @param encoded Byte array containing this ASN.1 field.
	 * @param offset Offset of the tag byte within the array.
	 * @throws ASN1Exception if there is a problem with the decoding. 
	 */
	public ASN1Element(byte[] encoded, int offset) throws ASN1Exception {
		decode(encoded,offset);
	}
 
	/**
	 * Construction from a file. The file is only stored, not decoded.
	 * @param file The file from which to decode this ASN1 field.  
	 */
	public ASN1Element(File file) throws  ASN1Exception {
		// Nothing is read here, so the offsets and lengths stay zero until decode(File) is called.
		mInputFile=file;
	}
 	
	/**
	 * Construction from an input stream. The input stream is converted to a memory based byte[].
	 * @param encodedInputStream
	 * @throws ASN1Exception if there is a problem with the decoding. 
	 * @see com.obtevio.trustfield.asn1.ASN1Element#decode(byte[])
	 */
	public ASN1Element(InputStream encodedInputStream) throws ASN1Exception {	
		decode(encodedInputStream);
	}

	/**
	 * Stream decoding; the stream is read into memory and decoded.
	 * @param encodedInputStream
	 * @throws ASN1Exception if there is a problem with the decoding.
	 */
	public void decode(InputStream encodedInputStream) throws  ASN1Exception {
		if ( encodedInputStream == null )
			throw new ASN1Exception("Illegal input parameter, input stream should not be null");
		try {
			// The stream is read to its end, since available() counts only the bytes readable
			// without blocking.
			byte[] value=encodedInputStream.readAllBytes();
			decode(value);
		} catch (IOException ioe) {
			throw new ASN1Exception(ioe.getMessage());
		}
	}

	/**
	 * File based decoding.
	 * @param file
	 * @throws ASN1Exception if there is a problem with the decoding.
	 */
	public long decode(File file) throws ASN1Exception, FileNotFoundException  {
		return decode(file,0);
	}

	/**
	 * File based decoding, primarily used to decode a collection of ASN.1 elements.
	 * @param file
	 * @param start
	 * @throws ASN1Exception if there is a problem with the decoding.
	 * @throws FileNotFoundException if the file cannot be found.
	 */
	public long decode(File file, long start) throws ASN1Exception, FileNotFoundException  {
		if ( file == null )
			throw new ASN1Exception("Illegal input parameter, file object should not be null");
		// The open happens before the try, so a missing file throws FileNotFoundException with
		// nothing to close.
		RandomAccessFile randFile=new RandomAccessFile(file,"r");
		long ptr=0;
		try {
			randFile.seek(start); 
			ptr=decode(randFile);
			// The file is recorded only after a successful decode, so readElementAt later reopens
			// this same file.
			mInputFile=file;
		} catch (ASN1Exception ase) {
			throw ase;
		} catch (IOException ioe){
			throw new ASN1Exception("Unable to decode file: "+ioe.getMessage());
		} finally {	
			try {
				randFile.close();
			} catch (IOException ioe) {}
		}			
		// This is the end offset of the decoded field, or -1 when start is already at the end of
		// the file.
		return ptr;
	}


	/**
	 * Decodes the field at the current file position and moves past it.
	 */
	protected long decode(RandomAccessFile randomFile) throws ASN1Exception {
		return decode(randomFile,true);
	}
		
	/**
	 * Decodes the field at the current file position.
	 * @param randomFile the file contianing the ASN.1 encoding.
	 * @param goToEnd Whether to go to the end point of this field.
	 * @return a position pointer updated to the end of this field, or -1 at the end of the file
	 */
	protected long decode(RandomAccessFile randomFile, boolean goToEnd) throws ASN1Exception {
		long fieldLen=0, fileSize=0L,tmpEncodingOffset=0,tmpValueOffset=0,tmpEndOffset=0;		
		int lenOfLen=0;
		
		if ( randomFile == null )
			throw new ASN1Exception("Illegal input parameter, file object should not be null");
		try {
			fileSize=randomFile.length();
			tmpEncodingOffset=randomFile.getFilePointer();
			// At the end of the file this returns -1 without reading, which is how decodeFields
			// detects that no elements remain.
			if (randomFile.length()==tmpEncodingOffset)
				return -1;
			
			byte[] header=new byte[2];
			randomFile.read(header);
			// In the short form, with the high bit clear, the second byte is the length itself, 0
			// to 127.
			if ((header[1]&0x80)==0) {
				fieldLen=header[1];
			} else {
				// In the long form only the low four bits count the length bytes that follow; for
				// example 0x82 means two length bytes.
				lenOfLen=header[1]&0xF;
				// A constructed tag with 0x80 has an indefinite length. The file pointer is left
				// just after the two header bytes, so the nested fields are read next whatever
				// goToEnd says.
				if (lenOfLen==0 && (header[0]&0x20)!=0) {
					tag=header[0];
					isFileBased=true;
					mValueByteLength=-1;
					mValueOffset=mEndOffset=randomFile.getFilePointer();
					mEncodingOffset=tmpEncodingOffset;
					mEncodingLength=2;
					return mValueOffset;
				}
				
				// The extra leading zero keeps BigInteger positive. For example, length bytes 0x81
				// 0x00 become 00 81 00, which is 33024.
				byte[] lenBytes=new byte[lenOfLen+1];
				lenBytes[0]=(byte)0;
				randomFile.read(lenBytes,1,lenOfLen);
				BigInteger fLenBig=new BigInteger(lenBytes);
				// A length of more than 63 bits cannot be held in a long.
				if (fLenBig.bitLength() > 63)
					throw new ASN1Exception("Bad length, unable to decode");
				fieldLen=fLenBig.longValue();
			}
			tmpValueOffset=randomFile.getFilePointer();
			// The value must fit between the end of the header and the end of the file.
			if (fieldLen < 0 || fieldLen > fileSize-tmpValueOffset)
				throw new ASN1Exception("Bad length, unable to decode");
			tmpEndOffset=tmpValueOffset+fieldLen;
			// Skip over the value
			if (goToEnd)
				randomFile.seek(tmpEndOffset);
			isFileBased=true;
			tag=header[0];
			mEncodingOffset=tmpEncodingOffset;
			mValueOffset=tmpValueOffset;
			// A primitive tag with 0x80 reaches this point with a zero length and is recorded as
			// indefinite, and its encoding covers only the header.
			if (fieldLen==0L && header[1]==(byte)0x80) { // indefinite length
				mValueByteLength=-1L;
				mEncodingLength=(header.length+lenOfLen);
			} else { // normal
				mValueByteLength=fieldLen;
				mEncodingLength=(header.length+lenOfLen+mValueByteLength);
			}
			mEndOffset=tmpEndOffset;
		} catch (IOException ioe) {
			try {
				// On an I/O failure the pointer is put back at the tag byte, so the stream
				// position is as before the call.
				randomFile.seek(tmpEncodingOffset);
			} catch (IOException ioe2) {}
			throw new ASN1Exception("Unable to decode from file "+ioe.getMessage());
		}
		return mEndOffset;
	}

	/**
	 * Decodes the fields of this element from a file.
	 */
	protected void decodeFields(RandomAccessFile randomFile, long encodedByteLen) throws ASN1Exception {
		long currentField=0,startPOS=0,fieldLen=0;
		boolean stopAdding=false;
		Stack stack=new Stack();
		
		mFields.removeAllElements();
		ASN1Element field=null;
		try {
			startPOS=currentField=randomFile.getFilePointer();
			// encodedByteLen counts bytes from the start position. A value of -1 walks until an
			// end-of-contents marker at depth zero, or until the end of the file.
			while (((currentField-startPOS) < encodedByteLen)||(encodedByteLen==-1)) {
				field=new ASN1Element();
				currentField=field.decode(randomFile);
				if (currentField==-1) // no more elements in the stream 
					break;
				// for indefinite length encodations
				if ((encodedByteLen == -1) && (field.tag==0)) {
					if (stack.size()==0)
						break;
					ASN1Element elt=(ASN1Element)stack.pop();
					elt.mValueByteLength=fieldLen;
					elt.mEndOffset=randomFile.getFilePointer();
					// The closed element absorbs its children's encodings plus the end marker, and
					// that total becomes fieldLen so the parent counts the whole child.
					elt.mEncodingLength+=(fieldLen+field.getEncodingLength());
					fieldLen=elt.mEncodingLength;
					if (stack.size()==0) {
						mFields.addElement(elt);
						stopAdding=false;
					}

				} else {

					// Each indefinite element is pushed. Its nested fields are kept out of
					// mFields, and only the outermost element is added once it closes.
					if (field.getLength()==-1) {
						stopAdding=true;
						if ( stack.size() > 0 ) {							
							ASN1Element elt=(ASN1Element)stack.peek();
							// The parent's encoding length takes in the sibling bytes gathered so
							// far, before fieldLen restarts for the new child.
							elt.mEncodingLength+=fieldLen;
						}
						stack.push(field);
						fieldLen=0;
					}else if (stack.size() > 0) {
						fieldLen+=field.getEncodingLength();
					}
					if ( stopAdding == false ) {
						mFields.addElement(field);
					}
				}
			}
		} catch (IOException ioe) {
			throw new ASN1Exception("Unable to process file : "+ioe.getMessage());
		} 
	}
	
	/**
	 * Decode this ASN.1 object's fields (if any).
	 */
	protected void decodeFields(byte[] encoded, int encodedByteLen, int offset) throws ASN1Exception {
		if ( encoded == null )
			throw new ASN1Exception("Illegal input parameter, byte array should not be null");
		int currentField=offset;
		int fieldLen=0;
		Stack stack=new Stack();
		boolean stopAdding=false;
		
		ASN1Element field=null;
		mFields.removeAllElements();

		// currentField starts at offset, so encodedByteLen acts as an end index into encoded, not
		// as a count. With -1, the walk also stops when decode throws near the end of the array.
		while ((currentField < encodedByteLen) || (encodedByteLen==-1)) {
			field=new ASN1Element();
			field.decode(encoded,currentField);

			// for indefinite length encodations
			if ((encodedByteLen == -1) && (field.tag==0)) {
				// An end-of-contents marker is always the two bytes 00 00.
				currentField+=2;
				if (stack.size()>0) {					 
					ASN1Element elt=(ASN1Element)stack.pop();
					// The closed element absorbs its children's encodings plus the end marker, and
					// that total becomes fieldLen so the parent counts the whole child. Only the
					// outermost indefinite element is completed and added.
					elt.mEncodingLength+=(fieldLen+2);
					fieldLen=(int)elt.mEncodingLength;
					if (stack.size()==0) {
						elt.mValueByteLength=elt.mEncodingLength-4;
						elt.mEndOffset=elt.mEncodingOffset+elt.mEncodingLength;
						int encodingLen=(int)(elt.mEndOffset-elt.mEncodingOffset);
						byte[] tmpenc=new byte[encodingLen];
						System.arraycopy(encoded,(int)elt.mEncodingOffset,tmpenc,0,encodingLen);
						elt.setEncoded(tmpenc);
						// The value leaves out the two header bytes and the two end-of-contents
						// bytes.
						byte[] tmpval=new byte[encodingLen-4];
						System.arraycopy(encoded,(int)elt.mEncodingOffset+2,tmpval,0,encodingLen-4);
						elt.setValue(tmpval);
						mFields.addElement(elt);					
						stopAdding=false;
					}
				} else {					
					break;
				}
			} else {
				if (field.getLength()==-1) {
					stopAdding=true;
					if (stack.size()>0) {
						ASN1Element elt=(ASN1Element)stack.peek();
						elt.mEncodingLength+=fieldLen;
					}
					stack.push(field);
					fieldLen=0;
				} else if (stack.size() >0) {
					fieldLen+=field.getEncodingLength();
				}
				if (stopAdding==false) {
					mFields.addElement(field);
				}
				// For a definite field this skips the whole TLV, nested contents included, which
				// are not listed separately.
				currentField+=field.getEncodingLength();
			}
		}
	}

	/**
	 * Returns the <code>pos</code>'th element
	 * @param pos
	 * @return ASN1Element object at that index.
	 */
	public ASN1Element getElementAt(int pos) throws ASN1Exception {
	    ASN1Element elt=(ASN1Element)mFields.elementAt(pos);
		return elt;
	}

	/** 
	 * Fetches the <code>pos</code>'th element's encoding bytes, from memory or from the input file.
	 * @param pos The position of the ASN1Element to read it.
	 * @param encoded Destination array to hold the encoded value
	 * @return number of bytes read
	 * @exception IndexOutOfBoundsException if the passed destination array is not large enough or null
	 * @exception ASN1Exception if the element has indefinite length or an RandomAccesFile can't be created.
	 */
	public int readElementAt (int pos,byte[] encoded) throws ASN1Exception,IndexOutOfBoundsException {
		ASN1Element elt=(ASN1Element)mFields.elementAt(pos);

		int encodedLen=(int)elt.getEncodingLength();
		if (encoded==null)
			throw new IndexOutOfBoundsException("a non-null byte array must be supplied");
		// For an indefinite field encodedLen is -1, so it passes this check and is rejected just
		// below.
		if (encodedLen > encoded.length) 
			throw new IndexOutOfBoundsException("destination should at least be "+encodedLen+" bytes");
		if (encodedLen == -1) 
			throw new ASN1Exception("field has indefinite length");
		if (elt.isFileBased() == false) {
			System.arraycopy(elt.getEncoded(),0,encoded,0,encodedLen);
			return encodedLen;
		}
		RandomAccessFile randFile=null;
		try {
			// The container's file is used. Fields decoded from a file do not record their own
			// file.
			randFile=new RandomAccessFile(mInputFile,"r");
			long encodingOffset=elt.getEncodingOffset();
			randFile.seek(encodingOffset);
			randFile.read(encoded,0,encodedLen);
			
		} catch (IOException ioe) {
			throw new ASN1Exception ("IOException while reading field: "+ioe.getMessage());
		} finally {
			try {
				if (randFile!=null)
					randFile.close();
			} catch (IOException ioe2){}
		}  
		return encodedLen;
	}
    
	public long GetLengthOfElementAt(int i) {
	    ASN1Element elt=(ASN1Element)mFields.elementAt(i);
		return elt.getEncodingLength();
	}
    
	public void setElementAt(int i, ASN1Element element) throws ASN1Exception {
		mFields.setElementAt(element, i);
	}
    
	public int count() {
		return mFields.size();
	}
   
	/**
	 * Get the encoded value as a byte[] if memory based. 
	 * @return
	 * @exception ASN1Exception if the element is file based
	 */
	public byte[] getEncoded() throws ASN1Exception {
		if ( isFileBased ) throw new ASN1Exception("This field is file based");
		return mEncoded;
	}

	protected void setEncoded(byte[] encoded) throws ASN1Exception {
		mEncoded=encoded;
	}
    
	/**
	 * InputStream with encoded value data of this ASN1Element, if file based. 
	 * @param randFile
	 * @return
	 * @exception ASN1Exception if the element is memory based
	 */
	public InputStream getEncodingStream(RandomAccessFile randFile) throws ASN1Exception {
		if (isFileBased==false) 
			throw new ASN1Exception("This field is memory based");
		// The caller supplies the open file and keeps ownership of it.
		try {
			return new com.obtevio.trustfield.pkcs.level2.asn1.ASN1InputStream(
					randFile,mEncodingOffset,mEncodingLength);
		} catch (IOException ioe) {
			throw new ASN1Exception ("IOException while opening field: "+ioe.getMessage());
		}
	}
	/**
	 * Return the byte offset of the end of this object's encoding (memory or file).
	 * @return Byte offset of the end of the encoding (memory or file)
	 */
	public long getEndOffset() throws ASN1Exception {
		return mEndOffset;
	}
    
	/**
	 * Get the offset of the value.
	 * @return Byte offset where the value begins.
	 */
	public long getValueOffset() throws ASN1Exception {
		return mValueOffset;
	}
  
	/**
	 * Get the tag byte.
	 * @return Tag byte.
	 */
	public byte getTag() {
		return tag;
	}
    
	/**
	 * Get the length of the value.
	 * @return Length of the value, or -1 for an indefinite length.
	 */
	public long getLength() {
		return mValueByteLength;
	}
    
	/**
	 * Get the length of the encoding.
	 * @return Length of the encoding.
	 */
	public long getEncodingLength() {
		return mEncodingLength;
	}
    
	/**
	 * Get the encoding's offset.
	 * @return Offset to the beginning (tag byte) of the field. 
	 */
	public long getEncodingOffset() throws ASN1Exception {
		return mEncodingOffset;
	}
  
	/**
	 * Get the value if the field is memory based.
	 * @return Value part of the field.
	 */
	public byte[] getValue() throws ASN1Exception {
		if ( isFileBased ) throw new ASN1Exception("This field is file based");
		return mValue;
	}
    
	protected void setValue(byte[] value) throws ASN1Exception {
		mValue=value;
	}
    
	/**
	 * Decode the byte array into an <code>ASN1Element</code>.
	 * @param encoded byte[] that represents this ASN1Element
	 * @param n offset of the tag byte within the array
	 * @throws ASN1Exception if there  a problem with the byte[] TLV
	 */
	public void decode(byte[] encoded, int n) throws ASN1Exception {
	    int currPtr=0, lengthOfLength=0;
	    if ( encoded == null )
		    throw new ASN1Exception("Illegal input parameter, byte array should not be null");
		// At least a tag byte and a length byte must remain from n.
		if (n < 0 || n >= encoded.length-1)
			throw new ASN1Exception("Bad length, unable to decode");
		currPtr=n;
		tag=encoded[currPtr];
		currPtr++;
		if ((encoded[currPtr]&0x80)!=0) {
			lengthOfLength=encoded[currPtr]&0xf;
			currPtr++;
			// For 0x80 the value is taken to start right after the header, and no value or
			// encoding copy is made.
			if (lengthOfLength==0) { //indefinite
				mValueByteLength=-1;
				mValueOffset=mEndOffset=currPtr;
				mEncodingOffset=n;
				mEncodingLength=mValueOffset-n;
				return;
			}
		} else{
			// In the short form the length byte itself is read below as the single length byte,
			// and currPtr then steps past it. For example, 0x05 gives length 5.
			lengthOfLength=1;
		}

		// Get the bytes for length
		if (lengthOfLength > encoded.length-currPtr)
			throw new ASN1Exception("Bad length, unable to decode");
		byte[] lengthBA=new byte[lengthOfLength];
		System.arraycopy(encoded,currPtr,lengthBA,0,lengthBA.length);
	    
		// The length bytes are read as unsigned. For example, 82 01 00 gives 256.
		BigInteger lenBig=new BigInteger(1,lengthBA);
		// The length must fit a non-negative int, because it sizes an array.
		if (lenBig.bitLength() > 31)
			throw new ASN1Exception("Bad length, unable to decode");
		int lenIntVal=lenBig.intValue();
		currPtr+=lengthOfLength;
		if ((encoded.length - currPtr)<lenIntVal){
			throw new ASN1Exception("Bad length, unable to decode"); 
		}

		// The value and the encoding are copies, so later changes to the caller's array do not
		// reach this element. The offsets are positions in that array.
		mValue=new byte[lenIntVal];
		System.arraycopy(encoded,currPtr,mValue,0,lenIntVal);
		mEndOffset=currPtr+lenIntVal;
		mValueByteLength=lenIntVal;
		mValueOffset=currPtr;
		mEncodingOffset=n;
		// For example, 04 06 'A'..'F' at n=0 gives value offset 2, end offset 8 and encoding
		// length 8.
		mEncodingLength=mEndOffset-mEncodingOffset;
		mEncoded=new byte[(int)mEncodingLength];
		System.arraycopy(encoded,n,mEncoded,0,mEncoded.length);
	}

	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded,0);
	}

	/**
		Builds a byte[] TLV from the tag, value length  and value provided 
	 * @param tag Tag byte.
	 * @param length  Length of passed value.
	 * @param value   Value byte[].
	 * @throws ASN1Exception if there is a problem with encoding the TLV. 
	 * @return byte[] corresponding to the encoded ASN.1 
	 */
	public static byte[] encode(byte tag,int length,byte[] value) throws ASN1Exception {
	    ByteArrayOutputStream outStream=new ByteArrayOutputStream();
	    byte[] tagBA=new byte[1];
	    tagBA[0]=tag;
	    try {
		    outStream.write(tagBA);
	    } catch (IOException ioe) {
			throw new ASN1Exception(ioe.getMessage());
	    }
	    // Going through the hex string, a negative int becomes a large positive BigInteger made
	    // from its two's complement bits.
	    BigInteger lengthAsBig=new BigInteger(Integer.toHexString(length),16);
    
	    byte[] tempLength=lengthAsBig.toByteArray();
		byte[] lengthAsBA=null;
	    // This drops the sign byte that toByteArray prepends. For example, 200 gives 00 C8, which
	    // becomes C8, while 0 stays as the single byte 00.
	    if (tempLength[0]==(byte)0x00 && tempLength.length >1) {
			lengthAsBA=new byte[tempLength.length-1];
			
			System.arraycopy(tempLength,1,lengthAsBA,0,tempLength.length-1);
	    } else {
			lengthAsBA=tempLength;
	    }

	    // length of length is byte
	    byte lengthOfLength=0;
	    // The long form is used above 127. For example, 200 is written as 81 C8, and 5 as the
	    // single byte 05.
	    if (lengthAsBA.length > 1 || length > 0x7f) {
			lengthOfLength|=0x80;			
			// Only the low four bits carry the count of length bytes, which matches the decoders.
			lengthOfLength=(byte)(lengthOfLength|(((byte)lengthAsBA.length)&0xf));
			byte[] lengthOfLengthAsBA=new byte[1];
			lengthOfLengthAsBA[0]=lengthOfLength;
			try {
				outStream.write(lengthOfLengthAsBA);
			} catch (IOException ioe) {
				throw new ASN1Exception(ioe.getMessage());
			}
	    } 
	    try {
			outStream.write(lengthAsBA);
			// The header carries the length argument and the body carries all of value. The two
			// are not compared.
			outStream.write(value);
		} catch (IOException ioe){
			throw new ASN1Exception(ioe.getMessage());
	    }
	    
	    return outStream.toByteArray();
	}

	/**
	 * Return true if the element is based in a file.
	 *
	 *@return true if decoded from an input file.  
	 */
	public boolean isFileBased() {
		return isFileBased;
	}

	/**
		Returns a String containing the <code>ASN1Element</code>'s tag and length.
		Useful for debugging or dumping value to screen.
		@return readable String containing tag and length.
	*/
	@Override
	public String toString() {
		// The leading zero keeps the tag unsigned, so tag 0xa0 prints as a0 rather than as a
		// negative number.
		byte tmpTag[] = new byte[2];
		tmpTag[0] = 0;
		tmpTag[1] = tag;
		BigInteger bint = new BigInteger(tmpTag);
		String returnString = null;
		if ( isFileBased ) {
			returnString = new String("<asn1element>\n\t<tag>0x"
									  +bint.toString(16)+"</tag>\n\t"
									  +"<length>"+mValueByteLength+"</length>\n\t"
									  +"<value>"+"</value>\n\t"
									  +"</asn1element>\n");
		} else {
			returnString = new String("<asn1element>\n\t<tag>0x"
									  +bint.toString(16)+"</tag>\n\t"
									  +"<length>"+mValueByteLength+"</length>\n\t"
									  +"<value>"+"</value>\n\t"
									  +"<encodedlength>"+mEndOffset+"</encodedlength>\n"
									  +"</asn1element>\n");
		}
		return returnString;
	} 
	/**
	 * Convert a byte[] to a string with a radix.
	 * @param data the byte array to convert.
	 * @param radix 
	 * @return
	 */
	public static String byteToString(byte[] data, int radix) {
		// The leading zero keeps the number positive. Leading zero bytes of data vanish from the
		// output: {0x00,0x0f} in radix 16 gives "f", and an empty array gives "0".
		byte tmp[] = new byte[data.length+1];
		tmp[0] = 0;
		System.arraycopy(data,0,tmp,1,data.length);
		BigInteger bint = new BigInteger(tmp);
		return bint.toString(radix);
	}
}
