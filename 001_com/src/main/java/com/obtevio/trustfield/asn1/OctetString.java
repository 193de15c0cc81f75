package com.obtevio.trustfield.asn1;

import java.io.IOException;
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
        try{
            // Reads only what available() reports, in one call. The whole encoding must already be
            // buffered in the stream.
            mEncoded= new byte[ encodedInputStream.available() ];
            encodedInputStream.read( mEncoded );
            decode( mEncoded );
        }catch( IOException e ){
            throw new ASN1Exception( e.getMessage() );
        }
    }
    public void decode( byte[] encoded ) throws ASN1Exception
    {
        decode( encoded, 0 );
    }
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
