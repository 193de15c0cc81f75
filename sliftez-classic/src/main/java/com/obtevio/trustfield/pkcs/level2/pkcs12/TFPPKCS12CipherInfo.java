/*
 * Holds the parameters of one cipher choice: digest name, cipher name, mode, padding and key and
 * IV lengths. All values are set by the constructor and only read through getters, so an instance
 * never changes.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs12;

public class TFPPKCS12CipherInfo 
{
	String             mDigestAlgo = null;
	String             mAlgo = null;
	String             mMode = null;
	String             mPadding = null;
	/**
	 * Both lengths are kept in bits as passed; a caller needing bytes divides by 8, so 192 gives
	 * 24.
	 */
	int                mKeyLen = -1;
	int                mIvecLen = -1;

    public TFPPKCS12CipherInfo(String digestAlgo, String algo, String mode, String padding, int keyLenInBits, int ivecLenInBits)
    {
        mDigestAlgo = digestAlgo;
        mAlgo = algo;
        mMode = mode;
        mPadding = padding;
        mKeyLen = keyLenInBits;
        mIvecLen = ivecLenInBits;
    }

    public String getCipherAlgo()
    {
        return mAlgo;
    }
    
    public String getDigestAlgo()
    {
        return mDigestAlgo;
    }
    
    public String getMode()
    {
        return mMode;
    }
    
    public String getPadding()
    {
        return mPadding;
    }
    
    public int getKeyBitLength()
    {
        return mKeyLen;
    }
    
    public int getIvecBitLength()
    {
        return mIvecLen;
    }
}
