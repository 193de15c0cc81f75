package com.obtevio.trustfield.sliftez.engine;

import com.obtevio.trustfield.TrustFieldException;
import com.obtevio.trustfield.crypto.jce.provider.TJCECrypto;
import com.obtevio.trustfield.pkcs7.SignedAndEnvelopedDataWriter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Vector;

/**
 * This class encapsulates the task of locking (encrypt and sign) SLIFT files.
 * To perform this task you must first add persons (SLIFT users) who are to be 
 * signer and the persons who are allowed to unlock and read the document.
 * Then you can lock the input file by calling one of the lock(...) methods.
 * <code>SLIFTEzLockTask</code> uses the standard J2SDK notion of verbose 
 * (if set by the setVerbose(psVerbose) method) for keeping track of the
 * task's progress (e.g. add person, reading bytes, etc.).
 * 
 * To specify whether you want to use AES encryption, or SHA-256 hashing,
 * use the <code>setAesMode</code> and <code>setSha2Mode</code> method respectively.
 *
 */

public class SLIFTEzLockTask implements Runnable
{
	/**
	 * Raw Vectors. personsToLock holds only SLIFTEzLocalEntity and personsAllowedToUnlock only
	 * SLIFTEzRemoteEntity, matching the casts when signers and recipients are added.
	 */
	private Vector personsToLock;
	private Vector personsAllowedToUnlock;
	
	/**
	 * These are used only in threaded mode. lockUpdate writes plain bytes into pos on the caller's
	 * thread, while run() encodes them on the worker thread by reading pis through sedWriter.
	 */
	private PipedInputStream   pis;
	private PipedOutputStream  pos;
	private FileInputStream    fis;
	private OutputStream       os;
	
	private SignedAndEnvelopedDataWriter sedWriter;
	
	/**
	 * Each lockUpdate call reads at most 4096 bytes, and each successful call prints one '#',
	 * which matches the "4096 bytes/hash mark" trace.
	 */
	private byte buffer[] = new byte[4096];
	
	private int numBytesEncrypted;
	
	/**
	 * Set by run() on the worker thread and read by lockUpdate and lockFinal on the caller's
	 * thread.
	 */
	private TrustFieldException exceptionCaught;
	
	private PrintStream psVerbose = null;
	
	/**
	 * Created by lockInit. isLocking dereferences it, so isLocking must not be called before
	 * lockInit.
	 */
	private Thread wt = null;
	
	private boolean useAes = false;
	private boolean useSha2 = false;
	
	//--- pipe that reports the size of the plain input as available bytes
	static class MyPipedInputStream extends PipedInputStream
	{
		private int availableBytes;
		private final SLIFTEzLockTask lockTask;
		
		public MyPipedInputStream (final SLIFTEzLockTask lockTask, final PipedOutputStream p, final int availableBytes) throws IOException
		{
			super(p);
			
			this.lockTask = lockTask;
			// This value is fixed at construction and is never reduced as bytes are read.
			this.availableBytes = availableBytes;
		}
		
		/**
		 * Reports the plain input size captured in lockInit instead of the count buffered in the
		 * pipe. For example, a 10,000 byte file reports 10,000 for the whole run.
		 */
		public int available ()
		{
			return availableBytes;
		}
	}
	
	/**
	 * Creates a new instance of <code>SLIFTEzLockTask</code>.
	 */
	public SLIFTEzLockTask ()
	{
		// Adding the same provider again leaves the provider list unchanged.
		Security.addProvider(new TJCECrypto());
		
		personsToLock = new Vector ();
		personsAllowedToUnlock = new Vector ();
	}
	
