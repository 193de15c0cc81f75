package com.obvivia.asn1;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This abstract class is the base class for all universal ASN.1 data types 
 * that are a collection of elements. These universal types include 
 * SEQUENCE OF, SET OF, and the values forming their distinguished equivalents.
 */

public abstract class AbstractContainer extends AbstractData implements Sizeable
{
   /**
    * Null after delete(). Every method except delete() then throws NullPointerException.
    */
   private Vector mElements;

        
    /**
      * Create a deep copy where each element is cloned and added.
      *
      * @return a clone of the calling object.
      */
    public Object clone(){
        // Null elements stay null. addElement is public and not final, so a subclass override of
        // it also runs while cloning.
        final AbstractContainer container = (AbstractContainer) super.clone();
        final int size=this.mElements.size();
        container.mElements = new Vector(size);
        for (int i = 0; i < size; i++)
        {
            final AbstractData element = (AbstractData)this.mElements.elementAt(i);
            container.addElement((element == null)? null : (AbstractData)element.clone());
        }
        return ((Object)container);
    }    

    /**
     * The number of elements stored in the calling AbstractContainer.
     *
     * @return The number of elements stored in the calling object.
     */

    public final int getSize() {
        return mElements.size();
    }

    /**
     * Get an enumeration of all the elements stored. 
     * This lets applications iterate through all of the components stored in
     * this AbstractContainer.
     *
     * @return An Enumeration to use to iterate through all of the components stored in
     * the calling object.
     *
     * @see <A HREF="#addElement(AbstractData)">addElement</A>
     * @see <A HREF="#getElement(int)">getElement</A>
     */

    public final Enumeration elements(){
        return mElements.elements();
    }

    /**
     * Install a new element into this AbstractContainer.
     *
     * @param value The AbstractData that is the new component.
     *
     * @see <A HREF="#getElement(int)">getElement</A>
     */
    public void addElement(final AbstractData value) {
        // Null elements are accepted and kept in order.
        mElements.addElement(value);
    }

    /**
     * Return the value of the component stored at the indicated posistion.
     *                                
     * @param index The index of the component to retrieve.
     *                                
     * @return An AbstractData that is the element stored at the indicated 
     *         index position.
     *                                
     * @see <A HREF="#getSize()">getSize</A>
     */
    public AbstractData getElement(final int index){
        return (AbstractData) mElements.elementAt(index);
    }
    
    /**
     * Delete all the mComponents and internal allocation.
     */

    public void delete(){
        // Elements are deleted in place, so any other reference to them sees emptied values.
        if (mElements != null){
        int i;
        final int size = mElements.size();
            for(i = 0; i < size; i++)
            {
               final AbstractData data = (AbstractData) mElements.elementAt(i);
               if(data != null){
                  data.delete();
               }
           }
           mElements.removeAllElements();
           mElements = null;
        }
    }

    /**
     * Remove the first occurrence of "anElement" 
     * from the calling AbstractContainer.
     *
     * @param anElement The element to be removed from the calling object.
     *
     * @see <A HREF="#removeAllElements()">removeAllElements</A>
     */
    public void removeElement(final AbstractData anElement) {
        // Vector matches with anElement.equals, which for AbstractData compares values. The first
        // element equal in value is removed, not necessarily the same instance.
        mElements.removeElement(anElement);
    }
    
    /**
     * Remove the mElements at the indicated position in the calling 
     * AbstractContainer.
     *
     * @param index The index of the element to be removed.
     *              
     * @see <A HREF="#removeAllElements()">removeAllElements</A>
     */

    public void remove(final int index){
        mElements.removeElementAt(index);
    }

    /**
     * Insert a new AbstractData into the AbstractContainer.
     *
     * @param value The AbstractData to be inserted in the AbstractContainer.
     * @param position The index position in this sequence of the new element.
     */
    public void insertElement(final AbstractData value, final int position) {
        mElements.insertElementAt(value, position);
    }

    /**
     * Clear all mElements in the calling object.
     *
     * @see <A HREF="#removeElement(AbstractData)">removeElement</A>
     * @see <A HREF="#remove(int)">remove</A>
     */
    public void removeAllElements() {
        mElements.removeAllElements();
    }

    /**
     * Override the calling AbstractData at the location 
     * indicated with the passed in value.
     *
     * @param value the AbstractData value.
     * @param index the index of caller object to be replaced.
     *
     * @see <A HREF="#getElement(int)">getElement</A>
     */

    public void setElement(final AbstractData value,final int index){
        mElements.setElementAt(value, index);
    }

