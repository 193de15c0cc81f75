package com.obtevio.trustfield.pkcs.level2;

import java.io.IOException;

/**
 * Allows interaction with a stream read thread,
 * for instance how many bytes have been read,
 * stop, pause, resume
 */
public interface TFPInteractiveInputStream
{
	/**
	 * Progress counter of bytes consumed so far by the reading thread.
	 */
	public long getBytesRead() throws IOException;
	
	public void stop() throws IOException;

	public void pause() throws IOException;

	public void resume() throws IOException;
}
