package com.obtevio.trustfield.crypto.jce.asn1;

import java.io.InputStream;

/**
 * SEQUENCEOF DER encoder/decoder. All items in this type of squence are of the
 * same type (tag), this is checked at each decode and set.
 *
 */
public class SequenceOf extends Sequence {

	/**
	 * 0x00 means no member tag is fixed yet. The first member set fixes it.
	 */
	protected byte seqTag = 0x00;

	public SequenceOf() {
		super();
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded full encoded DER SEQUENCEOF.
	 */
	public SequenceOf(byte encoded[]) throws ASN1Exception {
		super(encoded);
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded inputstream containing DER encoded SEQUENCEOF
	 */
	public SequenceOf(InputStream encodedInputStream) throws ASN1Exception {
		super(encodedInputStream);
	}

	/**
	 * Constructor which initializes the tag and value.
	 *
	 * @param encoded encoded DER block.
	 * @param offset offset into block to start decoding.
	 */
	public SequenceOf(byte encoded[], int offset) throws ASN1Exception {
		super(encoded, offset);
	}

	/**
	 * Sets a sequence member (ASN1Element)
	 *
	 * @param index index into seqeunce.
	 * @param element to be set at index.
	 */
	public void setElementAt(int index, ASN1Element element) throws ASN1Exception {
		// The first element set fixes the member tag, and later ones must match it.
		if (seqTag == 0x00) {
			seqTag = element.tag;
		} else if (element.tag != seqTag) {
			throw new ASN1Exception("Expecting tag 0x"
					+ byteToString(new byte[]{seqTag}, 16));
		}
		fields.setElementAt(element, index);
	}

	/**
	 * <br>Decoded all sequence elements between, offset, until encodedByteLen.
	 * <br>If the tags of all element in Sequence of are not equal an exception
	 * will be thrown.
	 *
	 * @param encoded encoded DER block.
	 * @param encodedByteLen length of encoded DER sequence + offset (as in
	 * array[hereuptothislength])
	 * @param offset start of encoded data.
	 */
	protected void decodeFields(byte encoded[], int encodedByteLen,
			int offset) throws ASN1Exception {
		int currentField = offset;
		fields.removeAllElements();

		// Tags are compared within this decode only, and seqTag is not changed here. Empty content
		// decodes to no fields.
		byte tmpTag = 0x00;
		ASN1Element field = null;

		while (currentField < encodedByteLen) {
			field = new ASN1Element();
			field.decode(encoded, currentField);

			if (tmpTag == 0x00) {
				tmpTag = field.tag;
			} else {
				// A member with a different tag aborts the decode, leaving the fields read so far
				// in the list.
				if (tmpTag != field.tag) {
					throw new ASN1Exception("Expecting all tags to be 0x"
							+ byteToString(new byte[]{tmpTag}, 16)
							+ " but encountered 0x"
							+ byteToString(new byte[]{field.tag}, 16));
				}
			}
			currentField += field.getEndOffset();
			fields.addElement(field);
		}
	}
}
