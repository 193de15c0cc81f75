/*
 * Renders PER trace events as indented text on the tracer's output. trace dispatches each event by
 * its ID to a handle overload. Field and element events push their names on mItemsInProgress and
 * raise the indent; end events pop the name and lower the indent, so begin and end events must
 * pair up. A nesting count of PDVs means only the outermost PDV end prints a total length. A
 * collection event stores extension flags that the next components event prints.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractObjectIdentifier;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.coders.Coder;
import com.obvivia.coders.Debug;
import com.obvivia.coders.TraceEvent;
import com.obvivia.coders.Tracer;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Stack;

class PerTracer extends Tracer
{
    /**
     * Every constructor sets the same starting state; the stream variants also pass the output to
     * the superclass.
     */
    PerTracer()
    {
        mItemsInProgress = new Stack();
        mHasExtensions = false;
        mExtensible = false;
        mNestedPDVs = 0;
    }

    PerTracer(PrintStream printstream)
    {
        super(printstream);
        mItemsInProgress = new Stack();
        mHasExtensions = false;
        mExtensible = false;
        mNestedPDVs = 0;
    }

    PerTracer(PrintWriter printwriter)
    {
        super(printwriter);
        mItemsInProgress = new Stack();
        mHasExtensions = false;
        mExtensible = false;
        mNestedPDVs = 0;
    }

    /**
     * Ends the last trace line before the superclass closes the output.
     */
    public void close()
    {
        mOut.println();
        super.close();
    }

    /**
     * When the child is a Coder, its tracer gets this tracer's output, indent width and truncation
     * limit, plus a left margin shifted by the current indent, so its trace nests here: level 2
     * with width 3 adds 6 columns. The indent is raised only for the CONTAINING line and then
     * restored.
     */
    void handle(PerTraceBeginContaining perTraceBeginContaining)
    {
        indent();
        newline();
        mOut.print("CONTAINING ");
        GenericCoder genericCoder = perTraceBeginContaining.getChildCoder();
        if (genericCoder instanceof Coder)
        {
            Coder coder = (Coder)genericCoder;
            Tracer tracer = coder.getTracer();
            tracer.setOut(getOut());
            tracer.setIndentWidth(getIndentWidth());
            tracer.setTruncationLimit(getTruncationLimit());
            tracer.setLeftMargin(getLeftMargin() + getIndentLevel() * getIndentWidth());
            coder.setTracer(tracer);
        }
        undent();
    }

    /**
     * The first PDV prints where the cursor stands; nested ones (count above 1) start an indented
     * new line. The name is pushed so later fragment lines can reprint it.
     */
    void handle(PerTraceBeginPDV perTraceBeginPDV)
    {
        String itemName = perTraceBeginPDV.getItemName();
        mNestedPDVs++;
        if (mNestedPDVs > 1)
        {
            indent();
            newline();
        }
        mOut.print(itemName);
        mItemsInProgress.push(itemName);
    }

    /**
     * Prints " [extension root, index = 2]" for a root alternative of an extensible choice, "
     * [extension, index = 2]" for an extension, and " [index (not encoded) = 0]" for a plain
     * choice whose index was not encoded.
     */
    void handle(PerTraceChoice perTraceChoice)
    {
        mOut.print(" [");
        if (perTraceChoice.isExtensible())
        {
            mOut.print("extension");
            if (perTraceChoice.isExtension())
                mOut.print(", ");
            else
                mOut.print(" root, ");
        }
        mOut.print("index ");
        if (!perTraceChoice.isEncoded())
            mOut.print("(not encoded) ");
        mOut.print("= ");
        mOut.print(perTraceChoice.getIndex());
        mOut.print("]");
    }

    /**
     * Only stores the flags; nothing is printed until a components event reads them.
     */
    void handle(PerTraceCollection perTraceCollection)
    {
        mHasExtensions = perTraceCollection.hasExtensions();
        mExtensible = perTraceCollection.isExtensible();
    }

    /**
     * Reads the flags from the latest collection event; with both flags set, the output is "
     * [extension, root fieldcount (not encoded) = 3]".
     */
    void handle(PerTraceComponents perTraceComponents)
    {
        mOut.print(" [");
        if (mHasExtensions)
            mOut.print("extension, ");
        if (mExtensible)
            mOut.print("root ");
        mOut.print("fieldcount (not encoded) = ");
        mOut.print(perTraceComponents.getFieldCount());
        mOut.print("]");
    }

    void handle(PerTraceContainer perTraceContainer)
    {
        // Fragment 0 prints no fragment part. From fragment 2 on, the line restarts with the name
        // on top of mItemsInProgress, so an item must be open. Fragment 2 with an encoded count of
        // 5 gives " [fragment = 2, count = 5]".
        int fragmentNo = perTraceContainer.getFragmentNo();
        if (fragmentNo > 1)
        {
            newline();
            mOut.print((String)mItemsInProgress.peek());
        }
        mOut.print(" [");
        if (perTraceContainer.isExtensible())
        {
            mOut.print("extension");
            if (perTraceContainer.isExtension())
                mOut.print(", ");
            else
                mOut.print(" root, ");
        }
        if (fragmentNo > 0)
        {
            mOut.print("fragment = ");
            mOut.print(fragmentNo);
            mOut.print(", ");
        }
        mOut.print("count ");
        if (!perTraceContainer.isEncoded())
            mOut.print("(not encoded) ");
        mOut.print("= ");
        mOut.print(perTraceContainer.getCount());
        mOut.print("]");
    }

    /**
     * Contents go on their own line one level deeper, and the level is restored afterwards.
     */
    void handle(PerTraceContents perTraceContents)
    {
        indent();
        newline();
        mOut.print(perTraceContents.getContents());
        undent();
    }

    void handle(PerTraceElement perTraceElement)
    {
        String itemName = perTraceElement.getItemName();
        indent();
        newline();
        mOut.print(itemName);
        mItemsInProgress.push(itemName);
    }

    void handle(PerTraceEndContaining perTraceEndContaining)
    {
        AbstractObjectIdentifier abstractobjectidentifier = perTraceEndContaining.getChildCoder().getEncodingRules().getIdentification();
        // The identification of the child's encoding rules is formatted through Debug.debugObjid,
        // with mAsn1Chop passed along.
        String encodedBy = new StringBuffer("ENCODED BY ").append(Debug.debugObjid(abstractobjectidentifier.byteArrayValue(), false, mAsn1Chop)).toString();
        indentline();
        mOut.print(encodedBy);
        // With hex trace status set, the open item's name is swapped for the ENCODED BY text, so
        // later lines that reprint the current item show it. Swapping keeps the stack depth
        // matched to the coming end event; it requires an open item.
        if (perTraceEndContaining.getHexTraceStatus())
        {
            mItemsInProgress.pop();
            mItemsInProgress.push(encodedBy);
        }
    }

    void handle(PerTraceEndItem perTraceEndItem)
    {
        // The guarded pop lets an end event arrive with no open item without throwing.
        if (!mItemsInProgress.empty())
            mItemsInProgress.pop();
        undent();
    }

    /**
     * When the count returns to 0, the outermost PDV is done and the total is printed, so 1003
     * bits shows as "125.3". Inner PDVs only undo the indent their begin event added.
     */
    void handle(PerTraceEndPDV perTraceEndPDV)
    {
        mNestedPDVs--;
        if (mNestedPDVs == 0)
        {
            newline();
            mOut.print("Total PDV length = ");
            printNumBits(perTraceEndPDV.getPDVLength());
        }
        else
        {
            undent();
        }
        if (!mItemsInProgress.empty())
            mItemsInProgress.pop();
    }

    void handle(PerTraceException perTraceException)
    {
        Throwable throwable = perTraceException.getException();
        // A blank line first, so the message does not run onto a trace line.
        mOut.println();
        mOut.println(throwable.toString());
        if (exceptionTracingEnabled())
            throwable.printStackTrace(mOut);
    }

    void handle(PerTraceField perTraceField)
    {
        String itemName = perTraceField.getItemName();
        indent();
        newline();
        mOut.print(itemName);
        mItemsInProgress.push(itemName);
    }

    /**
     * Same layout as containers, with a length in bits in place of the count.
     */
    void handle(PerTracePrimitive perTracePrimitive)
    {
        int fragmentNo = perTracePrimitive.getFragmentNo();
        if (fragmentNo > 1)
        {
            newline();
            mOut.print((String)mItemsInProgress.peek());
        }
        mOut.print(" [");
        if (perTracePrimitive.isExtensible())
        {
            mOut.print("extension");
            if (perTracePrimitive.isExtension())
                mOut.print(", ");
            else
                mOut.print(" root, ");
        }
        if (fragmentNo > 0)
        {
            mOut.print("fragment = ");
            mOut.print(fragmentNo);
            mOut.print(", ");
        }
        mOut.print("length ");
        if (!perTracePrimitive.isEncoded())
            mOut.print("(not encoded) ");
        mOut.print("= ");
        printNumBits(perTracePrimitive.getLength());
        mOut.print("]");
    }

    void indent()
    {
        mIndentLevel++;
    }

    // Prints a bit count as "bytes.bits"
    void printNumBits(long bits)
    {
        // Whole bytes, then leftover bits: 19 bits prints "2.3".
        mOut.print(bits / 8L);
        mOut.print('.');
        mOut.print(bits % 8L);
    }

    /**
     * Clears the nesting count and the open items, so a trace after reset begins with no PDV or
     * item open.
     */
    protected void reset()
    {
        super.reset();
        mNestedPDVs = 0;
        while (!mItemsInProgress.empty()) 
            mItemsInProgress.pop();
    }

    /**
     * Matches on IDs rather than types, so each event must report its own class's cEventID; an ID
     * matching no branch is ignored.
     */
    public void trace(TraceEvent traceevent)
    {
        int eventID = traceevent.getEventID();
        if (eventID == PerTraceBeginPDV.cEventID)
            handle((PerTraceBeginPDV)traceevent);
        else if (eventID == PerTraceChoice.cEventID)
            handle((PerTraceChoice)traceevent);
        else if (eventID == PerTraceCollection.cEventID)
            handle((PerTraceCollection)traceevent);
        else if (eventID == PerTraceComponents.cEventID)
            handle((PerTraceComponents)traceevent);
        else if (eventID == PerTraceContainer.cEventID)
            handle((PerTraceContainer)traceevent);
        else if (eventID == PerTraceContents.cEventID)
            handle((PerTraceContents)traceevent);
        else if (eventID == PerTraceElement.cEventID)
            handle((PerTraceElement)traceevent);
        else if (eventID == PerTraceEndItem.cEventID)
            handle((PerTraceEndItem)traceevent);
        else if (eventID == PerTraceEndPDV.cEventID)
            handle((PerTraceEndPDV)traceevent);
        else if (eventID == PerTraceException.cEventID)
            handle((PerTraceException)traceevent);
        else if (eventID == PerTraceField.cEventID)
            handle((PerTraceField)traceevent);
        else if (eventID == PerTracePrimitive.cEventID)
            handle((PerTracePrimitive)traceevent);
        else if (eventID == PerTraceBeginContaining.cEventID)
            handle((PerTraceBeginContaining)traceevent);
        else if (eventID == PerTraceEndContaining.cEventID)
            handle((PerTraceEndContaining)traceevent);
    }

    void undent()
    {
        // Floors at 0, so surplus end events cannot drive the indent negative.
        if (mIndentLevel > 0)
            mIndentLevel--;
    }

    /**
     * Names of open items as Strings; the top is the current item.
     */
    protected Stack mItemsInProgress;
    /**
     * Set by each collection event and read by the next components event.
     */
    protected boolean mHasExtensions;
    protected boolean mExtensible;
    /**
     * Depth of open PDVs; 0 means none.
     */
    protected int mNestedPDVs;
}
