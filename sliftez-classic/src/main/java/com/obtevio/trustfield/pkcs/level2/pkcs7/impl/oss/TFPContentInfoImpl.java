/*
 * Holds a ContentInfo structure built on the library's HugeContentInfo and moves it to and from
 * BER through one coder set to indefinite-length encoding. Content goes in either as raw bytes,
 * stored as the open type's encoded value, or as another codec object whose ASN.1 object is
 * embedded and encoded along with the whole structure by writeContentInfo. Reading works in one of
 * two ways: readContentInfo(InputStream) decodes into a fresh in-memory structure, while
 * readContentInfo(File) keeps a file-backed ContentInfo and later reads the nested content by file
 * offset. getContent prefers the file-backed form whenever one has been read. getBytesProcessed
 * and interrupt act on the object passed to setContent(Object), so they only have an effect after
 * that call.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs7.impl.oss;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.HugeOpenType;
import com.obvivia.asn1.StorageException;
import com.obtevio.osspkcs.Osspkcs;
import com.obtevio.osspkcs.pkcs_7.ContentType;
import com.obtevio.osspkcs.pkcs_7.HugeContentInfo;
import com.obtevio.osspkcs.pkcs_7.PKCS_7;
import com.obtevio.trustfield.pkcs.level2.TFPCipherDigestInputStream;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Element;
import com.obtevio.trustfield.pkcs.level2.asn1.ASN1Exception;
import com.obtevio.trustfield.pkcs.level2.asn1.Explicit;
import com.obtevio.trustfield.pkcs.level2.asn1.structure.ContentInfo;
import com.obtevio.trustfield.pkcs.level2.pkcs7.TFPContentInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;

/**
* <b>ContentInfo class</b>
*
* @see ContentInfo
*
*/

public class TFPContentInfoImpl implements TFPContentInfo, TFPASN1CodecImpl
{
	/**
	 * Created once by the constructor and used by every encode and decode here; getCodec hands out
	 * this same instance.
	 */
	Coder mCoder = null;
	/**
	 * The in-memory structure, replaced by reset, readContentInfo(InputStream) and setASN1Object.
	 */
	HugeContentInfo mContentInfo = new HugeContentInfo();
	/**
	 * Byte limit for getContentBytes: a size equal to or above it is rejected.
	 */
	protected static final int mMemorySizeLimit = 100000;
	protected String mType = null;
	/**
	 * Set only by readContentInfo(File); reset does not clear it, so once set, getContent keeps
	 * taking the file path.
	 */
	protected ContentInfo mFileContentInfo = null;
	/**
	 * Kept so getFileContent can reopen the same file and decode the nested content at known
	 * offsets.
	 */
	protected File mFile = null;
	/**
	 * Set only by setContent(Object); read by getBytesProcessed and interrupt.
	 */
	protected TFPASN1CodecImpl mTFPObject = null;

	public TFPContentInfoImpl() throws TFPLevel2Exception
	{
		mCoder = Osspkcs.getBERCoder();
		// With indefinite-length BER, a constructed value can be written before its total length
		// is known.
		mCoder.useIndefiniteLengthEncoding();
		// Deletes the structure made by the field initializer and starts from an empty one.
		this.reset();
	}

	public void reset() throws TFPLevel2Exception
	{
		if(mContentInfo != null) {
			// The old structure is deleted before it is replaced, so any content and content type
			// set earlier are dropped.
			mContentInfo.delete();
		}

		mContentInfo = new HugeContentInfo();
	}

	public void setType(String contentType) throws TFPLevel2Exception
	{
		if(contentType == null) {
			throw new TFPLevel2Exception("string object identifier cannot be null");
		}
		// Matching ignores case, so "signeddata" picks the signedData identifier; any other name,
		// such as "EnvelopedData", throws.
		if(contentType.equalsIgnoreCase("Data")) {
			mContentInfo.setContentType(new ContentType(PKCS_7.data.byteArrayValue()));
		}
		else if(contentType.equalsIgnoreCase("SignedData")) {
			mContentInfo.setContentType(new ContentType(PKCS_7.signedData.byteArrayValue()));
		}
		else if(contentType.equalsIgnoreCase("SignedAndEnvelopedData")) {
			mContentInfo.setContentType(new ContentType(PKCS_7.signedAndEnvelopedData.byteArrayValue()));
		}
		else {
			throw new TFPLevel2Exception("Unknown content type :"+
					contentType+
					", use predefined types in TFPContentInfo class");
		}
	}