	/**
	 * Adds a person (SLIFT user) to the person list. Signature is created
	 * using the private key of each of these persons. The encryption and
	 * signatures are created when the lockWithSingleThread(inputPathname, outputPathname) or
	 * lock(inputPathname, outputPathname) methods are called. 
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
	public void addPersonToLock (final String pfxPath, final String pfxPasswd)
		throws KeyStoreException,
				FileNotFoundException, IOException,
				NoSuchAlgorithmException, CertificateException,
				UnrecoverableKeyException
	{
		SLIFTEzLocalEntity person;
		
		person = new SLIFTEzLocalEntity(pfxPath, pfxPasswd);
		
		personsToLock.addElement(person);
		
		writeTrace("\n==============================================================================\n");
		writeTrace("PFX loaded:\t\t\t" + person.getLoadedPfxPathname() + "\n");
		writeTrace("Certificate version:\t\t" + person.getVersion() + "\n");
		writeTrace("Subject Name:\t\t\t" + person.getSubjectName() + "\n");
		writeTrace("Issuer Name:\t\t\t" + person.getIssuerName() + "\n");
		writeTrace("Serial number:\t\t\t" + person.getSerialNumber() + "\n");
		writeTrace("Valid not before:\t\t" + person.getValidNotBefore() + "\n");
		writeTrace("Valid not after:\t\t" + person.getValidNotAfter() + "\n");
		writeTrace("==============================================================================\n");
	}
	
	/**
	 * Add a person to the decrypter list using the specified binary person
	 * certificate path name. The private key corresponding to the certificate
	 * can be used by the person (within this list) to decrypt encrypted information
	 * which will be created when the lockWithSingleThread(inputPathname, outputPathname) or
	 *  lock(inputPathname, outputPathname) methods are called. 
	 * @param loadedCertificatePathname
	 *					Path name to a .cer file which contains user's certificate.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void addPersonAllowedToUnlock (final String loadedCertificatePathname)
		throws FileNotFoundException, IOException
	{
		SLIFTEzRemoteEntity person;
		
		person = new SLIFTEzRemoteEntity(loadedCertificatePathname);
		
		personsAllowedToUnlock.addElement(person);
		
		writeTrace("\n==============================================================================\n");
		writeTrace("Certificate loaded:\t\t" + person.getLoadedCertificatePathname() + "\n");
		writeTrace("Certificate version:\t\t" + person.getVersion() + "\n");
		writeTrace("Subject Name:\t\t\t" + person.getSubjectName() + "\n");
		writeTrace("Issuer Name:\t\t\t" + person.getIssuerName() + "\n");
		writeTrace("Serial number:\t\t\t" + person.getSerialNumber() + "\n");
		writeTrace("Valid not before:\t\t" + person.getValidNotBefore() + "\n");
		writeTrace("Valid not after:\t\t" + person.getValidNotAfter() + "\n");
		writeTrace("==============================================================================\n");
	}
	
	/**
	 * Releases all persons from the list. After calling this method you must
	 * manually release the reference to the <code>SLIFTEzLockTask</code> instance.
	 */
	public void releaseAll ()
	{
		personsToLock.removeAllElements();
		personsAllowedToUnlock.removeAllElements();
	}
	
