/*
 * Presents a CharStorage as a read-only ByteStorage whose bytes are the UTF-8 encoding of its
 * characters, produced lazily as the stream from getReader is read. getReader wraps the character
 * storage's Reader in one of two InputStreams. ByteReader encodes one character at a time into a
 * six-slot buffer. BufferedByteReader is chosen when the character storage reports a negative
 * size, and encodes every ready character into a growable byte array. Both streams call back into
 * the owning storage's convertChar, which pushes each octet through the Writer interface.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.CharStorage;
import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;

public class UTF8ToByteStorage
implements ByteStorage
{

    /**
     * The byte length is taken as given and reported by getSize; it is not computed from the
     * characters.
     */
    protected UTF8ToByteStorage(CharStorage storage, long length)
    {
        this.mChars  = null;
        this.mLength = 0;
        this.mChars  = storage;
        this.mLength = length;
    }

    public boolean canRead()
    {
        return true;
    }

    public boolean canWrite()
    {
        return false;
    }

    /**
     * Writing and copying are not supported here: copy and getWriter return null, and deallocate,
     * load and reset do nothing.
     */
    public Storage copy()
    {
        return null;
    }

    public void deallocate()
    {
    }

    public int getKind()
    {
        return 0;
    }

    /**
     * Each call asks the character storage for a Reader and wraps it in a new stream. A negative
     * character size selects the buffered stream; a size of zero or more selects the
     * one-character-at-a-time stream.
     */
    public InputStream getReader()
        throws StorageException
    {
        Reader reader = mChars.getReader();
        if(mChars.getSize() < 0L)
            return new BufferedByteReader(this, reader);
        else
            return new ByteReader(this, reader);
    }

    /**
     * Returns the length passed to the constructor, which can differ from the octet count the
     * reader yields: 'é' (0xE9) is one character but two octets.
     */
    public long getSize()
    {
        return mLength;
    }

    public OutputStream getWriter(boolean append)
        throws StorageException
    {
        return null;
    }

    public void load(InputStream inputstream, long l, boolean flag)
    {
    }

    public void reset(boolean flag)
    {
    }

    /**
     * Encodes one code point as 1 to 6 octets. Rejected with UTFDataFormatException: negative
     * values, surrogates 0xD800-0xDFFF, and 0xFFFE-0xFFFF.
     */
    private void convertChar(int ch, Writer outstream)
        throws IOException
    {
        if(ch < 0)
        {
            throw new UTFDataFormatException("bad UCS-4 character");
        } else
        {
            // Worked examples: 'A' 0x41 is the single octet 0x41; 'é' 0xE9 gives 0xC0|3 = 0xC3 and
            // 0x80|0x29 = 0xA9; 0x20AC gives 0xE2, 0x82, 0xAC.
            if(ch <= 0x7f)
            {
                outstream.writeOctet(ch);
            } else
            if(ch <= 0x7ff)
            {
                outstream.writeOctet(0xc0 | ch >> 6);
                outstream.writeOctet(0x80 | ch & 0x3f);
            } else
            if(ch >=  0xd800 && ch <=  0xdfff || ch >=  0xfffe)
            {
                if(ch <=  65535)
                    throw new UTFDataFormatException("bad UCS-4 character");
                if(ch <=  0x1fffff)
                {
                    outstream.writeOctet(0xf0 | ch >> 18);
                    outstream.writeOctet(0x80 | ch >> 12 & 0x3f);
                    outstream.writeOctet(0x80 | ch >> 6 & 0x3f);
                    outstream.writeOctet(0x80 | ch & 0x3f);
                } else
                if(ch <=  0x3ffffff)
                {
                    outstream.writeOctet(0xf8 | ch >> 24);
                    outstream.writeOctet(0x80 | ch >> 18 & 0x3f);
                    outstream.writeOctet(0x80 | ch >> 12 & 0x3f);
                    outstream.writeOctet(0x80 | ch >> 6 & 0x3f);
                    outstream.writeOctet(0x80 | ch & 0x3f);
                } else
                if(ch <=  0x7fffffff)
                {
                    outstream.writeOctet(0xfc | ch >> 30);
                    outstream.writeOctet(0x80 | ch >> 24 & 0x3f);
                    outstream.writeOctet(0x80 | ch >> 18 & 0x3f);
                    outstream.writeOctet(0x80 | ch >> 12 & 0x3f);
                    outstream.writeOctet(0x80 | ch >> 6 & 0x3f);
                    outstream.writeOctet(0x80 | ch & 0x3f);
                } else
                {
                    throw new UTFDataFormatException("bad UCS-4 character");
                }
            } else
            {
                // The remaining values, 0x800 to 0xFFFD outside the surrogate range, take three
                // octets: top 4 bits, then two groups of 6.
                outstream.writeOctet(0xe0 | ch >> 12);
                outstream.writeOctet(0x80 | ch >> 6 & 0x3f);
                outstream.writeOctet(0x80 | ch & 0x3f);
            }
        }
    }

    /**
     * Initial size and growth step, in bytes, of the BufferedByteReader buffer.
     */
    static int cDEFAULT_CAPACITY;
    static int cDEFAULT_INCREMENT;
    protected CharStorage mChars;
    protected long mLength;

    static 
    {
        cDEFAULT_CAPACITY = 1024;
        cDEFAULT_INCREMENT = 1024;
    }

    /**
     * Sink for the octets convertChar produces; each stream class implements it to collect octets
     * into its own buffer.
     */
    public static interface Writer
    {

        public abstract void writeOctet(int i);
    }

    /**
     * Encodes exactly one character per refill, so its buffer never needs more than the six octets
     * of the longest form.
     */
    public static class ByteReader extends InputStream
    implements UTF8ToByteStorage.Writer
    {

        @Override
        public void close()
            throws IOException
        {
            mReader.close();
        }

        @Override
        public int read()
            throws IOException
        {
            // An empty buffer is refilled by reading one character; mLength is reset before
            // convertChar so writeOctet appends from slot 0. At end of input -1 is returned and
            // the buffer stays empty.
            if(mEmpty)
            {
                mLength = 0;
                int ch = mReader.read();
                if(ch < 0)
                    return -1;
                storage.convertChar(ch, this);
                mEmpty = false;
                mPos = 0;
            }
            // Every octet formula in convertChar yields 0 to 0xFF, so the int is returned without
            // masking.
            int val = mBuf[mPos];
            mPos++;
            // After the last octet of the current character is handed out, the next call reads a
            // new character.
            if(mPos == mLength)
                mEmpty = true;
            return val;
        }

        /**
         * Called only from convertChar during a refill, which writes at most six octets after each
         * reset of mLength, matching the size of mBuf.
         */
        public void writeOctet(int octet)
        {
            mBuf[mLength] = octet;
            mLength++;
        }

        private final UTF8ToByteStorage storage;
        private Reader mReader;
        private int[] mBuf;
        private int mLength;
        private boolean mEmpty;
        private int mPos;

        ByteReader(UTF8ToByteStorage storage, java.io.Reader reader)
        {
            mReader = null;
            this.storage = storage;
            mReader = reader;
            mBuf = new int[6];
            mLength = 0;
            mPos = 0;
            mEmpty = true;
        }
    }

    /**
     * Encodes in batches: each fillBuffer consumes as many characters as the Reader reports ready
     * and keeps their octets in a byte array that grows by mIncrement when full.
     */
    public static class BufferedByteReader extends InputStream
    implements UTF8ToByteStorage.Writer
    {

        BufferedByteReader(UTF8ToByteStorage storage, Reader reader)
        {
            this(storage, reader, UTF8ToByteStorage.cDEFAULT_CAPACITY, UTF8ToByteStorage.cDEFAULT_INCREMENT);
        }

        BufferedByteReader(UTF8ToByteStorage storage, Reader reader, int capacity, int increment)
        {
            mReader = null;
            mBuffer = null;
            this.storage = storage;
            mReader = reader;
            mBuffer = new byte[capacity];
            mCapacity = capacity;
            mPos = 0;
            mCount = 0;
            mIncrement = increment;
        }

        @Override
        public int available()
            throws IOException
        {
            // Unread octets are reported directly; only when none are left does it refill, which
            // may block on the next character and gives 0 at end of input.
            if(mPos < mCount)
                return mCount - mPos;
            fillBuffer();
            return mCount - mPos;
        }

        @Override
        public void close()
            throws IOException
        {
            mReader.close();
        }

        void fillBuffer()
            throws IOException
        {
            // Refilling discards the old contents, so it is only called once every buffered octet
            // has been consumed.
            mPos = 0;
            mCount = 0;
            // Waits for one character, then takes what the Reader has ready; encodes nothing only at end of input.
            int ch;
            do
            {
                if((ch = mReader.read()) < 0)
                    break;
                storage.convertChar(ch, this);
            } while(mReader.ready());
        }

        @Override
        public int read()
            throws IOException
        {
            // Octets are kept as signed bytes, so & 0xff returns them as 0 to 255; -1 comes only
            // when a refill encodes nothing, that is at end of input.
            if(mPos < mCount)
                return mBuffer[mPos++] & 0xff;
            fillBuffer();
            return mCount != 0 ? mBuffer[mPos++] & 0xff : -1;
        }

        @Override
        public int read(byte b[], int off, int len)
            throws IOException
        {
            int count = 0;
            int total;
            int amt;
            while(len > 0)
            {
                total = mCount - mPos;
                if(total > 0)
                {
                    amt = Math.min(total, len);
                    System.arraycopy(mBuffer, mPos, b, off, amt);
                    mPos += amt;
                    off += amt;
                    len -= amt;
                    count += amt;
                    continue;
                }
                fillBuffer();
                // Nothing more was encoded: return what was copied so far, or -1 if nothing was.
                if(mCount == 0)
                    break;
            }

            // A call with len 0 returns 0; -1 is returned only when octets were asked for and none
            // could be supplied.
            return count == 0 && len > 0 ? -1 : count;
        }

        /**
         * Keeps the first mCount octets in the larger array; with the defaults a 1024-byte buffer
         * becomes 2048, then 3072.
         */
        void resizeBuffer()
        {
            mCapacity += mIncrement;
            byte temp[] = new byte[mCapacity];
            System.arraycopy(mBuffer, 0, temp, 0, mCount);
            mBuffer = temp;
        }

        public void writeOctet(int octet)
        {
            // The buffer grows before the write, so a batch of any size fits.
            if(mCount == mCapacity)
                resizeBuffer();
            mBuffer[mCount++] = (byte)octet;
        }

        private final UTF8ToByteStorage storage;
        private Reader mReader;
        private byte mBuffer[];
        private int mPos;
        private int mCount;
        protected int mIncrement;
        private int mCapacity;
    }

}