	public void setContent(byte[] value) throws TFPLevel2Exception
	{
		if(value == null) {
			throw new TFPLevel2Exception("content data cannot be null");
		}
		ByteArrayInputStream byteStream = null;
		HugeOpenType ot = new HugeOpenType();

		byteStream = new ByteArrayInputStream(value);
		// The bytes become the open type's encoded value, which getContentBytes and
		// getContentStream later read back through the same storage.
		ByteStorage storage = new TFPOSSByteStorage(byteStream);

		ot.setEncodedValue(storage);

		mContentInfo.setContent(ot);
	}

	public void setContent(Object abStractObject) throws TFPLevel2Exception
	{
		if(abStractObject == null) {
			throw new TFPLevel2Exception("abstract content object cannot be null");
		}
		// The object must be a codec wrapper, because its getASN1Object supplies the value
		// embedded below.
		if(!(abStractObject instanceof TFPASN1CodecImpl)) {
			throw new TFPLevel2Exception("Object is invalid");
		}

		TFPASN1CodecImpl codecImpl = (TFPASN1CodecImpl)abStractObject;

		// Set the object to be encoded later
		mTFPObject = codecImpl;

		// Set the Abstract Data object to the Open Type
		AbstractData abstractObj = (AbstractData)codecImpl.getASN1Object();

		mContentInfo.setContent(new HugeOpenType(abstractObj));

		// Automatically encode this HugeOpenType when encoding ContentInfo
		mCoder.enableAutomaticEncoding();
	}

	public void writeContentInfo(OutputStream stream) throws TFPLevel2Exception
	{
		if(stream == null) {
			throw new TFPLevel2Exception("output stream cannot be null");
		}
		// The buffer holds up to 4096 bytes before passing them to the caller's stream.
		BufferedOutputStream outStream = new BufferedOutputStream(stream, 4096);

		if(mCoder == null) {
			throw new TFPLevel2Exception(
				"Codec not initialised, "+
				"either call setContent() with abstract object"+
				" or call a different constructor");
		}
		try {
			// The content type must have been set by setType, setASN1Object or a prior read;
			// without it nothing is encoded.
			ContentType contentType = mContentInfo.getContentType();
			if(contentType == null) {
				throw new TFPLevel2Exception("Content Type is not set");
			}
			mCoder.encode(mContentInfo, outStream);
		}
		catch(EncodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Encode not supported: "+ex.getMessage());
		}
		catch(EncodeFailedException ex) {
			throw new TFPLevel2Exception("Encode failed: "+ex.getMessage());
		}
	}

	public void readContentInfo(InputStream stream) throws TFPLevel2Exception
	{
		if(stream == null) {
			throw new TFPLevel2Exception("input stream cannot be null");
		}

		// The previous structure is discarded before decoding, so a failed read leaves an empty
		// structure behind.
		this.reset();

		if(mCoder == null) {
			throw new TFPLevel2Exception("Codec not initialised, please call a different constructor");
		}

		TFPCipherDigestInputStream ciInStream = null;
		PipedOutputStream outStream = new PipedOutputStream();

		try {

			/*
				A TFPCipherDigestInputStream class extends FilterInputStream and is used only for
				de-encapsulating the HugeOpenType header. Once, the header is stripped off, the HugeOpenType is
				decoded.
			*/
			ciInStream = new TFPCipherDigestInputStream(stream);
			// Enabled so that getContent can later take the content through getDecodedValue.
			mCoder.enableAutomaticDecoding();
			mContentInfo = (HugeContentInfo)mCoder.decode(ciInStream, new HugeContentInfo());
		}
		catch(DecodeNotSupportedException ex) {
			throw new TFPLevel2Exception("Decode not supported: "+ex.getMessage());
		}
		catch(DecodeFailedException ex) {
			throw new TFPLevel2Exception("Decode failed: "+ex.getMessage());
		}
		finally {
			// The wrapper is closed whether decoding succeeds or fails.
			TFPLevel2Util.closeInputStream(ciInStream);
		}
	}

