package com.obtevio.trustfield.pkcs.level2.asn1.structure;

import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.ObjectID;
import com.obtevio.trustfield.pkcs.level2.asn1.OpenType;
import com.obtevio.trustfield.pkcs.level2.asn1.Sequence;

import java.io.IOException;
import java.util.Vector;

/**
 * SEQUENCE of an algorithm OID at index 0 and its parameters at index 1.
 */
public class AlgorithmIdentifier extends Sequence
{
	public AlgorithmIdentifier(byte[] encoded) throws ASN1Exception
	{
		super(encoded);
	}
	/**
	 * Leaves the object empty, with no fields decoded.
	 */
	public AlgorithmIdentifier() throws ASN1Exception
	{
		return;
	}
	/**
	 * Constructor.
	 *
	 *	Constructs the AlgorithmIdentifier from an algorithm ID in string format, and some encoded DER parameters.
	 *	If the parameter encParam is not null, then it is encoded using the OpenType format.  If null, the algorithm
	 *	is assumed to use NULL as the algorithm parameters.
	 *	<p>IMPORTANT: <code>encParam</code> MUST be correctly encoded in ASN1/PKCS DER-ENCODED format, else this
	 * 	constructor throws an exception <i>or</i> produces corrupt output.
	 *
	 *	@param algoid the algorithm ID string e.g., "1.2.400.3345"
	 *	@param delim the delimiter used in the <code>algoid</code> string, e.g., '.'
	 *	@param encParam the DER-encoded parameters string to use with the algorithm or null if no parameters used.
	 *
	 * @throws ASN1Exception
	 */
	public AlgorithmIdentifier(String algoid, String delim, byte[] encParam) throws ASN1Exception
	{
		// Builds the DER form first, then decodes it through Sequence so the fields can be read
		// back.
		super(getEncodedAlgorithmIdentifier(algoid, delim, encParam));
		return;
	}

	/**
	 * Returns the full encoding of field 1, including its tag and length. Returns null both when
	 * there is no field 1 and on a decode error.
	 */
	public byte[] getParam()
	{
		try
		{
			if(count() < 2)
				return null;
			else
				return (getElementAt(1)).getEncoded();
		}
		catch(ASN1Exception ex)
		{
			return null;	// something is wrong in this encoded AlgorithmIdentifier
		}
	}

	/**
	 * Returns the full encoding of field 0, or null if it is missing or fails to decode.
	 */
	public byte[] getAlgorithmID()
	{
		try
		{
			if(count() < 1)
				return null;
			else
				return (getElementAt(0)).getEncoded();
		}
		catch(ASN1Exception ex)
		{
			return null;	// something is wrong in this encoded AlgorithmIdentifier
		}
	}

	/**
	 * Returns null if the ObjectID cannot be built from the field 0 encoding.
	 */
	public String getAlgorithmOIDString()
	{	try
		{
			ObjectID	oid = new ObjectID(getAlgorithmID());

			return new String(oid.getValue());
		}
		catch(ASN1Exception ex)
		{
			return null;	// something went wrong with the ObjectID
		}
	}

	/**
	 * Given an algorithm ID in string format, a delimiter e.g., '.' and some encoded parameter data,
	 * return it as an AlgorithmIdentifier in DER-encoded format.
	 *
	 * @throws ASN1Exception
	 */
	public static byte[] getEncodedAlgorithmIdentifier(String algoid, String delim, byte[] encParam)
		throws ASN1Exception
	{
		try
		{
			ObjectID			oid = new ObjectID(algoid, delim);
			OpenType			param = null;

			// encParam must be one complete DER element. If it is null, DER NULL (bytes 05 00) is
			// used instead, so the output always has two fields.
			if(encParam != null)
			{
				try
				{
					param = new OpenType(encParam);
				}
				catch(ASN1Exception ex)
				{
					throw new ASN1Exception("Bad algorithm parameter: " + ex.getMessage());
				}
			}
			else
				param = new OpenType(new byte[]{0x05, 0});	// DER NULL

			Vector	fields = new Vector();

			// Order matters: getAlgorithmID reads index 0 and getParam reads index 1.
			fields.add(oid);
			fields.add(param);

			return Sequence.encode(fields);
		}
		catch(IOException ex)
		{
			// The message of the original I/O error is not carried over.
			throw new ASN1Exception("IO Exception when encoding AlgorithmIdentifier");
		}
	}
}
