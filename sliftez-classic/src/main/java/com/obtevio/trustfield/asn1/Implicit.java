/*
 * Decodes and builds context-specific tagged elements whose tag carries a small number in its low
 * four bits. Decoding runs the shared element decode first, then checks the high nibble against
 * TAG and keeps the low nibble in implicitNumber. The static encode ORs the number into TAG and
 * wraps the given content under that tag.
 */
package com.obtevio.trustfield.asn1;

import java.io.InputStream;

public class Implicit extends ASN1Element
{
    protected byte[] bitStringValue = null;
    protected int bitStringValueBitLen = 0;

    public static final byte TAG= (byte) 0x80;  // 10000000

    /**
     * Holds -1 until a decode passes the tag check, and is set back to -1 when that check fails.
     */
    public int implicitNumber = -1;

    public Implicit( ) { }

    public Implicit( byte[] encoded ) throws ASN1Exception
    {
        decode( encoded );
    }
    public Implicit( byte[] encoded, int offset ) throws ASN1Exception
    {
        decode( encoded, offset );
    }
    public Implicit( InputStream encodedInputStream ) throws ASN1Exception
    {
        decode( encodedInputStream );
    }
    public void decode( byte[] encoded ) throws ASN1Exception
    {
        decode( encoded, 0 );
    }
    public static byte[] encode( byte[] indata, byte implicitNumber )throws ASN1Exception
    {
        // For example, number 3 gives tag 0x80 | 0x03 = 0x83, and the content length is the input
        // array's length.
        byte newTag = (byte) ( TAG | implicitNumber );
        return encode( newTag, indata.length, indata );
    }
    public void decode( byte[] encoded, int offset ) throws ASN1Exception
    {
        super.decode( encoded, offset );

        if( (byte)(tag & 0xf0) != TAG ){
            implicitNumber = -1;
            throw new ASN1Exception( "tag=<0x" + byteToString( new byte[]{ tag }, 16 ) +
                                    "> invalid IMPLICIT" );
        }
        // Only the low four bits are kept, so the value is always 0 through 15.
        implicitNumber = (byte) ( tag & 0x0f );
    }
    public int getImplicitNumber()
    {
        return implicitNumber;
    }
}
