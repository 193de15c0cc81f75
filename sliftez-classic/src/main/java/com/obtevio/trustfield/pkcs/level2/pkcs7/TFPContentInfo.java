package com.obtevio.trustfield.pkcs.level2.pkcs7;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The interface for ContentInfo in PKCS#7
 *
 */
public interface TFPContentInfo {
	/**
	 * These strings are the names accepted by setType and returned by getType. They are plain type
	 * names rather than object identifiers, so comparisons must use exactly these spellings and
	 * their case.
	 */
	public static final String SignedData_contentype = "SignedData";
	public static final String SignedAndEnvelopedData_contentype = "SignedAndEnvelopedData";
	/**
	 * Plain Data is the content type with no signing or encryption; the other two name the wrapped
	 * structures.
	 */
	public static final String Data_contentype = "Data";
	
	/**
	 * Reset to start again
	 * @throws TFPLevel2Exception
	 */
	public void reset() throws TFPLevel2Exception;

	/**
	 * Set the type of contents: 'Data', 'SignedData', 'SignedAndEnvelopedData'
	 * @param contentType
	 * @throws TFPLevel2Exception
	 */
	public void setType(String contentType) throws TFPLevel2Exception;

	/**
	 * Set Data contents
	 * @param content
	 * @throws TFPLevel2Exception
	 */
	public void setContent(byte[] content) throws TFPLevel2Exception;

	/**
	 * Set contents
	 * @param contentsType - the type of contents
	 * @throws TFPLevel2Exception
	 */
	public void setContent(final Object contentsType) throws TFPLevel2Exception;

	/**
	 * Write ContentInfo to a stream
	 * @param outs - output stream of ContentInfo
	 * @throws TFPLevel2Exception
	 */
	public void writeContentInfo(OutputStream outs) throws TFPLevel2Exception;

	/**
	 * Read ContentInfo from a stream
	 * @param ins - inputstream of ContentInfo
	 * @throws TFPLevel2Exception
	 */
	public void readContentInfo(InputStream ins) throws TFPLevel2Exception;

	/**
	 * Read ContentInfo from a File
	 * @param contentFile - source file
	 * @throws TFPLevel2Exception
	 */
	public void readContentInfo(File contentFile) throws TFPLevel2Exception;

	/**
	 * Get Contents
	 * @return
	 * @throws TFPLevel2Exception
	 */
	public Object getContent() throws TFPLevel2Exception;
	
	/**
	 * Get Contents as byte array
	 * @return
	 * @throws TFPLevel2Exception
	 */
	public byte[] getContentBytes() throws TFPLevel2Exception;

	/**
	 * Get the Content type: 'Data', 'SignedData', 'SignedAndEnvelopedData'
	 * @return
	 * @throws TFPLevel2Exception
	 */
	public String getType() throws TFPLevel2Exception;

	/**
	 * The number of bytes having been processed for an operation
	 * @return
	 */
	public long getBytesProcessed();
	
	/**
	 * Stop the process of the current operation
	 */
	public void interrupt();
}
