package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractDataVisitor;
import com.obvivia.asn1.BMPString;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.Choice;
import com.obvivia.asn1.ContainingBitString;
import com.obvivia.asn1.ContainingOctetString;
import com.obvivia.asn1.DecimalReal;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.asn1.EmbeddedPDV;
import com.obvivia.asn1.Enumerated;
import com.obvivia.asn1.External;
import com.obvivia.asn1.GeneralString;
import com.obvivia.asn1.GeneralizedTime;
import com.obvivia.asn1.GraphicString;
import com.obvivia.asn1.HugeBMPString;
import com.obvivia.asn1.HugeBitString;
import com.obvivia.asn1.HugeContainingBitString;
import com.obvivia.asn1.HugeContainingOctetString;
import com.obvivia.asn1.HugeDeferredComponent;
import com.obvivia.asn1.HugeInteger;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.asn1.HugeOpenType;
import com.obvivia.asn1.HugeRelaySafeChoice;
import com.obvivia.asn1.HugeRelaySafeSequence;
import com.obvivia.asn1.HugeRelaySafeSet;
import com.obvivia.asn1.HugeSequenceOf;
import com.obvivia.asn1.HugeSetOf;
import com.obvivia.asn1.HugeString;
import com.obvivia.asn1.HugeUTF8String16;
import com.obvivia.asn1.IA5String;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.InstanceOf;
import com.obvivia.asn1.MixedReal;
import com.obvivia.asn1.Null;
import com.obvivia.asn1.NumericString;
import com.obvivia.asn1.ObjectDescriptor;
import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.OctetString;
import com.obvivia.asn1.OpenType;
import com.obvivia.asn1.Printable;
import com.obvivia.asn1.PrintableString;
import com.obvivia.asn1.Real;
import com.obvivia.asn1.RelativeObjectIdentifier;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.SequenceOf;
import com.obvivia.asn1.Set;
import com.obvivia.asn1.SetOf;
import com.obvivia.asn1.TeletexString;
import com.obvivia.asn1.UTCTime;
import com.obvivia.asn1.UTF8String;
import com.obvivia.asn1.UTF8String16;
import com.obvivia.asn1.UTF8String32;
import com.obvivia.asn1.UniversalString;
import com.obvivia.asn1.UnrestrCharacterString;
import com.obvivia.asn1.VideotexString;
import com.obvivia.asn1.VisibleString;
import com.obvivia.asn1.VisitorException;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Converts decoded ASN.1 values into ASN.1 value notation.
 *
 * Output may be customized using the following options:
 * <ul>
 * <li> Set the desired indentation using the 
 *      {@link DataPrinter#setIndentWidth(int)} or 
 *      {@link DataPrinter#setDefaultIndentWidth(int)} 
 *      method.
 * <li> Linear output using the {@link DataPrinter#cLINEAR} option.
 * </ul>
 */
public final 
class DataPrinter extends AbstractDataVisitor {

    /** Enable rethrowing exceptions. If this option is set, errors are
      * thrown as DataPrinterException; otherwise they are written to the
      * output as an ASN.1 comment.
      * @see DataPrinter
      */
     public static final int cENABLE_EXCEPTIONS = 1;
    /** Do not use line breaks. 
      * The <code>cLINEAR</code> option instructs the DataPrinter 
      * not to use line breaks and indentations. Only 
      * blank spaces are used, whenever required, to separate tokens. 
      * @see DataPrinter
      */
     public static final int cLINEAR           = (1 << 1);
 
    /* Values below are used for internal use and should not be used directly  */
    static final int cDEFAULT_OPTIONS      = 0 ;
    /**
     * Each indentation level is this many blanks; indentLine writes level times width, so level 3
     * with width 2 gives 6 spaces.
     */
    static final int cDEFAULT_INDENT_WIDTH = 2 ;  
    /**
     * Primitives print at most this many characters or bits and then append " -- truncated --". A
     * limit of zero or less turns truncation off.
     */
    static final int cDEFAULT_ASN1_CHOP    = 35 ;
  
    /**
     * These class-wide defaults are copied into each instance by its field initializers. Changing
     * them affects only printers created afterwards.
     */
    static int cDefaultOptions = cDEFAULT_OPTIONS;
    static int cDefaultIndentWidth = cDEFAULT_INDENT_WIDTH;
    static int cDefaultAsn1Chop = cDEFAULT_ASN1_CHOP; 


 // --- public method */
    /** Clear one or more options using the bit-wise or of option names.
      * The method returns true if any of the options requested is valid.
      *
      * @param options the options to be cleared. 
      * @return true if any of the cleared options is valid, false otherwise.
      * @see DataPrinter#getOptions()
      * @see DataPrinter#setOption(int)
      * @see DataPrinter#getOption(int)
      * @see DataPrinter#clearOptions(int)
      */
    public boolean clearOption(int options)
        {
        // Every requested bit is cleared, valid or not. Invalid bits can never be set, because
        // setOption and setOptions mask them, so validity only changes the return value.
        boolean success = ((options & validOptions()) != 0) ;
        mOptions &= ~options ;
        return success ;
        }

 // --- public method */
    /** Clear one or more options using the bit-wise or of option names.
      * The method returns the valid options among those requested.
      *
      * @param options the options to be cleared. 
      * @return the cleared options that are valid.
      * @see DataPrinter#getOptions()
      * @see DataPrinter#setOptions(int)
      * @see DataPrinter#getOption(int)
      * @see DataPrinter#clearOption(int)
      */
    public int clearOptions(int options)
        {
        // Returns only the valid subset of the request. For example, clearOptions(7) clears the
        // options and returns 3.
        int success = options & validOptions() ;
        mOptions &= ~options ;
        return success ;
        }

 // --- public method */
    /** Get the initial indentation for the DataPrinter.
      * @return the initial indentation
      * @see #setDefaultIndentWidth(int)
      * @see #setIndentWidth(int)
      * @see #getIndentWidth()
      */
    public static int getDefaultIndentWidth() 
        {
        return cDefaultIndentWidth ;
        }

 // --- public method */
    /** Get the initial set of options for the DataPrinter.
      * @return the initial set of options
      * @see #setDefaultOptions(int)
      * @see #getOptions()
      */
    public static int getDefaultOptions() 
        {
        return cDefaultOptions ;
        }

 // --- public method */
    /** Get the initial truncation limit for the DataPrinter.
      * @return the initial truncation limit
      * @see #setDefaultTruncationLimit(int)
      * @see #getTruncationLimit()
      */
    public static int getDefaultTruncationLimit() 
        {
        return cDefaultAsn1Chop ;
        }

 // --- public method */
    /** Get the indentation for the DataPrinter.
      * @return the current indentation
      * @see #setDefaultIndentWidth(int)
      * @see #setIndentWidth(int)
      * @see #getIndentWidth()
      */
    public int getIndentWidth() 
        {
        return mIndentWidth ;
        }

 // --- public method */
    /** Get the current state of the passed option. If the option has been 
      * enabled as result of calling the 
      * {@link DataPrinter#setOption(int)} method, the method returns true.
      * If the option is disabled via {@link DataPrinter#clearOption(int)} the method
      * returns false.
      *
      * @param option the option to get.
      * @return true if the option is set.
      * @see DataPrinter#setOption(int)
      * @see DataPrinter#clearOption(int)
      */
    public boolean getOption(int option)
        {
        // True if any bit of the argument is set, so passing cENABLE_EXCEPTIONS | cLINEAR returns
        // true when either option is on.
        return (mOptions & option) != 0 ;
        }

 // --- public method */
    /** Used to get the current state of printing options. 
      * @return the current options
      * @see DataPrinter#setOptions(int)
      * @see DataPrinter#clearOption(int)
      * @see DataPrinter#setOption(int)
      */
    public int getOptions() 
        {
        return mOptions ;
        }

 // --- protected method */
    protected Object getPrimitive(AbstractData data)     { throw new InternalError("This call should not be used!!!") ; }
 // --- protected method */
    protected Object getPrimitive(BMPString data)        { return PrintBMPString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(BOOLEAN data)          { return PrintBoolean.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(BitString data)        { return PrintBitString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(Choice data)           { return PrintChoice.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(ContainingBitString data)    { return PrintContainingBitString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(ContainingOctetString data)  { return PrintContainingOctetString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(DecimalReal data)      { return PrintDecimalReal.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(DeferredComponent data) { return PrintOpenType.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(EmbeddedPDV data)      { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(Enumerated data)       { return PrintEnumerated.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(External data)         { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(GeneralString data)    { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(GeneralizedTime data)  { return PrintGeneralizedTime.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(GraphicString data)    { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeBMPString data)        { return PrintHugeString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeBitString data)        { return PrintHugeBinary.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeContainingBitString data)    { return PrintHugeContainingBitString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeContainingOctetString data)  { return PrintHugeContainingOctetString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeDeferredComponent data) { return PrintHugeOpenType.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeInteger data)      { return PrintHugeInteger.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeOctetString data)  { return PrintHugeBinary.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeOpenType data)     { return PrintHugeOpenType.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeRelaySafeChoice data)    { return PrintChoice.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeRelaySafeSequence data) { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeRelaySafeSet data) { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeSequenceOf data)  { return PrintHugeContainer.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeSetOf data ) { return PrintHugeContainer.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeString data)       { return PrintHugeString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(HugeUTF8String16 data) { return PrintHugeString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(IA5String data)        { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(INTEGER data)          { return PrintInteger.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(InstanceOf data)       { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(MixedReal data)        { return PrintMixedReal.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(Null data)             { return PrintNull.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(NumericString data)    { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(ObjectDescriptor data) { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(ObjectIdentifier data) { return PrintObjectIdentifier.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(OctetString data)         { return PrintOctetString.getInstance() ; }
 // --- protected method */
    protected Object getPrimitive(OpenType data)         { return PrintOpenType.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(PrintableString data)  { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(Real data)             { return PrintBinaryReal.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(RelativeObjectIdentifier data) { return PrintObjectIdentifier.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(Sequence data)             { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(SequenceOf data) { return PrintSequenceOf.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(Set data) { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(SetOf data) { return PrintSequenceOf.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(TeletexString data)    { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(UTCTime data)          { return PrintUTCTime.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(UTF8String16 data)     { return PrintBMPString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(UTF8String32 data)     { return PrintBMPString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(UTF8String data)       { return PrintUTF8String.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(UniversalString data)  { return PrintBMPString.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(UnrestrCharacterString data)  { return PrintSequence.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(VideotexString data)  { return PrintString16.getInstance(); }
 // --- protected method */
    protected Object getPrimitive(VisibleString data)    { return PrintString16.getInstance(); }

 // --- public method */
    /** The truncation limit for the DataPrinter.
      * @return the current truncation limit
      * @see DataPrinter#getDefaultTruncationLimit()
      * @see DataPrinter#setDefaultTruncationLimit(int)
      * @see DataPrinter#setTruncationLimit(int)
      */
    public int getTruncationLimit() 
        {
        return mAsn1Chop ;
        }

 // --- public method */
    /** Get the options supported by the class (a bit-wise or of the option names, 
      * {@link DataPrinter#cENABLE_EXCEPTIONS} and {@link DataPrinter#cLINEAR}).
      *
      * @return the valid options
      */
    public static int getValidOptions() 
        { 
        // Mask value 3: cENABLE_EXCEPTIONS is bit 0 and cLINEAR is bit 1.
        return cENABLE_EXCEPTIONS | cLINEAR  ; 
        }

    // -----------------------------------------------------------------------
    // methods for DataPrinterPrimitive
    // -----------------------------------------------------------------------

    void indent()
        {
        // No upper bound here. undent is the matching decrement and stops at zero.
        mIndentLevel++ ;
   }


    /**
     * Writes mIndentLevel * mIndentWidth blanks at the start of a line. A width of zero gives
     * unindented output.
     */
    void indentLine(PrintWriter writer) throws IOException
        {
        int indent = mIndentLevel * mIndentWidth ;
        for (int i = 0; i < indent; i++)
            {
            writer.print(' ') ;
            }
   }


    void newLine(PrintWriter writer) throws IOException
        {
        // In linear mode a line break becomes a single blank so that tokens stay separated, and
        // indentation is skipped entirely.
        if (!getOption(cLINEAR))
            {
            writer.println() ;
            indentLine(writer) ;
            }
        // linear output separates tokens with a single blank
        else
           { writer.print(' ') ; }
        }

    // -----------------------------------------------------------------------
    // most code for DataPrinter deals with finding the appropriate primitive
    // -----------------------------------------------------------------------

    protected DataPrinterPrimitive primitive(AbstractData data)
        {
        // The value chooses its printer through this visitor's getPrimitive overloads. The cast
        // holds because every overload returns a DataPrinterPrimitive singleton, except the
        // AbstractData fallback, which throws InternalError.
        return (DataPrinterPrimitive) data.selectPrimitive(this);
        }

    // -----------------------------------------------------------------------
    // methods to print generated types to a string
    // -----------------------------------------------------------------------

    /** Convert the decoded value and generate the ASN.1 value notation.
      *
      * @param data The decoded value to print.
      * @return The ASN.1 value notation.
      * @throws DataPrinterException The data could not be printed.
      */
    public String print(AbstractData data) throws DataPrinterException
        {
        // In exception mode a failure propagates and no string is returned. Otherwise the error
        // comment becomes part of the returned text.
        StringWriter string_writer = new StringWriter() ;
        print(data, string_writer) ;
        string_writer.flush() ;
        return string_writer.toString() ;
       }

    // ---------------------------------------------------------------------
    // methods to print selected types to a supplied Writer
    // ---------------------------------------------------------------------

    /** Convert the decoded value and generate the ASN.1 value notation.
      * If the optional Writer argument is supplied,
      * the ASN.1 value notation is written to the supplied Writer object.
      * Otherwise, the ASN.1 value notation is written to standard output. 
      *
      * @param data The decoded value to print.
      * @param writer The java.io.Writer to which the ASN.1 value notation is written.
      * If the supplied Writer object is null, the text is written to standard output.
      * @throws DataPrinterException The data could not be printed.
      */
    public void print(AbstractData data, Writer writer) throws DataPrinterException
        {
        // Stays false on any failure, so that the finally block can reset the indentation and end
        // the line.
        boolean success = false ;

        PrintWriter printWriter;
        // A null writer means standard output, wrapped with autoflush.
        if (writer == null)
           {
           printWriter = new PrintWriter(System.out, true);
          }
        else if (writer instanceof PrintWriter)
           {
           // An existing PrintWriter is used as is, to avoid a second wrapping layer.
           printWriter = (PrintWriter) writer;
          }
        else
           {
           // Autoflush on a PrintWriter acts only on println, which is why explicit flush calls
           // follow.
           printWriter = new PrintWriter(writer, true);
          }

        try
            {
            // A null data fails here with NullPointerException, before printType's null check is
            // reached. It is reported like any other error.
            TypeInfo type_info = data.getTypeInfo() ;
            // The level restarts at 0 for every top-level value, so an earlier failed run cannot
            // shift this output.
            mIndentLevel = 0 ;
            // Produces a header such as "value MyType ::= " ahead of the value itself.
            printWriter.print("value ");
            printWriter.print(type_info.getASN1TypeName());
            printWriter.print(" ::= ");
            // The top-level value has no field info, and -1 marks "not a list element". The error
            // context therefore names only the type.
            printType(data, data.getTypeInfo(), null, -1, printWriter);

            // Only the multi-line form ends with a line break; linear output gets no trailing
            // blank.
            if (!getOption(cLINEAR)) { newLine(printWriter) ; }

            // Needed because the autoflushing wrapper does not flush on print, and the caller's
            // writer may buffer.
            printWriter.flush() ;
            success = true ;
            }
        catch (Exception ex)
           {
            // In exception mode this rethrows after the finally block has run. Otherwise it
            // appends an "-- error --" comment to the partial output.
            reportError(ex, null, printWriter) ;
            }
        finally
           {
            // On failure, reset the level and end the line. Exceptions here are swallowed so they
            // cannot replace the reported error.
            if (!success)
               {
               mIndentLevel = 0 ;
               try
                  {
                  if (!getOption(cLINEAR)) { newLine(printWriter) ; }
                  printWriter.flush();
                 }
               catch (Exception ex)
                  {
                  }
           }
       }
    }

    /**
     * Prints one value of any kind; nested components come back through here. fieldInfo is null
     * and elemIndex is -1 when they do not apply. Errors are handled through reportError, so this
     * either returns or throws a DataPrinterException.
     */
    void printType(AbstractData data, TypeInfo typeInfo, FieldInfo fieldInfo, int elemIndex, PrintWriter writer) 
        throws DataPrinterException
        {
        try
            {
            // A missing component is reported as _bad_pointer rather than as a bare
            // NullPointerException.
            if (data == null) { throw new DataPrinterException(ExceptionDescriptor._bad_pointer, null, null) ; }

            if (data instanceof Printable)
                {
                Printable printer = (Printable) data ;
                // A Printable value gets print(0) first. Only a return of 0 lets the regular
                // output follow, and then print(1) is called afterwards. Any other return skips
                // both.
                if (printer.print(0, writer) == 0)
                    {
                   primitive(data).print(this, data, typeInfo, writer) ;
                    printer.print(1, writer) ;
                    }
                }
            else
               {
               primitive(data).print(this, data, typeInfo, writer) ;
               }
            // Flushing after each value sends partial output to the writer before a later
            // component fails.
            writer.flush() ;
            }
        catch (Exception ex)
               {
               // The context string is built only when exceptions are enabled, because the comment
               // path ignores it.
               String context = null ;
               if (getOption(cENABLE_EXCEPTIONS))
                   {
                   context = VisitorException.constructContext(typeInfo, fieldInfo, elemIndex) ;
                  }
               // As a DataPrinterException passes outward through nested printType calls, each
               // level appends its own context, building a trace of the path to the failing value.
               reportError(ex, context, writer) ;
                }
        }

    /**
     * In exception mode this always throws: a DataPrinterException is reused, and anything else is
     * wrapped together with the context and the cause. In comment mode it writes "-- <exception>
     * --" and returns, so printing continues with the next value.
     */
    void reportError(Exception ex, String context, PrintWriter writer) throws DataPrinterException
        {
        if (getOption(cENABLE_EXCEPTIONS))
            {
            DataPrinterException runex = null ;
            if (ex instanceof DataPrinterException)
               {
               runex = (DataPrinterException) ex ;
               if (context != null) { runex.appendToContextTrace(context) ; }
               }
            else
               {
               runex = new DataPrinterException(ex) ;
               runex.fillInContextTrace(context) ;
               runex.fillInBackTrace(ex) ;
               }
            throw runex ;
            }
        else
            {
            try { writer.print("-- " + ex.toString() + " --") ; }
            catch(Exception x) { throw new DataPrinterException(x) ; }
            }
        }

 // --- public method */
    /** Reset the class to the default values.
      * @see #getDefaultIndentWidth()
      * @see #getDefaultOptions()
      * @see #getDefaultTruncationLimit()
      * @see DataPrinter#setDefaultIndentWidth(int)
      * @see DataPrinter#setDefaultOptions(int)
      * @see DataPrinter#setDefaultTruncationLimit(int)
      */
    public static void resetDefaults()
        {
        // Restores only the class defaults. Existing instances keep the values they copied.
        cDefaultIndentWidth = cDEFAULT_INDENT_WIDTH;
        cDefaultOptions = cDEFAULT_OPTIONS;
        cDefaultAsn1Chop = cDEFAULT_ASN1_CHOP;
        }

 // --- public method */
    /** Set the indentation for DataPrinter objects created afterwards.
      * @param indent the default indentation
      * @see #getDefaultIndentWidth()
      * @see #setIndentWidth(int)
      * @see #getIndentWidth()
      */
    public static void setDefaultIndentWidth(int indent) 
        {
        // Negative widths are taken as their absolute value, so -4 becomes 4.
        if (indent < 0) { indent = -indent ; }
        cDefaultIndentWidth = indent ;
        }

 // --- public method */
    /** Set the default options used by DataPrinter objects created afterwards.
      * Options that are not valid are ignored. The options can be 
      * changed on each DataPrinter object afterwards.
      *
      * @param options default options to be set 
      * @return the current default options as the intersection of 
      * the argument passed and the valid supported options. 
      * @see DataPrinter#setOptions(int)
      * @see DataPrinter#getOptions()
      * @see DataPrinter#getDefaultOptions()
      */
    public static int setDefaultOptions(int options) 
        {
        // Invalid bits are dropped: setDefaultOptions(7) stores and returns 3.
        cDefaultOptions = options & getValidOptions() ;
        return cDefaultOptions ;
        }

 // --- public method */
    /** Set the truncation limit for DataPrinter objects created afterwards.
      * @param limit the default truncation limit
      * @see #getDefaultTruncationLimit()
      * @see #setTruncationLimit(int)
      * @see #getTruncationLimit()
      */
    public static void setDefaultTruncationLimit(int limit) 
        {
        // No range check. Zero or a negative limit disables truncation in the primitives that
        // check it.
        cDefaultAsn1Chop = limit ;
        }

 // --- public method */
    /** Set the indentation for this DataPrinter.
      * @param indent the indent width
      * @see #getDefaultIndentWidth()
      * @see #setDefaultIndentWidth(int)
      * @see #getIndentWidth()
      */
    public void setIndentWidth(int indent) 
        {
        // Same rule as the default: -4 becomes 4.
        if (indent < 0) { indent = -indent ; }
        mIndentWidth = indent ;
        }

 // --- public method */
    /** Enable one or more options. Options that are not valid are ignored.
      * This reverses the effect of a previous {@link DataPrinter#clearOption(int)}.
      *
      * @param options the options to set. 
      * @return true if any of the options requested is valid, false otherwise.
      * @see DataPrinter#getOptions()
      * @see DataPrinter#clearOption(int)
      * @see DataPrinter#getOption(int)
      */
    public boolean setOption(int options)
        {
        // Only valid bits are added, and existing options are kept. setOption(4) returns false and
        // changes nothing.
        boolean success = ((options & validOptions()) != 0) ;
        mOptions |= (options & validOptions()) ;
        return success ;
        }

 // --- public method */
    /** Used to set the DataPrinter options. The current set of options is
      * returned. Options that are not valid are ignored.
      *
      * @param options the options to be set 
      * @return the current options as the intersection of 
      * the argument passed and the valid supported options. 
      * @see DataPrinter#setOption(int)
      * @see DataPrinter#clearOption(int)
      * @see DataPrinter#getOption(int)
      * @see DataPrinter#getOptions()
      */
    public int setOptions(int options)
        {
        // Replaces the whole set, unlike setOption. For example, setOptions(cLINEAR) also turns
        // cENABLE_EXCEPTIONS off.
        int success = mOptions = options & validOptions() ;
        return success ;
        }

 // --- public method */
    /** Set the truncation limit for this DataPrinter.
      * @param limit the truncation limit
      * @see #getDefaultTruncationLimit()
      * @see #setDefaultTruncationLimit(int)
      * @see #getTruncationLimit()
      */
    public void setTruncationLimit(int limit) 
        {
        // Applies to this instance only. A value of zero or less means no truncation.
        mAsn1Chop = limit ;
        }

    // --- private variables
    /** Current options of this DataPrinter. */
    protected int mOptions = cDefaultOptions ;
    /**
     * Changes during printing and is reset to 0 at the start of every top-level print.
     */
    private int mIndentLevel = 0 ;
    /**
     * Copied from the class default when the instance is created.
     */
    private int mIndentWidth = cDefaultIndentWidth ;
    private int mAsn1Chop = cDefaultAsn1Chop ;

 // --- package method */
    int validOptions()
        {
        // Instance-level access to the class-wide mask; the option setters on instances use it.
        return getValidOptions() ;
        }

 // --- package method */
    void undent()
        {
        // Never goes below zero, so unbalanced undent calls cannot produce negative indentation.
        if (mIndentLevel > 0) { mIndentLevel-- ; }
        }
}
