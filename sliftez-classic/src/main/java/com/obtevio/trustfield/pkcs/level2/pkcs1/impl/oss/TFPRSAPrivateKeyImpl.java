/*
 * Decodes a PKCS#1 RSA private key with an ASN.1 Coder given at construction, and exposes the
 * key's numbers as BigIntegers. decode() first reads the whole stream into one byte array and
 * stores those bytes for getEncoded(). It then feeds a fresh stream over the same bytes to the
 * coder, which fills an RSAPrivateKey. The number getters read from that decoded structure, so
 * decode() must succeed before they are called. Before then most of them throw TFPLevel2Exception,
 * while getModulus() and getPrivateExponent() return null.
 */
package com.obtevio.trustfield.pkcs.level2.pkcs1.impl.oss;

import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.HugeInteger;
import com.obtevio.osspkcs.pkcs_1.RSAPrivateKey;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.TFPLevel2Util;
import com.obtevio.trustfield.pkcs.level2.pkcs1.TFPRSAPrivateKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * Holds one RSAPrivateKey structure decoded through the supplied Coder. decode() must run before
 * the getters return values.
 */
public class TFPRSAPrivateKeyImpl implements TFPRSAPrivateKey
{

////////////////////////////////////////////////////////////////////////////////
//
// OSS implementation
//

    Coder                mCoder = null;
    /**
     * Assigned only when the coder returns normally, so a failed decode() leaves any earlier value
     * in place; every getter that reads the key checks this field for null first.
     */
    RSAPrivateKey        mRsaPrvKey = null;
    /**
     * Holds the bytes exactly as read from the stream, not re-encoded from the decoded key; it
     * stays null until decode() has read a stream.
     */
    byte                 mEncodedKey[] = null;

    /**
     * A null coder is accepted here; the failure only appears later, when decode() is called.
     */
    public TFPRSAPrivateKeyImpl(Coder coder)
    {
        mCoder = coder;
    }

    /**
     * Reads the stream to its end in 256-byte chunks, then decodes all collected bytes at once.
     * The stream is not closed here.
     */
    public void decode(InputStream inStream) throws TFPLevel2Exception
    {
        InputStream          is = null;
        byte                 encodedKey[] = null;
        // The buffer only sets the read size; for example, a 600-byte key arrives in at least
        // three reads, such as 256, 256 and 88 bytes.
        byte                 buffer[] = new byte[256];
        int                  bytesRead = 0;

        // Checked first, so nothing is read from the stream without a coder.
        if(mCoder == null)
        {
            throw new TFPLevel2Exception("decoder not initialised");
        }

        try
        {
            // This output stream grows as needed, so the key may be larger than the 256-byte
            // buffer.
            ByteArrayOutputStream collected = new ByteArrayOutputStream();

            // Stops when read() returns 0 or -1.
            while((bytesRead = inStream.read(buffer)) > 0)
            {
                collected.write(buffer,0,bytesRead);
            }

            encodedKey = collected.toByteArray();
        }
        catch(IOException ioex)
        {
            // Only errors from reading the stream end up here; the IOException text is kept in the
            // message, but the exception object itself is not attached.
            throw new TFPLevel2Exception("Unable to read encoded key from stream: "+ioex.getMessage());
        }

        // Stored before decoding, so getEncoded() returns these bytes even when the decode below
        // fails.
        mEncodedKey = encodedKey;

        try
        {
            is = new ByteArrayInputStream(encodedKey);

            // The new, empty RSAPrivateKey tells the coder which structure to decode into; the
            // result is cast back to that type.
            mRsaPrvKey = (RSAPrivateKey)mCoder.decode(is,new RSAPrivateKey());
        }
        catch(DecodeNotSupportedException dnse)
        {
            throw new TFPLevel2Exception("decode(): Decode not supported, "+dnse.getMessage());
        }
        catch(DecodeFailedException dfe)
        {
            throw new TFPLevel2Exception("decode(): Decode failed, "+dfe.getMessage());
        }
        finally
        {
            // Runs whether decoding succeeds or throws. Only the internal byte-array stream is
            // closed, never the caller's inStream.
            TFPLevel2Util.closeInputStream(is);
        }
    }

    public int getVersion() throws TFPLevel2Exception
    {
        int                 version = -1;

        if(mRsaPrvKey == null)
        {
            throw new TFPLevel2Exception("No key to process, decode() must be called first");
        }

        // The version's number is narrowed to int by the cast before it is returned.
        version = (int)mRsaPrvKey.getVersion().getFirstNumber();

        return version;
    }

