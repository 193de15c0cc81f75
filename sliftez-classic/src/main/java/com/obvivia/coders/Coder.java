package com.obvivia.coders;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractDataVisitor;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodingRules;
import com.obvivia.asn1.GenericCoder;
import com.obvivia.asn1.Storage;
import com.obvivia.asn1.StorageException;
import com.obvivia.asn1.StorageManager;
import com.obvivia.metadata.EncodedBy;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.storage.OSSStorageManager;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.validator.ConstraintChecker;
import com.obvivia.validator.ConstraintCheckerException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * @semantics Coder is the abstract base class for <i>specific implementations</i> of coders.
 * A specific implementation of a coder must extend this class and implement all the abstract methods.
 * @see com.obvivia.asn1.GenericCoder
 * @see com.obvivia.asn1.AbstractData 
 * @see com.obvivia.asn1.AbstractDataVisitor
 */
public abstract class Coder extends AbstractDataVisitor implements GenericCoder
{

	/** 
	 * @invisible 
	 * Used by subclasses to construct an instance.
	 */
	protected Coder() {
		this(null);
	}

	/**
	 * @invisible 
	 * Used by subclasses to construct an instance.
	 */
	protected Coder(ASN1Project project) {
		// The default*() and valid*() hooks are overridable and run during this constructor,
		// before subclass field initializers. Overrides must not rely on subclass instance fields.
		setProject(project);
		setVariant(defaultVariant());
		setOptions(defaultOptions());
		setCompatibility(defaultCompatibility());

        // no operation in progress.
		mOperation = cUNKNOWN;
	}
	/**
	 * @invisible 
	 * Used by subclasses to construct an instance.
	 */
	protected Coder(ASN1Project project, int variantID, int optionFlags, int compatibilityFlags) {
		// Each value is validated: unknown option and compatibility bits are dropped, and an
		// invalid variant falls back to defaultVariant().
		setProject(project);
		setVariant(variantID);
		setOptions(optionFlags);
		setCompatibility(compatibilityFlags);
        
        // no operation in progress.
		mOperation = cUNKNOWN;
	}


    public final Storage allocate(int size) throws StorageException {
        // Every allocation is recorded so destroyAllocations can release it. The list is created
        // on first use.
        Storage storage = getStorageManager().allocate(size);
        if (mAllocations == null) mAllocations = new Vector();
        mAllocations.addElement(storage);
        return storage;
    }

    /**
     * Allocate memory using the given sample data object.
     *
     * @param data the sample data object (used to find the storage manager).
     * @param size the number of bytes to allocate.
     * @return a storage object describing the given amount of memory.
     */
    public final Storage allocate(AbstractData data, int size) throws StorageException {
        Storage storage;
        // Data that is itself a StorageManager supplies the memory; otherwise the coder's manager
        // does.
        if (data instanceof StorageManager) {
            storage = ((StorageManager)data).allocate(size);
        } else {
            storage = getStorageManager().allocate(size);
        }
        if (mAllocations == null) mAllocations = new Vector();
        mAllocations.addElement(storage);
        return storage;
    }

	/**
	 * @invisible 
	 * Performs bookkeeping required for a decode operation.
	 * Subclasses are responsible for calling this method prior to the start of decoding.
	 */
	protected final void beginDecoding() {
		// encoding() and decoding() report the last operation begun. endDecoding and endEncoding
		// leave mOperation unchanged.
		mOperation = cDECODE;
	}

