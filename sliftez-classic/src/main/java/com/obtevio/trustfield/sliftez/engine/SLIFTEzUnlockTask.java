package com.obtevio.trustfield.sliftez.engine;

import com.obtevio.trustfield.TrustFieldException;
import com.obtevio.trustfield.crypto.jce.provider.TJCECrypto;
import com.obtevio.trustfield.pkcs7.SignedAndEnvelopedDataReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

/**
 * This class encapsulates the task of unlocking (decrypt and verify) SLIFT files.
 * To perform this task you must first specify the person who make the decryption.
 * Then you can unlock (decrypt and verify) the input file by calling one
 * of the unlock(...) methods.
 * <code>SLIFTEzUnlockTask</code> uses the standard J2SDK notion of verbose 
 * (if set by the setVerbose(psVerbose) method) for keeping track of the
 * task's progress (e.g. add person, reading bytes, etc.).
 *
 */

public class SLIFTEzUnlockTask implements Runnable
{
	/**
	 * The single decrypting person. It is null until setPersonToUnlock is called and again after
	 * releaseAll.
	 */
	private SLIFTEzLocalEntity personToUnlock;
	
	private PipedInputStream   pis;
	private PipedOutputStream  pos;
	private FileInputStream    fis;
	private FileOutputStream   fos;
	
	private SignedAndEnvelopedDataReader sedReader;
	
	private byte buffer[] = new byte[4096];
	
	private int numBytesDecrypted;
	
	private TrustFieldException exceptionCaught;
	
	private PrintStream psVerbose = null;
	
	private Thread wt = null;

	/**
	 * Creates a new instance of <code>SLIFTEzUnlockTask</code>.
	 *
	 */
	public SLIFTEzUnlockTask ()
	{
		Security.addProvider(new TJCECrypto());
		
		personToUnlock = null;
	}
	
	/**
	 * Specifies the SLIFT user who decrypts the locked file.
	 * @param pfxPath
	 *					Path name to a PKCS #12 file which contains user's private key and certificate.
	 * @param pfxPasswd
	 *					The password which protect the PKCS #12 file.
	 * @throws KeyStoreException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws UnrecoverableKeyException
	 */
	public void setPersonToUnlock (final String pfxPath, final String pfxPasswd)
		throws KeyStoreException,
				FileNotFoundException, IOException,
				NoSuchAlgorithmException, CertificateException,
				UnrecoverableKeyException
	{
		// Replaces any earlier person; only one can decrypt at a time.
		personToUnlock = new SLIFTEzLocalEntity(pfxPath, pfxPasswd);
		
		writeTrace("\n==============================================================================\n");
		writeTrace("PFX loaded:\t\t\t" + personToUnlock.getLoadedPfxPathname() + "\n");
		writeTrace("Certificate version:\t\t" + personToUnlock.getVersion() + "\n");
		writeTrace("Subject Name:\t\t\t" + personToUnlock.getSubjectName() + "\n");
		writeTrace("Issuer Name:\t\t\t" + personToUnlock.getIssuerName() + "\n");
		writeTrace("Serial number:\t\t\t" + personToUnlock.getSerialNumber() + "\n");
		writeTrace("Valid not before:\t\t" + personToUnlock.getValidNotBefore() + "\n");
		writeTrace("Valid not after:\t\t" + personToUnlock.getValidNotAfter() + "\n");
		writeTrace("==============================================================================\n");
	}
	
	/**
	 * Releases all persons from the list. After calling this method you must
	 * manually release the reference to the <code>SLIFTEzUnlockTask</code> instance.
	 */
	public void releaseAll ()
	{
		personToUnlock = null;
	}
	
