package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.OpenType;
import com.obvivia.coders.Coder;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.OpenTypeInfo;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides encoding and decoding support for open types.  Automatic
 * encoding/decoding is performed only when the coder's automatic
 * encode/decode option is set.
 */
class BerOpenType extends BerPrimitive {
	/**
	 * The only instance of BerOpenType.
	 */
	static BerOpenType c_primitive = new BerOpenType();

	/**
	 * Constructor.  Nothing happens here, since there is only one instance
	 * of BerOpenType.
	 */
	protected BerOpenType() {
	}

	/**
	 * This method implements the superclass abstract decode method for this
	 * type.
	 */
	public AbstractData decode(
			BerCoder coder,
			AbstractData data,
			TypeInfo info,
			DecoderInputStream dis)
			throws DecoderException, IOException {

		OpenType openType = (OpenType)data;
		OpenTypeInfo oti = null;

		// If the coder's "use automatic encode/decode" option is on, try to resolve
		// the OpenType.

		if ((coder.getOption(Coder.cAUTOMATIC_ENCDEC)) &&
			info instanceof OpenTypeInfo) {
			try {
				oti = (OpenTypeInfo)info;
				// A null result falls through to the raw-octet path below, as if resolution had
				// been switched off.
				TypeInfo typeInfo = coder.getResolver().resolve((OpenType)data, oti);

				if (typeInfo != null) {
					// Check the tag only when it has already been read from the stream

					boolean tagless = (dis instanceof OpenTypeDecoderStream);
					Tags tags = typeInfo.getTags();

					// When dis is an OpenTypeDecoderStream, the tag has already been read, so it
					// is checked here against the resolved type's first tag. Otherwise decodeValue
					// reads and checks the tag itself.
					if (tagless && tags != null && tags.count() > 0 &&
						((BerCoder)coder).getTag() != tags.getTag(0)) {

						throw new DecoderException(ExceptionDescriptor._tag_mismatch, null,
												   BerCoder.formatTag(coder.getTag()));
					}

					// We have the TypeInfo for the data.

                                        AbstractData value = typeInfo.createInstance();
                                        
					if (((BerCoder)coder).tracingEnabled()) {
						coder.trace(new BerTraceField(""));
					}

					/* decode the data */
					value = coder.decodeValue(
								value,
								typeInfo,
								dis,
								null,
								-1,
								tagless);

					((OpenType)data).setDecodedValue(value);

					((OpenType)data).setEncodedValue(null);
					return (data);
				}
			}
			catch (Exception xcpt4) {
				// Every failure, including the tag mismatch above, leaves as a wrapped
				// DecoderException.
				throw DecoderException.wrapException(xcpt4);
			}
		}

		OpenTypeDecoderStream otds;

		// When given a plain stream, the tag and length are read through otds so that they are
		// kept in the saved octets.
		if (dis instanceof OpenTypeDecoderStream) {
			otds = (OpenTypeDecoderStream)dis;
		}
		else {
			otds = new OpenTypeDecoderStream(dis);
			coder.decodeTag(otds);
			coder.decodeLength(otds);
		}

		// A zero tag means no tag was present.
		if(coder.getTag() == '\0') //Tag was not present in open type.
			throw new DecoderException(ExceptionDescriptor._expect_tag, null);

		coder.skipContents(otds);
		byte[] octets = otds.getSavedBytes();

		if (coder.tracingEnabled()) {
			BerDebug.debugOctets(octets, 0, octets.length, (BerCoder)coder);
		}

		// The saved octets become the encoded value, and no decoded value is set.
		openType.setEncodedValue(octets);
		return (openType);
	}

