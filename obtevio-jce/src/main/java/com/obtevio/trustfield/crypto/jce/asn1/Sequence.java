package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * SEQUENCE DER encoder/decoder.
 *
 */
public class Sequence extends ASN1Element {

	/**
	 * Holds the children in order. decodeFields replaces the whole list.
	 */
	Vector fields = new Vector();
	public static final byte TAG = (byte) 0x30;

	/**
	 * Constructor which doesn't initialize tag or byteLen, only does
	 * initialization required for super class, ASN1Element.
	 */
	protected Sequence() {
		super();
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded full encoded DER SEQUENCE.
	 */
	public Sequence(byte encoded[]) throws ASN1Exception {
		decode(encoded);
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded encoded DER block.
	 * @param offset offset into block to start decoding.
	 */
	public Sequence(byte encoded[], int offset) throws ASN1Exception {
		decode(encoded, offset);
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded inputstream containing DER encoded SEQUENCE.
	 */
	public Sequence(InputStream encodedInputStream) throws ASN1Exception {
		decode(encodedInputStream);
	}

	/**
	 * Returns number of elements in this sequence.
	 */
	public int count() {
		return fields.size();
	}

	public static byte[] encode(Vector fields) throws ASN1Exception, IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		ByteArrayOutputStream fieldOutStream = new ByteArrayOutputStream();
		ASN1Element field = null;

		// Each child is re-encoded before its bytes are taken, so changes to nested elements show
		// up. Every entry must be an ASN1Element or the cast fails.
		for (int i = 0; i < fields.size(); ++i) {
			field = (ASN1Element) fields.elementAt(i);
			// Force complete value encoding to retrieve encoded
			field.encode();
			fieldOutStream.write(field.getEncoded());
		}
		// The content length is the sum of the children's encodings, so an empty vector gives an
		// empty SEQUENCE.
		return ASN1Element.encode(TAG, fieldOutStream.size(),
				fieldOutStream.toByteArray());
	}

	public void encode() throws ASN1Exception {
		try {
			encoded = encode(fields);
		} catch (IOException e) {
			throw new ASN1Exception(e.getMessage());
		}
	}

	/**
	 * Decodes byte[] into ASN1Element object.
	 *
	 * @param encoded encoded element to be decoded by application
	 */
	public void decode(byte encoded[]) throws ASN1Exception {
		decode(encoded, 0);
	}

	/**
	 * Decodes byte[] into ASN1Element object.
	 *
	 * @param encoded element to be decoded by application
	 * @param offset offset into encoded[] where this element start to be
	 * decoded
	 */
	public void decode(byte encoded[], int offset) throws ASN1Exception {
		super.decode(encoded, offset);
		if (tag != TAG) {
			throw new ASN1Exception("tag!=0x30 invalid SEQUENCE");
		}
		// Children are parsed from the content bytes only, from 0 up to the content end.
		decodeFields(value, value.length, 0);
	}

	protected void decodeFields(byte encoded[], int encodedByteLen,
			int offset) throws ASN1Exception {
		int currentField = offset;
		// Earlier children are discarded so that repeated decodes do not pile up.
		fields.removeAllElements();

		ASN1Element field = null;

		while (currentField < encodedByteLen) {
			field = new ASN1Element();
			field.decode(encoded, currentField);
			// getEndOffset() is added to the current position, so it must give the child's full
			// encoded size from its start.
			currentField += field.getEndOffset();
			fields.addElement(field);
		}
	}

	/**
	 * Returns sequence member (ASN1Element)
	 *
	 * @param index index into seqeunce.
	 * @return ASN1Element at specified index, (if it exists).
	 */
	public ASN1Element getElementAt(int index) throws ASN1Exception {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside
		// 0..count()-1.
		return (ASN1Element) fields.elementAt(index);
	}

	/**
	 * Sets sequence member (ASN1Element)
	 *
	 * @param index index into seqeunce.
	 * @param element to be set at index.
	 */
	public void setElementAt(int index, ASN1Element element)
			throws ASN1Exception {
		// Replaces an existing slot only and cannot append.
		fields.setElementAt(element, index);
	}

	/**
	 * Call returns string describing this object.
	 */
	public String toString() {
		return new String("Sequence field count: " + fields.size());
	}
}
