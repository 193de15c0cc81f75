package com.obvivia.asn1;

import com.obvivia.metadata.DeferredComponentInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Holds an open type as encoded bytes, as a decoded value, or both; decode and encode convert
 * between the two with a Coder the caller supplies.
 */
public class DeferredComponent extends OpenType
{
	private static final TypeInfo c_typeinfo = new DeferredComponentInfo(
			null, 
            new QName("com.obvivia.asn1", "DeferredComponent"), 
			new QName("builtin", "TYPE-IDENTIFIER.&Type"),
            0, null, null);

	public DeferredComponent()
	{
		// Starts with an empty array, not null, so decode on a fresh instance reads an empty
		// stream.
		mEncodedValue = new byte[0];
		mDecodedValue = null;
    }

    /** 
     * Creates and object wrapper for an ASN.1 open type
     * that has a defined abstract value.
     */

    public DeferredComponent(AbstractData adata)
    {
        // No encoded bytes: calling decode before encode passes null to ByteArrayInputStream,
        // which throws NullPointerException.
        mEncodedValue = null;
        mDecodedValue = adata;
    }

    /**
     * Creates and object wrapper for an ASN.1 open type
     * that has only a encoded value.  It is the responsibility
     * of the programmer to know what kind of data it holds.
     */

    public DeferredComponent(byte [] etxt)
    {
		mEncodedValue = etxt;
        mDecodedValue = null;
    }

	/**
	 * Decodes the encoded value of this <code>DeferredComponent</code> with the given <code>Coder</code>
	 * into the provided <code>AbstractData</code> instance and stores the result as the decoded value.
	 * @param coder The <code>Coder</code> object being used to perform the decode. 
	 * Decoded value is accessible with getDecodedValue().
	 * @param adata AbstractData instance which receives the decoded value.
	 * @see com.obvivia.asn1.OpenType#getDecodedValue
	 */

    public final void decode(Coder coder, AbstractData adata) 
		throws DecodeNotSupportedException, DecodeFailedException
    {
		// The decoded result replaces the decoded value; the encoded bytes are kept.
		setDecodedValue(coder.decode(new ByteArrayInputStream(mEncodedValue), adata));
    }

	/**
	 * Encodes the decoded value of this <code>DeferredComponent</code> with the given <code>Coder</code>
	 * and stores the resulting bytes as the encoded value.
	 * @param coder instance of <code>Coder</code> being used to perform the encode.
	 * Encoded value is accessible in the byte array with getEncodeValue().
	 */

    public final void encode(Coder coder)
		throws EncodeNotSupportedException, EncodeFailedException
    {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		coder.encode(mDecodedValue, bout);
		// The encoded value is replaced only after encoding succeeds; if encode throws, the old
		// bytes stay.
		setEncodedValue(bout.toByteArray());
    }

	public static TypeInfo getStaticTypeInfo()
    {
        return c_typeinfo;
    }

    public TypeInfo getTypeInfo()
    {
        return c_typeinfo;
    }

	final public Object selectPrimitive(AbstractDataVisitor adv)
	{
		return adv.getPrimitive(this);
	}
}
