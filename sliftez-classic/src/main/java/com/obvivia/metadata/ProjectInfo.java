/*
 * Bundles a PDUDecoder with an optional control table and an optional expiration string; the
 * shorter constructors pass null for the values they omit.
 */
package com.obvivia.metadata;

/**
 * Application information suitable for runtime.
 */
public class ProjectInfo
{
    protected String mExpiration;
    protected byte[] mControlTable;
    protected PDUDecoder mPduDecoder;

    public ProjectInfo (PDUDecoder pduDecoder)
    {
        this (pduDecoder, null, null);
    }

    public ProjectInfo (PDUDecoder pduDecoder, byte[] controlTable)
    {
        this (pduDecoder, controlTable, null);
    }

    public ProjectInfo (PDUDecoder pduDecoder, byte[] controlTable, String expiration)
    {
        mPduDecoder = pduDecoder;
        mControlTable = controlTable;
        mExpiration = expiration;
    }

    public byte[] controlTable ()
    {
        // Returns the stored array itself, so any change a caller makes to it is shared.
        return mControlTable;
    }
    
    public String expirationStamp ()
    {
        // A null expiration, as the shorter constructors set, reads as "Unlimited".
        return mExpiration == null ? "Unlimited" : mExpiration;
    }

    public PDUDecoder getPDUDecoder ()
    {
        return mPduDecoder;
    }
}
