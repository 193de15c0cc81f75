package com.obvivia.asn1;

  /**
 * This exception is thrown a coder or validator instructed to use an ITU-T 
 * control table but the instructed table is not available.
 *
 */
public final class ControlTableNotFoundException extends AbstractException
{
	/**
	 * All constructors are protected and the class is final, so only code in com.obvivia.asn1 can
	 * create this exception.
	 */
	protected ControlTableNotFoundException()
	{
		super();
	}

	/**
     * This is an internal constructor intended for use only by
     * generated code.
     */

	protected ControlTableNotFoundException(int reason)
    {
        super(reason);
    }

	/**
	 * Constructs an exception with the specified message.
	 * 
	 * @param message The message that will be returned from 
	 * <code>getMessage()</code>.
	 */
	protected ControlTableNotFoundException(String message)   
	{
		super(message);
	}
}