	/**
	 * This method implements the superclass abstract encode method for this
	 * type.
	 *
	 * @throws	EncoderException
	 * <dl><dt>_zero_length_OpenType</dt>
	 * <dd>Open types must have a buffer length of at least one.</dd>
	 * </dl>
	 *
	 * @throws	IOException if an error occurs when writing the tag, length, or
	 * 			value
	 */
	public long encode(
			BerCoder coder,
			AbstractData in, 
			TypeInfo info,
			OutputStream os)
			throws EncoderException, IOException {

		long totalLength = 0;
		OpenType openType = (OpenType)in;
		byte[] octets = ((OpenType)in).getEncodedValue();

		// There may be no octets but decoded data instead

		AbstractData data = openType.getDecodedValue();

		// If the coder's "use automatic encode/decode" option is on, expand the open type
		 // before encoding.

		if (octets == null && data != null) {
			// A decoded-only value can be encoded only if the option is on or a subclass overrides
			// ignoreAutoEncDecOption.
			if (! ((coder).getOption(Coder.cAUTOMATIC_ENCDEC)) &&
				! ignoreAutoEncDecOption()) {

				throw (new EncoderException(
						   ExceptionDescriptor._zero_length_OpenType, null));
			}

			TypeInfo info2;

			try {
				info2 = data.getTypeInfo();
			}
			catch (Exception xcpt2) {
				throw EncoderException.wrapException(xcpt2);
			}

			// Without definite length the trace field is written before the value; with definite
			// length it is written after it.
			if (! coder.usingDefiniteLength())
				if (((BerCoder)coder).tracingEnabled()) {
					coder.trace(new BerTraceField(""));
				}

			/* encode the data */

			totalLength += coder.encodeValue(data, info2, os, null, -1);

			if (coder.usingDefiniteLength()) {
				if (((BerCoder)coder).tracingEnabled()) {
					coder.trace(new BerTraceField(""));
				}
			}
		}
		else {
			// Null and empty octets are both rejected with the same error.
			int length = (octets == null) ? 0 : octets.length;

			if (length == 0) {
				throw (new EncoderException(
							ExceptionDescriptor._zero_length_OpenType, null));
			}

			if ((coder).tracingEnabled() && octets != null) {
				BerDebug.debugOctets(octets, 0, length, (BerCoder)coder);
			}

			totalLength += coder.writeBytes(octets, length, os);
		}

                return totalLength;
	}

	/**
	 * This method is overridden to return the proper tag from the OpenType
	 * buffer content.
	 *
	 * @return	the short representation of the T&L's tag field.
	 */
	public short getDataTag(
			BerCoder coder,
			AbstractData data,
			TypeInfo info)
			throws MetadataException {

		short tag;
		Tags tags = info.getTags();

		// An explicit tag from the metadata takes precedence over anything in the value.
		if (tags != null && tags.count() != 0) {
			tag = tags.getTag(0);
		}
		else {
				// Resolve the open type to a type info? We are just looking
				// for a tag here, so why bother?

			byte[] octets = ((OpenType)data).getEncodedValue();
			AbstractData data0 = ((OpenType)data).getDecodedValue();

			// For a decoded-only value, the tag comes from the value's own type.
			if (octets == null && data0 != null) {
				tag = coder.getDataTag(data0, data0.getTypeInfo());
			}
			else {
				int length = (octets == null) ? 0 : octets.length;

				if (length != 0) {
					try {
						DecoderInputStream dis = new DecoderInputStream(
								new ByteArrayInputStream(octets));

						// The tag is taken from the first octets of the encoded value. Any failure
						// here yields '\0' instead of an exception.
						coder.decodeTag(dis);

						tag = coder.getTag();
					}
					catch (Exception xcpt3) {
						tag = '\0';
					}
				}
				else {
					tag = '\0';
				}
			}
		}

		return tag;
	}

	/**
	 * Subclasses return true to allow encoding decoded values without the coder option.
	 */
	public boolean ignoreAutoEncDecOption() {
		return (false);
	}

	/**
	 * An open type always reports itself as constructed.
	 */
	public boolean isConstructed(AbstractData data) {
		return true;
	}


	/**
	 * Open types carry their own tag inside the value.
	 */
	boolean isTagless() {
		return true;
	}
}
