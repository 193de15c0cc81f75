/*
 * Converts object identifiers between delimited decimal text and their DER content bytes, and
 * wraps them as elements with tag 0x06. StringToOID packs the first two arcs into one
 * subidentifier and writes every arc as base-128 digits with a continuation bit. OIDtoString
 * reverses this but joins arcs with '-', whatever delimiter built them. getValue returns that text
 * form rather than the raw content bytes.
 */
package com.obtevio.trustfield.asn1;

import java.util.StringTokenizer;
import java.util.Vector;

public class ObjectID extends ASN1Element
{
    public static final byte TAG= 0x06;

    public ObjectID()
    {
        tag= TAG;
    }
    public ObjectID( byte[] encoded ) throws ASN1Exception
    {
        super( encoded );
        tag= TAG;
    }
    public ObjectID( String oid, String delim ) throws ASN1Exception
    {
        // Stores the content bytes as the value and builds the full encoding right away; a null
        // from StringToOID means fewer than two arcs.
        mValue= StringToOID( oid, delim );
        if( mValue==null ) throw new ASN1Exception( "Invalid ObjectID" );
        mEncoded= encode( TAG, mValue.length, mValue );
        tag= TAG;
    }
    public static String OIDtoString( byte[] encoded ) {
    	int cnt=0;
    	int ovalue=0;
    	StringBuffer strBuf=new StringBuffer(40);
    	// Reads the first subidentifier: each byte with the high bit set adds seven bits and
    	// reading continues.
    	while( (cnt<encoded.length) && ((0x80&encoded[cnt])!=0) ) {
    		ovalue*=128;
    		ovalue+=encoded[cnt]&0x7f;
    		cnt++;
    	}
    	// Null when the input is empty or has no byte with the high bit clear to end the first
    	// subidentifier.
    	if( cnt==encoded.length ) return null;
    	ovalue*=128;
    	ovalue+=encoded[cnt++];
    	int fstcompo,seccompo;
    	// Splits the combined value: below 40 gives arc 0, 40 to 79 gives arc 1, anything larger
    	// gives arc 2 with the rest; for example 42 gives 1-2.
    	if( (ovalue<=39)&&(ovalue>=0) ) {
    		fstcompo=0;
    		seccompo=ovalue;
    	} else if( (ovalue-40<=39)&(ovalue-40>=0) ) {
    		fstcompo=1;
    		seccompo=ovalue-40;
    	} else {
    		fstcompo=2;
    		seccompo=ovalue-80;
    	}
    	strBuf.append(fstcompo);
    	strBuf.append('-');
    	strBuf.append(seccompo);
    	if( cnt==encoded.length ) return strBuf.toString();
    	ovalue=0;
    	int sublen=0;
    	// Collects the remaining arcs; bytes 0x86 0x48 give 6*128+72 = 840, so 2A 86 48 yields
    	// 1-2-840. Trailing bytes with the high bit set never reach the output.
    	for( int loop=cnt ; loop<encoded.length ; loop++ ) {
    		if( (encoded[loop]&0x80)!=0 ) {
    			ovalue*=128;
    			ovalue+=encoded[loop]&0x7f;
    			sublen++;
    		} else {
    			ovalue*=128;
    			ovalue+=encoded[loop];
    			sublen++;
    			strBuf.append('-');
    			strBuf.append(ovalue);
    			sublen=0;
    			ovalue=0;
    		}
    	}
    	return strBuf.toString();
    }
    // base-128 digits, most significant first; zero yields a single zero digit
    private static byte[] encodeInteger( int i ) {
    	// Room for five base-128 digits, enough for any int.
    	byte[] tmp=new byte[5];
    	int counter=0;
    	do {
    		byte remainder=(byte)(i%128);
    		i/=128;
    		tmp[counter++]=remainder;
    	} while(i>0);
    	byte[] result=new byte[counter];
    	for( int loop=0 ; loop<counter ; loop++ ) {
    		result[loop]=tmp[counter-loop-1];
    	}
    	return result;
    }
    public static byte[] StringToOID( String str, String delim )
    {
    	Vector vect=new Vector();
    	StringTokenizer token=new StringTokenizer( str, delim );
    	int num1=0,num2=0;
    	// Fewer than two tokens returns null; a non-numeric token throws NumberFormatException
    	// from parseInt.
    	if(token.hasMoreElements()) {
    		String tmpToken=token.nextToken();
    		num1=Integer.parseInt(tmpToken);
    	} else return null;
    	if(token.hasMoreElements()) {
    		String tmpToken=token.nextToken();
    		num2=Integer.parseInt(tmpToken);
    	} else return null;
    	// The first two arcs share one subidentifier: 1.2 gives 40*1+2 = 42, a single byte 0x2A.
    	int nums=40*num1+num2;
    	byte[] encodedBytes=encodeInteger(nums);
    	// Marks every digit but the last with 0x80 so a reader can find where the subidentifier
    	// ends; 840 becomes 0x86 0x48.
    	for( int loop=0 ; loop<encodedBytes.length-1 ; loop++ ) {
    		encodedBytes[loop]|=0x80;
    	}
    	encodedBytes[encodedBytes.length-1]&=0x7f;
    	vect.addElement(encodedBytes);
    	while(token.hasMoreElements()) {
    		String tmpToken=token.nextToken();
    		nums=Integer.parseInt(tmpToken);
	    	encodedBytes=encodeInteger(nums);
	    	for( int loop=0 ; loop<encodedBytes.length-1 ; loop++ ) {
	    		encodedBytes[loop]|=0x80;
	    	}
	    	encodedBytes[encodedBytes.length-1]&=0x7f;
    		vect.addElement(encodedBytes);
    	}
    	nums=0;
    	// Sums the pieces' lengths so the result is allocated once, then copies the pieces in
    	// order.
    	for( int loop=0 ; loop<vect.size() ; loop++ ) {
    		nums+=((byte[])vect.elementAt(loop)).length;
    	}
    	byte[] result=new byte[nums];
    	int offset=0;
    	for( int loop=0 ; loop<vect.size() ; loop++ ) {
    		byte[] tmp=(byte[])vect.elementAt(loop);
    		System.arraycopy( tmp,0,result,offset,tmp.length );
    		offset+=tmp.length;
    	}
        return result;
    }
    public static byte[] encode( String strOID, String delim ) throws ASN1Exception
    {
        byte[] encoded= StringToOID( strOID, delim );
        if( encoded==null ) throw new ASN1Exception( "Invalid ObjectID" );
        return encode( TAG, encoded.length, encoded );
    }

    public void decode( byte[] encoded, int offset ) throws ASN1Exception
    {
        super.decode( encoded, offset );

        if( tag != TAG ) throw new ASN1Exception( "tag!=0x06 invalid OBJECTIDENTIFIER" );
    }

    /**
     * Returns the dash-joined text from OIDtoString as platform-default bytes, not the DER
     * content.
     */
    public byte[] getValue() throws ASN1Exception {
    	byte[] decoded=super.getValue();
    	String str=OIDtoString(decoded);
    	return str.getBytes();
    }
}
