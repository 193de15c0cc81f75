package com.obvivia.asn1;

/**
 * Operations on a Huge Container.
 *
 * Provides the following:
 * <ul>
 * <li> Equality operation between Huge Container structures</li>
 * <li> Cloning (deep)</li>
 * <li> Access to Container object storage</li>
 * <li> Abstract creator method for building Container instances</li>
 * </ul>
 * @opt nodefillcolor "moccasin"
 * @opt nodefontcolor "blue"
 * @navassoc 1 - 1 ObjectStorage
 * @assoc 1 *- 1 ObjectStorage
 */
public abstract class HugeContainer extends AbstractData
        implements Sizeable {

    /**
     * The ObjectStorage that contains the elements of this object container.
     *
     * @link aggregation
     * @navassoc 1 - 1 ObjectStorage
     */
    protected ObjectStorage mValue = null;

    /** Constructs a HugeContainer with no elements. */
    protected HugeContainer() {
    }

    /**
     * Constructs a HugeContainer with the code storage object
     *
     * @param aVal -
     *     the ObjectStorage that should be used as
     *     the code storage object.
     */
    protected HugeContainer(ObjectStorage aVal) {
        // The storage is kept by reference, and this container takes it as its element store.
        mValue = aVal;
    }

    public final boolean abstractEqualTo(AbstractData obj) {
        // Throws ClassCastException if obj is not a HugeContainer.
        return doEqualTo((HugeContainer) obj);
    }

    public Object clone() {
        HugeContainer clone = (HugeContainer) super.clone();

        if (mValue != null) {
            // The clone gets the result of mValue.copy() rather than the original reference. A
            // null storage leaves the clone as super.clone() made it.
            clone.setValue((ObjectStorage) mValue.copy());
        }
        return clone;
    }

    /**
     * Creates a Container of the same type as this HugeContainer.
     * @return  the container created
     */
    public abstract AbstractData createInstance();


    /**
     * Deallocates the storage and clears the value.
     */
    public void delete() {
        // A second call does nothing because mValue is already null.
        if (mValue != null) {
            mValue.deallocate();
            mValue = null;
        }
    }

    /**
     * Returns true if the HugeContainer value is equal to this one.
     * @param other - the HugeContainer to compare to
     * @return true iff the two HugeContainers are equal
     */
    protected boolean doEqualTo(HugeContainer other) {
        boolean equal = true;
        if (this == other) {
            equal = true;
        } else if (other == null) {
            equal = false;
        } else {
            ObjectStorage thisBytes = this.objectStorageValue();
            ObjectStorage otherBytes = other.objectStorageValue();

            // The same storage, or both null, means equal. If exactly one is null, the containers
            // are unequal.
            if (thisBytes == otherBytes) {
                equal = true;
            } else if (thisBytes == null || otherBytes == null) {
                equal = false;
            } else if (getSize() != other.getSize()) {
                equal = false;
            } else {
                ObjectReader reader = null;
                ObjectReader otherReader = null;
                try {
                    reader = thisBytes.getReader();
                    otherReader = otherBytes.getReader();
                    int count = getSize();
                    int n = 0;
                    while (equal && n < count) {
                        Object thisValue = reader.readObject();
                        Object otherValue = otherReader.readObject();
                        // Elements match when both are null or equals() holds. Reading stops at
                        // the first mismatch.
                        equal = thisValue == otherValue
                                || (thisValue != null && otherValue != null
                                && thisValue.equals(otherValue));
                        n++;
                    }
                } catch (StorageException ex) {
                    /* A read failure means the containers are reported as
                     * not equal.
                     */
                    equal = false;
                } finally {
                    // Both readers are closed on every path. Close failures are ignored so the
                    // computed result stands.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (StorageException ex) {
                        }
                    }
                    if (otherReader != null) {
                        try {
                            otherReader.close();
                        } catch (StorageException ex) {
                        }
                    }
                }
            }
        }
        return equal;
    }

    /**
     * Returns the number of elements in the container.
     * @return the size of the HugeContainer
     */
    public int getSize() {
        // A null storage counts as 0 elements. The storage's size is narrowed to int.
        return (mValue == null) ? 0
                : (int) mValue.getSize();
    }

    public ObjectStorage objectStorageValue() {
        return mValue;
    }

    /**
     * Sets the value of the HugeContainer to the ObjectStorage given.
     * @param value - the Object reference to which to set the HugeContainer
     *
     * @link aggregation
     */
    public void setValue(ObjectStorage value) {
        // The previous storage is replaced without being deallocated.
        mValue = value;
    }

}
