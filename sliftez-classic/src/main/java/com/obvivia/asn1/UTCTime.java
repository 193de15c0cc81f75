/*
 * Represents an ASN.1 UTCTime over AbstractTime, which holds the calendar fields and performs
 * comparisons. The added logic is getFourDigitYear, which expands the stored year against the
 * current clock, so its answer can change over time.
 */
package com.obvivia.asn1;

import com.obvivia.metadata.QName;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UTCTime extends AbstractTime
{
	public UTCTime()
	{
	}

	public UTCTime(int year, int month, int day, int hour, int minute, int second, int millisecond)
	{
		super(year, month, day, hour, minute, second, millisecond);
	}

	public UTCTime(int[] calendarFields)
	{
		super(calendarFields);
	}

	public final boolean abstractEqualTo(AbstractData other)
	{
		// The argument is cast, so it must be a UTCTime or null.
		return equalTo((UTCTime) other);
	}

	public final int compareTo(UTCTime other)
	{
		// The same-instance test runs first, so x.compareTo(x) is 0; a null other then throws
		// NullPointerException.
		if (this == other)
		{
			return 0;
		}
		else if (other == null)
		{
			throw new NullPointerException();
		}

		return super.doCompareTo(other);
	}

	public final int compareTo(UTCTime other, TimeZone otherTimeZone, Locale otherLocale)
	{
		if (this == other)
		{
			return 0;
		}
		else if (other == null)
		{
			throw new NullPointerException();
		}

		return super.doCompareTo(other, otherTimeZone, otherLocale);
	}

	public final boolean equalTo(UTCTime other)
	{
		return super.doEqualTo(other);
	}

	public final TypeInfo getBuiltinTypeInfo()
	{
		return c_typeinfo;
	}

	/**
	* Return a four-digit year: the two-digit year is placed in the
	* current, previous or next century, depending on which half of
	* the century the current year and this year fall in.
	*/
	public int getFourDigitYear()
	{
		// The current year comes from a Calendar in the default time zone and locale, so the
		// result depends on the system clock.
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(new Date());

		int currentYear = calendar.get(Calendar.YEAR);
		int currentAlignedYY = currentYear % 100;
		int currentAlignedCC = currentYear / 100;
		// Only the last two digits of mYear count: 1999 and 99 both give 99, and a negative year
		// gives 0.
		int thisAlignedYY = (mYear < 0) ? 0 : (mYear % 100);
		int thisAlignedCC;

		// With a current year of 2024 (YY 24, CC 20), year 30 gives 2030 and 99 gives 1999; with
		// 2070 (YY 70), year 10 gives 2110 and 60 gives 2060.
		if (currentAlignedYY < 50)
		{
			if (thisAlignedYY < 50)
			{
				thisAlignedCC = currentAlignedCC;
			}
			else
			{
				thisAlignedCC = currentAlignedCC - 1;
			}
		}
		else if (thisAlignedYY < 50)
		{
			thisAlignedCC = currentAlignedCC + 1;
		}
		else
		{
			thisAlignedCC = currentAlignedCC;
		}

		return (thisAlignedCC * 100) + thisAlignedYY;
	}

	public static TypeInfo getStaticTypeInfo()
	{
		return c_typeinfo;
	}

	public TypeInfo getTypeInfo()
	{
		return c_typeinfo;
	}

	public final Object selectPrimitive(AbstractDataVisitor visitor)
	{
		return visitor.getPrimitive(this);
	}

	private static final TypeInfo c_typeinfo = new TypeInfo(
		new Tags(new short[]{ 23 }),
		new QName("com.obvivia.asn1", "UTCTime"),
		new QName("builtin", "UTCTime"),
		0,
		null
		);
}
