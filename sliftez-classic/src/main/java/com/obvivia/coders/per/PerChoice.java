package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;

/**
 * Codes ASN.1 CHOICE structures in PER format.
 *
 */
class PerChoice extends PerCoderPrimitive {

	// singleton instance of this class
	static PerCoderPrimitive c_primitive = new PerChoice();

	// skips the encoding of an unrecognized extension alternative
	void decodeUnknownSelection(PerCoder coder, InputBitStream input, Choice target) throws DecoderException {
		// Reads the length-prefixed contents of the unknown alternative and discards them, leaving
		// the input positioned after it.
		PerByteArray.skipByteArray(input, coder, true);
	}

	// unknown extension alternatives cannot be encoded unless relay-safe encoding is enabled
	int encodeUnknownSelection(PerCoder coder, Choice target, int chosenFlag, int numberOfRootChoices,
			OutputBitStream output) throws EncoderException, IOException {
		// This version always throws, so a CHOICE holding an unknown extension can only be encoded
		// by an override of this method.
		throw new EncoderException(ExceptionDescriptor._relay_error, null, "relay-safe encoding has not been enabled");
	}

	/**
	 * Decodes a PER Choice value.
	 * <p>
	 * Reads the extension bit (for extensible types) and the index of the
	 * chosen alternative, then decodes the chosen value by calling
	 * <code>decodeType()</code> of the PerCoder. The value of a known extension
	 * alternative is decoded from an open type encoding; an unknown extension
	 * alternative is skipped.
	 * 
	 * @param coder calling coder instance
	 * @param input class InputBitStream instance
	 * @param targetData the value object to place the decoded value in
	 * @param typeInfo the compiler meta information for the type of the
	 *            value
	 * @return class AbstractData instance
	 * @exception com.obvivia.coders.DecoderException
	 */
	AbstractData decode(PerCoder coder, InputBitStream input, AbstractData targetData, TypeInfo typeInfo)
			throws DecoderException {
		try {
			Fields choices;

			ChoiceInfo choiceInfo = (ChoiceInfo) typeInfo;
			Choice target = (Choice) targetData;
			int chosenFlag;
			choices = choiceInfo.getFields();
			int numberOfChoices = choices.count(); // set the total number of choices
			// Without extensibility every alternative is a root alternative.
			int numberOfRootChoices = numberOfChoices;
			boolean isExtensionValue = false;
			AbstractData childValue = null;
			boolean extensible = choiceInfo.isExtensible();
			if (typeInfo.isScope())
				coder.openScope(typeInfo);

			if (extensible) {
				// get the extension bit, if present

				numberOfRootChoices = numberOfChoices - choiceInfo.numberOfKnownExtensions();
				isExtensionValue = input.readBit();
			}

			if (!isExtensionValue) {
				long startingOffset = 0;
				if (coder.tracingEnabled())
					startingOffset = input.bitsRead();

				// root alternative: index constrained by the number of root alternatives
				chosenFlag = (int) coder.decodeConstrainedWholeNumber(input, 0, numberOfRootChoices - 1) + 1;

				if (coder.tracingEnabled()) {
					long endingOffset = input.bitsRead();
					// If no bits were consumed, the index had only one possible value (a single
					// root alternative). The trace records whether index bits were present.
					boolean constrained = (endingOffset == startingOffset);
					coder.trace(new PerTraceChoice(chosenFlag - 1, extensible, isExtensionValue, !constrained));
				}
			} else {
				// extension alternative: index encoded as a normally small number
				chosenFlag = numberOfRootChoices + 1 + (int) coder.decodeNormallySmallNumber(input);
				if (coder.tracingEnabled())
					coder.trace(new PerTraceChoice(chosenFlag - 1, extensible, isExtensionValue, true));
			}
			if (chosenFlag < 1) {
				// should never get into this portion of code
				throw new DecoderException(ExceptionDescriptor._bad_choice, null, chosenFlag);
			} else if (chosenFlag > numberOfChoices) {
				// an unknown extension alternative is skipped
				if (chosenFlag > numberOfChoices && isExtensionValue) {
					if (coder.tracingEnabled())
						coder.trace(new PerTraceField("unknown-selection", null, "UNKNOWN EXTENSION"));
					// The out-of-range flag is kept with a null value, so the target still shows
					// that an unknown alternative was selected.
					target.setChosenFlag(chosenFlag);
					target.setChosenValue(childValue);
					// decode the bytes
					decodeUnknownSelection(coder, input, target);
					if (coder.tracingEnabled())
						coder.trace(new PerTraceEndItem());
				} else
					throw new DecoderException(ExceptionDescriptor._bad_choice, null, chosenFlag);
			} else {
				FieldInfo fieldInfo = choices.getFieldInfo(chosenFlag - 1);
				if (fieldInfo.isRemoved()) {
					throw new DecoderException(ExceptionDescriptor._per_field_removed, null, fieldInfo.getFieldName());
				}

				// select choice value using field descriptor
				TypeInfo childTypeInfo = fieldInfo.getTypeInfo();
				childValue = target.createInstance(chosenFlag);

				if (isExtensionValue) {
					// An extension alternative is wrapped as an open type. completeWrappedEncoding
					// consumes the rest of the wrapper, and the stream is closed even when
					// decoding fails.
					FragmentedInputStream fragmentedInput = new FragmentedInputStream(coder, input);
					AbstractData decodedValue = null;
					try {
						decodedValue = coder.decodeType(fragmentedInput, childValue, childTypeInfo, fieldInfo, chosenFlag);
						coder.completeWrappedEncoding(fragmentedInput, childTypeInfo, fieldInfo, chosenFlag);
					} finally {
						fragmentedInput.close();
					}

					target.setChosenFlag(chosenFlag);
					// The object returned by decodeType is stored, not the instance created above.
					target.setChosenValue(decodedValue);
				} else {
					childValue = coder.decodeType(input, childValue, childTypeInfo, fieldInfo, chosenFlag);
					target.setChosenFlag(chosenFlag);
					target.setChosenValue(childValue);
				}
			}
		} catch (Exception ex) {
			throw DecoderException.wrapException(ex);
		}
		// Reached only after decoding succeeds.
		if (typeInfo.isScope())
			coder.closeScope(typeInfo);
		return targetData;
	}

