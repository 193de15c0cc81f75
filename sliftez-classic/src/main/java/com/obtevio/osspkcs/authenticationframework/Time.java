/*
 * Holds one of two time forms, a UTCTime or a GeneralizedTime, as an ASN.1 CHOICE: the Choice base
 * class keeps the chosen value and an integer flag that says which form it is. The factory methods
 * build an empty Time and call the matching setter. Each setter stores the value and then the
 * flag, and the has methods compare that flag. createInstance maps a flag to a fresh empty object
 * of that form. A static type description lists both forms in flag order, and both type-info
 * getters return it.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.UTCTime;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.TagDecoderElement;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;

public class Time extends Choice {
	/**
	 * Flag stored by setUtcTime and tested by hasUtcTime and createInstance; it must differ from
	 * generalizedTime_chosen, because the flag alone tells which form is held.
	 */
	public static final int utcTime_chosen = 1;

	/**
	 * Builds a Time whose chosen form is the given UTCTime, so hasUtcTime is true and
	 * hasGeneralizedTime false on the result.
	 */
	public static Time createTimeWithUtcTime(UTCTime utcTime) {
		Time __object = new Time();
		__object.setUtcTime(utcTime);
		return __object;
	}

	public boolean hasUtcTime() {
		// True when the stored flag is 1, for example after setUtcTime; after setGeneralizedTime
		// the flag is 2 and this gives false.
		return (getChosenFlag() == Time.utcTime_chosen);
	}

	public void setUtcTime(UTCTime utcTime) {
		// Value and flag are set together, so after either setter the flag matches the type of the
		// stored object.
		setChosenValue(utcTime);
		setChosenFlag(Time.utcTime_chosen);
	}
	public static final int generalizedTime_chosen = 2;

	public static Time createTimeWithGeneralizedTime(GeneralizedTime generalizedTime) {
		Time __object = new Time();
		__object.setGeneralizedTime(generalizedTime);
		return __object;
	}

	public boolean hasGeneralizedTime() {
		return (getChosenFlag() == Time.generalizedTime_chosen);
	}

	public void setGeneralizedTime(GeneralizedTime generalizedTime) {
		setChosenValue(generalizedTime);
		setChosenFlag(Time.generalizedTime_chosen);
	}

	/**
	 * Returns a new empty object for the form a flag names: 1 gives a UTCTime, 2 gives a
	 * GeneralizedTime.
	 */
	public AbstractData createInstance(int chosenFlag) {
		switch (chosenFlag) {
		case utcTime_chosen:
			return new UTCTime();

		case generalizedTime_chosen:
			return new GeneralizedTime();

		default:
			// Any other flag, such as 0 or 3, names no form of this type, so the call fails with
			// InternalError instead of returning null.
			throw new InternalError("Choice.createInstance()");
		}
	}


	////////////////////////////////////////
	// Type Information
	////////////////////////////////////////

	private static final ChoiceInfo c_typeinfo =
			new ChoiceInfo(
					new Tags(null),            // tags
					new QName("com.obtevio.osspkcs.authenticationframework", "Time"),   // qName (String namespace, String typename)
					new QName("AuthenticationFramework", "Time"),          // javaName (String namespace, String typename)
					83,                        // encodingOptions int
					null,                      // typeAttributes
					new Fields (
							// Create array of FieldInfo objects
							new FieldInfo[] { // Field Metadata Information
									new FieldInfo (
											new TypeInfoRef (new QName ("com.obvivia.asn1", "UTCTime")), // type of the field
											"utcTime",     // element name
											0,                                                           // element #, starts with 0
											2                                                            // flags
									),

									new FieldInfo (
											new TypeInfoRef (new QName ("com.obvivia.asn1", "GeneralizedTime")), // type of the field
											"generalizedTime",     // element name
											1,                                                           // element #, starts with 0
											2                                                            // flags
									),

							}
					),
					0,
					new TagDecoder(
							new TagDecoderElement[] {
									new TagDecoderElement( (short)23, 0),
									new TagDecoderElement( (short)24, 1),
							}
					)
			);


	/**
	 * The instance and static getters return the same static description, so every Time shares one
	 * metadata object.
	 */
	public TypeInfo getTypeInfo() {
		return c_typeinfo;
	}

	public static TypeInfo getStaticTypeInfo() {
		return c_typeinfo;
	}
}
