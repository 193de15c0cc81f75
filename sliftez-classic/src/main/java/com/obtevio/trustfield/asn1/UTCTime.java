package com.obtevio.trustfield.asn1;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UTCTime extends ASN1Element
{
    public static final byte TAG = 0x17;
    /** A certificate's Time may also be a GeneralizedTime, which it must be for dates from 2050. */
    public static final byte GENERALIZED_TIME_TAG = 0x18;
    protected Date time = null;

	protected UTCTime( ) { }

	public UTCTime( byte[] encoded ) throws ASN1Exception
	{
		decode( encoded );
	}
    /**
     * Only the value is set here; call encode() to build mEncoded.
     */
    public UTCTime( Date date ) throws ASN1Exception
    {
        time= date;
        String str= dateToUTC( date );
        mValue= str.getBytes();
    }
	public UTCTime( byte[] encoded, int offset ) throws ASN1Exception
	{
		decode( encoded, offset );
	}
    public UTCTime( InputStream encodedInputStream ) throws ASN1Exception
	{
		decode( encodedInputStream );
	}

    public void decode( byte[] encoded ) throws ASN1Exception
	{
		decode( encoded, 0 );
	}
	public void decode( byte[] encoded, int offset ) throws ASN1Exception
	{
		super.decode( encoded, offset );
		if( tag != TAG && tag != GENERALIZED_TIME_TAG ) throw new ASN1Exception( "tag!=0x17 invalid UTCTime" );

        // Content text becomes a Date. Parse failures surface as ASN1Exception.
        if( tag == GENERALIZED_TIME_TAG )
            time= generalizedToDate( new String( getValue() ) );
        else
            time= utcToDate(new String( getValue() ) );
	}
    public Date getTime()
    {
        return time;
    }
    public static byte[] encode( Date time ) throws ASN1Exception
    {
        String utcTime= dateToUTC( time );
		// The string length is used as the byte count, since the pattern yields only ASCII digits
		// and the letter Z.
		return encode( TAG, utcTime.length(), utcTime.getBytes() );
    }
    public void encode() throws ASN1Exception
    {
		mEncoded= encode( TAG, mValue.length, mValue );
    }
    protected static String dateToUTC( Date time )
    {
        // The quoted Z pattern writes the literal letter Z after the GMT time.
        DateFormat dateFormat= new SimpleDateFormat( "yyMMddHHmmss'Z'" );
        dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
        return dateFormat.format( time );
    }
    protected static Date utcToDate( String utcTime ) throws ASN1Exception
    {
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyMMddHHmmssZ" );
            dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
            // 1950-01-01T00:00:00Z in milliseconds since the epoch.
            dateFormat.set2DigitYearStart( new Date( -631152000000L ) );
			String returnString = null;
			// Tries a numeric offset first, then a literal trailing Z, both read as GMT.
			// Two-digit years are placed in 1950 through 2049.
			try {
				return dateFormat.parse( utcTime );
			} catch(Exception e) {
				dateFormat = new SimpleDateFormat( "yyMMddHHmmss'Z'" );
				dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
				dateFormat.set2DigitYearStart( new Date( -631152000000L ) );
				return dateFormat.parse( utcTime );
			}
        }catch( Exception e ){
            throw new ASN1Exception( e.getMessage() );
        }
    }
    /**
     * Reads a GeneralizedTime in GMT with a four-digit year, as a certificate writes it.
     */
    protected static Date generalizedToDate( String generalizedTime ) throws ASN1Exception
    {
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMddHHmmss'Z'" );
            dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
            return dateFormat.parse( generalizedTime );
        }catch( Exception e ){
            throw new ASN1Exception( e.getMessage() );
        }
    }
    public String toString()
    {
        return time.toString();
    }
}
