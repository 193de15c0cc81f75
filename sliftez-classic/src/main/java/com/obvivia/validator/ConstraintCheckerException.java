package com.obvivia.validator;

import com.obvivia.asn1.VisitorException;
import com.obvivia.util.ExceptionDescriptor;

/**
 * ConstraintCheckerException is the wrapper class for exceptions thrown by ConstraintChecker,
 * com.obvivia.asn1.VisitorException and any other exception thrown while visiting.
 */
public class ConstraintCheckerException extends VisitorException {

	/**
	 * Copies the reason, message, flags, context trace and back trace of orig. The rethrown
	 * exception therefore keeps the full trail.
	 */
	public ConstraintCheckerException(VisitorException orig) {
		super(orig.getReason(), orig.getMessage(), orig.getFlags());
		fillInContextTrace(orig.getContextTrace());
		fillInBackTrace(orig.getBackTrace());
	}
	
	public ConstraintCheckerException(ExceptionDescriptor ed, String pContextInsert)
	{
	  this(ed, pContextInsert, null);
	}

	/**
	 * The value is inserted as decimal text; for example, 255 becomes "255".
	 */
	public ConstraintCheckerException(ExceptionDescriptor ed, String pContextInsert, long value)
	{
	  this(ed, pContextInsert, Long.toString(value));
	}

	public ConstraintCheckerException(ExceptionDescriptor ed, String pContextInsert, String eventInsert)
	{
		super("V", ed, eventInsert);
		fillInContextTrace(pContextInsert);
	}

  /**
   * Determines if this message is fatal.
   *
   * @return  Returns true if the fatal flag (0x10) is set in flags.
   */
	public boolean isFatal()
	{
		return (getFlags() & ExceptionDescriptor.cFATAL) != 0;
	}

  /**
   * Determines if this message is warning.
   *
   * @return  Returns true if the warning flag (0x08) is set in flags.
   */
	public boolean isWarning()
	{
		return (getFlags() & ExceptionDescriptor.cWARNING) != 0;
	}
  
  public static ConstraintCheckerException wrapException(ConstraintCheckerException ex, Exception cause)
  {
    ex.fillInBackTrace(cause);
    return ex;
  }

  public static ConstraintCheckerException wrapException(Exception ex)
  {
    if (ex instanceof ConstraintCheckerException)
      return (ConstraintCheckerException)ex;
    else
      return wrapException(new ConstraintCheckerException(ExceptionDescriptor._other_error, null, ex.toString()), ex);
  }
}
