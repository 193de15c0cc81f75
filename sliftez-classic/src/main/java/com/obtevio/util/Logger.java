package com.obtevio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.LogManager;

/**
 * <p>
 *
 * This class represents a logger. It wraps java.util.logging and is configured
 * from the logging.properties resource on the classpath.
 */

public class Logger
{
	java.util.logging.Logger jseLogger = null;

	private static final java.util.logging.Level defaultLevel = Level.FINEST;

	private static java.util.logging.Level currentSetLevel = defaultLevel;


	private static final String RESOURCE = "com/obtevio/util/logging.properties";

	private static LogManager mLogManager = null;
	private static Logger mLogger = null;

	/**
	 * Creating one instance at class load reads logging.properties into the shared LogManager
	 * before any getLogger call.
	 */
	static
	{
		mLogger = new Logger();
	}

	/**
	 * Only the first construction, at class load, reads the configuration. If reading
	 * fails, the shared mLogManager becomes null and loggers initialised afterwards are no-ops.
	 */
	public Logger()
	{
		if (mLogger != null) return;

		mLogManager = LogManager.getLogManager();

		InputStream is = getClass().getClassLoader().getResourceAsStream(RESOURCE);
		try
		{
			if (is != null) mLogManager.readConfiguration(is);
			else mLogManager = null;
		}
		catch (SecurityException ex)
		{
			mLogManager = null;
		}
		catch (IOException ex)
		{
			mLogManager = null;
		}
		finally
		{
			// Runs on success and failure alike, and a null stream from a missing resource is
			// skipped there.
			closeInputStream(is);
		}
	} 


    /**
     * <p>
     *
     * Getting a Logger instance for the given class.
     *
     * @param classToLog class whose name is used for the underlying logger.
     * @return a new Logger instance.
     */
    public static Logger getLogger( Class classToLog )
    {
		Logger logger = new Logger();
		logger.init(classToLog);

		return logger;
    }

	/**
	 * For a custom Class other than Logger Class
	 * @param classToLog class whose name is used for the underlying logger.
	 */
	protected void init(Class classToLog)
	{
		// With no LogManager, jseLogger stays null and every logging method below returns without
		// output.
		if (mLogManager == null)
		{
			jseLogger = null;
			return;
		}

		try
		{
			// addLogger leaves an already registered logger in place, so instances for the same
			// class share one underlying logger and its level.
			mLogManager.addLogger(java.util.logging.Logger.getLogger(classToLog.getName()));
			jseLogger = mLogManager.getLogger(classToLog.getName());
		}
		catch (SecurityException ex)
		{
			jseLogger = null;
		}
	}


    /**
     * <p>
     *
     * Logging debug message content to the underlying log.
     */
    public void debug( String obj )
    {
		if (jseLogger == null) return;

        // Debug maps to FINEST, so it appears only when the logger level allows FINEST.
        jseLogger.finest(obj);
    }

    /**
     * <p>
     *
     * Logging warning message content to the underlying log.
	 * 
	 * @param obj warning message to log.
     */
    public void warn( String obj )
    {
        if (jseLogger == null) return;

		jseLogger.warning(obj);
    }

    /**
     * <p>
     *
     * Logging warning message content to the underlying log.
	 * 
	 * @param obj warning message to log.
	 * @param throwable throwable to log.
     */
    public void warn( String obj, 
					  Throwable throwable )
    {
        if (jseLogger == null) return;

		jseLogger.log(java.util.logging.Level.WARNING, obj, throwable);
    } 


    /**
     * <p>
     *
     * Logging error message content to the underlying log.
	 * 
	 * @param obj error message to log.
	 * @param throwable throwable to log.
     */
    public void error( String obj,
					   Throwable throwable )
    {
        if (jseLogger == null) return;

		jseLogger.log(java.util.logging.Level.SEVERE, obj, throwable);
    } 


    /**
     * <p>
     *
     * Logging information message content to the underlying log.
     */
    public void info( String obj )
    {
        if (jseLogger == null) return;

		jseLogger.info(obj);
    }


    /**
     * <p>
     *
     * Logging fatal message content to the underlying log.
     */
    public void fatal( String obj,
					   Throwable throwable )
    {
        if (jseLogger == null) return;

		// fatal logs at the same SEVERE level as error.
		jseLogger.log(java.util.logging.Level.SEVERE, obj, throwable);
    }

    /**
     * <p>
     *
     * This method sets log levels programmatically 
	 * 
	 * @param loglevel to set.
     */
	public void setLevel(Level loglevel)
	{
		if (jseLogger == null) return;
		
		jseLogger.setLevel(loglevel);
		// This field is static, so the last setLevel call on any instance wins. It is stored only
		// when an underlying logger exists.
		currentSetLevel = loglevel;
	}

	/**
	 * Closes passed InputStream object.
	 * 
	 * @param is InputStream object to close.
	 */
	protected void closeInputStream(InputStream is)
	{
		if (is == null)
		{
			return;
		}

		try
		{
			is.close();
		}
		catch (IOException ex) { }
	}
}
