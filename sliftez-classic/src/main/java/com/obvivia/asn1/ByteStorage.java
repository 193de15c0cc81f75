package com.obvivia.asn1;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The <code>ByteStorage</code> interface defines a specialized storage that works with byte streams.
 *
 * @see		java.io.InputStream
 * @see		java.io.OutputStream
 * @see		com.obvivia.asn1.Storage
 * @see		com.obvivia.asn1.CharStorage
 */

public interface ByteStorage extends Storage
{
    /**
     * Returns a byte input stream from which content can be read.
     * An implementation of this method is required to throw a StorageException if unable
     * to fullfill the request.
     * 
     * @throws StorageException Thrown to indicate the operation can't be fullfilled.
     */
    public InputStream getReader() throws StorageException;

    /**
     * Returns a byte output stream to which content can be written.
     * An implementation of this method is required to throw a StorageException if unable
     * to fullfill the request.
     * 
     * @throws StorageException Thrown to indicate the operation can't be fullfilled.
     */
    public OutputStream getWriter(boolean append) throws StorageException;

    /**
     * The limit is given in bits, not bytes, e.g. 80 for ten octets. The flag decides whether the
     * loaded content is cut at an octet boundary. As with the other methods, failure is reported
     * as StorageException.
     */
    public void load(InputStream stream, long maxSizeInBits, boolean truncateToClosestOctetBoundary) throws StorageException;
};
