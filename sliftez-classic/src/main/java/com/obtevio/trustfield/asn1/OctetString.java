/*
 * Builds and reads OCTET STRING fields. The static encode passes raw bytes with tag 0x04 to the
 * inherited encoder. Each decode overload passes the work to the base decode at offset 0 or the
 * given offset, then rejects any tag other than 0x04.
 */
package com.obtevio.trustfield.asn1;

import java.io.InputStream;

public class OctetString extends ASN1Element
{
    protected byte[] bitStringValue = null;
    protected int bitStringValueBitLen = 0;

    public static final byte TAG= 0x04;

    public OctetString( ){ }

    public OctetString( byte[] encoded ) throws ASN1Exception
    {
        decode( encoded );
    }
    public OctetString( byte[] encoded, int offset ) throws ASN1Exception
    {
        decode( encoded, offset );
    }
    public OctetString( InputStream encodedInputStream ) throws ASN1Exception
    {
        decode( encodedInputStream );
    }
    public void decode( byte[] encoded ) throws ASN1Exception
    {
        decode( encoded, 0 );
    }
    /**
     * The length in the header comes from indata itself, so it always matches the bytes written
     * after it.
     */
    public static byte[] encode( byte[] indata )throws ASN1Exception
    {
        return encode( TAG, indata.length, indata );
    }
    public void decode( byte[] encoded, int offset ) throws ASN1Exception
    {
        super.decode( encoded, offset );

        // Only the primitive tag 0x04 is accepted, so a constructed 0x24 fails here.
        if( tag != TAG ) throw new ASN1Exception( "tag!=0x04 invalid OCTETSTRING" );
    }
}
