package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString;
import com.obvivia.asn1.UTF8String;
import com.obvivia.asn1.UTF8String16;
import com.obvivia.asn1.UTF8String32;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.UTF8Writer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

/**
 * Coder class for BER universal character string (UTF-8).
 * Contains methods to encode and decode a universal character string.
 */
public class BerUTF8String extends BerPrimitive {

    /**
     * Shared prototype used instead of the constructor; the constructor is protected so other code
     * cannot create further instances.
     */
    public static BerUTF8String c_primitive = new BerUTF8String();


    /**
     * Prototype for the coders that support reflection. The coder constructor
     * should not be used; instead, the static variable "c_primitive" is used as
     * the coder prototype.
     */
    protected BerUTF8String() {

    }

    /* (non-Javadoc)
     * @see com.obvivia.coders.ber.BerPrimitive#decode(com.obvivia.coders.ber.BerCoder, com.obvivia.asn1.AbstractData, com.obvivia.metadata.TypeInfo, com.obvivia.coders.ber.DecoderInputStream)
     */
    /**
     * Decodes a universal type character string
     * <p>
     * 
     * @param coder
     *        current coder instance
     * @param value
     *        updated with the decoded string
     * @exception com.obvivia.coders.DecoderException
     *            if the encoding is not valid UTF-8
     * @return the updated value passed in as an argument
     */
    public AbstractData decode(BerCoder coder, AbstractData value, TypeInfo typeInfo, DecoderInputStream stream) throws DecoderException, IOException {
	byte[] encoded = coder.decodeBytes(stream, false, true);

	BerUTF8Reader reader = new BerUTF8Reader(encoded);

	try {
			// Any value that is not a UTF8String16 is cast to UTF8String32, so only those two
			// types can be decoded here.
			if ( value instanceof UTF8String16 )
			readChars(reader, coder, (UTF8String16) value);
		    else
			readChars(reader, coder, (UTF8String32) value);
	} catch (UTFDataFormatException e) {
	    // UTFDataFormatException is a subclass of IOException, so this catch must stay first or
	    // every malformed character would be reported as an invalid encoding.
	    throw new DecoderException(ExceptionDescriptor._bad_UTF8_char, null, e
		    .getMessage());
	} catch (IOException e) {
	    throw new DecoderException(ExceptionDescriptor._inval_enc, null, e.getMessage());
	}

	return value;
    }

   
    /* (non-Javadoc)
     * @see com.obvivia.coders.ber.BerPrimitive#encode(com.obvivia.coders.ber.BerCoder, com.obvivia.asn1.AbstractData, com.obvivia.metadata.TypeInfo, java.io.OutputStream)
     */
    /**
     * Encodes a universal type character string
     * <p>
     * 
     * @param coder
     *        current coder instance
     * @param value
     *        value of the string
     * @exception com.obvivia.coders.EncoderException
     *            if a character cannot be converted to UTF-8
     * @param stream
     *        OutputStream to encode to.
     * @return value encoded bytes
     */
    public long encode(BerCoder coder, AbstractData value, TypeInfo typeInfo, OutputStream stream) throws EncoderException, IOException {
	long bytes = 0;
	int len, i;

	AbstractString astr = (AbstractString) value;
	int size = astr.getSize();
	int grossCount = 0;

	// Note: this writes utf-8 reversed.

	BerUTF8Writer utf8Writer = new BerUTF8Writer(stream);

	// Definite length: only the content octets are written and counted here.
	if (coder.usingDefiniteLength()) // definite length known?
	{
	    if (coder.tracingEnabled()) {
		if ( astr instanceof UTF8String32 ) {
		    BerDebug.debugWideChars(((UTF8String32) astr).intArrayValue(), 0,
			    size, coder);
		} else if ( astr instanceof UTF8String16) {
		    BerDebug.debugWideChars(((UTF8String16) astr).stringValue(), 0, size,
			    coder);}
		    else
		    {
		            BerDebug.debugString(((UTF8String) astr).stringValue(), coder);
		    
		    }
	    }
	    
	    // Characters go from last to first because the output is built in reverse, as noted above.
	    for (i = size - 1; i >= 0; i--) {

		utf8Writer.writeChar(astr.getChar(i));
	    }
	    bytes = utf8Writer.getBytesWritten();

	} else // indefinite length, have to precompute byte count
	{

	    // Indefinite length: the total UTF-8 size is found first, because the length octets must
	    // be written before the content. For example, "aé" gives 1 + 2 = 3.
	    for (i = 0; i < size; i++) {
		len = UTF8Writer.charWidth(astr.getChar(i));
		// A width of -1 means the character has no UTF-8 form; it fails before any octet is
		// written.
		if (len == -1)
		    throw new EncoderException(
			    ExceptionDescriptor._UTF8_bad_conversion, null,
			    "character " + astr.getChar(i) + "at position " + i);
		grossCount = grossCount + len;

	    }

	    // The result counts the length octets as well as the content.
	    bytes += coder.encodeLength(grossCount, stream);

	    if (coder.tracingEnabled()) {
		 if ( astr instanceof UTF8String32 ) {
		    BerDebug.debugWideChars(((UTF8String32) astr).intArrayValue(), 0,
			    size, coder);
		} else if ( astr instanceof UTF8String16) {
		    BerDebug.debugWideChars(((UTF8String16) astr).stringValue(), 0, size,
			    coder);}
		    else
		    {
		            BerDebug.debugString(((UTF8String) astr).stringValue(), coder);
		    
		    }
	    }
	    // Characters are written in forward order on this path, after the length.
	    for (i = 0; i < size; i++) {

			    utf8Writer.writeChar(astr.getChar(i));
		}
		bytes += utf8Writer.getBytesWritten();
	}

	return bytes;
    }


    void readChars(BerUTF8Reader utf8Reader, BerCoder coder, UTF8String16 value)
	    throws IOException {
	int len, ch, i;
	char s[];

	// The first pass only counts characters, so the array has the exact size. reset() rewinds the
	// reader for the second pass.
	for (len = 0; utf8Reader.readChar() != -1; len++)
	    ;

	s = new char[len];
	utf8Reader.reset();
	for (i = 0, ch = utf8Reader.readChar(); ch != -1; i++, ch = utf8Reader
		.readChar()) {
	    // Values above 0xFFFF cannot be stored in a Java char.
	    if (ch < 0 || ch > 0xffff)
		throw new UTFDataFormatException("character is too big for UCS-2");

	    s[i] = (char) ch;
	}

	value.setValue(s);
    }

    /**
     * No range check on this path: every decoded value is stored as it is.
     */
    void readChars(BerUTF8Reader utf8Reader, BerCoder coder, UTF8String32 value)
	    throws IOException {
	int len, ch, i;
	int s[];

	for (len = 0; utf8Reader.readChar() != -1; len++)
	    ;

	s = new int[len];
	utf8Reader.reset();
	for (i = 0, ch = utf8Reader.readChar(); ch != -1; i++, ch = utf8Reader
		.readChar()) {

	    s[i] = ch;
	}

	value.setValue(s);
    }
}
