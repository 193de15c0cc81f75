package com.obvivia.asn1;

import com.obvivia.asn1printer.DataPrinter;
import com.obvivia.asn1printer.DataPrinterException;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintCheckerException;

import java.io.Serializable;

/**
 * The base class for all ASN.1 data types.  
 *
 */
public abstract class AbstractData implements Cloneable, Serializable
{
    /** Constant for comparison with result of java.lang.Comparable.compareTo() to indicate "less than". */
    public static final int LESS_THAN = -1;
    /** Constant for comparison with result of java.lang.Comparable.compareTo() to indicate "equals". */
    public static final int EQUALS = 0;
    /** Constant for comparison with result of java.lang.Comparable.compareTo() to indicate "greater than". */
    public static final int GREATER_THAN = 1;

    /******************************************* Methods ****************************************************/

    /**
     * Use the Visitor pattern to get the primitive value.
     *
     * @param visitor The AbstractDataVisitor instance.
     *
     * @return the value
     */
    
    public abstract Object selectPrimitive(AbstractDataVisitor visitor);

    /**
     * Compare a type with a specified AbstractData.
     *
     * @param obj The specified AbstractData.
     *
     * @return Returns true if the AbstractData is of the same type
     * and has the same value as the calling AbstractData object.
     */
    public abstract boolean abstractEqualTo(AbstractData obj);


    /**
     * Compare a type with a specified AbstractData.
     *
     * @param obj The specified AbstractData.
     *
     * @return true if the AbstractData is of the same type
     * and has the same value as the calling AbstractData object.
     */
    public boolean equals(final Object obj) {
        // Any argument that is not AbstractData gives false. A null argument is passed on to
        // abstractEqualTo.
        try{
            return abstractEqualTo((AbstractData)obj);
        }
        catch(final ClassCastException exc){
            return false;
        }
    }

    /**
     * Clone/copy this object.
     *
     * @return A copy of the original.
     */
    public Object clone(){
        try {
            return (AbstractData) super.clone();
        } 
        catch(CloneNotSupportedException cloneNotSupported) {
            // This cannot happen because the class implements Cloneable. Wrapping it keeps clone()
            // free of checked exceptions.
            throw new InternalError("should not happen since we're Cloneable");
        }
    }

    /**
     * Free any internal allocations.
     */
    public void delete(){
    }


     /**
     * Return a String representation of this object using DataPrinter.
     *
     * @return The string representation of the object.
     *
     * @see com.obvivia.asn1printer.DataPrinter#print
     */
    public final String toString() {
        // A new printer is used on each call. A print failure yields null instead of an exception.
        final DataPrinter printer = new DataPrinter();
        try {
            return printer.print(this);
        }
        catch(final DataPrinterException e) {
            return null;
        }
    }

    /**
     * Check this value against its constraints using a ConstraintChecker.
     *
     * @return true if the value satisfies its constraints.
     */
    public final boolean isValid()
    throws ValidateNotSupportedException, ValidateFailedException
    {
       final ConstraintChecker checker= new ConstraintChecker();
       // Checker failures reach the caller as ValidateFailedException wrapping the cause.
       try { //may throw an exception in case a ConstraintChecker can't validate this
             return checker.isValid(this);
       } catch (final ConstraintCheckerException cce){
            final ValidateFailedException ve= new ValidateFailedException(cce);
            throw ve;
       }
    }
    /**
     * Return the static type information for this type, if any.
     *
     * @return The type information, or null.
     */
    public static TypeInfo getStaticTypeInfo() {
        // Static, so subclasses can only hide it. The call resolves by the compile-time class.
        return null;
    }
    
    /**
     * Return the type information for this type, if any.
     *
     * @return The type information, or null.
     */
    public TypeInfo getTypeInfo()
    throws MetadataException{
        return null;
    }
            
    /**
     * Return the builtin type information for this type, if any.
     *
     * @return The builtin type information, or null.
     */
    public TypeInfo getBuiltinTypeInfo() {
        return null;
    }
        
    /**
     * Return whether the ASN1Type is encodable.
     *
     * @return true if the ASN1Type is encodable.
     */
    public boolean isEncodable() {
        return true;
    }
       
    /**
     * Return whether the ASN1Type is PDU type or not.
     *
     * @return true if the ASN1Type is PDU type.
     */
    public boolean isPDU() {
        return false;
    }
    
    /**
     * Hash code; constant for all AbstractData objects, so it does not
     * depend on the value.
     *
     * @return Returns the hash code.
     */
    public int hashCode() {
        // A constant hash stays consistent with value-based equals in every subclass, but all
        // values share one bucket in hash collections.
        return(0);
    }

    /**
     * Protected constructor to prevent instantiation of this abstract base class.
     */
    protected AbstractData() {}
}