	/**
	 * @invisible 
	 * Performs bookkeeping required for an encode operation.
	 * Subclasses are responsible for calling this method prior to the start of encoding.
	 */
	protected final void beginEncoding() {
		mOperation = cENCODE;
	}
	/**
	 * Clear the specified compatibility flags.
	 * @return the specified flags that are valid compatibility flags.
	 */
	public int clearCompatibility(int compatibilityFlags)
	{
		// Every given bit is cleared, valid or not, but only the valid subset is returned. The
		// base mask is 0, so the result is 0 unless a subclass widens validCompatibilityOptions.
		int validFlags = compatibilityFlags & validCompatibilityOptions();
		mCompatibility &= ~(compatibilityFlags);
		return validFlags;
	}
	/**
	 * Clear the specified option.
	 * @return true if the option is valid, false otherwise. Also return false if option is undefined.
	 * @see #getOptions()
	 * @see #getOption(int)
	 * @see #setOption(int)
	 * @see #setOptions(int)
	 * @see #clearOption(int)
	 * @see #clearOptions(int)
	 * @see #cDEBUG
	 * @see #cDEBUG_ERRS
	 */
	public boolean clearOption(int optionFlag)
	{
		// Clears the bits even if they are invalid. Returns true only when some bit of optionFlag
		// is a valid option.
		int validFlag = optionFlag & validOptions();
		mOptions &= ~(optionFlag);
		return (validFlag != 0);
	}
	/**
	 * Clear the specified options.
	 * @return the specified options that are valid.
	 * @see #getOptions()
	 * @see #getOption(int)
	 * @see #setOption(int)
	 * @see #setOptions(int)
	 * @see #clearOption(int)
	 * @see #clearOptions(int)
	 * @see #cDEBUG
	 * @see #cDEBUG_ERRS
	 */
	public int clearOptions(int optionFlags) 
	{
		int validFlags = optionFlags & validOptions();
		mOptions &= ~(optionFlags);
		return validFlags;
	}

	/**
	 * @invisible 
	 * Informs the resolver that the scope in which the specified type is defined is closed.
	 * Returns immediately if <code>automatic encode/decode</code> is disabled.
	 * @throws com.obvivia.coders.DecoderException thrown for severe error conditions.
	 */
	public void closeScope(TypeInfo td) throws DecoderException
	{
		// This reads mResolver directly, so getResolver() must have created it before scopes are
		// used with cAUTOMATIC_ENCDEC set. Each closeScope must match the openScope for the same
		// type.
		if (getOption(cAUTOMATIC_ENCDEC))
		{
			if (td.isIncScope()) {
				// type definition has its own scope.
				mResolver.closeChildScope();
			} else {
				// type definition uses current scope.
				mResolver.closeScope();
			}
		}
	}

	/**
     * Configure the given coder to use the options and compatibility flags of this coder.
	 * @invisible
     */
	protected void configure(Coder t) {
		// Copies only options and compatibility; the target keeps its own variant, project, tracer
		// and storage manager.
		t.setOptions(getOptions());
		t.setCompatibility(getCompatibility());
	}

	/**
	 * Tests whether constraints will be checked and constraint failures will be reported.
	 * 
	 * @return true if constraints will be checked and reported, false if constraints will not be checked at all.
	 */
	public final boolean constraintsEnabled() {
		return !getOption(cNOCONSTRAIN);
	}

	/**
	 * @invisible  
	 * Checks the constraints associated with decoded data.
	 * Returns <code>true</code> if the data satisfies its constraints, <code>false</code> otherwise.
	 */
	public final boolean decValidate(AbstractData data, TypeInfo td) 
		throws DecoderException
	{
		ConstraintChecker cc = getConstraintChecker();
		try
		{
			return (td == null) ? cc.isValid(data) : cc.isValid(data, td);
		}
		catch (ConstraintCheckerException e1)
		{
			// A constraint-checker failure keeps its own exception. Anything else is wrapped, with
			// ", when checking constraints" added to its text.
			throw new DecoderException(e1);
		}
		catch (Exception e2)
		{
			throw  DecoderException.wrapException(
				new DecoderException(
					ExceptionDescriptor._other_error, 
					null, 
					e2.toString() + ", when checking constraints"), e2);
		}
	}

	/**
 	 * Decode the value of a PDU from a BitInput.
 	 *
 	 * @param in  A com.obvivia.coders.BitInput from which we will read.
 	 * @param td  A TypeInfo describing the type of the data.
 	 * @exception com.obvivia.asn1.DecodeFailedException Processing terminates and an explanatory exception is thrown.
 	 */
	public abstract AbstractData decode(BitInput in, TypeInfo td)
		throws DecodeFailedException;

