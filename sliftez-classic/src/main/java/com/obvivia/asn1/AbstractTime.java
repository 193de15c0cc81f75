package com.obvivia.asn1;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The abstract base class from which the run-time classes supporting
 * ASN.1 time types are derived.  It holds the date and time components
 * and the minute differential from UTC.
 */
public abstract class AbstractTime extends AbstractData
{

    /** Time component. */
    protected int mYear;
    /** Time component. */
    protected int mMonth;
    /** Time component. */
    protected int mDay;
    /** Time component. */
    protected int mHour;
    /** Time component. */
    protected int mMinute;
    /** Time component. */
    protected int mSecond;
    /** The time zone, as a difference in minutes. */
    protected int mMinDiff;

    /** Alternate Constructor for internal use.
     */
    protected AbstractTime() {
        // All components stay 0 until set.
        super();
    }


    /**
     * Protected Constructor for subclasses.
     * @param year The time component.
     * @param month The time component.
     * @param day The time component.
     * @param hour The time component.
     * @param minute The time component.
     * @param second The time component.
     * @param minuteDiff The time differential.
     */
    protected AbstractTime(int year, int month, int day,
        int hour, int minute, int second, int minuteDiff)
    {
        super();
        // setMinuteDifferential is not final, so a subclass override runs here, before that
        // subclass's own field initializers.
        setYear(year);
        setMonth(month);
        setDay(day);
        setHour(hour);
        setMinute(minute);
        setSecond(second);
        setMinuteDifferential(minuteDiff);
    }

    /**
     * Protected constructor for contained values.
     * @param value The array of integers, which should be of a valid length.
     * @see #setValue(int[] value)
     */
    protected AbstractTime(int[] value) {
        super();
        // value needs at least seven entries, in the order used by setValue.
        setValue(value);
    }

    /**
     * Compares this time object to another time object, using the default
     * <code>Calendar</code> with the minute differential of each value as
     * its zone offset.
     * @param value The time to compare to.
     * @return  A value of <code>0</code> is returned if the
     * times are equal.
     * A value of less than <code>0</code> is returned if this
     * time is before the time argument.
     * A value of greater than <code>0</code> is returned if this time is
     * after the time argument.
     * @see #doCompareTo(AbstractTime value, TimeZone tz, Locale locale)
     * @see #doEqualTo(AbstractTime value)
     */
    protected int doCompareTo(AbstractTime value) {
        // getInstance gives a lenient calendar in the default zone. Out-of-range components roll
        // over, so month 13 becomes January of the next year.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        // clear() resets every field, milliseconds included, so no field keeps the current time.
        cal1.clear();
        // Months are stored 1-based and Calendar counts from 0, hence the -1. getFourDigitYear is
        // used rather than mYear so that a subclass override applies.
        cal1.set(getFourDigitYear() , mMonth - 1, mDay, mHour, mMinute, mSecond);

        cal2.clear();
        cal2.set(value.getFourDigitYear() , value.mMonth - 1, value.mDay, value.mHour, value.mMinute, value.mSecond);

        // Minutes become milliseconds: a differential of 330 gives 19,800,000 ms. This replaces
        // the zone's own raw offset.
        cal1.set(Calendar.ZONE_OFFSET, mMinDiff * 60 * 1000);
        cal2.set(Calendar.ZONE_OFFSET, value.mMinDiff * 60 * 1000);
        cal1.set(Calendar.DST_OFFSET, 0);
        cal2.set(Calendar.DST_OFFSET, 0);

        // Compares instants, so 13:00 at +60 and 12:00 at +0 return 0 here, though doEqualTo says
        // they differ.
        if ( cal1.before(cal2) ) {
            return -1;
        }
        if ( cal1.after(cal2) ) {
            return 1;
        }
        return 0;
    }

    /**
     * Compares this time object to another time object.
     * @param value The time to compare to.
     * @param tz The object representing a TimeZone identifier and holds
     *      information about daylight saving.
     * @param locale The descriptor for a particular geographical, political, or cultural region.
     * @return  A value of <code>0</code> is returned if the
     * times are equal.
     * A value of less than <code>0</code> is returned if this
     * time is before the time argument.
     * A value of greater than <code>0</code> is returned if this time is
     * after the time argument.
     * @see #doCompareTo(AbstractTime value)
     */
    protected int doCompareTo(AbstractTime value, TimeZone tz, Locale locale) {
        // Both calendars use the same tz and locale, so both values are read under the same
        // calendar rules.
        Calendar cal1 = Calendar.getInstance(tz, locale);
        Calendar cal2 = Calendar.getInstance(tz, locale);

        cal1.clear();
        cal1.set(getFourDigitYear() , mMonth - 1, mDay, mHour, mMinute, mSecond);

        cal2.clear();
        cal2.set(value.getFourDigitYear() , value.mMonth - 1, value.mDay, value.mHour, value.mMinute, value.mSecond);

        cal1.set(Calendar.ZONE_OFFSET, mMinDiff * 60 * 1000);
        cal2.set(Calendar.ZONE_OFFSET, value.mMinDiff * 60 * 1000);

        if ( cal1.before(cal2) ) {
            return -1;
        }
        if ( cal1.after(cal2) ) {
            return 1;
        }
        return 0;
    }


