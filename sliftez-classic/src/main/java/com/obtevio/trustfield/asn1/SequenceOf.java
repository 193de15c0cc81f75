/*
 * Sequence that holds elements of a single tag: the first element stored through setElementAt
 * fixes seqTag, and later elements with any other tag are rejected before the field Vector
 * changes.
 */
package com.obtevio.trustfield.asn1;

import java.io.InputStream;

public class SequenceOf extends Sequence
{
    protected byte seqTag= 0;

	public SequenceOf( ) { }

	public SequenceOf( byte[] encoded ) throws ASN1Exception
	{
		super( encoded );
	}
	public SequenceOf( InputStream encodedInputStream ) throws ASN1Exception
	{
		super( encodedInputStream );
	}
    public SequenceOf( byte[] encoded, int offset ) throws ASN1Exception
	{
		super( encoded, offset );
	}
    public void setElementAt( int index, ASN1Element element ) throws ASN1Exception
    {
        // Zero means no tag is fixed yet. Vector.setElementAt only replaces an existing index and
        // throws for an index at or past the size.
        if( seqTag == 0 ) seqTag= element.tag;
        else if( element.tag != seqTag ) throw new ASN1Exception( "Expecting tag 0x" + byteToString( new byte[]{ seqTag }, 16 ) );
        mFields.setElementAt( element, index );
    }

}