    /**
     * Compare the calling AbstractContainer with an AbstractData object for equality.
     *
     * @param right The AbstractContainer to be compared
     *              with the calling AbstractContainer
     * 
     * @return Returns true if the two objects are equal.
     */
    protected boolean doEqualTo(final AbstractContainer right) {
        if (right == this) {
            return true;
        }
        if (right == null) {
            return false;
        }
        // A SetOf on the right compares with the operands swapped, so its own rules apply.
        if(right instanceof SetOf) {
            return ((SetOf) right).doEqualTo(this);
        }
        // Sizes are checked first. The elements are then compared by position, so order matters
        // here.
        if (this.size() != right.size()) {
            return false;
        }
        for (final Enumeration left = this.elements(), right_ = right.elements(); left.hasMoreElements();) {
            final AbstractData leftElement = (AbstractData)left.nextElement();
            final AbstractData rightElement= (AbstractData)right_.nextElement();
            // A null element equals only a null in the same position.
            if (!(leftElement == rightElement || (leftElement != null && rightElement != null && leftElement.abstractEqualTo(rightElement)))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Compare the calling AbstractContainer type with a specified AbstractData.
     *
     * @param right The specified AbstractData object. This must be an instance of
     * an AbstractContainer object.
     *
     * @return true if the AbstractData is of the same type
     * and has the same value as the calling AbstractData object.
     */
    public final boolean abstractEqualTo(final AbstractData right) {
        // A non-container argument throws ClassCastException, which equals() turns into false.
        return doEqualTo((AbstractContainer) right);
    }

    /**
     * The number of elements stored in the calling AbstractContainer.
     *
     * @return The number of elements stored in the calling object.
     */

    public final int size(){
        return mElements.size();
    }

    /**
     * Used by subclasses of AbstractContainer to allocate a non-trivial user array, AbstractData[].
     *
     * @param arr The array of AbstractData user elements, that will be
     * converted to an array of DeferredComponent.
     */
    protected static final AbstractData[] convertToDeferred(final AbstractData[] arr)
    {
        // A null array throws NullPointerException. Null elements are wrapped too.
        final AbstractData[] altArr = new AbstractData[arr.length];
        for (int i = 0; i < altArr.length; i++)
        {
            altArr[i] = new DeferredComponent(arr[i]);
        }

        return altArr;
    }

    /**
     * Used by subclasses of AbstractContainer to allocate a non-trivial user array, AbstractData[].
     *
     * @param arr The array of AbstractData user elements, that will be
     * converted to an HugeDeferredComponent array.
     *
     * @return An array of HugeDeferredComponent.
     */
    protected static final AbstractData[] convertToHugeDeferred(final AbstractData[] arr)
    {
        // The array's runtime type is HugeDeferredComponent[], so storing any other AbstractData
        // in it throws ArrayStoreException.
        final AbstractData[] altArr = new HugeDeferredComponent[arr.length];
        for (int i = 0; i < altArr.length; i++)
        {
            altArr[i] = new HugeDeferredComponent(arr[i]);
        }

         return altArr;
    }

    /**
     * Remove the element from the container if it is equal to the specified data element.
     *
     * @param componentToRemove The data element to remove from the container.
     */
    protected final void removeDeferredElement(final AbstractData componentToRemove) {
        // Every element must be an AbstractOpenType, or the cast throws. Only the first element
        // whose decoded value matches is removed, and null matches only a null decoded value.
        final int n = getSize();
        if (componentToRemove != null) {
            for (int i = 0; i<n;i++) {
                if (componentToRemove.equals(((AbstractOpenType)getElement(i)).getDecodedValue())) {
                     remove(i);
                     return;
                }
            }
        }
        else { // componentToRemove == null
            for (int i = 0; i<n;i++) {
                if (componentToRemove == ((AbstractOpenType)getElement(i)).getDecodedValue()) {
                     remove(i);
                     return;
                }
            }
        }
    }
       /**
     * Remove the element from the container if it is equal to the specified data element.
     *
     * @param componentToRemove The data element to remove from the container.
     */
    protected final void removeHugeDeferredElement(final AbstractData componentToRemove) {
        // The huge variant uses the same search and removal.
        removeDeferredElement(componentToRemove);
    }
    
    /**
     * Default constructor.
     */
    protected AbstractContainer() {
        super();
        mElements= new Vector();
    }

    /** 
     * Constructor taking array of AbstractData and
     * converting it to a Vector.
     * For internal use only.
     *
     * @param elements The array of AbstractData to store internally as 
     * a Vector of elements.
     */

    protected AbstractContainer(final AbstractData[] elements){
        super();
        // A null array gives an empty container. Elements are stored as given, without wrapping,
        // with nulls kept.
        final int size = (elements == null)? 0: elements.length;
        mElements= new Vector();
        for(int i = 0; i < size; i++){
            mElements.addElement(elements[i]);
        }
    }

    /**
     * Creates a new element instance.
     */
    public abstract AbstractData createInstance();
}
