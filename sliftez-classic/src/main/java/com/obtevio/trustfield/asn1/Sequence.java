/*
 * Encodes and decodes SEQUENCE elements (tag 0x30) whose content is a list of nested elements kept
 * in mFields. Encoding joins each field's complete encoding and wraps the total under one
 * tag-and-length header. Decoding reads the header through the shared element code, rejects any
 * other tag, then splits the content into fields with decodeFields, either from a byte array or
 * from a random-access file placed at the element's start.
 */
package com.obtevio.trustfield.asn1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

public class Sequence extends ASN1Element
{
    public static final byte TAG= 0x30;

    protected Sequence( ) { }

    public Sequence( File file ) throws ASN1Exception, FileNotFoundException
    {
        this( file, 0 );
    }
    public Sequence( File file, long offset ) throws ASN1Exception, FileNotFoundException
    {
        super( file );

        decode( file, offset );
    }
    public Sequence( byte[] encoded ) throws ASN1Exception
    {
        decode( encoded );
    }
    public Sequence( byte[] encoded, int offset ) throws ASN1Exception
    {
        decode( encoded, offset );
    }
    public Sequence( InputStream encodedInputStream ) throws ASN1Exception
    {
        decode( encodedInputStream );
    }
    public static byte[] encode( Vector fields ) throws ASN1Exception, IOException
    {
        ByteArrayOutputStream tmp= new ByteArrayOutputStream();
        ByteArrayOutputStream outStream= new ByteArrayOutputStream();
        ASN1Element field= null;
        // Each entry must be an ASN1Element, or the cast fails; fields are written in Vector
        // order, and the header length is the sum of their encoded sizes.
        for( int i= 0; i < fields.size(); i++ ){
            field = (ASN1Element) fields.elementAt( i );
			outStream.write( field.getEncoded() );
		}
        return ASN1Element.encode( TAG, outStream.size(), outStream.toByteArray() );
    }
    public void encode() throws ASN1Exception
    {
        try{
            // An IOException from the byte streams is rethrown as ASN1Exception carrying only its
            // message.
            mEncoded= encode( mFields );
        }catch( IOException e ){
            throw new ASN1Exception( e.getMessage() );
        }
    }
    public void decode( byte[] encoded ) throws ASN1Exception
    {
        decode( encoded, 0 );
    }
    public void decode( byte[] encoded, int offset ) throws ASN1Exception
    {
        super.decode( encoded, offset );

        if( tag != TAG ) throw new ASN1Exception( "tag!=0x30 invalid SEQUENCE" );

        // Null content is rejected rather than read as an empty field list.
        if( mValue != null ){
            decodeFields( mValue, mValue.length, 0 );
        }else{
            throw new ASN1Exception( "Sequence decode error, no fields in Sequence" );
        }
    }
	// overrides ASN1Element
	public long decode( File file ) throws ASN1Exception, FileNotFoundException
	{
		return decode( file, 0 );
	}
	// overrides ASN1Element
	public long decode( File file, long offset ) throws ASN1Exception, FileNotFoundException
	{
		// Seeks to the offset, reads the header, then the fields; the count returned is the
		// header-decode result plus the content length.
		RandomAccessFile randFile= new RandomAccessFile( file, "r" );
		long ptr = 0;
		try{
			randFile.seek( offset );
			ptr += super.decode( randFile, false );
			if( tag != TAG ) throw new ASN1Exception( "tag!=0x30 invalid SEQUENCE" );
			decodeFields( randFile, getLength() );
			ptr += getLength();
		}catch( IOException ex ){
			throw new ASN1Exception( "Unable to process file: " + ex.getMessage() );
		}finally{
			// The file is closed on every path, and a failure while closing is ignored so it
			// cannot replace an earlier exception.
			try{
				randFile.close();
			}catch( IOException iox ){}
		}
		return ptr;
	}
	// overrides ASN1Element
    protected long decode( RandomAccessFile randomFile ) throws ASN1Exception
    {
		// Reads from the file's current position; unlike the File overload it neither seeks nor
		// closes, so the file stays with the caller.
		long pointer= super.decode( randomFile, false );;
        if( tag != TAG ) throw new ASN1Exception( "tag!=0x30 invalid SEQUENCE: " +
												  (128 * ( (tag & 0x80) >> 7 )) + ( tag & 0x7F ) );

		decodeFields( randomFile, getLength() );
		pointer += getLength();

        return pointer;
    }
    public String toString()
    {
        return new String("Sequence field count: " + mFields.size() );
    }
}
