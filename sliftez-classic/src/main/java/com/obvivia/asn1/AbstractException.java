package com.obvivia.asn1;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * This class is the abstract base class of the runtime exceptions.  It keeps an
 * optional back-trace pointing to another exception, whose stack trace is printed
 * in place of this one.  It is also responsible for producing the
 * error message when only a numeric code was provided.
 */
public abstract class AbstractException extends Exception
{
    /** The reason for the exception. */
    private int mReason = 0;

    /** The back-trace is filled-in from an original error. */
    private Throwable mBackTrace = null;

    /**
     * Constructs a new <code>AbstractException </code> with no specified detail message.
     */
    protected AbstractException() {
        // No reason is given here, so getReason returns 0, and with no message getMessage reports
        // "Error 0".
        super();
    }

    /**
     * Constructs a new <code>AbstractException</code> with the specified reason for the error.
     * A message is constructed from the reason.
     * 
     * @param reason The reason for the exception.
     */
    protected AbstractException(int reason) {
        super();
        // With no detail message, getMessage builds one from this reason. For example, reason 12
        // gives "Error 12".
        mReason = reason;
    }

    /**
     * Constructs a new <code>AbstractException</code> with the specified detail message and reason number.
     * 
     * @param reason The reason for the exception.
     * @param message the detailed message of the exception.
     */
    protected AbstractException(int reason, String message) {
        super(message);
        mReason = reason;
    }

    /**
     * Constructs a new <code>AbstractException</code> with the specified detail message.
     * 
     * @param message the detailed message of the exception.
     */
    protected AbstractException(String message) {
        super(message);
    }

    /**
     * Fills in the back-trace of this exception with a previous one. Gain access
     * to data by calling <code>getBackTrace</code>.
     * 
     * @param t The exception to record as the back-trace.
     */
    public void fillInBackTrace(Throwable t) {
        // A self-link is stored as null. getBackTrace already returns this exception when nothing
        // is set, and a stored self-link would make the chain point at itself.
        if (t == this) {
            mBackTrace = null;
        } else {
            mBackTrace = t;
        }
    }

    /**
     * Tracks down the innermost exception by repeatedly calling
     * <code>getBackTrace</code> on objects. It returns null if the back trace
     * has not been set. The back trace field points to a lower level exception.
     */
    private Throwable findInnermostException() {
        // Walks the chain of back-traces. A link back to this exception yields null, so the caller
        // prints its own trace. An AbstractException without a back-trace returns itself from
        // getBackTrace, which ends the walk on it. The first non-AbstractException reached is
        // returned as is.
        Throwable newException = mBackTrace;
        Throwable thisException = newException;

        while (thisException != null
            && thisException instanceof AbstractException)
        {
            newException = ((AbstractException) thisException).getBackTrace();
            if (newException == this) {
                newException = null;
            } else if (thisException == newException) {
                break;
            }
            thisException = newException;
        }
        return newException;
    }

    /**
     * Gets the exception that caused this exception to be thrown.
     * Returns this exception if no exception is set.
     * @return The back-trace exception, or this exception.
     * @see #fillInBackTrace
     */
    public Throwable getBackTrace() {
        // Never returns null, so callers detect "no cause" by comparing the result with this
        // exception.
        if (mBackTrace == null) {
            return this;
        } else {
            return mBackTrace;
        }
    }

    /**
     * Returns the detailed message string of this <code>AbstractException</code>.
     * 
     * @return the detailed message string of this <code>AbstractException</code>.
     */
    public String getMessage() {
        // A stored message always wins over the reason number.
        String s = super.getMessage();

        if (s == null) {
            StringBuffer sb = new StringBuffer();
            sb.append("Error ");
            sb.append(mReason);
            s = sb.toString();
        }
        return s;
    }

    /**
     * Returns the exception reason.
     * @return the exception reason.
     */
    public int getReason() {
        return mReason;
    }

    /**
     * Prints this throwable and the backtrace to the standard error stream.
     * @see Throwable#printStackTrace()
     */
    public void printStackTrace() {
        // Only the innermost trace is printed; the traces of the wrapping exceptions are not.
        Throwable t = findInnermostException();
        if (t == null) {
            super.printStackTrace();
        } else {
            t.printStackTrace();
        }
    }

    /**
     * Prints this throwable and the backtrace to the specified print stream.
     * @param s the <code>PrintStream</code> to use for output.
     * @see Throwable#printStackTrace(PrintStream)
     */
    public void printStackTrace(PrintStream s) {
        // Same selection as printStackTrace(), sent to the given stream.
        Throwable t = findInnermostException();
        if (t == null) {
            super.printStackTrace(s);
        } else {
            t.printStackTrace(s);
        }
    }

    /**
     * Prints this throwable and the backtrace to the specified print writer.
     * @param s the <code>PrintWriter</code> to use for output.
     * @see Throwable#printStackTrace(PrintWriter)
     */
    public void printStackTrace(PrintWriter s) {
        // Same selection as printStackTrace(), sent to the given writer.
        Throwable t = findInnermostException();
        if (t == null) {
            super.printStackTrace(s);
        } else {
            t.printStackTrace(s);
        }
    }
}
