package com.obvivia.coders;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Base class for tracers. A tracer generates trace of encoding or decoding
 * events.
 *
 */
public abstract class Tracer {
	/** The writer to which the tracer emits output. */
	protected PrintWriter mOut = null;

	/** Indent width. */
	protected int mIndentWidth = 2;

	/** Left margin. */
	protected int mLeftMargin = 0;

	/** The limit beyond which any ASN.1 value is truncated. */
	protected int mAsn1Chop = 35;

	/** Indicates whether exception back traces are to be traced. */
	protected boolean mTraceExceptions = false;

	/** The current indentation level. */
	protected int mIndentLevel = 0;

	/**
	 * Constructs a new tracer. Uses System.out as the destination of any output
	 * the tracer would generate.
	 */
	protected Tracer() {
		// By default output goes to System.out.
		this(System.out);
	}

	/**
	 * Constructs a new tracer with a specified stream as the destination of any
	 * output the tracer would generate.
	 *
	 * @param out
	 *            The stream receiving the output.
	 */
	protected Tracer(PrintStream out) {
		// The writer flushes automatically on println, so each traced line appears at once.
		this(new PrintWriter(out, true));
	}

	/**
	 * Constructs a new tracer with a specified writer as the destination of any
	 * output the tracer would generate.
	 *
	 * @param out
	 *            The writer receiving the output.
	 */
	protected Tracer(PrintWriter out) {
		// The property is read once, at construction, and matched against "on" ignoring case;
		// later changes do not affect this tracer.
		String s = System.getProperty("tracer.exceptiontrace"); //$NON-NLS-1$
		if (s != null && s.equalsIgnoreCase("on")) //$NON-NLS-1$
			mTraceExceptions = true;

		mOut = out;
	}

	/**
	 * Terminates tracing by flushing output writer.
	 */
	public void close() {
		// Indentation is reset before the flush, so a reopened session starts at level 0.
		reset();
		mOut.flush();
	}

	/**
	 * Reports whether exceptions are traceable.
	 *
	 * @return true if exceptions are traceable.
	 */
	public boolean exceptionTracingEnabled() {
		return mTraceExceptions;
	}

	/**
	 * Get the current indent level.
	 *
	 * @return The current indent level.
	 */
	public int getIndentLevel() {
		return mIndentLevel;
	}

	/**
	 * Get the indent width.
	 *
	 * @return The indent width.
	 */
	public int getIndentWidth() {
		return mIndentWidth;
	}

	/**
	 * Gets the left margin.
	 *
	 * @return The left margin.
	 */
	public int getLeftMargin() {
		return mLeftMargin;
	}

	/**
	 * Gets the tracer writer output object.
	 *
	 * @return The tracer writer.
	 */
	public PrintWriter getOut() {
		return mOut;
	}

	/**
	 * Returns the bound above which string values are trimmed in the trace.
	 *
	 * @return The bound after which an ASN.1 value is truncated.
	 */
	public int getTruncationLimit() {
		return mAsn1Chop;
	}

	/**
	 * Indents the line by the left margin plus the indent width for each
	 * indent level.
	 *
	 * @see #setIndentWidth
	 */
	protected void indentline() {
		// With margin 4, level 3 and width 2, the line is indented by 4 + 3 * 2 = 10 spaces. A
		// negative total prints no spaces.
		int off = mLeftMargin + mIndentLevel * mIndentWidth;
		// Write indentation.
		for (int i = 0; i < off; i++) {
			mOut.print(' ');
		}
	}

	/**
	 * Writes a newline to the tracer buffer and indents the line.
	 *
	 * @see #indentline()
	 */
	protected void newline() {
		// The indentation is written right after the line break, so the next text starts at the
		// current nesting depth.
		mOut.println();
		indentline();
	}

	/**
	 * Initializes a new tracing session.
	 */
	public void open() {
		reset();
	}

	/**
	 * Processes a tracer event. This method must be implemented by a concrete
	 * tracer.
	 *
	 * @param event
	 *            The event object.
	 */
	public abstract void trace(TraceEvent event);

	/**
	 * Resets tracer state.
	 */
	protected void reset() {
		// Only the indent level is reset; the margin, the width, the truncation limit and the
		// writer are kept.
		mIndentLevel = 0;
	}

	/**
	 * Sets indent width.
	 *
	 * @param num
	 *            Number of spaces indented for each level.
	 */
	public void setIndentWidth(int num) {
		mIndentWidth = num;
	}

	/**
	 * Sets left margin.
	 *
	 * @param num
	 *            Number of spaces from left margin.
	 */
	public void setLeftMargin(int num) {
		mLeftMargin = num;
	}

	/**
	 * Sets the tracer writer.
	 *
	 * @param out
	 *            Output stream writer.
	 */
	public void setOut(PrintWriter out) {
		// No null check is made here; a null writer makes close and every output call throw
		// NullPointerException.
		mOut = out;
	}

	/**
	 * Sets the tracing value at which ASN.1 values are trimmed (if ASN.1
	 * tracing is enabled for this tracer object).
	 *
	 * @param len
	 *            Number of bytes.
	 *
	 * @see #getTruncationLimit()
	 */
	public void setTruncationLimit(int len) {
		// The value is stored without any check.
		mAsn1Chop = len;
	}
}
