package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.HugeRestrictedString;
import com.obvivia.asn1.HugeUTF8String16;
import com.obvivia.asn1.StorageException;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.UTF8Writer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Coder for UTF-8 HugeRestrictedStrings.  In the standard, such strings are
 * constructed string data types.  Yet in the CER and DER a huge string can
 * be encoded using only one length octet.  Therefore, this type supports
 * both indefinite-length and definite-length string encoding.
 */
public class BerHugeUTF8String extends BerPrimitive {
	/**
	 * The only instance of BerHugeUTF8String.
	 */
	public static BerHugeUTF8String c_primitive = new BerHugeUTF8String();

	/**
	 * Constructor.  This constructor does nothing, since there is only
	 * one BerHugeUTF8String instance.
	 */
	protected BerHugeUTF8String() {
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

		HugeRestrictedString hugeData = (HugeUTF8String16)data;
		CharStorage storage = null;
		Writer writer = null;
		HugeUTF8WriterStream st = null;
		long startPos = 0;

		try {
			storage = (CharStorage)coder.allocate(data, 1);

			writer = storage.getWriter(false);
			
			// This is the same flow as BerHugeString8, except that the writer is wrapped in a
			// HugeUTF8WriterStream.
			st = new HugeUTF8WriterStream(writer);
			
            coder.decodeHugeBytes(dis, false, true, st);
		}
		catch (StorageException xcpt1) {
			throw DecoderException.wrapException(xcpt1);
		}
		finally {
            if(writer != null) {
                writer.close();
            }	
		}

		hugeData.setValue(storage);
		return (hugeData);
	}

	/**
	 * This method implements the superclass abstract encode method for this
	 * type.
	 */
	public long encode(
			BerCoder coder,
			AbstractData data,
			TypeInfo info,
			OutputStream os)
			throws EncoderException, IOException {

		long size = 0;
		HugeRestrictedString hugeData = (HugeUTF8String16)data;
		CharStorage chars = hugeData.charStorageValue();
		int length = hugeData.getSize();
		int utf8Length = 0;

		if(length < 0) {	// constructed (indefinite length) encoding
	        // In this path the negative size is passed to UTF8ToByteStorage unchanged.
	        return (coder.encodeIndefiniteOctets(new UTF8ToByteStorage(chars, length), os));
		}

		BerUTF8Writer writer = new BerUTF8Writer(os);
        Reader reader = null;
        
        // Compute the UTF-8 encoded length of the characters
        if (length > 0) {
            try {
                reader = chars.getReader();
                // The size counts characters, while the length octets must count UTF-8 octets, so
                // the characters are read once just to sum their widths. For example, three
                // characters of widths 1, 2 and 3 give utf8Length 6.
                for(int i = 0; i < length; i++) {
                    int c = reader.read();
                    int w = UTF8Writer.charWidth(c);
                    // A character that cannot be converted aborts the encode before any length or
                    // content octet has been written.
                    if (w == -1) {
                        throw new EncoderException(ExceptionDescriptor._UTF8_bad_conversion, null, "character "+c+"at position "+i);
                    }
                    utf8Length += w;
                }
            } // try
            catch (StorageException xcpt1) {
                throw EncoderException.wrapException(xcpt1);
            } // catch
            finally {
                // The reader is closed before the second pass, which reads the characters again
                // through UTF8ToByteStorage.
                if( reader != null ) {
                    reader.close();
                    reader = null;
                }
            } // finally
        }

		if (! coder.usingDefiniteLength()) {
			// The value written is the UTF-8 octet count, not the character count.
			size += coder.encodeLength(utf8Length, os);
		}
        if (coder.tracingEnabled()) {
            coder.trace(new BerTraceContents("<ValueInFile>"));
        }
        
		if (utf8Length > 0) {
			// Here utf8Length is passed, where the indefinite-length path passes the raw size.
			size += coder.writeHugeBytes(new UTF8ToByteStorage(chars, utf8Length), 0, utf8Length, os);
		}

		return (size);
	}


	boolean isConstructed(AbstractData data) {
		// This must agree with the length < 0 test in encode.
		if (((HugeUTF8String16)data).getSize() < 0) return(true);
		return (false);
	}
}