    /**
     * Compares this time to another for component-wise value equality.  This
     * does not modify the contents of the parameter.
     * <p>
     * @param value The time passed to the current method.
     * @return True if the value passed in is equal to this current object.
     * @see #doCompareTo(AbstractTime value)
     */
    protected final boolean doEqualTo(AbstractTime value) {
        // A null argument gives false.
        if (this == value || value == null) {
            return this == value;
        }

        // Component-wise with no offset normalization, so the same instant written with different
        // offsets is unequal.
        return (getFourDigitYear() == value.getFourDigitYear()) &&
            mMonth == value.mMonth &&
            mDay == value.mDay &&
            mHour == value.mHour &&
            mMinute == value.mMinute &&
            mSecond == value.mSecond &&
            mMinDiff == value.mMinDiff;
    }


    /**
     * Gets the day component.
     * @return The <i><code>int</code></i> value of the component.
     */
    public final int getDay() {
        return mDay;
    }

    /**
     * Gets the four-digit year.  This implementation returns the stored year.
     * @return The four-digit year.
     */
    public int getFourDigitYear() {
        // Not final, so subclasses can widen a stored year; comparisons and toDate go through this
        // method.
        return mYear;
    }

    /**
     * Gets the hour component.
     * @return The <i><code>int</code></i> value of the component.
     */
    public final int getHour() {
        return mHour;
    }

    /**
     * Gets the minute component.
     * @return The <i><code>int</code></i> value of the component.
     */
    public final int getMinute() {
        return mMinute;
    }

    /**
     * Gets the minute differential component.
     * @return The <i><code>int</code></i> value of the component.
     */
    public final int getMinuteDifferential() {
        return mMinDiff;
    }

    /**
     * Gets the Month component.
     * @return The <i><code>int</code></i> value of the component.
     */
    public final int getMonth() {
        return mMonth;
    }

    /**
     * Gets the Second component.
     * @return The <i><code>int</code></i> value of the component.
     */
    public final int getSecond() {
        return mSecond;
    }

    /**
     * Gets the Year component.
     * @return The <i><code>int</code></i> value of the component.
     */
    public final int getYear() {
        return mYear;
    }

    /**
     * Gets the component values as an integer array.
     * @return  An integer array containing the seven components.
     */
    public int[] intArrayValue() {
        // A new array each call. Its index order matches setValue, so setValue(intArrayValue())
        // restores every component.
        int[] value = new int[7];
        value[0] = mYear;
        value[1] = mMonth;
        value[2] = mDay;
        value[3] = mHour;
        value[4] = mMinute;
        value[5] = mSecond;
        value[6] = mMinDiff;
        return value;

    }

    /**
     * Sets the day component.
     * @param value The <i><code>int</code></i> value of the component.
     */
    public final void setDay(int value) {
        mDay = value;
    }

    /**
     * Sets the hour component.
     * @param value The <i><code>int</code></i> value of the component.
     */
    public final void setHour(int value) {
        mHour = value;
    }

    /**
     * Sets the minute component.
     * @param value The <i><code>int</code></i> value of the component.
     */
    public final void setMinute(int value) {
        mMinute = value;
    }

    /**
     * Sets the minute differential component.
     * @param value The <i><code>int</code></i> value of the component.
     */
    public void setMinuteDifferential(int value) {
        mMinDiff = value;
    }

    /**
     * Sets the month component.
     * @param value The <i><code>int</code></i> value of the component.
     */
    public final void setMonth(int value) {
        mMonth = value;
    }

    /**
     * Sets the second component.
     * @param value The <i><code>int</code></i> value of the component.
     */
    public final void setSecond(int value) {
        mSecond = value;
    }

    /**
     * Sets the value of the object.
     * @param value The array of integers, which should be of a valid length.
     * @see #AbstractTime(int[] value)
     */
    public final void setValue(int[] value) {
        // With fewer than seven entries this throws ArrayIndexOutOfBoundsException after the
        // earlier components have already been changed.
        setYear(value[0]);
        setMonth(value[1]);
        setDay(value[2]);
        setHour(value[3]);
        setMinute(value[4]);
        setSecond(value[5]);
        setMinuteDifferential(value[6]);
    }

    /**
     * Sets the year component.
     * @param value The <i><code>int</code></i> value of the component.
     */
    public final void setYear(int value) {
        mYear = value;
    }

    /**
     * Creates a <code>Date</code>.
     * @return The converted value.
     */
    public final Date toDate() {
        // Uses a calendar for the default zone and locale.
        return toDate(Calendar.getInstance());
    }

    /**
     * Creates a <code>Date</code> by setting a parameter to
     * <code>Calendar</code>.
     * @param cal The received <i>Calendar</i> parameter.
     * @return  The converted value.
     */
    public Date toDate(Calendar cal) {

        // Clears and overwrites the caller's calendar, which is left holding this time.
        cal.clear();
        cal.set(getFourDigitYear(), mMonth - 1, mDay, mHour, mMinute, mSecond);
        cal.set(Calendar.MILLISECOND, 0);
        // Same minutes-to-milliseconds conversion as doCompareTo, replacing the calendar zone's
        // raw offset.
        cal.set(Calendar.ZONE_OFFSET, mMinDiff * 60 * 1000);
        cal.set(Calendar.DST_OFFSET, 0);

        return cal.getTime();
    }

}
