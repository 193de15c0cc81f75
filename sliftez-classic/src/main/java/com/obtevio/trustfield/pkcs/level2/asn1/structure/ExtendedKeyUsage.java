/*
 * Decodes a SEQUENCE of object identifiers into a list of dotted-string OIDs. Each byte, offset or
 * stream constructor lets Sequence split the fields, then postDecode walks them in order and
 * converts each one.
 */
package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.ObjectID;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;

import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class ExtendedKeyUsage extends Sequence
{
	protected Vector mOIDs = null;

	public ExtendedKeyUsage()
	{
		return;
	}

	public ExtendedKeyUsage(byte[] enc) throws ASN1Exception
	{
		super(enc);
		postDecode();
	}
	public ExtendedKeyUsage(byte[] enc, int offset) throws ASN1Exception
	{
		super(enc, offset);
		postDecode();
	}
	public ExtendedKeyUsage(InputStream is) throws ASN1Exception
	{
		super(is);
		postDecode();
	}
	/**
	 * Leaves mOIDs null when there are no fields, so getOIDList then returns null rather than an
	 * empty list; an OID whose string form comes back null is dropped from the list.
	 */
	protected void postDecode() throws ASN1Exception
	{
		int				numfields = count();
		ObjectID		oid = null;
		byte[]			enc = null;
		String			strOID = null;

		if(numfields <= 0)	// no fields, so no Object Identifiers
			return;

		mOIDs = new Vector();

		for(int i = 0; i < numfields; i++)
		{
			// get encoded form of the field to decode
			enc = getElementAt(i).getEncoded();
			oid = new ObjectID(enc);
			strOID = ObjectID.OIDtoString(oid.getValue());
			if(strOID != null)
				mOIDs.add(strOID);
		}
	}

	public List getOIDList()
	{
		return mOIDs;
	}
}
