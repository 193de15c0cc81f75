package com.obtevio.trustfield.pkcs.level2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Caps how many bytes are counted as read from the wrapped stream. Once the count runs out, or the
 * wrapped stream stalls with nothing available, every later read returns -1.
 */
public class TFPSizeLimitedInputStream extends InputStream {

  boolean mEndIsReached = false;
  
  long mAvailable = 0;
  
  InputStream mInStream = null;

  long mMarkAvailable = 0;

  boolean mMarkEndIsReached = false;
  /**
   * ctor
   * 
   * @param inStream
   *          Input stream that will be parsed
   * @param length
   *          Number of byte to be read from the input stream
   */
  public TFPSizeLimitedInputStream(InputStream inStream, long length) {
    
    mInStream = inStream;
    mAvailable = length;
  }

 
  @Override
  public int read() throws IOException {
    byte[] b = new byte[1];
    int numRead = read(b);
    if (numRead <= 0) {
      return -1;
    }
    // Rebuilds the unsigned value so data bytes stay in 0..255 and never collide with -1; byte
    // 0xFF gives 127 + 1*128 = 255.
    int val = (b[0] & 127) + ((b[0] & 128) >> 7) * 128;
    return val;
  }


  @Override
  public int read(byte[] buf) throws IOException {
    int bytesRead = read(buf, 0, buf.length);
    return bytesRead;
  }


  @Override
  public int read(byte[] buf, int offset, int len) throws IOException {
    int totalBytes = 0;
    int localLen = len;
    int localOffset = offset;
    int bytesRead = 0;
    
    if (this.mEndIsReached == true || this.mAvailable <= 0) {
      return -1;
    }
       
    byte[] result = null;

    while (localLen > 0 && this.mAvailable > 0) {
      // No more than the remaining allowance is asked for, so bytes past the limit stay in the
      // wrapped stream for its next reader.
      bytesRead = mInStream.read(buf, localOffset, (int) Math.min(localLen, this.mAvailable));
      if (bytesRead < 0) {
        if (totalBytes == 0) {
          return (-1);
        }
        break;
      }
      if (bytesRead != 0) {
        localLen -= bytesRead;
        localOffset += bytesRead;
        this.mAvailable -= bytesRead;
        totalBytes += bytesRead;
      } else {
        // A zero-byte read ends the stream only when nothing is available; otherwise it waits one
        // second and retries.
        if (this.mInStream.available() == 0) {
          mEndIsReached = true;
          break;
        } else {
          // take a pause and wait for new data to arrive
          this.pause(1000);
          if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException();
          }
        }
      }
    }
    return totalBytes;
  }
  
  /**
   * Returns the number of bytes that may still be read within the size limit.
   * 
   * @return Number of bytes left within the size limit, 0 once the end is reached.
   */
  @Override
  public int available() throws IOException {
    if (this.mEndIsReached == true) {
      return 0;
    }
   
    return (int)this.mAvailable;
  } 


  /**
   * Closes the underlying input stream, ignoring any I/O error.
   */
  @Override
  public void close() throws IOException {
    try {
      mInStream.close();
    } catch (IOException ex) {
    }
  }

  @Override
  public void reset() throws IOException {
    mInStream.reset();
    mAvailable = mMarkAvailable;
    mEndIsReached = mMarkEndIsReached;
  }


  @Override
  public void mark(int readLimit) {
    mInStream.mark(readLimit);
    mMarkAvailable = mAvailable;
    mMarkEndIsReached = mEndIsReached;
  }


  @Override
  public boolean markSupported() {
    return mInStream.markSupported();
  }


  @Override
  public long skip(long offset) throws IOException {
    long skipped = mInStream.skip(Math.min(offset, this.mAvailable));
    this.mAvailable -= skipped;
    return skipped;
  }


  protected void pause(int millisec) {
    try {
      Thread.sleep(millisec);
    } catch (InterruptedException ex) {
      Thread.currentThread().interrupt();
    }
  }
}