	/**
	 * Decode the value of a PDU from an InputStream.
	 *
	 * @param in - an InputStream from which we will decode.
	 * @param data - a com.obvivia.asn1.AbstractData object to contain the result.
	 * @exception com.obvivia.coders.DecoderException
	 */

	public abstract AbstractData decode(InputStream in, AbstractData data)
		throws DecoderException;
	/**
 	 * Decode the value of a PDU from InputStream.
 	 *
 	 * @param in  A java.io.InputStream from which we will read.
 	 * @param td  A TypeInfo describing the type of the data.
 	 * @exception com.obvivia.asn1.DecodeFailedException Processing terminates and an explanatory exception is thrown.
 	 */
	public abstract AbstractData decode(InputStream in, TypeInfo td)
		throws DecodeFailedException;

	/**
	 * Determines whether the user is performing a decode.
	 *
	 * @return true if the user is currently performing a decode operation.
	 */
	public boolean decoding()
	{
		return (mOperation == cDECODE);
	}
	/** @invisible 
	 * @return the default compatibility flags.
	 */
	protected int defaultCompatibility()
	{
		return 0;
	}

	/**
	 * @invisible 
	 * @return the default options.
	 */
	protected int defaultOptions()
	{
		return 0;
	}

	/** @invisible  
	 * @return the default variant identifier. 
	 */
	protected int defaultVariant() {
		// cUNKNOWN (0) doubles as the default variant.
		return cUNKNOWN;
	}

    protected void destroyAllocations() {
        // A failing deallocate is ignored so the remaining storage is still released. The list
        // itself is kept; resetAllocations drops it.
        if (mAllocations != null) {
            int n = mAllocations.size();
            for (int i = 0; i < n; ++i) {
                try {
                    ((Storage)mAllocations.elementAt(i)).deallocate();
                } catch (Exception e) {}
            }
        }
    }

	/**
	 * @invisible  
	 * Checks the constraints associated with data to be encoded.
	 * Returns <code>true</code> if the data satisfies its constraints, <code>false</code> otherwise.
	 */
	public final boolean encValidate(AbstractData data, TypeInfo td) throws EncoderException
	{
		ConstraintChecker cc = getConstraintChecker();
		try
		{
			return (td == null) ? cc.isValid(data) : cc.isValid(data, td);
		}
		catch (ConstraintCheckerException e1)
		{
			throw new EncoderException(e1);
		}
		catch (Exception e2)
		{
			throw EncoderException.wrapException(
				new EncoderException(
					ExceptionDescriptor._other_error, 
					null,
					e2.toString() + ", when checking constraints"), e2);
		}
	}


	/**
 	 * @semantics Encode data to the given BitOutput.
 	 *
 	 * @param data A com.obvivia.asn1.AbstractData object containing the data which is to be encoded.
 	 * @param out A com.obvivia.coders.BitOutput object to which we will write.
 	 * @param td A TypeInfo object describing the data.
 	 */
	public abstract void encode(AbstractData data, BitOutput out, TypeInfo td)
		throws EncodeFailedException;

	/**
	 * Encode the value of `data` and write the encoded value to `out`.
	 */
	public abstract OutputStream encode(AbstractData data, OutputStream out) throws EncoderException;

	/**
 	 * @semantics Encode `data` to the given OutputStream.
 	 *
 	 * @param data A com.obvivia.asn1.AbstractData object containing the data which is to be encoded.
 	 * @param out A java.io.OutputStream object to which we will write.
 	 * @param td A TypeInfo object describing the data.
 	 */
	public abstract void encode(AbstractData data, OutputStream out, TypeInfo td)
		throws EncodeFailedException;

	/**
	 * Determines if the user is performing an encode.
	 *
	 * @return true if the user is performing an encode, false otherwise
	 */
	public boolean encoding() 
	{
		return (mOperation == cENCODE);
	}
	/**
	 * @invisible  
	 * Called after a decode operation.
	 * Subclasses are responsible for calling this method subsequent to all decodes.
	 */

	protected final void endDecoding() 
	{
	}

	/**
	 * @invisible  
	 * Called after an encode operation.
	 * Subclasses are responsible for calling this method subsequent to all encodes.
	 */

