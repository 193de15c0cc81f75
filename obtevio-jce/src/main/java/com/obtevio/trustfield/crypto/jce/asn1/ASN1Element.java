/*
 * Parses and builds TLV elements with a single-byte tag. decode reads the tag, length and value
 * from a byte array at an offset, fills the fields, and trims encoded to exactly that element's
 * bytes; encode writes a header and value back out. The decoding constructors and the stream path
 * all reach decode(byte[], int), which subclasses override to check their tag, so those checks run
 * whichever way the element is read.
 */
package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public class ASN1Element {
	protected byte tag = 0x00;
	protected int valueByteLen = 0;
	protected byte[] value = null;
	protected byte[] encoded = null;
	/**
	 * Number of bytes the element spans counted from the decode offset, with the header included.
	 */
	protected int endOffset = 0;

	protected ASN1Element(){ }
	/**
	 * This constructor encodes and then decodes, so the fields come from parsing the built bytes.
	 * The header carries the length argument as given, while value is written out whole.
	 */
	public ASN1Element(byte tag,int length,byte[] value) throws ASN1Exception {
		this.encoded = encode(tag, length, value);
		decode(this.encoded);
	}

		
	public ASN1Element(InputStream encodedInputStream) throws ASN1Exception {
		decode(encodedInputStream);
	}
	
	/**
	 * Reads the stream to its end; decode then ignores any bytes after the first element. An
	 * IOException becomes an ASN1Exception that keeps only its message.
	 */
	public void decode(InputStream encodedInputStream) throws ASN1Exception {
		try {
			encoded = toByteArray(encodedInputStream);
			decode(encoded);
		} catch (IOException ex) {
			throw new ASN1Exception(ex.getMessage());
		}
	}
	
	public static byte[] toByteArray(InputStream encodedInputStream) throws IOException {
		return encodedInputStream.readAllBytes();
	}
	
	public ASN1Element(byte[] encoded) throws ASN1Exception {
		this.encoded = encoded;
		decode(encoded);
	}
	
	public ASN1Element(byte[] encoded,int offset) throws ASN1Exception {
		decode(encoded, offset);
	}

	public void encode() throws ASN1Exception {
		encoded = encode(tag,value.length,value);		
	}
	public byte[] getEncoded() throws ASN1Exception {
		return encoded;
	}
		
	public int getEndOffset(){
		return endOffset;
	}
	
	public byte getTag() {
		return tag;
	}
	
	public int getLength() {
		return valueByteLen;
	}
	
	public byte[] getValue() {
		return value;
	}
	
	public void decode(byte[] encoded, int offset) throws ASN1Exception {
		this.encoded = encoded;
		int lengthOfLength = 0;
		int currPtr = 0;
		currPtr = offset;
		if(offset < 0 || encoded.length - offset < 2){
			throw new ASN1Exception("Bad length, unable to decode");
		}
		this.tag = encoded[currPtr];
		currPtr++;
		// When the high bit is set this is long form, and the low four bits give how many length
		// bytes follow. Otherwise this byte is itself the length, so currPtr is not advanced and
		// that one byte is read below. Example: 02 01 05 gives length 1 and value 05, while 04 81
		// C8 gives length 200 read from one byte.
		if((encoded[currPtr] & 0x80) != 0) {
			lengthOfLength = (int) (encoded[currPtr] & 0x0f);
			currPtr++;
		} else {
			lengthOfLength = 1;
		}
		if(encoded.length - currPtr < lengthOfLength){
			throw new ASN1Exception("Bad length, unable to decode");
		}
		byte[] lengthBA = new byte[lengthOfLength];
		System.arraycopy(encoded, currPtr, lengthBA, 0, lengthBA.length);
		BigInteger lengthAsBig = new BigInteger(1, lengthBA);
		currPtr += lengthOfLength;
		
		// Rejects a declared length larger than the bytes left, before intValue could truncate it.
		if(lengthAsBig.compareTo(BigInteger.valueOf(encoded.length - currPtr)) > 0){
			throw new ASN1Exception("Bad length, unable to decode");
		}
		this.valueByteLen = lengthAsBig.intValue();
		this.value = new byte[valueByteLen];
		
		System.arraycopy(encoded, currPtr, this.value, 0, this.value.length);

		// Example: 04 81 C8 followed by 200 value bytes gives 3 + 200 = 203, whatever the offset.
		this.endOffset = (currPtr-offset) + this.value.length;
		
		this.encoded = new byte[endOffset];
		System.arraycopy(encoded, offset, this.encoded, 0, endOffset);
	}
	
	public void decode(byte[] encoded) throws ASN1Exception {
		decode(encoded,0);
	}
	
	public static byte[] encode(byte tag,int length,byte[] value) throws ASN1Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] tagBA = new byte[1];
		tagBA[0] = tag;
		try {
			outStream.write(tagBA);
		} catch (IOException ex) {
			throw new ASN1Exception(ex.getMessage());
		}
		// toByteArray may add a leading zero sign byte, which is dropped. Example: 200 gives 00
		// C8, which is kept as C8, and since 200 > 127 the header becomes 81 C8. A length of 5
		// gives the single short-form byte 05.
		BigInteger lengthAsBig = new BigInteger(Integer.toHexString(length), 16); 
		byte[] tempLength = lengthAsBig.toByteArray();
		
		byte[] lengthAsBA = null;
		if(tempLength[0]==0 && tempLength.length > 1) {
			lengthAsBA = new byte[tempLength.length-1];
			System.arraycopy(tempLength, 1, lengthAsBA, 0, tempLength.length-1);
		} else {
			lengthAsBA = tempLength;
		}


		byte lengthOfLength = 0;
		if(lengthAsBA.length > 1 || length > 127) {
			lengthOfLength |= 0x80;
			lengthOfLength |= (lengthAsBA.length & 0x0f);
			byte[] lengthOfLengthAsBA = new byte[1];
			lengthOfLengthAsBA[0] = lengthOfLength;
			try {
				outStream.write(lengthOfLengthAsBA);
			} catch (IOException ex) {
				throw new ASN1Exception(ex.getMessage());
			}
		}
		
		try {
			outStream.write(lengthAsBA);
			outStream.write(value);
		} catch (IOException ex) {
			throw new ASN1Exception(ex.getMessage());
		}	

		
		return outStream.toByteArray();
	}
	
	@Override
	public String toString() {
		// The leading zero byte stops BigInteger from reading the tag as negative, so 0xa0 prints
		// as a0.
		byte[] tmpTag = new byte[2];
		tmpTag[0]=0;
		tmpTag[1]=this.tag;
		BigInteger bint = new BigInteger(tmpTag);
		String returnString = new StringBuilder()
		.append("<asn1element>\n")
		.append("\t<tag>0x").append(bint.toString(16)).append("</tag>")
		.append("\n\t")
		.append("<length>").append(valueByteLen).append("</length>").append("\n\t")
		.append("<value>").append("</value>").append("\n\t")
		.append("<encodedlength>").append(endOffset).append("</encodedlength>").append("\n")
		.append("</asn1element>")
		.append("\n")
		.toString();

		return returnString;
	}
	
	public static void writeToFile(byte[] ba,String filename) throws IOException {
		FileOutputStream fos = new FileOutputStream(filename);
		try {
			fos.write(ba);
		} finally {
			fos.close();
		}
	}
	
	protected static String byteToString(byte[] data,int radix){
		byte[] tmp = new byte[data.length+1];
		tmp[0] = 0x00;
		System.arraycopy(data, 0, tmp, 1, data.length);
		BigInteger bint = new BigInteger(tmp); 
		return bint.toString(radix);
	}
	
	
}