	/**
	 * Leaves the in-memory structure untouched and only parses the file into the file-backed
	 * ContentInfo.
	 */
	public void readContentInfo(File file) throws TFPLevel2Exception
	{
		try {
			mFile = file;
			mFileContentInfo = new ContentInfo(file);
		}
		catch(IOException ex) {
			throw new TFPLevel2Exception("IO Exception :"+ex.getMessage());
		}
		catch(ASN1Exception ex) {
			throw new TFPLevel2Exception("ASN.1 Exception :"+ex.getMessage());
		}
	}

	public Object getContent() throws TFPLevel2Exception
	{
		if((mContentInfo == null) && (mFileContentInfo == null)) {
			throw new TFPLevel2Exception("ContentInfo not initialised");
		}

		String contentType = null;
		TFPSignedAndEnvelopedDataImpl signedAndEnvelopedData = null;

		// A file read takes precedence even if in-memory content was set afterwards.
		if(mFileContentInfo != null) {
			return this.getFileContent();
		}

		HugeOpenType openType = mContentInfo.getContent();
		contentType = this.getType();
		AbstractData content = openType.getDecodedValue();
		InputStream encodedSEDStream = null;

		try {
			// SignedAndEnvelopedData is the only type handled here; Data, SignedData and any other
			// type throw.
			if(contentType.equalsIgnoreCase("SignedAndEnvelopedData")) {
				signedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();
				signedAndEnvelopedData.setASN1Object(content);
			}
			else {
				throw new TFPLevel2Exception("Content is of an unknown type: "+this.getType());
			}
		}
		catch(StorageException ex) {
			throw new TFPLevel2Exception("Storage exception: "+ex.getMessage());
		}
		finally {
			TFPLevel2Util.closeInputStream(encodedSEDStream);
		}

		return signedAndEnvelopedData;
	}

	/**
	 * Returns the SignedAndEnvelopedData content of the ContentInfo read from a file,
	 * or null if the content is of another type.
	 *
	 * @throws TFPLevel2Exception
	 */
	protected Object getFileContent() throws TFPLevel2Exception
	{
		String contentType = null;
		TFPSignedAndEnvelopedDataImpl signedAndEnvelopedData = null;

		if(mFileContentInfo != null) {
			try {
				ASN1Element asn1Element = mFileContentInfo.getContent();

				// The offset of the content element within the file, where the explicit wrapper
				// starts.
				long offSet = asn1Element.getEncodingOffset();

				contentType = mFileContentInfo.getContentType();

				// The file-backed ContentInfo reports its type as a dash-separated identifier
				// string, so the comparison uses that form rather than the names from getType.
				if(contentType.equalsIgnoreCase("1-2-840-113549-1-7-4")) {
					signedAndEnvelopedData = new TFPSignedAndEnvelopedDataImpl();

					Explicit explicit = new Explicit();
					// Decoding the explicit wrapper at the content offset gives the offset of its
					// inner value, from which the nested structure is read directly out of the
					// file.
					explicit.decode(mFile, offSet);
		
					signedAndEnvelopedData.readSignedAndEnvelopedData(mFile, explicit.getValueOffset());
				}
			}
			catch(ASN1Exception ex) {
				throw new TFPLevel2Exception("ASN1 Decoding error: "+ex.getMessage());
			}
			catch(FileNotFoundException ex) {
				throw new TFPLevel2Exception("File not found: "+ex.getMessage());
			}
		}
		return signedAndEnvelopedData;
	}

	public byte[] getContentBytes() throws TFPLevel2Exception
	{
		if(mContentInfo == null) {
			throw new TFPLevel2Exception("ContentInfo not initialised");
		}

		HugeOpenType openType = mContentInfo.getContent();
		// Only content held as an encoded value can be returned as bytes; without one, this
		// throws.
		ByteStorage byteStorage = openType.getEncodedValue();
		if(byteStorage == null) {
			throw new TFPLevel2Exception("getEncodedBytes() not supported");
		}
		InputStream inStream = null;
		byte[] byteResult = null;
		try {
			long size = byteStorage.getSize();
			// For example, 99,999 bytes are read into memory, while 100,000 throw.
			if(size >= mMemorySizeLimit) {
				throw new TFPLevel2Exception("Too large to fit in memory, limit is "+mMemorySizeLimit);
			}
			inStream = openType.getEncodedValue().getReader();
			byteResult = new byte[(int)size];

			int off = 0;
			int n;
			// A single read may return fewer bytes than asked for, so the loop keeps going until
			// the array is full or read returns zero or -1.
			while(off < byteResult.length && (n = inStream.read(byteResult, off, byteResult.length - off)) > 0) {
				off += n;
			}
		}
		catch(IOException ex) {
			throw new TFPLevel2Exception("IO Exception: "+ex.getMessage());
		}
		catch(StorageException ex) {
			throw new TFPLevel2Exception("Storage Exception: "+ex.getMessage());
		}
		finally {
			TFPLevel2Util.closeInputStream(inStream);
		}
		return byteResult;
	}