	/**
	 * Start a locking process using multiple threads. Use the <code>lockUpdate</code> method
	 * to progressively fill-up the locking pipe and <code>lockFinal</code> to finish the locking
	 * process.
	 * @param fis
	 * @param os
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 */
	public void lockInit (final FileInputStream fis, final OutputStream os)
		throws SLIFTEzAppException,
				IOException,
				TrustFieldException
	{
		int i;
				
		// Both lists must be non-empty. These checks run before any pipe or thread is created, so
		// a failure here leaves nothing running.
		if ( personsToLock.size() == 0 )
			throw new SLIFTEzAppException("No person to lock is specified.");
		
		if ( personsAllowedToUnlock.size() == 0 )
			throw new SLIFTEzAppException("No person allowed to unlock is specified.");
		
		
		// Clears a failure left from an earlier run so it is not thrown again.
		exceptionCaught = null;
		
		
		this.pos = new PipedOutputStream();
		// fis.available() is taken before any byte is consumed, so it is the input size remaining
		// at this point.
		this.pis = new MyPipedInputStream(this, this.pos, fis.available());
		this.fis = fis;
		this.os  = os;
		numBytesEncrypted = 0;
		
		// The writer reads plain content from the pipe, not from fis directly.
		sedWriter = new SignedAndEnvelopedDataWriter(pis);
		// Both the AES and the SHA-256 choices are applied in this mode.
		if ( this.useAes )
			sedWriter.setSymmetricAlgorithm("AES");
		if ( this.useSha2 )
			sedWriter.setSignatureDigestAlgorithm("SHA256");
		
		writeTrace("Preparing persons to lock ");
		for ( i = 0; i < personsToLock.size(); i++ )
		{
			writeTrace(".");
			
			SLIFTEzLocalEntity person;
			
			person = (SLIFTEzLocalEntity)personsToLock.elementAt(i);
			
			// Every signer added here must have been loaded with its private key, certificate and
			// chain.
			sedWriter.addSigner(person.getPrivateKey(), person.getX509Certificate(), person.getCertChain());
		}
		writeTrace(" done.\n");
		
		writeTrace("Preparing persons allowed to unlock ");
		for ( i = 0; i < personsAllowedToUnlock.size(); i++ )
		{
			writeTrace(".");
			sedWriter.addRecipient(((SLIFTEzRemoteEntity)personsAllowedToUnlock.elementAt(i)).getX509Certificate());
		}
		writeTrace(" done.\n");
		
		//--- start locking
		wt = new Thread(this);
		wt.start();
		
		writeTrace("Encrypting data (4096 bytes/hash mark) ...\n");
	}
	
	/**
	 * Start a locking process using multiple threads. Use the <code>lockUpdate</code> method
	 * to progressively fill-up the locking pipe and <code>lockFinal</code> to finish the locking
	 * process.
	 * @param inputPathname
	 * @param outputPathname
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 */
	public void lockInit (final String inputPathname, final String outputPathname)
		throws FileNotFoundException,
				IOException,
				TrustFieldException,
				SLIFTEzAppException
	{
		// done stays false if anything below throws, so the finally block closes only on failure.
		// On success both streams stay open for lockUpdate and lockFinal.
		boolean done = false;
		FileInputStream fis = null;
		OutputStream os = null;
		
		try
		{
			fis = new FileInputStream(inputPathname);
			os  = new FileOutputStream(outputPathname);
			
			lockInit(fis, os);
			
			done = true;
		}
		finally
		{
			if ( !done )
			{
				if ( fis != null )
				{
					try { fis.close(); }
					catch ( Exception ex ) { }
				}
				if ( os != null )
				{
					try { os.close(); }
					catch ( Exception ex ) { }
				}
			}
		}
	}
	
	/**
	 * Fills-up the locking pipe with SLIFT data.
	 * @return
	 * @throws IOException
	 * @throws TrustFieldException
	 */
	public int lockUpdate ()
		throws IOException, TrustFieldException
	{
		int numBytes;
		
		// At end of input, closing pos gives the worker end of stream on pis, so the encoded
		// output can be completed.
		numBytes = fis.read(buffer);
		if ( numBytes == -1 )
		{
			pos.close();
			try { fis.close(); }
			catch ( IOException ex ) { }
			writeTrace(" <EOF>\n");
			return -1;
		}
		
		// This can block until the worker has read enough from the pipe.
		try
		{
			pos.write(buffer, 0, numBytes);
		}
		catch ( IOException ex )
		{
			if ( exceptionCaught == null )
				throw ex;
		}
		
		//--- any exception thrown while locking?
		if ( exceptionCaught != null )
		{
			//--- make sure the output stream is closed
			try { os.close(); }
			catch ( IOException ex ) { }
			try { fis.close(); }
			catch ( IOException ex ) { }
			
			// The worker's failure is rethrown on the caller's thread only after a write, so it
			// may surface one call later than it happened.
			throw exceptionCaught;
		}
		
		// Counts plain bytes fed to the pipe, not the size of the encoded output.
		numBytesEncrypted += numBytes;

		//--- write progress
		writeTrace("#");
		
		return numBytes;
	}
	
