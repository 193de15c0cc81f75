package com.obvivia.asn1;

import com.obvivia.metadata.TypeInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adds a millisecond and a UTC flag to the AbstractTime fields; setting the UTC flag forces the
 * minute offset to zero.
 */
public class GeneralizedTime 
	extends AbstractTime
{
protected int mMillisecond = 0;
protected boolean mIsUTCTime = false;
	
private static final com.obvivia.metadata.TypeInfo c_typeinfo = new com.obvivia.metadata.TypeInfo( new com.obvivia.metadata.Tags( new short[] { (short) 0x18 } ),
							new com.obvivia.metadata.QName( "com.obvivia.asn1", "GeneralizedTime" ),
							new com.obvivia.metadata.QName( "builtin", "GeneralizedTime" ),
                            0,
							null );


public GeneralizedTime() 
{
}

/**
 * Order matters: super stores minuteDiff, then setIsUTCTime(true) resets it to 0, so minuteDiff is
 * discarded for UTC values.
 */
public GeneralizedTime( final int year, final int month, final int day,
                        final int hour, final int minute, final int second,
						final int minuteDiff, final int millisecond, final boolean isUTCTime ) 
{
	super( year, month, day, hour, minute, second, minuteDiff );
	setMillisecond( millisecond );
	setIsUTCTime( isUTCTime );
}

/**
 * Create an object with an int array,                                         
 *@param value an int array                                    
 *@param useUTC use UTC time          
 */                                                                                
public GeneralizedTime ( final int[] value, final boolean useUTC )
{ 
	super( value );
	// The array needs at least 8 elements. Index 7 is the millisecond, the same layout that
	// intArrayValue returns.
	setMillisecond( value[ 7 ] );
	setIsUTCTime(useUTC);
}

/**
 * compare this object with another GeneralizedTime object
 * @param other object to compare                     
 * @return true if two value are same                  
*/
public final boolean equalTo ( final GeneralizedTime other )
{
	// The UTC flag is compared too, so a UTC value and an otherwise equal local value with offset
	// 0 are not equal.
	return super.doEqualTo( other ) && 
			mMillisecond == other.mMillisecond &&
			mIsUTCTime == other.mIsUTCTime;
}

/**                         
 * compare this object with another GeneralizedTime object
 * @param other object to compare 
 * @return -1 if this is earlier than the other one, 1 if later, 0 if equal
*/
public final int compareTo( final GeneralizedTime other )
{
	if ( this == other ) return 0;
	if ( other == null ) throw new NullPointerException();

	// need to do special compare if local and non-local time
	// or different minute offsets.				
	if ( !( mIsUTCTime&&other.mIsUTCTime ||
              !mIsUTCTime && !other.mIsUTCTime &&
              mMinDiff == other.mMinDiff
            ) )
		return doCompareTo( other );
	// Reached only when both values are UTC, or both are local with the same offset. Their fields
	// then share a reference, so field order is time order and no Calendar is needed.
	return doPerComponentCompareTo( other );
}

/**                         
 * convert and compare this object with another GeneralizedTime object
 * @param other object to compare  
 * @param tz timeZone you want to convert
 * @param locale locale value     
 * @return -1 if this is earlier than the other one, 1 if later, 0 if equal
*/
public final int compareTo( final GeneralizedTime other, final TimeZone tz, final Locale locale )
{
	if ( this == other ) return 0;
	if ( other == null ) throw new NullPointerException();
	
	return super.doCompareTo( other, tz, locale );
}

/**
 * Calendars start in the default time zone, and a set offset replaces it. The offset is minutes
 * times 60000 ms, e.g. 90 gives 5,400,000. A local value with offset 0 keeps the default zone.
 */
protected final int doCompareTo( final GeneralizedTime obj )
{
	Calendar c1 = null;
	Calendar c2 = null;
	
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();

	
	c1 = calendar1;
	c1.clear();
	// Calendar months start at 0, so month 12 becomes 11.
	c1.set( getFourDigitYear(), mMonth-1, mDay, mHour, mMinute, mSecond );
    // react to milliseconds
	c1.set(Calendar.MILLISECOND, mMillisecond );

	c2 = calendar2;
	c2.clear();
	c2.set( obj.getFourDigitYear(), obj.mMonth-1, obj.mDay, obj.mHour, obj.mMinute, obj.mSecond );
    // react to milliseconds
	c2.set(Calendar.MILLISECOND, obj.mMillisecond );

	if ( mIsUTCTime ) {
		c1.set(Calendar.ZONE_OFFSET, 0 );
		c1.set(Calendar.DST_OFFSET, 0 );
	} else if ( mMinDiff != 0 ) {
		c1.set(Calendar.ZONE_OFFSET, ( mMinDiff ) * 60 * 1000 );
		c1.set(Calendar.DST_OFFSET, 0 );
	}
	if ( obj.mIsUTCTime ) {
		c2.set(Calendar.ZONE_OFFSET, 0 );
		c2.set(Calendar.DST_OFFSET, 0 );
	} else if ( obj.mMinDiff != 0 ) {
		c2.set(Calendar.ZONE_OFFSET, ( obj.mMinDiff ) * 60 * 1000 );
		c2.set(Calendar.DST_OFFSET, 0 );
	}

	if ( c1.before(c2) ) return -1;
	if ( c1.after(c2) )  return  1;
	return 0;
}

protected final int doPerComponentCompareTo( final GeneralizedTime aGeneralizedTime )
{
	if ( getFourDigitYear() < aGeneralizedTime.getFourDigitYear() ) return -1;
	if ( getFourDigitYear() > aGeneralizedTime.getFourDigitYear() ) return 1;
	if ( mMonth  < aGeneralizedTime.mMonth )  return -1;
	if ( mMonth  > aGeneralizedTime.mMonth )  return  1;
	if ( mDay    < aGeneralizedTime.mDay   )  return -1;
	if ( mDay    > aGeneralizedTime.mDay   )  return  1;
	if ( mHour   < aGeneralizedTime.mHour  )  return -1;
	if ( mHour   > aGeneralizedTime.mHour  )  return  1;
	if ( mMinute < aGeneralizedTime.mMinute ) return -1;
	if ( mMinute > aGeneralizedTime.mMinute ) return  1;
	if ( mSecond < aGeneralizedTime.mSecond ) return -1;
	if ( mSecond > aGeneralizedTime.mSecond ) return  1;
	if ( mMillisecond < aGeneralizedTime.mMillisecond ) return -1;
	if ( mMillisecond > aGeneralizedTime.mMillisecond ) return  1;
	return 0;
}

/**                         
 * convert this GeneralizedTime object to a Date object
 * @param calendar calendar value.
 * @return Date object which is created from this GeneralizedTime object.                            
*/
public final Date toDate (final Calendar calendar)
{
	java.util.Calendar cal = calendar;

	// Clears and overwrites the caller's calendar. UTC values carry offset 0 and get zone offset
	// 0; local values with offset 0 keep the calendar's own zone.
	cal.clear();
	cal.set( getFourDigitYear(), mMonth-1, mDay, mHour, mMinute, mSecond );
    // react to milliseconds
	cal.set(Calendar.MILLISECOND, mMillisecond );

	if ( mIsUTCTime || mMinDiff != 0 ) {
		cal.set(Calendar.ZONE_OFFSET, ( mMinDiff ) * 60 * 1000 );
		cal.set(Calendar.DST_OFFSET, 0 );
	}

	return cal.getTime();
}

/**                             
 * return int array which consist of GeneralizedTime components                         
 * @return int array which consist of GeneralizedTime components         
*/
public final int[] intArrayValue(  )
{
	// Layout: year, month, day, hour, minute, second, minute offset, millisecond. The year is the
	// stored mYear, not getFourDigitYear.
	int[] value = new int[8];
	value[ 0 ] = mYear;
	value[ 1 ] = mMonth;
	value[ 2 ] = mDay;
	value[ 3 ] = mHour;
	value[ 4 ] = mMinute;
	value[ 5 ] = mSecond;
	value[ 6 ] = mMinDiff;
	value[ 7 ] = mMillisecond;
	return value;
}

/**                             
 * set GeneralizedTime components with an int array which consists of them.                                                      
 *@param isUTCTime use UTC time         
 *@param value the value you want to set  
 */                                                                                 
public final void setValue(final int[] value, final boolean isUTCTime )
{
	setIsUTCTime( isUTCTime );
	super.setValue( value );
	setMillisecond( value[ 7 ] );
}


public final boolean getIsUTCTime()
{
	return mIsUTCTime;
}

public final void setIsUTCTime (final boolean isUTCTime)
{
	mIsUTCTime = isUTCTime;
	if ( mIsUTCTime )
		super.setMinuteDifferential( 0 );
}

/**                             
 * set millisecond component  of GeneralizedTime object       
 *@param millisecond the millisecond value you want to set              
*/
public final void setMillisecond (final int millisecond )  
{
	mMillisecond = millisecond;
}


public final int getMillisecond()
{
	return mMillisecond;
}


/**                             
 * set value of minute difference component of GeneralizedTime object;
 * ignored for UTC time
 *@param minuteDiff the minute difference value you want to set              
*/
public final void setMinuteDifferential (final int minuteDiff)
{
	// Ignored while the UTC flag is set, so clear the flag before giving a non-zero offset.
	if ( !mIsUTCTime ) {
		super.setMinuteDifferential(minuteDiff);
	}
}

public TypeInfo getTypeInfo()
{
	return c_typeinfo;
}


public final TypeInfo getBuiltinTypeInfo()
{
	return c_typeinfo;
}


public boolean abstractEqualTo(AbstractData val)
{
	// Throws ClassCastException for a value of another type.
	return this.equalTo( (GeneralizedTime)val );
}


public static TypeInfo getStaticTypeInfo()
{
	return c_typeinfo;
}


public final Object selectPrimitive( AbstractDataVisitor v )
{
	return v.getPrimitive( this );
}

} // End of GeneralizedTime class
