/*
 * Renders BER trace events as indented text on the output writer. trace() compares each event's ID
 * with the event classes' cEventID values and calls the matching handler. The handlers share the
 * indent level, the count of tags still expected, the current item name and two stacks. One stack
 * saves the indent at each begin-type so end-type can restore it; the other saves it at each
 * indefinite length so EOC can restore it. The stacks are created only by reset(), so it has to
 * run before the first begin-type or indefinite-length event.
 */
package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractObjectIdentifier;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.Debug;
import com.obvivia.coders.TraceEvent;
import com.obvivia.coders.Tracer;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;

class BerTracer extends Tracer
{
    BerTracer() {
        super();
    }

    BerTracer(PrintStream out) {
        super(out);
    }

    BerTracer(PrintWriter out) {
        super(out);
    }

    /**
     * When buffered, the child writes into a new StringWriter, which is returned so its text can
     * later be replayed through printBufferedTrace. Otherwise the child shares this tracer's
     * output and layout, and null is returned. The child's margin is one step past the current
     * level: margin 0, level 2 and width 4 give 0 + 3*4 = 12.
     */
    StringWriter configureChildTracer(Tracer childCoderTracer, boolean buffered) {

        StringWriter sw = null;

        if (buffered == true) {
            sw = new StringWriter();
            childCoderTracer.setOut(new PrintWriter(sw));
        } else 
        {
            childCoderTracer.setOut(this.getOut());
            childCoderTracer.setIndentWidth(this.getIndentWidth());
            childCoderTracer.setTruncationLimit(this.getTruncationLimit());
            childCoderTracer.setLeftMargin(this.getLeftMargin() + ((this.getIndentLevel() + 1) *
		    this.getIndentWidth()));
        }
        return sw;
    }

    void handle(BerTraceBeginConstructed event) {
        newline();
    }

    /**
     * When unbuffered, the level is raised before the newline and again after the label. When
     * buffered, the captured text is printed inline at the current level.
     */
    void handle(BerTraceBeginContaining event) {
	/* if this CONTAINING is buffered, do not indent the next level */
	if (event.isBuffered() == false)
	    mIndentLevel++;

        newline();

        mOut.print("CONTAINING ");

        if (event.isBuffered() == true)
            printBufferedTrace(event.getBufferedTrace());
        else
            mIndentLevel++;
    }

    /**
     * The saved level lets the end-type event undo every raise made while this type was traced.
     * With no tags expected, the name is printed here; otherwise the tag or length handler prints
     * it.
     */
    void handle(BerTraceBeginType event) {
        mName = event.getItemName();
        mExpectTags = event.getNumTags();
        mTagless = event.isTagless();

        mLevels.push(new Integer(mIndentLevel));

        if (mExpectTags == 0) {
            mOut.print(mName);

            mFieldWasTraced = false;
            mIndentLevel++;
        }
    }

    /**
     * Drops the level raised by the length handler for this item.
     */
    void handle(BerTraceContents event) {
        newline();
        mOut.print(event.getContents());
        mIndentLevel--;
    }

    /**
     * Returns to the indent pushed when the indefinite length was traced, so EOC lines up with
     * that header.
     */
    void handle(BerTraceEOC event) {
        if (!mEOCIndents.empty())
            mIndentLevel = ((Integer)mEOCIndents.pop()).intValue();
        newline();
        mOut.print("EOC");
    }

    void handle(BerTraceElement event) {
        newline();
    }

    void handle(BerTraceEnd event) {
        mOut.println();
    }

    void handle(BerTraceEndConstructed event) {
    }

    /**
     * Prints the child's encoding-rules identifier, formatted by Debug.debugObjid.
     */
    void handle(BerTraceEndContaining event) {
        GenericCoder    childCoder = event.getChildCoder();

        AbstractObjectIdentifier oid = childCoder.getEncodingRules().getIdentification();
        String enc_oid = (new StringBuffer("ENCODED BY ")).append(Debug.debugObjid(oid.byteArrayValue(), false, this.mAsn1Chop)).append(" ").toString();

	/* if this CONTAINING was not buffered, set the indentation level 
	   back down before printing the encoding rules */
        if (event.isBuffered() == false) mIndentLevel--;

        indentline();
        mOut.print(enc_oid);

        if (event.isBuffered() == true) mIndentLevel++;
    }

    /**
     * If the stack is empty, the level is left unchanged.
     */
    void handle(BerTraceEndType event) {
        if (!mLevels.empty())
            mIndentLevel = ((Integer)mLevels.pop()).intValue();
    }

