/*
 * Holds an already encoded element as an opaque whole. The constructor checks that the length
 * header matches the array size and then keeps the full array, tag and length included, as both
 * value and encoding. encode only copies that value back into the encoding, so the content is
 * never parsed into fields.
 */
package com.obtevio.trustfield.asn1;

import java.io.InputStream;

public class OpenType extends ASN1Element
{
    public OpenType( byte[] enc ) throws ASN1Exception
    {
       int lengthOfLength= 1; // only one byte for length
       int lenStartIndex= 1;
       int actualLength= 0;
       boolean extraLengthByte= false;

       if( enc == null || enc.length < 2 ){
            throw new ASN1Exception( "Bad encoding, length is less than 2");
       }
       // Check for extended length form (long form)
       if( ( enc[ 1 ] & 0x80 ) != 0 ){  // number of length bytes is in the low nibble
           lengthOfLength= ( enc[ lenStartIndex ] & 0x0f );
           lenStartIndex++;
           extraLengthByte= true;
       }
       // a zero length-of-length means indefinite length, which is not checked
       if( lengthOfLength != 0 ){
           if( lenStartIndex + lengthOfLength > enc.length ){
                throw new ASN1Exception("Bad length encoding, expecting at least " +
                                       (lenStartIndex+lengthOfLength) );
           }
           // Builds the length big-endian from the length bytes.
           for( int i = 0; i < lengthOfLength; i++ ){
                actualLength = 0x100 * actualLength + ( 0xff & enc[ lenStartIndex + i ] );
           }
           // Short form {0x04,0x02,a,b} gives 2+1+1+0 = 4; long form with 0x81 0x80 gives
           // 128+1+1+1 = 131, which the array size must equal.
           int computedLength= actualLength + 1 + lengthOfLength + (extraLengthByte ? 1 : 0);
           if( enc.length != computedLength ) {
               throw new ASN1Exception("Bad encoding, actual length and length bytes mismatch " +
                computedLength + " but expecting " + enc.length );
           }
       }
       // Because the header stays in mValue, encode reproduces the input bytes unchanged.
       mValue= enc;
       mEncoded= enc;
    }

    public void encode() throws ASN1Exception
    {
        mEncoded= mValue;
        mValueByteLength= mValue.length;
    }

    public void decode( byte[] encoded )
    {
    }
    public void decode( byte[] encoded, int offset )
    {
    }
    public void decode( byte[] encoded, InputStream is )
    {
    }
    public static byte[] encode( byte tag, int length, byte[] value )
    {
        return null;
    }

}