	/**
	 * Start a unlock process using multiple threads. Use the <code>unlockUpdate</code>
	 * method to progressively fill-up the unlocking pipe and <code>unlockFinal</code>
	 * to finish the unlocking process.
	 * @param inputPathname
	 * @param outputPathname
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 */
	public void unlockInit (final String inputPathname, final String outputPathname)
		throws FileNotFoundException,
				IOException,
				TrustFieldException,
				SLIFTEzAppException
	{
		// Checked before any file is opened or any thread is started.
		if ( personToUnlock == null )
			throw new SLIFTEzAppException("No person to unlock is specified.");
		
		exceptionCaught = null;
		
		// The input is opened before the output file is created and truncated, so a missing input
		// leaves no output file behind.
		fis = new FileInputStream(inputPathname);
		try { fos = new FileOutputStream(outputPathname); }
		catch ( IOException ex ) { fis.close(); throw ex; }
		
		this.pos = new PipedOutputStream();
		// A plain pipe; unlike the lock task, no input size is reported through available().
		this.pis = new PipedInputStream(this.pos);
		
		numBytesDecrypted = 0;
				
		//--- start unlocking
		wt = new Thread(this);
		// The worker reads pis, so it must be running before unlockUpdate writes more than the
		// pipe buffer can hold; otherwise the write blocks.
		wt.start();
		
		writeTrace("Decrypting data (4096 bytes/hash mark) ...\n");
	}
	
	/**
	 * Fills-up the unlocking pipe with SLIFT data.
	 * @return
	 * 			The number of bytes read from the <code>inputPathname</code> file
	 * 			and written to the pipe, or -1 at end of file.
	 * @throws IOException
	 * @throws TrustFieldException
	 */
	public int unlockUpdate ()
		throws IOException, TrustFieldException
	{
		int numBytes;
		
		// Reads encrypted bytes, which are fed unchanged into the pipe.
		numBytes = fis.read(this.buffer);
		if ( numBytes == -1 )
		{
			pos.close();
			try { fis.close(); }
			catch ( IOException ex ) { }
			writeTrace(" <EOF>\n");
			return -1;
		}
		
		try
		{
			pos.write(this.buffer, 0, numBytes);
		}
		catch ( IOException ex )
		{
			if ( exceptionCaught == null )
				throw ex;
		}
		
		//--- any exception thrown while unlocking?
		if ( exceptionCaught != null )
		{
			//--- make sure the input and output streams are closed
			try { fis.close(); }
			catch ( IOException ex ) { }
			try { fos.close(); }
			catch ( IOException ex ) { }
			
			throw exceptionCaught;
		}
		
		// Counts encrypted input bytes, not the size of the decrypted output.
		numBytesDecrypted += numBytes;

		//--- write progress
		writeTrace("#");
		
		return numBytes;
	}
	
	/**
	 * Finishes a unlocking process that was started by a unlockInit(...) invocation.
	 * @return
	 * 			The number of decrypted bytes
	 * @throws TrustFieldException
	 */
	public int unlockFinal ()
		throws TrustFieldException
	{
		writeTrace("Finishing ... ");
				
		//--- wait until unlock thread finishes
		while ( isUnlocking() );
		
		//--- make sure the output stream is closed
		try { fos.close(); }
		catch ( IOException ex ) { System.out.println(ex.getMessage()); }
		
		// The worker has ended, so a failure it stored is visible here.
		if ( exceptionCaught != null )
			throw exceptionCaught;
		
		writeTrace("done. (" + numBytesDecrypted + " bytes processed)\n");
		
		// Drops the reader only after a successful finish; if a failure was thrown above, it stays
		// set.
		this.sedReader = null;
		
		return numBytesDecrypted;
	}
	
	/**
	 * Cancels the unlocking task.
	 */
	public void unlockCancel ()
		throws IOException
	{
		writeTrace("Cancelling unlock task ... ");
		pos.close();
		fos.close();
		fis.close();
		writeTrace("done.\n");
	}
	
	/**
	 * Decrypts and verifies the specified file (the input must be a file encrypted
	 * and signed by a SLIFTEzLockTask object) and puts the verified decrypted 
	 * result into the specified output file.
	 * The task uses separate threads for reading from the input stream and
	 * writing into the output stream.
	 * @param inputPathname
	 * @param outputPathname
	 * @return
	 *					The number of bytes processed (i.e. decrypted).
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 * @see SLIFTEzLockTask#lockInit(FileInputStream, java.io.OutputStream)
	 */
	public int unlock (final String inputPathname, final String outputPathname)
		throws FileNotFoundException,
				IOException,
				TrustFieldException,
				SLIFTEzAppException
	{
		unlockInit(inputPathname, outputPathname);
		
		while ( unlockUpdate() != -1 );
		
		// unlockFinal runs only after unlockUpdate has returned -1 and closed pos.
		return unlockFinal();
	}
	
