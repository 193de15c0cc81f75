package com.obvivia.coders;

/**
 * Base class for object encoding or decoding events. TraceEvent objects are
 * usually emitted only at the time that their attributes will be accessible.
 *
 */
public abstract class TraceEvent {
	/** Constructs a new TraceEvent object with unspecified attributes. */
	protected TraceEvent() {
	}

	/**
	 * Returns the identifier of this event.
	 *
	 * @return The integer identifier of this event.
	 */
	public abstract int getEventID();
}
