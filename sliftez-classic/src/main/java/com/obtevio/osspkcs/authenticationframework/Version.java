/*
 * An INTEGER subtype with three named values, v1, v2 and v3, standing for 0, 1 and 2. Static
 * constants hold those values, getNamedNumbers hands them back as an array, and the type
 * description repeats the same names with the same numbers. The remaining getters report the fixed
 * settings held in two static fields.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.INTEGER;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.MemberListElement;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

public class Version extends INTEGER {

    public Version() {
	super ();
    }

    public Version(short value) {
	super(value);
    }

    public Version(int value) {
	super(value);
    }

    public Version(long value) {
	super(value);
    }


    /**
     * v1 holds 0, so each named value is one less than the digit in its name: v3 is 2.
     */
    public static final Version v1 = new Version(
	0
    );
    public static final Version v2 = new Version(
	1
    );
    public static final Version v3 = new Version(
	2
    );
    /**
     * getNamedNumbers returns this array itself, not a copy, so every Version reports the same
     * three objects.
     */
    private static final Version[] cNamedNumbers = {
    Version.v1,
    Version.v2,
    Version.v3};


    public INTEGER[] getNamedNumbers() {
	return cNamedNumbers;
    }


    /**
     * Read through getFirstNumber, which reports 0, the value of v1.
     */
    protected static final long cFirstNumber = 0L;
    /**
     * Read through hasLinearNumbers, which therefore always answers false.
     */
    protected static final boolean cLinearNumbers = false;

    public boolean hasLinearNumbers() {
	return cLinearNumbers;
    }

    public long getFirstNumber() {
	return cFirstNumber;
    }



    ////////////////////////////////////////
    // Type Information
    ////////////////////////////////////////

    private static final IntegerInfo c_typeinfo =
	new IntegerInfo(
	    new Tags(new short[] { 2 }), // tags
	    new QName("com.obtevio.osspkcs.authenticationframework", "Version"),   // qName
	    new QName("AuthenticationFramework", "Version"),          // javaName
	    83,                        // encodingOptions
	    null,                      // typeAttributes
	    null,
	    new MemberList(            // named numbers
		new MemberListElement[] {
		    new MemberListElement("v1", 0L),
		    new MemberListElement("v2", 1L),
		    new MemberListElement("v3", 2L)
		}
	    )
	);

    public TypeInfo getTypeInfo() {return c_typeinfo;}
    public static TypeInfo getStaticTypeInfo() {return c_typeinfo;} 
}
