package com.obvivia.asn1;

import java.io.Reader;
import java.io.Writer;

/**
 * The <code>CharStorage</code> interface defines a specialized storage that works with character streams.
 *
 * @see		java.io.Reader
 * @see		java.io.Writer
 * @see		com.obvivia.asn1.Storage
 * @see		com.obvivia.asn1.ByteStorage
 */

public interface CharStorage extends Storage
{
    /**
     * Returns a character input stream from which you can read individual characters.  
     * An implementation of this method is required to throw a <code>StorageException</code> if unable
     * to fullfill the request.
     * 
     * @throws StorageException Thrown to indicate the operation can't be fullfilled.
     */
    public abstract Reader getReader() throws StorageException;

    /**
     * Returns a character output stream to which individual characters can be written.
     * An implementation of this method is required to throw a <code>StorageException</code> if unable
     * to fullfill the request.
     * 
     * @throws StorageException Thrown to indicate the operation can't be fullfilled.
     */
    public abstract Writer getWriter(boolean append) throws StorageException;
};