	protected final void endEncoding() 
	{
	}

	/**
	 * Gets another coder, compatible with this coder, to handle an InvokeArgument 
	 * whose coder is specified by `by`.
	 *
	 * @return the coder
	 */
	public GenericCoder getCoder(EncodedBy by)
	{
	    // A null by means this coder handles the argument itself.
	    if (by == null) {
	        return this;
		} else {
	        GenericCoder coder = by.getCoder(mProject);
	        // Only when isImplementedByOSS() holds is the result cast to Coder and given this
	        // coder's options and compatibility.
	        if (by.isImplementedByOSS()) {
		        configure((Coder)coder);
	        }
	        return coder;
	    }
	}

	/**
	 * Returns the current compatibility options.
	 *
	 * @return int compatibility options value.
	 */
	public int getCompatibility()
	{
		return mCompatibility;
	}

	/**
	 * Gets the constraint checker to use for constraint checking.
	 */
	protected final ConstraintChecker getConstraintChecker()
	{
		// Created lazily and bound to this coder.
		if (mConstraintChecker == null) mConstraintChecker = new ConstraintChecker(this);
		return mConstraintChecker;
	}

	/**
	 * gets the default Tracer that will be used if none is explicitly set.
	 */
	protected abstract Tracer getDefaultTracer();
	
	/**
	 * Returns the encoding rules of this coder.
	 *
	 * @return the EncodingRules
	 * @see #getNumberOfPaddingBits()
	 */
	public abstract EncodingRules getEncodingRules();
	
	/**
	 * Gets the number of padding bits in the last octet of the output stream 
 	 * from the most recent encode (0 .. 7).
 	 *
 	 * @return number of padding bits.
 	 * @see #getEncodingRules()
 	 */
	
	public int getNumberOfPaddingBits() { return 0; }

	/**
	 * Tests the status of the specified option.
	 *
	 * @param option the option
	 * @return true if the option is set.
	 * @see #getOptions()
	 * @see #getOption(int)
	 * @see #setOption(int)
	 * @see #setOptions(int)
	 * @see #clearOption(int)
	 * @see #clearOptions(int)
	 * @see #cDEBUG
	 * @see #cDEBUG_ERRS
	 */
	public boolean getOption(int option)
	{
		// True when any bit of option is set, so a combined mask tests for any of its bits, not
		// all.
		return (mOptions & option) != 0;
	}
	/**
	 * Gets the coder's set of options.
	 *
	 * @return The coder's options.
	 * @see #getOption(int)
	 * @see #setOption(int)
	 * @see #setOptions(int)
	 * @see #clearOption(int)
	 * @see #clearOptions(int)
	 * @see #cDEBUG
	 * @see #cDEBUG_ERRS
	 */
	public int getOptions()
	{ 
		return mOptions; 
	}
	/**
	 * Returns the reference to the current ASN1Project.
	 *
	 * @return The coder's ASN1Project.
	 */
	public ASN1Project getProject() 
	{
		return mProject; 
	}

	/**
	 * @invisible
	 * Gets the <code>Resolver</code> object. 
	 * The decoder uses a <code>Resolver</code>
	 * to resolve references.
	 *
	 * @return The Resolver (never null).
	 */
	public final Resolver getResolver()
	{ 
		if (mResolver == null) mResolver = new Resolver();
		return mResolver; 
	}


    public StorageManager getStorageManager() {
        // With no manager set, the shared OSSStorageManager instance is used without being stored,
        // so setStorageManager(null) restores the default.
        if (mStorageManager == null) {
            return OSSStorageManager.getInstance();
        } else {
            return mStorageManager;
        }
    }

	/**
	 * Gets the tracer that will be called during encode/decode.
	 *
	 * @return the Tracer that was set, or the default tracer if none was set.
	 */
	public Tracer getTracer() 
	{
		// The default tracer is fetched on every call rather than stored, so setTracer(null)
		// restores it.
		if (mTracer == null) { // use default tracer.
			return getDefaultTracer();
		}
		return mTracer;
	}