	/**
	 * Finishes a locking process that was started by a lockInit(...) invocation.
	 * @return
	 * 			The number of encrypted bytes
	 * @throws TrustFieldException
	 */
	public int lockFinal ()
		throws TrustFieldException
	{
		writeTrace("Finishing ... ");
				
		//--- wait until lock thread finishes
		while ( isLocking() );
		
		//--- make sure the output stream is closed
		try { os.close(); }
		catch ( IOException ex ) { }
		
		// The worker has ended by this point, and a thread seen as not alive makes its writes
		// visible, so a failure recorded in run() is seen here.
		if ( exceptionCaught != null )
			throw exceptionCaught;
		
		writeTrace("done. (" + numBytesEncrypted + " bytes processed)\n");
		
		// This is the plain input count, e.g. 10,000 for a 10,000 byte file, whatever the output
		// size.
		return numBytesEncrypted;
	}
	
	/**
	 * Cancels the locking task.
	 */
	public void lockCancel ()
		throws IOException
	{
		writeTrace("Cancelling lock task ... ");
		// Closes both ends without waiting for the worker thread to finish.
		pos.close();
		os.close();
		fis.close();
		writeTrace("done.\n");
	}
	
	/**
	 * Encrypts the specified file and puts the signed
	 * encrypted result into the specified file.
	 * The task uses separate threads for reading from input stream and
	 * writing into the output stream.
	 * @param inputPathname
	 *					The plain text file path name.
	 * @param outputPathname
	 *					The signed encrypted file path name.
	 * @return
	 *					The number of bytes processed (i.e. encrypted).
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 */
	public int lock (final String inputPathname, final String outputPathname)
		throws FileNotFoundException,
				IOException,
				TrustFieldException,
				SLIFTEzAppException
	{
		// lockFinal is reached only after lockUpdate has returned -1, which has already closed
		// pos.
		lockInit(inputPathname, outputPathname);
		
		//--- filling up the pipe
		while ( lockUpdate() != -1 );
		
		return lockFinal();
	}
	


	/**
	 * Encrypts the specified file and puts the signed
	 * encrypted result into the specified stream.
	 * The task uses separate threads for reading from input stream and
	 * writing into the output stream.
	 * @param fis
	 *					The plain text input stream.
	 * @param os
	 *					The signed encrypted output stream.
	 * @return
	 *					The number of bytes processed (i.e. encrypted).
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 */
	public int lock (final FileInputStream fis, final OutputStream os)
		throws TrustFieldException,
				IOException,
				SLIFTEzAppException
	{
		// The caller's streams are closed by lockUpdate/lockFinal, never by the caller.
		lockInit(fis, os);
		
		//--- filling up the pipe
		while ( lockUpdate() != -1 );
		
		return lockFinal();
	}
	
