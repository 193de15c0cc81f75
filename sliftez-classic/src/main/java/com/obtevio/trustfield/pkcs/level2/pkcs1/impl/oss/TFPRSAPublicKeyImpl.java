/*
 * Exposes an RSA public key held as a coder-level PKCS#1 structure through the standard key
 * interface. It is built either from a structure already decoded or from encoded bytes, which the
 * given coder decodes. The getters turn the structure's integers into BigInteger, and getEncoded
 * runs the same coder the other way. The coder is kept, so encoding uses the rules it was created
 * with.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs1.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obtevio.osspkcs.pkcs_1.RSAPublicKey;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs1.TFPRSAPublicKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class TFPRSAPublicKeyImpl implements TFPRSAPublicKey 
{

////////////////////////////////////////////////////////////////////////////////
// Constructors
//

    Coder              mCoder = null;
    /**
     * Both fields are set once by a constructor and shared by every getter.
     */
    RSAPublicKey       mRSAPubKey = null;

    public TFPRSAPublicKeyImpl(Coder coder, RSAPublicKey rsaPubKey)
    {
        mCoder = coder;
        mRSAPubKey = rsaPubKey;
    }

    /**
     * Decode errors of either kind become TFPLevel2Exception with the original message; the stream
     * is closed on success and on failure.
     */
    public TFPRSAPublicKeyImpl(Coder coder, byte encodedRSApkcs1[]) throws TFPLevel2Exception
    {
        ByteArrayInputStream    is = null;
        
        mCoder = coder;
        
        try
        {
            is = new ByteArrayInputStream(encodedRSApkcs1);

            // A fresh empty structure is passed as the type to decode into.
            mRSAPubKey = (RSAPublicKey)mCoder.decode(is,new RSAPublicKey());
        }
        catch(DecodeNotSupportedException dnse)
        {
            throw new TFPLevel2Exception("Decode not supported: "+dnse.getMessage());
        }
        catch(DecodeFailedException dfe)
        {
            throw new TFPLevel2Exception("Decode failed: "+dfe.getMessage());
        }
        finally
        {
            TFPLevel2Util.closeInputStream(is);
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////////
    //
    // TFPRSAPublicKey implementation
    //
    public BigInteger getPublicExponent()
    {
        return mRSAPubKey.getPublicExponent().bigIntegerValue();
    }
    
    public BigInteger getModulus()
    {
        return mRSAPubKey.getModulus().bigIntegerValue();
    }
    
    ////////////////////////////////////////////////////////////////////////////////
    //
    // java.security.Key implementation
    //
    public String getAlgorithm()
    {
        return "RSA";
    }

    /**
     * The bare PKCS#1 structure is returned, not a wrapped key info form.
     */
    public String getFormat()
    {
        return "PKCS#1";
    }

    /**
     * Returns null instead of throwing, because Key.getEncoded allows no checked exception.
     */
    public byte[] getEncoded()
    {
        ByteArrayOutputStream      os = null;
        byte                       encodedKey[] = null;

        try
        {
            // 400 is only a starting size; the buffer grows for larger moduli.
            os = new ByteArrayOutputStream(400);            
            mCoder.encode(mRSAPubKey,os);
        }
        catch(EncodeNotSupportedException ense)
        {
            return null;
        }
        catch(EncodeFailedException efe)
        {
            return null;
        }
        finally
        {
            TFPLevel2Util.closeOutputStream(os);
        }
        
        // Reading after the finally block works because a byte array output stream keeps its
        // contents after close.
        encodedKey = os.toByteArray();

        return encodedKey;
    }
}