    /**
     * @return The valid option mask for the coder. Any bits that are not set will be 
     * ignored.
     */
    public static int getValidOptions() {
        // Lists the same six flags as cVALID_OPTIONS, bits 0 through 5 (mask 0x3F). A new option
        // has to be added to both.
        return cDEBUG
        | cDEBUG_ERRS
        | cNOCONSTRAIN
        | cAUTOMATIC_ENCDEC
        | cIGNORE_DEFER_DECODING
        | cENCDEC_CONTAINED_VALUE
        ;
    }

	/**
	 * Gets the current variant.
	 *
	 * @return The selected variant.
	 */
	public int getVariant() 
	{	
		return mVariant; 
	}


	/**
	 * Tests whether this coder can detect a PDU.  Classes that are capable of detecting
	 * PDUS should override and return <tt>true</tt>.
	 * 
	 * @return	<tt>true</tt> if this coder can detect PDUs.  Otherwise <tt>false</tt>
	 *		    is returned.
	 */
	public boolean isPDUDetectionAvailable() {
	    return false;
	}

	/**
	 * @invisible 
	 * Informs the resolver that a new scope is being entered for the specified type.
	 * Returns immediately if <code>automatic encode/decode</code> is disabled.
	 */
	public void openScope(TypeInfo td)
	{
		// This reads mResolver directly, so getResolver() must already have created it when
		// cAUTOMATIC_ENCDEC is set.
		if (getOption(cAUTOMATIC_ENCDEC))
		{
			if (td.isIncScope()) {
				// type definition has its own scope.
				mResolver.openChildScope();
			} else {
				// type definition uses current scope.
				mResolver.openScope();
			}
		}
	}

    protected void resetAllocations() {
        // Forgets the records without deallocating them; destroyAllocations has to run first for
        // the storage to be released.
        if (mAllocations != null) mAllocations = null;
    }

	/**
	 * Set the validated compatibility flags.
	 * The specified flags are validated and replace the current compatibility flags.
	 * @return the new compatibility flags.
	 */
	public int setCompatibility(int compatibilityFlags)
	{
		// Replaces all flags and drops bits outside validCompatibilityOptions(). With the base
		// mask of 0, the result is 0.
		compatibilityFlags &= validCompatibilityOptions();
		mCompatibility = compatibilityFlags;
		return compatibilityFlags;
	}
	/**
	 * Set the specified option if it is valid.
	 * @return true if the option is valid, false otherwise. Also return false if option is undefined.
	 * @see #getOptions()
	 * @see #getOption(int)
	 * @see #setOption(int)
	 * @see #setOptions(int)
	 * @see #clearOption(int)
	 * @see #clearOptions(int)
	 * @see #cDEBUG
	 * @see #cDEBUG_ERRS
	 */
	public boolean setOption(int optionFlag)
	{
		// Only valid bits are added, so setOption(1 << 10) changes nothing and returns false.
		optionFlag &= validOptions();
		mOptions |= optionFlag;
		return (optionFlag != 0);
	}
	/**
	 * Updates the coder's set of options with the specified set of options 
     * (<code>options</code>). The value of <code>options</code> is validated and any 
     * invalid bits are removed.  The valid bit mask is returned by 
     * {@link #getValidOptions()}.
	 *
	 * @return The set of options used when encoding or decoding.
	 * @see #getOption(int)
	 * @see #setOption(int)
	 * @see #setOptions(int)
	 * @see #clearOption(int)
	 * @see #clearOptions(int)
	 * @see #cDEBUG
	 * @see #cDEBUG_ERRS
	 * @see #getValidOptions()
	 */
	public int setOptions(int options)
	{
		// Replaces the whole set. For example, setOptions(cDEBUG | 1 << 10) leaves mOptions at 1.
		mOptions = (options & validOptions()); 
		return mOptions;
	}
	/**
	 * @invisible
	 * Sets the project for this coder. There is no need for users to call this method.
	 *
	 * @param project The ASN1Project.
	 */
	protected void setProject(ASN1Project project) 
	{
		this.mProject = project; 
	}

