package com.obvivia.metadata;

/**
 * Numeric interval with inclusive, optional ends. A null end leaves that side unbounded, so
 * Bounds(null, null) admits every long.
 */
public class Bounds {
    protected Long mLower;
    protected Long mUpper;

    /**
     * Instantiates this class with the specified bounds. If mLower is not null, it is a lower
     * bound for the permitted values. If mUpper is not null, it's an upper bound for the
     * permitted values.
     *
     * @param lower  The lower bound or null (absent)
     * @param upper  The upper bound or null (absent)
     */
    public Bounds(Long lower, Long upper) {
        mLower = lower;
        mUpper = upper;
    }

    /**
     * Returns true if the specified value is within the interval specified by the bounds.
     * All values are considered to be within the interval if there
     * is no lower nor upper bounds defined.
     *
     * @param value      The long to check.
     * @param canBeNeg   Not used
     *
     * @return           True if the specified value is within the interval
     *                   specified by the bounds, otherwise false.
     */
    public boolean contains(long value, boolean canBeNeg) {
        // Both ends are inclusive. With bounds 1 and 10, the values 1 and 10 are contained, but 0
        // and 11 are not. canBeNeg never changes the result.
        if (hasLowerBound() && value < getLowerBound())
            return false;
        if (hasUpperBound() && value > getUpperBound())
            return false;
        return true;
    }

    /**
     * Returns the long that is closest to the specified value and is
     * within the interval specified by bounds.
     *
     * @param value  long to check
     *
     * @return          value if it is within the interval specified by bounds,
     *                  otherwise the nearest bound.
     */
    public long findClosestNumber(long value) {
        // Clamps into the interval. With bounds 1 and 10, -5 gives 1, 42 gives 10, and 7 stays 7.
        // The lower bound is checked first.
        if (hasLowerBound()) {
            long lower = getLowerBound();
            if (value < lower)
                return lower;
        }
        if (hasUpperBound()) {
            long upper = getUpperBound();
            if (value > upper)
                return upper;
        }
        return value;
    }

    /**
     * Returns the lower bound.
     * Use hasLowerBound() to verify that the lower bound exists.
     *
     * @return              Returns the lower bound.
     */
    public long getLowerBound() {
        // Unboxing a null Long throws NullPointerException, so call hasLowerBound() first.
        return mLower;
    }

    /**
     * Returns the upper bound.
     * Use hasUpperBound() to verify that the upper bound exists.
     *
     * @return              Returns the upper bound.
     */
    public long getUpperBound() {
        // Unboxing a null Long throws NullPointerException, so call hasUpperBound() first.
        return mUpper;
    }

    /**
     * Returns true if it has a lower bound.
     *
     * @return          Returns true if it has a lower bound.
     */
    public boolean hasLowerBound() {
        return mLower != null;
    }

    /**
     * Returns true if it has an upper bound.
     *
     * @return          Returns true if it has an upper bound.
     */
    public boolean hasUpperBound() {
        return mUpper != null;
    }
}
