package com.obvivia.asn1;

import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

/**
 * This class defines ASN1Type object.
 * It is a base class.
 *
 */
public class ASN1Type extends AbstractData
{
   private String mPackageName;
   private String mClassName;
   private TypeInfo mTypeInfo;

    /**
     * Create an empty ASN1Type instance.
     */
    public ASN1Type(){
        super();
        mPackageName = null;
        mClassName = null;
        mTypeInfo = null;
    }

    /**
     * Create an ASN1Type instance with specified package and
     * class names.
     *
     * @param packageName The package name.
     * @param className   The class name.
     */
    public ASN1Type(final String packageName, final String className){
        super();
        mPackageName = packageName;
        mClassName = className;
        mTypeInfo = null;
    }

    /**
    * Compare two ASN1Type values.
    *
    * @param right The ASN1Type to compare against the calling
    * ASN1Type.
    * @return true if the input ASN1Type is equal
    * to the calling ASN1Type.
    */
    public boolean abstractEqualTo(final AbstractData right) {
        // A non-ASN1Type argument throws ClassCastException, which equals() turns into false.
        return equalTo((ASN1Type)right);
    }

    /**
    * Free any internal allocations.
    */

    public void delete(){
        // The cached mTypeInfo is kept, but getName() now returns null.
        mPackageName = null;
        mClassName= null;
    }

    /**
* Compare the calling ASN1Type with another.
    *
    * @param right The input ASN1Type to compare against.
    *
    * @return Returns true if the two ASN1Type values compare
    * equal, otherwise false.
    */

    public boolean equalTo(final ASN1Type right){
        if(right == null) {
            return false;
        }
        else {
            final String leftName = getName();
            final String rightName = right.getName();
            // Equality goes by qualified name only. Two unnamed types are equal through the
            // reference check.
            return ((leftName == rightName)
               || (leftName != null && leftName.equals(rightName)));
        }
    }

    /**
    * Internal method to get the name of calling class.
    *
    * @return Returns class name including package name. For example, "com.obvivia.asn1.BOOLEAN"
    */
    final String getName(){
        // Example: package "com.obvivia.asn1" and class "BOOLEAN" give "com.obvivia.asn1.BOOLEAN". A
        // package without a class gives null.
        String temp = null;

        if (mClassName != null) {
            if(mPackageName != null) {
                temp = mPackageName + "." + mClassName;
            }
            else{
                temp = mClassName;
            }
        }
        return(temp);
    }

    /**
     * Get the type metadata, looked up by name and cached.
     * 
     * @return The TypeInfo, or null if no name is set.
     */

    public TypeInfo getTypeInfo()
    throws MetadataException{
        // Only a non-null result is cached. With no name, or a null lookup result, the lookup
        // repeats on every call.
        if (mTypeInfo == null){
            final String meta = getName();
            if(meta != null) {
                mTypeInfo = TypeInfo.forName(meta);
            }
        }
        return mTypeInfo;
    }

    /**
     * Use the Visitor pattern to get the primitive value.
     *
     * @param visitor The AbstractDataVisitor instance.
     *
     * @return returns the Object
     */
    public Object selectPrimitive(final AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }

}
