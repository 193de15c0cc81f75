package com.obvivia.asn1;

import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;

/**
 *  Superclass for all Java classes being defined as the run-time 
 *  equivalent of an ASN.1 CHOICE in some ASN.1 module.
 *
 */

public abstract class Choice extends AbstractData
{	
	/**
	 * Builtin metadata shared by every Choice instance; it has no tags because a CHOICE takes the
	 * tag of its chosen alternative.
	 */
	private static final ChoiceInfo c_typeinfo = new ChoiceInfo(
			null,
			new QName("com.obvivia.asn1", "Choice"), 
			new QName("builtin", "CHOICE"),
			0, null, null, 0, null);

    /**
	 *  mChosenValue is an AbstractData object which represents the CHOICE alternative
	 *  that is to be encoded when an accompanying Choice class is passed as an argument 
	 *  in a call to Coder.encode().  After the data processed by Coder.decode(), 
	 *  mChosen Value will refer to a returned object which, if not null, was created 
	 *  by the decoding process.
     */

    protected AbstractData mChosenValue;

    /**
	 *  mChosenFlag is an integer flag representing the CHOICE alternative that is to 
	 *  be encoded when an accompanying Choice class is passed as an argument in a call 
	 *  to Coder.encode().  After the data processed by Coder.decode(), mChosenFlag will 
	 *  contain an integer which represents the alternative which was chosen in the 
	 *  decoded data.
	 */

    protected int mChosenFlag = 0;

    /**
	 *  The default (no argument) constructor does nothing.
 	 */

    public Choice()
    {
    }

    /**
     *  Initializes Choice instance which includes one sub element
     *
     *	@param  chosenValue A reference to one of the elements listed in the Choice complied to an actual class.
	 */

    public Choice(AbstractData chosenValue)
    {
        // The flag stays 0 with this constructor, so the alternative is not identified until
        // setChosenFlag is called.
        mChosenValue = chosenValue;			
    }

    /**
     *  Initializes Choice instance which includes one sub element.
     *
     *	@param  chosenValue A reference to one of the elements listed in the Choice complied to an actual class.
     *
     *	@param  chosenFlag A flag identifying the chosen alternative.
	  */
	
  	public Choice(AbstractData chosenValue, int chosenFlag)
    {
        mChosenValue = chosenValue;
        mChosenFlag = chosenFlag;
    }
   
    public final boolean abstractEqualTo(AbstractData obj)
    {
        return equalTo((Choice)obj);
    }

	/**
	 * Deep copy: the chosen value is cloned, so the copy and the original never share an
	 * alternative object.
	 */
	public Object clone()
	{
		Choice newobj = (Choice)super.clone();
		
		if (mChosenValue != null)
			newobj.mChosenValue =  (AbstractData)mChosenValue.clone();
		return newobj;
	}
	
    /**
     * Subclasses build the alternative object that matches the given flag.
     */
    public abstract AbstractData createInstance(int flag);
    
    /**
     * Deletes the chosen alternative.
     */

    public void delete() 
    {
        // The alternative is deleted before it is dropped. The flag goes back to 0, so the
        // instance reads like a freshly constructed one.
        if (mChosenValue != null)
        {
            mChosenValue.delete();
			mChosenValue = null;
        }
		mChosenFlag = 0;
    }

	/**
	 * Tests for equality between two Choice objects.
	 *	
	 *	@param	obj Choice object to test for equivalence to this Choice object.
	 *
	 *	@return  true if the other object is identical to this object, otherwise false.
	 */

	 public final boolean equalTo(Choice obj)
	 {
		// The same instance is equal to itself; a null argument is never equal.
		if (this == obj || obj == null)
			return (this == obj);
		
		// Flags must match first, so the same value under different flags counts as unequal.
		if (mChosenFlag != obj.getChosenFlag())
			return false;

		// Comparison is delegated to the alternative's own abstractEqualTo, which casts its
		// argument to its own type.
		if (mChosenValue != null && obj.mChosenValue != null)
			return (mChosenValue.abstractEqualTo(obj.mChosenValue));

		// If only one side has a chosen value, the two are unequal.
		return (mChosenValue == null && obj.mChosenValue == null);
	 }

    /**
     * Gets a reference to the builtin type information for the Choice type
 	 *
  	 * @return a TypeInfo object containing the type information.
     */

	final public TypeInfo getBuiltinTypeInfo()
    {
        return c_typeinfo;
    }

	/**
	 *  Gets the integer flag representing the CHOICE alternative that is to be encoded 
	 *  when an accompanying Choice class is passed as an argument in a call to 
	 *  Coder.encode().  After the data processed by Coder.decode(), mChosenFlag will 
	 *  contain an integer which represents the alternative which was chosen in the 
	 *  decoded data.
	 *
	 */

	final public int getChosenFlag()
	{
		return mChosenFlag;
	}

	/**
     * Gets a reference to the chosen object.  If the chosen object has not been explicilty
     * set with the Choice.setChosenValue method, ChosenValue will refer to the
     * returned object from decoding.
     *
     * @return  the AbstractData object representing the chosen 
     * 		alternative if set, otherwise returns null.
	 */

    public AbstractData getChosenValue()
    {
        return mChosenValue;
    }

	/**
	 * Final and reads the field directly, so it ignores any subclass override of getChosenValue.
	 */
	public final AbstractData getTrueChosenValue()
	{
        return mChosenValue;
	}

    /**
     * The base class never reports an unknown extension; subclasses can override this.
     */
    public boolean hasUnknownExtension()
    {
		return false;
    }

    public Object selectPrimitive(AbstractDataVisitor adv)
    {
        return adv.getPrimitive(this);
    }

    /**
	 *  Sets the integer flag representing the CHOICE alternative that is to be encoded 
	 *  when an accompanying Choice class is passed as an argument in a call to 
	 *  Coder.encode().  After the data processed by Coder.decode(), mChosenFlag will 
	 *  contain an integer which represents the alternative which was chosen in the 
	 *  decoded data.
	 *
	 *	@param  flag integer flag of the item represented when encoded
	 */

	final public void setChosenFlag(int flag)
	{
		mChosenFlag = flag;
	}

    /**
     * Sets the reference to the chosen object.  If the object has been explicilty
     * set using this method, when this Choice is passed to Coder.encode() the
     * encoder will encode this value.  After decoding the chosen may be
     * assigned a vaue by the decoder.
	 *
	 * @param chosen A AbstractData value representing the alternatve of a Choice
	 *		to be encoded.  After decoding, references the returned object.
    */

    public void setChosenValue(AbstractData chosen)
    {
        // The flag is not updated here; the caller keeps flag and value consistent through
        // setChosenFlag.
        mChosenValue = chosen;
    }	                     
}