    /**
     * The stack trace is printed only when exception tracing is enabled.
     */
    void handle(BerTraceException event) {
        Exception exception = event.getException();

        mOut.println();

        mOut.println(exception.toString());

        if (this.exceptionTracingEnabled() == true) exception.printStackTrace(mOut);
    }

    void handle(BerTraceField event) {
        newline();
        mOut.print(event.getFieldName());
        mOut.print(' ');

        mFieldWasTraced = true;
    }

    /**
     * A negative length is printed as indef, and the current level is pushed for the EOC handler.
     * If more tags are still expected, the next tag starts on a new line. If the type is tagless
     * and no tags remain, the name goes on its own line one level deeper.
     */
    void handle(BerTraceLength event) {
        long len = event.getLength();

        mOut.print("length = ");
        if (len < 0) {
            mOut.print("indef");
            mEOCIndents.push(new Integer(mIndentLevel));
        } else
        {
            mOut.print(len);
        }

        mIndentLevel++;

        if (mExpectTags > 0)
        {
            newline();
        }
        else
        if (mTagless == true)
        {
            newline();
            mOut.print(mName);

            mIndentLevel++;
        }
    }

    /**
     * For a tagged type, the name is printed with its last expected tag. With two tags, the first
     * prints just "tag = ..." and the second prints "Name: tag = ...". Otherwise ": " is printed
     * only after a field name that was just traced.
     */
    void handle(BerTraceTag event) {

	if (mTagless != false || mExpectTags > 1)
	{
		if (mFieldWasTraced)
			mOut.print(": ");
	} 
	else
	{
		mOut.print(mName);
		mOut.print(": ");
	}

	mFieldWasTraced = false;
	mExpectTags--;

	mOut.print("tag = ");
	mOut.print(BerCoder.formatTag(event.getTag()));

	if (event.isConstructed())
	    mOut.print(" constructed; ");
	else
	    mOut.print(" primitive; ");
    }

    /**
     * Each newline becomes newline(), so the child's lines take this tracer's indent. A newline at
     * the very end is dropped.
     */
    void printBufferedTrace(String bufferedTrace) {
        int i;
        int length;

        length = bufferedTrace.length();
        for (i = 0; i < length; i++) {
            char c;

            c = bufferedTrace.charAt(i);

            if (c == '\n' && (i+1 < length)) {
                newline();

                continue;
            }

            mOut.print(c);
        }
    }


    /**
     * Clears all per-trace state and creates new, empty stacks.
     */
    protected void reset() {
        super.reset();

	mExpectTags = 0;
	mLevels = new Stack();
	mEOCIndents = new Stack();
	mName = "";
	mTagless = false;
	mFieldWasTraced = false;
    }

    /**
    *  Calls the appropriate handle method based on the ID value
    * returned by TraceEvent.getEventID().
    */
    public void trace(TraceEvent event) {
        	// Events whose ID matches none of the classes below are ignored.
        	int i = event.getEventID();
        
        	if (i == BerTraceBeginType.cEventID) {
            		handle((BerTraceBeginType)event);
	
        	} else if (i == BerTraceEndType.cEventID) {
            		handle((BerTraceEndType)event);
	
        	} else if (i == BerTraceTag.cEventID) {
            		handle((BerTraceTag)event);
	
        	} else if (i == BerTraceLength.cEventID) {
            		handle((BerTraceLength)event);
	
        	} else if (i == BerTraceEOC.cEventID) {
            		handle((BerTraceEOC)event);
	
        	} else if (i == BerTraceField.cEventID) {
            		handle((BerTraceField)event);
	
        	} else if (i == BerTraceContents.cEventID) {
            		handle((BerTraceContents)event);
	
        	} else if (i == BerTraceEnd.cEventID) {
            		handle((BerTraceEnd)event);
	
        	} else if (i == BerTraceElement.cEventID) {
            		handle((BerTraceElement)event);
	
        	} else if (i == BerTraceBeginConstructed.cEventID) {
            		handle((BerTraceBeginConstructed)event);
	
        	} else if (i == BerTraceEndConstructed.cEventID) {
            		handle((BerTraceEndConstructed)event);
	
        	} else if (i == BerTraceException.cEventID) {
            		handle((BerTraceException)event);
	
        	} else if (i == BerTraceBeginContaining.cEventID) {
	    		handle((BerTraceBeginContaining)event);
	
        	} else if (i == BerTraceEndContaining.cEventID) {
	    		handle((BerTraceEndContaining)event);
	
        	}
    }


    /**
     * Counts down by one per tag event, and can go below zero.
     */
    protected int  mExpectTags = 0;
    protected Stack mLevels = null;
    protected Stack mEOCIndents = null;
    protected String mName = null;
    protected boolean mTagless = false;
    protected boolean mFieldWasTraced = false;
}
