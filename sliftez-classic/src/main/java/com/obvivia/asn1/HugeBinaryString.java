package com.obvivia.asn1;

/**
 * The class having a <tt>ByteStorage</tt>                    
 */

public abstract class HugeBinaryString extends AbstractData
{

protected ByteStorage mValue;

/**                  
 * Creates a   <tt>HugeBinaryString</tt> object without a value                 
 */
protected HugeBinaryString()
{
	mValue = null;
}

/**                  
 * Creates a   <tt>HugeBinaryString</tt> object with a value                 
 * @param storage ByteStorage value
*/
protected HugeBinaryString( final ByteStorage storage)
{
	mValue = storage;
}

/**                            
 * returns inner value of the  <tt>HugeBinaryString</tt> object    
 * @return ByteStorage value    
 */                             
public final ByteStorage byteStorageValue()
{
	return mValue;
}

/**                            
 * set inner value of the  <tt>HugeBinaryString</tt>    
 * @param storage ByteStorage object you want to set
 */                             
public void setValue (final ByteStorage storage)
{
	// Replaces the reference only; the previous storage is not deallocated here.
	mValue = storage;
}

public void delete()
{
	if(mValue != null)
	{
		// The field is nulled after freeing, so a second delete does nothing.
		mValue.deallocate();
		mValue = null;
	}
}

public Object clone()
{
	HugeBinaryString hbStr = (HugeBinaryString)super.clone();
	// The clone gets mValue.copy() instead of the same reference; a null value stays null.
	if ( mValue != null )
		hbStr.mValue = (ByteStorage)(mValue.copy());
	else 
		hbStr.mValue = null;

	return hbStr;
}

} // End of HugeBinaryString class
