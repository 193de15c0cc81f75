/*
 * A BIT STRING subtype whose bit positions carry names. The nine constants give each name's
 * position, from 0 to 8, and the type description lists the same names with the same numbers. The
 * constructors pass straight to BitString, taking no value, a byte array, or a byte array with a
 * count of significant bits.
 */
package com.obtevio.osspkcs.certificateextensions;

import com.obvivia.asn1.BitString;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.MemberListElement;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public class KeyUsage extends BitString {

    public KeyUsage() {
	super ();
    }

    public KeyUsage(byte[] value) {
	super (value);
    }

    /**
     * sigBits is the number of used bits in value; setting decipherOnly, at position 8, needs at
     * least nine bits, and so two bytes.
     */
    public KeyUsage(byte[] value, int sigBits) {
	super (value, sigBits);
    }

    /**
     * These are bit positions counted from 0, not masks: keyCertSign is 5, not 32.
     */
    public static final int digitalSignature = 0;
    public static final int nonRepudiation = 1;
    public static final int keyEncipherment = 2;
    public static final int dataEncipherment = 3;
    public static final int keyAgreement = 4;
    public static final int keyCertSign = 5;
    public static final int cRLSign = 6;
    public static final int encipherOnly = 7;
    /**
     * decipherOnly is the only position past the first byte's eight bits, 0 to 7.
     */
    public static final int decipherOnly = 8;

    ////////////////////////////////////////
    // Type Information
    ////////////////////////////////////////

    private static final BitStringInfo c_typeinfo =
	new BitStringInfo(
	    new Tags(new short[] { 3 }), // tags
	    new QName("com.obtevio.osspkcs.certificateextensions", "KeyUsage"),   // qName
	    new QName("CertificateExtensions", "KeyUsage"),          // javaName
	    83,                        // encodingOptions
	    null,                      // typeAttributes
	    null,
	    new MemberList(            // named bits
		new MemberListElement[] {
		    new MemberListElement("digitalSignature", 0L),
		    new MemberListElement("nonRepudiation", 1L),
		    new MemberListElement("keyEncipherment", 2L),
		    new MemberListElement("dataEncipherment", 3L),
		    new MemberListElement("keyAgreement", 4L),
		    new MemberListElement("keyCertSign", 5L),
		    new MemberListElement("cRLSign", 6L),
		    new MemberListElement("encipherOnly", 7L),
		    new MemberListElement("decipherOnly", 8L)
		}
	    )
	);

    /**
     * Both getters return the one static description, so every KeyUsage shares the named-bit list.
     */
    public TypeInfo getTypeInfo() {return c_typeinfo;}
    public static TypeInfo getStaticTypeInfo() {return c_typeinfo;} 
}