	/**
	 * Decrypts and verifies the specified file (the input must be a file encrypted
	 * and signed by a SLIFTEzLockTask object) and puts the verified decrypted 
	 * result into the specified output file.
	 * The task uses a single thread.
	 * @param inputPathname
	 * @param outputPathname
	 * @return
	 *					The number of bytes processed (i.e. decrypted).
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 * @see SLIFTEzLockTask#lockInit(FileInputStream, java.io.OutputStream)
	 */
	public int unlockWithSingleThread (final String inputPathname, final String outputPathname)
		throws FileNotFoundException,
				IOException,
				TrustFieldException,
				SLIFTEzAppException
	{
		FileInputStream localFis = null;
		FileOutputStream localFos = null;
		boolean verified = false;
				
		if ( personToUnlock == null )
			throw new SLIFTEzAppException("No person to unlock is specified.");
		
		try
		{
			//--- get encrypted file size
			localFis = new FileInputStream(inputPathname);
			// Reports the locked file's length, e.g. 12,000 for a 12,000 byte file, whatever the
			// decrypted size. The stream is closed right away because the reader opens the file by
			// itself.
			numBytesDecrypted = localFis.available();
			localFis.close();
			
			//--- decrypt
			localFos = new FileOutputStream(outputPathname);
			writeTrace("Unlocking locked file ...\n");
			sedReader = new SignedAndEnvelopedDataReader(new File(inputPathname), true);
			// Content is extracted before verification, so the output file already holds data when
			// verifyAll throws; the finally block then removes it.
			sedReader.readAndExtractContentTo(localFos, personToUnlock.getX509Certificate(), personToUnlock.getPrivateKey());
			
			//--- verify signers info
			sedReader.verifyAll(personToUnlock.getX509Certificate(), personToUnlock.getPrivateKey());
			verified = true;
			
			writeTrace("done. (" + numBytesDecrypted + " bytes processed)\n");
		}
		catch ( FileNotFoundException ex )
		{
			throw ex;
		}
		catch ( IOException ex )
		{
			throw ex;
		}
		catch ( TrustFieldException ex )
		{
			throw ex;
		}
		finally
		{
			try
			{
				if ( localFos != null )
					localFos.close();
			}
			catch ( Exception ex )
			{
			}
			// Content that did not pass verification is not left in the output file.
			if ( localFos != null && !verified )
				new File(outputPathname).delete();
		}
		
		return numBytesDecrypted;
	}
	
	/**
	 * Returns the number of decrypted bytes.
	 * @return
	 *				The number of decrypted bytes.
	 */
	public int getDecryptedBytes ()
	{
		return numBytesDecrypted;
	}
	
	/**
	 * Returns a <code>boolean</code> that indicates whether the unlocking task is active or not.
	 * @return
	 * 		The task status.
	 */
	public boolean isUnlocking()
	{
		// Throws NullPointerException if called before unlockInit has started a worker.
		return wt.isAlive();
	}
	
	/**
	 * Sets the verbose output stream <code>psVerbose</code>.
	 * @param psVerbose
	 *					The verbose output stream.
	 */
	public void setVerbose (final PrintStream psVerbose)
	{
		this.psVerbose = psVerbose;
	}
	
	//--- private methods ---
	
	//--- writes trace information
	private void writeTrace (final String s)
	{
		if ( psVerbose == null )
			return;
			
		psVerbose.print(s);
	}
	//--- thread runner method
	public void run ()
	{
		// Runs on the worker thread: decrypts from the pipe into fos, then verifies the signers. A
		// TrustFieldException is stored for the caller thread, since run() cannot throw checked
		// exceptions.
		try
		{
			sedReader = new SignedAndEnvelopedDataReader(pis);
			sedReader.readAndExtractContentTo(fos, personToUnlock.getX509Certificate(), personToUnlock.getPrivateKey());
			
			//--- verify signers info
			sedReader.verifyAll(personToUnlock.getX509Certificate(), personToUnlock.getPrivateKey());
		}
		catch ( TrustFieldException e )
		{
			this.exceptionCaught = e;
		}
	}
}