	/**
	 * Unlike getContentBytes, this has no size limit and returns the reader still open.
	 */
	public InputStream getContentStream() throws TFPLevel2Exception
	{
		if(mContentInfo == null) {
			throw new TFPLevel2Exception("ContentInfo not initialised");
		}

		HugeOpenType openType = mContentInfo.getContent();
		ByteStorage byteStorage = openType.getEncodedValue();
		if(byteStorage == null) {
			throw new TFPLevel2Exception("getContentStream() not supported");
		}
		return byteStorage.getReader();
	}

	/**
	 * Used by getContent, getBytesProcessed and interrupt to pick their branch.
	 */
	public String getType() throws TFPLevel2Exception
	{
		if(mContentInfo == null) {
			throw new TFPLevel2Exception("ContentInfo not initialised");
		}

		ContentType contentType = mContentInfo.getContentType();
		if(contentType == null) {
			throw new TFPLevel2Exception("Content Type is not set");
		}
		// The encoded identifier bytes are compared with the three known types; any other
		// identifier comes back in TFPLevel2Util.OIDtoString form.
		byte[] encoded = contentType.byteArrayValue();

		if(Arrays.equals(encoded, PKCS_7.data.byteArrayValue())) {
			return "Data";
		}
		if(Arrays.equals(encoded, PKCS_7.signedData.byteArrayValue())) {
			return "SignedData";
		}
		if(Arrays.equals(encoded, PKCS_7.signedAndEnvelopedData.byteArrayValue())) {
			return "SignedAndEnvelopedData";
		}
		return TFPLevel2Util.OIDtoString(encoded);
	}

	public Object getCodec() throws TFPLevel2Exception
	{
		return mCoder;
	}

	public Object getASN1Object() throws TFPLevel2Exception
	{
		return mContentInfo;
	}

	public void setASN1Object(Object abstractObj) throws TFPLevel2Exception
	{
		if(abstractObj == null) {
			throw new TFPLevel2Exception("abstract ASN.1 object cannot be null");
		}
		if(!(abstractObj instanceof HugeContentInfo)) {
			throw new TFPLevel2Exception("Invalid ContentInfo type");
		}
		// The passed structure replaces the current one without deleting it; the coder is kept.
		mContentInfo = (HugeContentInfo)abstractObj;
	}

	/**
	 *
	 * Get the number of bytes that have been read and permitted by the user. This value is returned only if
	 * the contenttype is SignedAndEnvelopedData else -1 is returned. Refer API on TFPSignedAndEnvelopedData
	 * API for more information.
	 * @see TFPSignedAndEnvelopedData#getBytesProcessed()
	 */
	public long getBytesProcessed()
	{
		try {
			// Any exception from getType, such as an unset content type, is swallowed and gives
			// -1.
			if(this.getType().equalsIgnoreCase("SignedAndEnvelopedData")) {
				TFPSignedAndEnvelopedDataImpl sed = (TFPSignedAndEnvelopedDataImpl)mTFPObject;
				if(sed == null) {
					return -1;
				}
				return sed.getBytesProcessed();
			}
		}
		catch(TFPLevel2Exception ex) {
		}
		return -1;
	}

	/**
	 *
	 * The user is allow to interrupt any ongoing operation. This is useful when the user initiates a read 
	 * background thread.
	 * @see TFPSignedAndEnvelopedData#interrupt()
	 * */
	public void interrupt()
	{
		try {
			// Does nothing unless the type is SignedAndEnvelopedData and setContent(Object) has
			// supplied an object.
			if(this.getType().equalsIgnoreCase("SignedAndEnvelopedData")) {
				TFPSignedAndEnvelopedDataImpl sed = (TFPSignedAndEnvelopedDataImpl)mTFPObject;
				if(sed != null) {
					sed.interrupt();
				}
			}
		}
		catch(TFPLevel2Exception ex) {
		}
	}
}
