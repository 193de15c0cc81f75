package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

/**
 * Base class of the PER coders for the individual ASN.1 types.
 * <p>
 * 
 * The decode() and encode() methods in the subclasses perform the decoding
 * and encoding of values of their type.
 * 
 */

abstract class PerCoderPrimitive {

	/**
	 * Reads a value of typeInfo from input into targetData and returns the resulting value.
	 */
	abstract AbstractData decode(PerCoder coder, InputBitStream input, AbstractData targetData, TypeInfo typeInfo)
			throws DecoderException;

	/**
	 * Returns the number of bits written to output.
	 */
	abstract int encode(PerCoder coder, AbstractData sourceData, TypeInfo typeInfo, OutputBitStream output)
			throws EncoderException;
}