    /**
     * Returns null before decode() because Key interfaces allow no checked exception here.
     * getPrivateExponent() follows the same rule.
     */
    public BigInteger getModulus()
    {
        BigInteger         modulus = null;
        HugeInteger        hugeModulus = null;

        if(mRsaPrvKey == null)
        {
            return null;
        }

        // The coder's HugeInteger is converted to BigInteger on every call; the converted value is
        // not cached.
        hugeModulus = mRsaPrvKey.getModulus();
        modulus = hugeModulus.bigIntegerValue();

        return modulus;
    }

    /**
     * Unlike getModulus(), this getter throws rather than returning null when no key has been
     * decoded.
     */
    public BigInteger getPublicExponent() throws TFPLevel2Exception
    {
        BigInteger          pubExp = null;
        HugeInteger         hugePubExp = null;

        if(mRsaPrvKey == null)
        {
            throw new TFPLevel2Exception("No key to process, decode() must be called first");
        }

        hugePubExp = mRsaPrvKey.getPublicExponent();
        pubExp = hugePubExp.bigIntegerValue();
        return pubExp;
    }

    public BigInteger getPrivateExponent()
    {
        BigInteger        privateExponent = null;
        HugeInteger       hugePrivateExponent = null;

        if(mRsaPrvKey == null)
        {
            return null;
        }

        hugePrivateExponent = mRsaPrvKey.getPrivateExponent();
        privateExponent = hugePrivateExponent.bigIntegerValue();

        return privateExponent;
    }

    /**
     * This getter and the ones below follow one pattern: check that decode() has run, read the
     * matching field from the decoded key, and convert it to BigInteger.
     */
    public BigInteger getPrime1() throws TFPLevel2Exception
    {
        BigInteger          prime1 = null;
        HugeInteger         hugePrime1 = null;

        if(mRsaPrvKey == null)
        {
            throw new TFPLevel2Exception("No key to process, decode() must be called first");
        }
        hugePrime1 = mRsaPrvKey.getPrime1();
        prime1 = hugePrime1.bigIntegerValue();
        return prime1;
    }

    public BigInteger getPrime2() throws TFPLevel2Exception
    {
        BigInteger          prime2 = null;
        HugeInteger         hugePrime2 = null;
 
        if(mRsaPrvKey == null)
        {
            throw new TFPLevel2Exception("No key to process, decode() must be called first");
        }
        hugePrime2 = mRsaPrvKey.getPrime2();
        prime2 = hugePrime2.bigIntegerValue();
        return prime2;
    }

    public BigInteger getExponent1() throws TFPLevel2Exception
    {
        BigInteger          exponent1 = null;
        HugeInteger         hugeExponent1 = null;

        if(mRsaPrvKey == null)
        {
            throw new TFPLevel2Exception("No key to process, decode() must be called first");
        }
        hugeExponent1 = mRsaPrvKey.getExponent1();
        exponent1 = hugeExponent1.bigIntegerValue();
        return exponent1;
    }

    public BigInteger getExponent2() throws TFPLevel2Exception
    {
        BigInteger          exponent2 = null;
        HugeInteger         hugeExponent2 = null;

        if(mRsaPrvKey == null)
        {
            throw new TFPLevel2Exception("No key to process, decode() must be called first");
        }

        hugeExponent2 = mRsaPrvKey.getExponent2();
        exponent2 = hugeExponent2.bigIntegerValue();

        return exponent2;
    }

    public BigInteger getCoefficient() throws TFPLevel2Exception
    {
        BigInteger          coeff = null;
        HugeInteger         hugeCoeff = null;

        if(mRsaPrvKey == null)
        {
            throw new TFPLevel2Exception("No key to process, decode() must be called first");
        }

        hugeCoeff = mRsaPrvKey.getCoefficient();
        coeff = hugeCoeff.bigIntegerValue();

        return coeff;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // java.security.PrivateKey
    //
    public byte[] getEncoded()
    {
        // Returns the stored array itself, not a copy, so changes made through it show up in later
        // calls; the result is null before decode().
        return mEncodedKey;
    }

    public String getFormat()
    {
        // decode() parses the bytes as a pkcs_1 RSAPrivateKey.
        return "PKCS#1";
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // java.security.Key
    //
    public String getAlgorithm()
    {
        // Fixed for this class and independent of decode(), so it never depends on whether a key
        // is present.
        return "RSA";
    }
}
