package com.obvivia.asn1;

/**
 * Separate from java.lang.Comparable: it compares against any AbstractData, and 0 can mean either
 * equal or order unknown.
 */
public interface Comparable
{
    /**
     * Returns an integer indicating the ordering of this object among its peers.  A value of
     * 0 indicates that sorted/matched order cannot be determined.  A value of 1 indicates that
     * ordered/matched order is greater than the passed object.  A value of -1 indicates that
     * ordered/matched order is less than the passed object.
     * 
     * @return 0 indicates equals or greater undefined -- 1 greater -- -1 less.
	 */

    public int abstractCompareTo(AbstractData obj);
}
