package com.obvivia.asn1;

import com.obvivia.metadata.ProjectInfo;

/**
 * This is a utility class used to get project-specific information
 * from the ASN.1 runtime.
 *
 */
public abstract class ASN1Project{

	/**
	 * The context starts null and the state starts illegal. Only loadProject, run from the
	 * constructor, changes them.
	 */
	private transient Object mGlobalContext = null;
    private transient int    mState = ALG_STATE_ILLEGAL; 

	/**
	 * Returns the encoding rules for the given identifier.
	 *
	 * @param rules a unique key identifying a dynamic encoding rule instance 
	 *              or <code>null</code>.
	 *
	 * @return always <code>null</code>.
	 */
	public EncodingRules getEncodingRules(final ObjectIdentifier rules) {
		return null;
	}

	/**
	 * Retrieves all information necessary for the configuration of the project.
	 *
	 * @return The ProjectInfo object used to configure the project.
	 */
	public abstract ProjectInfo getProjectInfo();

	/**
	 * Initialization hook; does nothing.
	 */
	public static void initialize() throws ControlTableNotFoundException, InitializationException { }

	/**
	 * Deinitialization hook; does nothing.
	 */
	public static void deinitialize(){ }

	/**
	 * Each factory binds a new coder to the given project.
	 */
	protected static BERCoder createBERCoder(final ASN1Project project) {
		return new BERCoder(project);
	}

	protected static DERCoder createDERCoder(final ASN1Project project) {
		return new DERCoder(project);
	}

	protected static PERUnalignedCoder createPERUnalignedCoder(final ASN1Project project) {
		return new PERUnalignedCoder(project);
	}

	protected static PERAlignedCoder createPERAlignedCoder(final ASN1Project project) {
		return new PERAlignedCoder(project);
	}

	/**
	 * A global context is returned only when it is set and the state is not illegal. If the state
	 * is legal but no context was set, the caller's ctx comes back. If the state is illegal, null
	 * comes back.
	 */
	public final Object attach(final Object ctx) {
		if (mGlobalContext != null && mState != ALG_STATE_ILLEGAL) {
			return mGlobalContext;
		}
		return (mState == ALG_STATE_ILLEGAL ? null : ctx);
	}

	private static final int ALG_STATE_ILLEGAL = 0x0000;
	private static final int ALG_STATE_TRUSTED = 0x0001;
	private static final int ALG_STATE_EVALUAT = 0x0002;
	
	/**
	 * Characters at 31 or below and at 127 or above are skipped. Each remaining character is
	 * added, then the low 32 bits are rotated left by 4. Example: "A" (65) gives 65 << 4 = 0x410.
	 */
	private int CLSID(final String clsid) {
		long retValue = 0;
		for (int i = 0; i < clsid.length(); i++) {			
			char c = clsid.charAt(i); 
			if (c <= 31 || c >= 127) {
				continue;
			}
			retValue += c;
			retValue = (retValue << 4 & 0xFFFFFFF0L) | (retValue >> 28 & 0x0000000F);
		}
		return (int)retValue & 0xFFFFFFFF; 
	}
	
	private static final int ALG_SLIFT	= 0x5A5A5AA5;
	private static final int ALG_TRY	= 0xA5A5A5A5; 

	/**
	 * Packs four bytes with b0 lowest: (0x01, 0x02, 0x03, 0x04) gives 0x04030201. The & 0xFF drops
	 * sign extension from the XORed byte arguments.
	 */
	private int CLSID(final int b0, final int b1, final int b2, final int b3) {
		return (	((b3 & 0xFF) << 24) |
					((b2 & 0xFF) << 16) |
					((b1 & 0xFF) << 8) |
					((b0 & 0xFF)) );
	}

	/**
	 * Initialize the algorithm
	 */	