	/**
	 * Encrypts the specified file and puts the signed
	 * encrypted result into the specified file.
	 * The task uses only one thread.
	 * @param inputPathname
	 *					The plain text file path name.
	 * @param outputPathname
	 *					The signed encrypted file path name.
	 * @return
	 *					The number of bytes processed (i.e. encrypted).
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws TrustFieldException
	 * @throws SLIFTEzAppException
	 */
	public int lockWithSingleThread (final String inputPathname, final String outputPathname)
		throws FileNotFoundException,
				IOException,
				TrustFieldException,
				SLIFTEzAppException
	{
		FileInputStream localFis = null;
		FileOutputStream localFos = null;
		
		if ( personsToLock.size() == 0 )
			throw new SLIFTEzAppException("No person to lock is specified.");
		
		if ( personsAllowedToUnlock.size() == 0 )
			throw new SLIFTEzAppException("No person allowed to unlock is specified.");
		
		try
		{
			localFis = new FileInputStream(inputPathname);
			// On a freshly opened file, available() gives its length, e.g. 10,000 for a 10,000
			// byte file; this is the count returned below.
			numBytesEncrypted = localFis.available();
			
			// In this mode the writer reads the input file directly, with no pipe or worker
			// thread.
			sedWriter = new SignedAndEnvelopedDataWriter(localFis);
			if ( this.useAes )
				sedWriter.setSymmetricAlgorithm("AES");
			// The SHA-256 signature digest applies when useSha2 is set.
			if ( this.useSha2 )
				sedWriter.setSignatureDigestAlgorithm("SHA256");
			
			//--- add signers
			writeTrace("Preparing persons to lock ");
			for ( int i = 0; i < personsToLock.size(); i++ )
			{
				writeTrace(".");
				
				SLIFTEzLocalEntity person;
				
				person = (SLIFTEzLocalEntity)personsToLock.elementAt(i);
				
				sedWriter.addSigner(person.getPrivateKey(), person.getX509Certificate(), person.getCertChain());
			}
			writeTrace(" done.\n");
			
			//--- add decrypters
			writeTrace("Preparing persons allowed to unlock ");
			for ( int i = 0; i < personsAllowedToUnlock.size(); i++ )
			{
				writeTrace(".");
				sedWriter.addRecipient(((SLIFTEzRemoteEntity)personsAllowedToUnlock.elementAt(i)).getX509Certificate());
			}
			writeTrace(" done.\n");
			
			//--- create locked file
			localFos = new FileOutputStream(outputPathname);
			writeTrace("Creating locked file ...\n");
			sedWriter.writeEncodedTo(localFos);
			writeTrace("done. (" + numBytesEncrypted + " bytes processed)\n");
		}
		catch ( FileNotFoundException ex )
		{
			// Rethrown unchanged; the finally block still closes both files on every path.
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
				if ( localFis != null )
					localFis.close();
			}
			catch ( Exception ex )
			{
			}
			try
			{
				if ( localFos != null )
					localFos.close();
			}
			catch ( Exception ex )
			{
			}
		}
		
		return numBytesEncrypted;
	}
	
	/**
	 * Returns the number of encrypted bytes.
	 * @return
	 *				The number of encrypted bytes.
	 */
	public int getEncryptedBytes ()
	{
		return numBytesEncrypted;
	}
	
	/**
	 * Returns a <code>boolean</code> that indicates whether the locking task is active or not.
	 * @return
	 * 		The task status.
	 */
	public boolean isLocking()
	{
		// Throws NullPointerException if called before lockInit has started a worker.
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
	
	/**
	 * Sets the Symmetric Encryption algorithm.
	 * @param useAes
	 *				Set to true to use AES encryption.
	 */
	public void setAesMode (final boolean useAes)
	{
		this.useAes = useAes;
	}
	
	/**
	 * Sets the Signature Digest algorithm.
	 * @param useSha2
	 *				Set to true to use SHA-256 hashing.
	 */
	public void setSha2Mode (final boolean useSha2)
	{
		this.useSha2 = useSha2;
	}
	
	//--- private methods ---
	
	//--- writes trace information
	private void writeTrace (final String s)
	{
		// Tracing is off while no stream is set.
		if ( psVerbose == null )
			return;
			
		psVerbose.print(s);
	}

	//--- thread runner method
	public void run ()
	{
		// Runs on the worker thread. run() cannot throw checked exceptions, so a
		// TrustFieldException is stored for the caller instead. Other runtime exceptions end the
		// thread without being recorded.
		try
		{
			//--- write encrypted and signed data
			sedWriter.writeEncodedTo(os);
		}
		catch ( TrustFieldException ex )
		{
			exceptionCaught = ex;
		}
	}
}