    /**
     * Set the com.obvivia.asn1.StorageManager associated with this coder.
     * @param uman The storage manager.
     */
    public void setStorageManager(StorageManager uman) { 
        this.mStorageManager = uman; 
    }


	/**
	 * Set the Tracer associated with this coder.
	 *
	 * @param tracer - The tracer to use for the Coder.
	 */
	public void setTracer(Tracer tracer)
	{
		this.mTracer = tracer;
	}
	/**
 	 * Set the ASN1Project variant. If the specified variant is invalid, the default variant
 	 * will be selected.
 	 *
 	 * @param id The variant Id.
 	 * @return The selected variant.
 	 */
	public int setVariant(int id) 
	{ 
		// The base validVariant accepts every id, so the fallback happens only when a subclass
		// narrows it.
		if (validVariant(id)) {
			mVariant = id;
		}
		else {
			mVariant = defaultVariant();
		}
		return mVariant;
	}

	/**
	 * Tests whether tracing will be produced
	 *
	 * @return true if tracing is enabled, false otherwise.
	 */
	public final boolean tracingEnabled() 
	{
		return getOption(cDEBUG);
	}
	/** @invisible 
	 * @return the mask for valid compatibility flags.
	 */
	protected int validCompatibilityOptions()
	{
		return 0;
	}

	/**
	 * @invisible
	 *
	 * @return the mask for valid option flags.
	 */
	protected int validOptions()
	{
		return getValidOptions();
	}
	/** @invisible 
	 * @return true if id is a valid variant ID, false otherwise.
	 */
	protected boolean validVariant(int id) 
	{
		return true;
	}
	/**
	 * Display trace info during encoding or decoding. 
	 */

	public static final int	cDEBUG	= 1 << 0;
	/**
	 *	Present error conditions to the Tracer.
	 */
	public static final int	cDEBUG_ERRS	= 1 << 1;
	/**
	 *	Disable constraint checking.
	 */
	public static final int	cNOCONSTRAIN	= 1 << 2;
	/**	
	 *	Enable automatic encode/decode.
	 */
	public static final int	cAUTOMATIC_ENCDEC	= 1 << 3;
	/**
	 *	Ignore deferred decoding.
	 */
	public static final int	cIGNORE_DEFER_DECODING = 1 << 4;
	/**
	 *	Enable encoding and decoding of contained values.
	 */
	public static final int	cENCDEC_CONTAINED_VALUE = 1 << 5;

	/** @invisible */
	protected static final int	cVALID_OPTIONS =	
		(0
		|	cDEBUG
		|	cDEBUG_ERRS
		|	cNOCONSTRAIN
		|	cAUTOMATIC_ENCDEC
		|	cIGNORE_DEFER_DECODING
		|	cENCDEC_CONTAINED_VALUE
		);

	/**
	 * @invisible 
	 * Variant ID.
	 */
	protected int mVariant = cUNKNOWN;
	/**
	 * @invisible 
	 * The options.
	 */
	protected int mOptions = 0;
	/**
	 * @invisible 
	 * The Compatibility options.
	 */
	protected int mCompatibility = 0;
	/**
	 * @invisible 
	 * The ASN1Project.
	 */
	protected ASN1Project mProject = null;
	/**
	 * @invisible 
	 * The constraint checker (can be null).
	 */
	protected ConstraintChecker mConstraintChecker = null;

	/**
	 * @invisible 
	 * @semantics The tracer (can be null).
	 */	
	protected Tracer mTracer = null;
	/**
	 * @invisible 
	 * 1 if we are currently encoding or 2 if we are currently decoding
	 */
	protected int mOperation = cUNKNOWN;
	/** @invisible 
	 * Resolver.
	 */
	protected Resolver mResolver = null;
	/** 
	 * @invisible
	 * Storage allocated by this coder.
	 */
	Vector mAllocations = null;
    protected com.obvivia.asn1.StorageManager mStorageManager = null;

	/** @invisible */
	protected static final int	cUNKNOWN = 0;
	/** @invisible */
	protected static final int	cENCODE = 1;
	/** @invisible */
	protected static final int	cDECODE = 2;

}