	private void initProject(final byte table[], final int arrayLength) {

		// Tables under 35 bytes leave the state as constructed.
		if (arrayLength < 35) {
			return;
		}

		/*
		 * Derive identifiers from the table and compare them with the class name
		 */
	    final int id1_ = CLSID(	table[ 1] ^ table[      5],
	    						table[ 2] ^ table[      6],
	    						table[ 3] ^ table[      7],
	    						table[ 4] ^ table[      8]	);
		final int id2_ = CLSID(	table[19] ^ table[arrayLength - 15],
								table[17] ^ table[arrayLength - 13],
								table[15] ^ table[arrayLength - 11],
								table[13] ^ table[arrayLength - 9]	);
		final int id3_ = CLSID(	0xA5,
								table[14] ^ table[arrayLength - 10],
								table[16] ^ table[arrayLength - 12],
								table[18] ^ table[arrayLength - 14]	);
		// The hash of the concrete subclass name must match both derived identifiers. Otherwise
		// the state becomes illegal.
		final int module_ = CLSID(this.getClass().getName());

		if (module_ == id1_ && module_ == id2_) { 
			initProject(table, arrayLength, id3_);
		} else {
			mState = ALG_STATE_ILLEGAL;
		}
	}

	private void initProject(final byte table[], final int arrayLength, final int id3_) {
		// Only these two constants lead anywhere. Any other value makes the state illegal.
		if (id3_ == ALG_SLIFT) {
			mState  = ALG_STATE_TRUSTED;
			mGlobalContext = this;
		} else if (id3_ == ALG_TRY) {
			initProject(table, arrayLength, System.currentTimeMillis());
		} else {
			mState = ALG_STATE_ILLEGAL;
		}
	}
	
	private void initProject(final byte table[], final int arrayLength, final long currentTime) {
		// Tables of 35 bytes or fewer return here with the state unchanged.
		if (arrayLength <= 35) {
			return;
		}
				
		/*
		 * Decode the expiry timestamp (in seconds)
		 */
		int field5Len = ( table[20] ^ table[arrayLength - 16] ) & 0xFF;

		// This keeps the forward reads from index 21 and the backward reads from arrayLength-17
		// inside the table.
		if (arrayLength <= 35 + field5Len) {
			return;
		}

		long timestamp = 0;
		// Bytes are read most significant first: 0x01, 0x02 gives 258. Beyond 8 bytes, the
		// earliest bytes are shifted out of the long.
		for( int k = 0; k < field5Len; k++) {
			timestamp = (timestamp << 8) | ( ( table[ 21 + k ] ^ table [ arrayLength - 17 - k ] ) & 0xFF ) ;
		}
		// Seconds become milliseconds so they compare with currentTimeMillis: 258 becomes 258000.
		timestamp *= 1000;

		// The state becomes evaluation even after the deadline. The context is set only while the
		// current time is at or before the deadline.
		mState = ALG_STATE_EVALUAT;
		mGlobalContext = (currentTime <= timestamp ? this : mGlobalContext);
		return;
	}
	
	private void loadProject() {
		final ProjectInfo pinfo = getProjectInfo();
		if (pinfo == null) {
			return;
		}

		// A missing project info or table leaves the state illegal.
		final byte[] table = pinfo.controlTable();		
		if (table == null) {
			return;
		}

		/*
		 * The first byte must be 0x0B
		 */
		if (table[0] != (byte)0x0B) {
			return;
		}
		
		final int arrayLength = table.length;
		final int fieldLen = 8;
		// At least one 8-byte block is needed for the column check.
		if (arrayLength < fieldLen) {
			return;
		}

		/*
		 *  The XOR of each column over the 8-byte blocks must match the last block
		 */
		for (int i = 0; i < fieldLen; i++) {
			// For each column i, the bytes at i, i+8 and so on, before the last block, are XORed
			// together. The result must equal byte i of the last block. With 16 bytes, table[i]
			// must equal table[8+i].
			int sumXOR = 0;
			for (int j = i; j < arrayLength-fieldLen+i; j+=fieldLen) {
				sumXOR ^= table[j];
			}
			// The bytes are sign-extended to int, so only the low 8 bits are compared.
			if (((sumXOR ^ table[arrayLength - fieldLen + i]) & 0xFF) != 0) {
				return;
			}
		}

		initProject(table, arrayLength);
	}
	
    /************************** Constructors ***************************/
    /**
     * Protected constructor.
     */
    protected ASN1Project(){
    	// getProjectInfo runs before any subclass constructor body, so it must not rely on
    	// subclass instance fields.
    	loadProject();
    }

}
