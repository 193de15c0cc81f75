package com.obvivia.asn1;

import java.util.Enumeration;
import java.util.Vector;


/**
 * This class is the parent for class definitions of information object
 * class sets.
 * 
 */
public abstract class InfoObjectSet extends SequenceOf {
    /**
     * Bit flags. Only cEXTENSIBLE is tested, through isExtensible.
     */
    protected int mFlags;
    
    protected static final int cEXTENSIBLE = 1;
    
    protected String mModName;
    protected String mOsetName;
    
    
    /**
     * The default constructor.  The constructor will
     * assume the information object list is extensible.
     */
    public InfoObjectSet() {
        // The default set is extensible and unnamed, so getName reports "anonymous".
        mFlags = cEXTENSIBLE;
        mModName = null;
        mOsetName = null;
    }
    
    
    /**
     * Constructor.
     * 
     * @param objects
     *              objects for the list
     * 
     * @param exts
     *              flags containing extensions
     */
    public InfoObjectSet(InfoObject[] objects, int exts) {
        super(objects);
        
        // exts replaces all flags. If cEXTENSIBLE is not set, addElement and insertElement ignore
        // every call.
        mFlags = exts;
    }
    
    
    /**
     * This constructor is for internal use only.
     * 
     * @param objects
     * @param exts
     * @param modName
     * @param oSetName
     */
    public InfoObjectSet(
            InfoObject[] objects, 
            int exts, 
            String modName, 
            String oSetName) {
        this(objects, exts);
        
        mModName = modName;
        mOsetName = oSetName;
    }
    
    
    /**
     * Appends extensions to the list.  Only appends
     * the extensions if this information object list
     * is defined as extensible.
     * 
     * @param element
     *              the extensions
     * 
     */
    public void addElement(AbstractData element) {
        // When the set is not extensible the element is dropped silently, and no exception tells
        // the caller.
        if (isExtensible())  
            super.addElement(element);
    }
    
   
    /**
     * Gets the element at the index.  This method overrides 
     * the method of the same signature in the Collection class.
     * 
     * @param index 
     *          the index of the element to get.
     * @return the element at the index.
     */
    public AbstractData getElement(int index) {
        return super.getElement(index);
    }
    
    
    /**
     * This method is for internal use only
     */
    public String getName() {
        // The module name is used only when a set name exists. Module "M" with set "S" gives
        // "M.S", while set "S" alone gives "S".
        if (mOsetName == null)
            return "anonymous";
        else if (mModName == null)
            return mOsetName;
        else
            return mModName + "." + mOsetName;
    }
    
    
    /**
     * Inserts element into the list.  This method overrides 
     * the method of the same signature in the Collection class.
     * 
     * Only inserts the element into the list if the information object
     * list is extensible.
     * 
     * @param insertElement  
     *          the information object element to insert
     * @param index   
     *          where to insert the element
     */
    public void insertElement(AbstractData insertElement, int index) {
        if (isExtensible())  
            super.insertElement(insertElement, index);
    }
    
 
    /**
     * Returns if the information object list is extensible.
     */
    public boolean isExtensible() {
        return (mFlags & cEXTENSIBLE) != 0;
    }
    
    
    /**
     * This method is for internal use only.  This method if for the ANY DEFINED BY in
     * and information object.  This method will be linked with the unique field in the 
     * information object.  The method will then parse through the the list of information
     * objects and return the information objects where the unique field matches the
     * unique value passed in.  
     * 
     * If no matches are found, this method will return null.
     * Multiple matches are possible and returned.  If multiple information objects are
     * returned, then the caller must determine which of the information objects to pick.
     *     
     * @param infoObjList
     *              The information object to perform parsing on.
     *            
     * @param index 
     *              The index of the unique field in the information object.
     *            
     * @param findVal
     *              The value of the unique field to look for.
     * @return
     *              Returns the information objects that match the value passed in.  Note,
     *              the elements in the enumeration are type InfoObject.
     * 
     * @throws com.obvivia.metadata.MetadataException
     */
    public Enumeration lookup(
            Enumeration infoObjList, 
            int index, 
            AbstractData findVal) throws com.obvivia.metadata.MetadataException { 
        // -1 is the index InfoObject uses for having no unique field, so nothing can match.
        if (index == -1 || findVal == null)
            return null;
        
        // A null list means this set's own elements are searched.
        Enumeration infoObjEnu = (infoObjList == null) ? elements() : infoObjList;
        if (infoObjEnu == null)
            return null;
        
        String className = null;
        // An open type is matched by the class name of its decoded value rather than by value.
        // Without a decoded value nothing can match.
        if (findVal instanceof OpenType) {
            AbstractData decodedVal = ((OpenType)findVal).getDecodedValue();
            if (decodedVal == null)
                return null;
            
            try {
                className = decodedVal.getTypeInfo().getClassName();
            }
            catch (Exception e) {
                // Any failure while reading the type info surfaces as a MetadataException carrying
                // the original exception text.
                throw new com.obvivia.metadata.MetadataException(e.toString());  
            }
            
            if (className == null)
                return null;
        }
        
        Vector vec = new Vector();
        
        while (infoObjEnu.hasMoreElements()) {       
            // Every element must be an InfoObject, or this cast throws ClassCastException.
            InfoObject infoObj = (InfoObject)infoObjEnu.nextElement();
            
            AbstractData unique = infoObj.getComponent(index);
            if (unique != null) {
                String uniqueClassName = null;
                
                // Components that are not ASN1Type keep a null class name. In an open type search
                // they therefore match only if they are the same object.
                if (unique instanceof ASN1Type) {
                    try {
                        uniqueClassName = unique.getTypeInfo().getClassName();
                    }
                    catch (Exception e) {
                        throw new com.obvivia.metadata.MetadataException(e.toString());
                    }   
                }
                
                // Class names are compared when both sides have one, and values when neither has
                // one. A mix of the two never matches.
                if (!sameData(findVal, className, unique, uniqueClassName))
                    continue;

                vec.addElement(infoObj);
                continue;
            }
        
        }
       
        // No match gives null rather than an empty enumeration, so callers must check for null.
        return (vec.size() > 0) ? vec.elements() : null;
    }
    
    
    /**
     * Removes one specific occurrence of element from the information
     * object set.  This method overrides the removeElement method of 
     * the same signature in the Collection class.
     * 
     * @param element
     *                  The element to remove.
     */
    public void removeElement(AbstractData element) {
        super.removeElement(element);
    }

    
    /**
     * Compares two ASN.1 objects.  If the two objects reference the
     * same object, a value of TRUE is returned.  If both class names
     * are given, the class names are compared; if neither is given,
     * the values are compared.  Otherwise, the method will return FALSE.
     *
     * @param   data1 - An object to compare
     * @param   encodedType1 - The class name for data1, or null.
     *                         
     * @param   data2 - An object to compare
     * @param   encodedType2 - The class name for data2, or null.
     *                         
     * @return  Returns TRUE if they are equal, otherwise returns FALSE
     */
     private boolean sameData(
             AbstractData data1, 
             String encodedType1, 
             AbstractData data2,
             String encodedType2) {
        // The same reference always matches, whatever the class names are.
        if (data1 == data2) {
            return true;
        }
        
        if ((encodedType1 != null) && (encodedType2 != null))
            return encodedType1.equals(encodedType2);
        
        if ((encodedType1 == null) && (encodedType2 == null))
            return data1.abstractEqualTo(data2);
        
        return false;
    }
     
    
    /**
     * Changes the element in the information object set.  This method overrides
     * the method of the same signature in the Collection class.
     * 
     * @param element 
     *              the new element to replace the element at the specified index.
     * @param index
     *              the index of the element.
     */
    public void setElement(AbstractData element, int index) {
        super.setElement(element, index);
    }

}