	/**
	 * Encodes a PER Choice value.
	 * <p>
	 * Writes the extension bit (for extensible types) and the index of the
	 * chosen alternative, then calls PerCoder.encodeType() to encode the chosen
	 * value. The value of an extension alternative is wrapped in an open type
	 * encoding.
	 * 
	 * @param coder the calling PerCoder instance
	 * @param sourceData the data to encode (should be a Choice instance)
	 * @param typeInfo the compiler meta information for the type of the
	 *            value
	 * @param output the PER output stream to encode into
	 * @return number of bits written to the OutputBitStream
	 * @exception com.obvivia.coders.EncoderException
	 */
	int encode(PerCoder coder, AbstractData sourceData, TypeInfo typeInfo, OutputBitStream output)
			throws EncoderException {
		int bitsEncoded = 0;
		int chosenFlag = 0;
		int numberOfChoices = 0;
		try {
			Fields choices;

			// cast value & type to a choice type
			ChoiceInfo choiceInfo = (ChoiceInfo) typeInfo;
			Choice source = (Choice) sourceData;
			choices = choiceInfo.getFields();
			// set the total number of choices
			numberOfChoices = choices.count();
			int numberOfRootChoices = numberOfChoices;

			// get the selection chosen
			chosenFlag = source.getChosenFlag();
			AbstractData childValue = source.getChosenValue();

			boolean extensible = choiceInfo.isExtensible();

			// A flag below 1 is always rejected. Flags above the field count pass only for
			// extensible types, where they stand for unknown extensions.
			if ((chosenFlag < 1) || (!extensible && (chosenFlag > numberOfChoices))) {
				throw new EncoderException(ExceptionDescriptor._bad_choice, null, chosenFlag);
			}

			boolean isExtensionValue = false;
			if (extensible) {
				numberOfRootChoices = numberOfChoices - choiceInfo.numberOfKnownExtensions();
				// set the extension bit, if present
				isExtensionValue = (chosenFlag > numberOfRootChoices);
				output.writeBit(isExtensionValue);
				bitsEncoded++;
			}

			/* for new unknown extension values */
			if (chosenFlag > numberOfChoices) {
				// Only extensible types reach this point, and the extension bit has already been
				// written as true.
				bitsEncoded += encodeUnknownSelection(coder, source, chosenFlag, numberOfRootChoices, output);
			} else {
				// select choice value using field descriptor
				FieldInfo fieldInfo = choices.getFieldInfo(chosenFlag - 1);
				if (fieldInfo.isRemoved())
					throw new EncoderException(ExceptionDescriptor._bad_choice, null, chosenFlag);
				TypeInfo childTypeInfo = fieldInfo.getTypeInfo();

				if (!isExtensionValue) {
					// This is a root alternative
					int nbits = coder.encodeConstrainedWholeNumber(chosenFlag - 1, 0, numberOfRootChoices - 1, output);
					if (coder.tracingEnabled())
						coder.trace(
								new PerTraceChoice(chosenFlag - 1, extensible, isExtensionValue, ((nbits > 0) ? true : false)));
					bitsEncoded += nbits;
					bitsEncoded += coder.encodeType(childValue, childTypeInfo, fieldInfo, chosenFlag, output);
				} else {
					// This is an extension alternative
					// Encode chosen variant as normally small number
					bitsEncoded += coder.encodeNormallySmallNumber(chosenFlag - numberOfRootChoices - 1, output);
					if (coder.tracingEnabled())
						coder.trace(new PerTraceChoice(chosenFlag - 1, extensible, isExtensionValue, true));
					FragmentedOutputStream fragmentedOutput = new FragmentedOutputStream(coder, output);
					try {
						// The bits for this alternative are counted from completeWrappedEncoding,
						// not from the return value of encodeType.
						coder.encodeType(childValue, childTypeInfo, fieldInfo, chosenFlag, fragmentedOutput);
						bitsEncoded += coder.completeWrappedEncoding(fragmentedOutput, childTypeInfo, fieldInfo,
								chosenFlag);
					} finally {
						fragmentedOutput.close();
					}
				}

			}
		} catch (Exception ex) {
			throw EncoderException.wrapException(ex);
		}
		return bitsEncoded;
	}

	/**
	 * Returns the PerCoderPrimitive instance which encodes or decodes a PER choice
	 * values.
	 * 
	 * @return PerCoderPrimitive corresponding to a PER choice
	 */
	static PerCoderPrimitive getInstance() {
		// Shared by all callers. The class has no instance fields.
		return c_primitive;
	}
}
