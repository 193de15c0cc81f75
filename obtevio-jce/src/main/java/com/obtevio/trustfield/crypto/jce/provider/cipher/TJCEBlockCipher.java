/*
 * Implements a JCE CipherSpi for a block cipher whose block size is fixed at construction, handing
 * each mode-specific step to a TJCEMode object that it builds from a mode name. Constructors
 * refuse to build when the license check fails, then install ECB mode and PKCS5Padding as
 * defaults. Init, update and final calls, output sizing, IV and parameter queries all go to the
 * current mode, and the array-returning variants size a buffer from the mode and trim it to what
 * was written. For PBE use, switched on through setIsPBE, init splits the key's encoded bytes into
 * a key part and an IV part and forces CBC mode with PKCS5Padding.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import com.obtevio.trustfield.crypto.jce.license.TJCELicense;
import com.obtevio.trustfield.crypto.jce.provider.padding.TJCEPadding;
import com.obtevio.trustfield.crypto.jce.util.TFPJCEConfig;
import com.obtevio.trustfield.crypto.jce.util.TFPJCELogger;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Generic block cipher implementation of the CipherSpi interface. The work of
 * each mode of operation is delegated to a TJCEMode object.
 */
public class TJCEBlockCipher extends CipherSpi {

    /**
     * Set once by the constructor and handed to every padding instance, and to modes through
     * engineGetBlockSize.
     */
    private final int BLOCK_SIZE;
    boolean mDecrypt = true;
    /**
     * The padding last chosen; engineSetMode reads it to decide which TJCEMode.getInstance
     * overload to call.
     */
    private TJCEPadding mPadding = null;
    private TJCEMode mMode = null;
    private String mAlgorithm = null;
    private TFPJCELogger logger = TFPJCELogger
            .getInstance("TFPJCEConfig");
    // PBE key handling
    private boolean mIsPBEKey = false; //indicates if key to be used as a PBE type or not
    private int mKeyLen = -1; //in bits
    private int mIvecLen = -1; //in bits

    /**
     * Uses an empty algorithm name, which engineGetParameters later passes to
     * AlgorithmParameters.getInstance.
     */
    protected TJCEBlockCipher(int blockSize) {
        this("", blockSize);
    }

    protected TJCEBlockCipher(String algorithm, int blockSize) {
        // Checked before any field is set, so a failed license check makes construction itself
        // fail with an unchecked exception.
        if (!TJCELicense.isLicenseValid()) {
            throw new RuntimeException("Invalid license, expiry on "
                    + TJCELicense.getExpiry());
        }

        if (TFPJCEConfig.getIsLogging()) {

            logger.info("TJCEBlockCipher algorithm=" + algorithm
                    + " blockSize=" + blockSize);
        }

        this.mAlgorithm = algorithm;
        this.BLOCK_SIZE = blockSize;

        try {

            // Mode is set before padding: with mPadding still null the mode is built without it,
            // and engineSetPadding then hands the PKCS5 instance to that mode through setPadding.
            engineSetMode("ECB");
            engineSetPadding("PKCS5Padding");
        } catch (NoSuchAlgorithmException ex) {
        } catch (NoSuchPaddingException ex) {
        }
    }

    protected TJCEBlockCipher(String algorithm, int blockSize, int keyBitLen,
                              int ivecBitLen) {

        if (!TJCELicense.isLicenseValid()) {

            throw new RuntimeException("Invalid license, expiry on "
                    + TJCELicense.getExpiry());
        }

        if (TFPJCEConfig.getIsLogging()) {

            logger.info("TJCEBlockCipher algorithm=" + algorithm
                    + " blockSize=" + blockSize + ", key size=" + keyBitLen
                    + ", ivec=" + ivecBitLen);
        }

        this.mAlgorithm = algorithm;
        this.BLOCK_SIZE = blockSize;
        // Bit lengths used by extractPBEKey and extractPBEIvParameterSpec to split a PBE key's
        // encoded bytes; the shorter constructors leave them at -1, which rounds to zero bytes
        // each since (-1 + 7) / 8 = 0.
        this.mKeyLen = keyBitLen;
        this.mIvecLen = ivecBitLen;

        try {
            // set a default mode and padding so the cipher is usable
            // without an explicit mode/padding
            engineSetMode("ECB");
            engineSetPadding("PKCS5Padding");
        } catch (NoSuchAlgorithmException ex) {

        } catch (NoSuchPaddingException ex) {

        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {

        // Always refuses, so a cipher can never be duplicated together with its mode object.
        throw new CloneNotSupportedException();
    }

    /*
     * ************************ Methods from CipherSpi
     * ************************************
     */

    @Override
    protected final void engineSetMode(String mode)
            throws NoSuchAlgorithmException {

        if (TFPJCEConfig.getIsLogging())
            logger.info("TJCEBlockCipher mode=" + mode);

        // A fresh mode object replaces the old one and has not been through doInit, so the cipher
        // must be initialised again after a mode change.
        if (this.mPadding == null)
            this.mMode = TJCEMode.getInstance(mode, this);
        else
            this.mMode = TJCEMode.getInstance(mode, this, this.mPadding);

    }

    @Override
    protected final void engineSetPadding(String padding)
            throws NoSuchPaddingException {

        if (TFPJCEConfig.getIsLogging())
            logger.info("TJCEBlockCipher padding=" + padding);

        // Built against the fixed block size; if a mode already exists it receives the new padding
        // at once, so padding can be changed after the mode.
        this.mPadding = TJCEPadding.getInstance(padding, BLOCK_SIZE);

        if (this.mMode != null)
            this.mMode.setPadding(mPadding);
    }

    @Override
    protected final int engineGetBlockSize() {
        return BLOCK_SIZE;
    }

    @Override
    protected final int engineGetOutputSize(int inputLen) {
        // Passes true so the size covers a following doFinal, including any padding the mode adds.
        return this.mMode.getOutputSize(inputLen, true);
    }

    @Override
    protected final byte[] engineGetIV() {
        return this.mMode.getIVImpl();
    }

    @Override
    protected final AlgorithmParameters engineGetParameters() {

        // A null spec from the mode means there are no parameters to report, so null is returned
        // as CipherSpi allows.
        AlgorithmParameterSpec algoParam = this.mMode.getParamSpec();

        if (algoParam == null)
            return null;

        AlgorithmParameters algoParams = null;

        // get me an AlgoParams for this algorithm
        try {
            // Looks up parameters by this cipher's algorithm name from the provider named here;
            // each checked failure is rethrown unchecked because this method declares no
            // exceptions.
            algoParams = AlgorithmParameters
                    .getInstance(mAlgorithm, "TrustFieldJCE");
            algoParams.init(algoParam);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("No such algorithm Exception <"+ mAlgorithm + ">");
        } catch (NoSuchProviderException ex) {
            throw new RuntimeException(
                    "No such provider Exception <TrustFieldJCE>");
        } catch (InvalidParameterSpecException ex) {
            throw new RuntimeException("Invalid parameter Exception");
        }
        return algoParams;
    }

    @Override
    protected final void engineInit(int opmode, Key key, SecureRandom random)
            throws InvalidKeyException {

        // No parameters: the mode makes its own IV (getParamSpec holds the IV's DER encoding, not
        // the IV).
        try {
            // Routes through the spec overload with null params so the PBE checks also run; for a
            // PBE cipher this always fails, since null is not a PBEParameterSpec, and the
            // parameter exception is rethrown as InvalidKeyException because this overload cannot
            // throw it.
            engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e.getMessage(), e);
        }
    }

    @Override
    protected final void engineInit(int opmode, Key key,
                                    AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {

        AlgorithmParameterSpec inParams = params;
        Key inKey = key;

        if (this.mIsPBEKey) {
            // Also rejects null params, because instanceof is false for null.
            if (!(params instanceof PBEParameterSpec))
                throw new InvalidAlgorithmParameterException(
                        "invalid parameter spec expecting PBEParameterSpec");

            // check the salt
            PBEParameterSpec pbeParam = (PBEParameterSpec) params;
            // The salt is only checked for presence here; the IV and key below come from the key's
            // encoded bytes, not from the salt.
            byte[] tmp = pbeParam.getSalt();

            if (tmp == null || tmp.length == 0)
                // the salt must not be null or zero byte in length
                throw new InvalidAlgorithmParameterException(
                        "Salt must not be null or zero byte in length");

            // PBE keys use CBC mode and PKCS5 padding
            inParams = extractPBEIvParameterSpec(key);
            // Both helpers return null when the encoded key length is not exactly key bytes plus
            // IV bytes, and that null is then passed on to the mode.
            inKey = extractPBEKey(key);

            try {

                // CBC is set before PKCS5Padding so the newly created mode object receives the
                // padding through setPadding; in the other order the new mode would not get this
                // padding pushed in.
                engineSetMode("CBC");
                engineSetPadding("PKCS5Padding");
            } catch (NoSuchAlgorithmException ex) {
                throw new InvalidAlgorithmParameterException(
                        "invalid parameter " + ex.getMessage());
            } catch (NoSuchPaddingException ex) {
                throw new InvalidAlgorithmParameterException(
                        "invalid padding " + ex.getMessage());
            }
        }

        mMode.doInit(opmode, inKey, inParams, random);

    }

    @Override
    protected final void engineInit(int opmode, Key key,
                                    AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {

        if (this.mIsPBEKey) {
            try {
                // Converts the parameters to a PBEParameterSpec and reuses the spec overload so
                // the salt check and key split apply; null params become a null spec and are
                // rejected there.
                engineInit(opmode, key, params == null ? null
                        : params.getParameterSpec(PBEParameterSpec.class), random);
            } catch (InvalidParameterSpecException ex) {
                throw new InvalidAlgorithmParameterException(
                        "invalid parameter " + ex.getMessage());
            }
            return;
        }

        // Non-PBE parameters go to the mode unchanged.
        mMode.doInit(opmode, key, params, random);
    }

    @Override
    protected final byte[] engineUpdate(byte[] input, int inputOffset,
                                        int inputLen) {

        // allocate enough bytes for the update to fill to
        int outputLen = this.mMode.getOutputSize(inputLen, false);
        // Sized with isfinal false, the mode's bound for an update; when the mode writes fewer
        // bytes the result is copied into an array of exactly that length.
        byte[] tmp = new byte[outputLen];

        try {
            int count = mMode.doUpdate(input, inputOffset, inputLen, tmp, 0);

            if (count == outputLen)
                return tmp;
            else {
                // truncate to the correct length
                byte[] baCopy = new byte[count];
                System.arraycopy(tmp, 0, baCopy, 0, count);
                return baCopy;
            }
        } catch (ShortBufferException ex) {
            // The buffer was sized from the mode itself, so a short-buffer failure is reported as
            // an internal error instead of being passed to the caller.
            throw new RuntimeException("Internal error, unable to update");
        }
    }

    @Override
    protected final int engineUpdate(byte[] input, int inputOffset,
                                     int inputLen, byte[] output, int outputOffset)
            throws ShortBufferException {

        // The caller supplies the buffer, so an output array that is too small surfaces as
        // ShortBufferException from the mode.
        return mMode.doUpdate(input, inputOffset, inputLen, output,
                outputOffset);
    }

    @Override
    protected final byte[] engineDoFinal(byte[] input, int inputOffset,
                                         int inputLen) throws IllegalBlockSizeException,
            BadPaddingException {

        // allocate enough bytes for the final block including padding
        int outputLen = mMode.getOutputSize(inputLen, true);
        // Sized for the final block with padding; whenever the mode writes fewer bytes than this
        // bound, the result is trimmed below.
        byte[] bArray = new byte[outputLen];

        try {
            int count = mMode
                    .doFinal(input, inputOffset, inputLen, bArray, 0);

            if (count == outputLen)
                return bArray;
            else {
                // truncate to the correct length
                byte[] baCopy = new byte[count];
                System.arraycopy(bArray, 0, baCopy, 0, count);
                return baCopy;
            }
        } catch (ShortBufferException ex) {
            throw new RuntimeException("Buffer too short");
        }
    }

    @Override
    protected final int engineDoFinal(byte[] input, int inputOffset,
                                      int inputLen, byte[] output, int outputOffset)
            throws ShortBufferException, IllegalBlockSizeException,
            BadPaddingException {

        return mMode.doFinal(input, inputOffset, inputLen, output,
                outputOffset);
    }

    @Override
    protected int engineGetKeySize(Key key) throws InvalidKeyException {

        if (key == null)
            throw new InvalidKeyException("Key is null");

        byte[] keyBytes = key.getEncoded();

        if (keyBytes == null)
            throw new InvalidKeyException("Key has no body, length is zero");

        // Checked after getEncoded, so a key with no encoding fails before its format is read; the
        // format match ignores case.
        if (!key.getFormat().equalsIgnoreCase("RAW"))
            throw new InvalidKeyException("Unrecognised format "
                    + key.getFormat() + ", RAW bytes needed");

        if (TFPJCEConfig.getIsLogging())
            logger.info("Key Size=" + keyBytes.length * 8);

        // Length is reported in bits: a 16-byte RAW key gives 128.
        return keyBytes.length * 8;
    }

    /*
     * ************************
     *
     * Internal class layer methods.
     *
     * ************************
     */

    protected void setIsPBE(boolean isPBE) {
        // Read by both engineInit overloads, so it must be set before init to take effect.
        this.mIsPBEKey = isPBE;
    }

    // This should set up the context to operate on the key for the type of
    // key --> i.e. an AES key buffer is initialised the AES key
    void coreInit(Key key, int opMode) throws InvalidKeyException {
    }

    // encrypt data using the initialised key and the using the ECB method.
    // This is the most basic form of operation possible, no padding applied etc
    void coreCrypt(byte[] in, int inOffset, byte[] out, int outOffset) {

    }

    // extract IV from PBEKey for PKCS5 use
    private IvParameterSpec extractPBEIvParameterSpec(Key pbeKey) {

        // Rounds bits up to whole bytes: 128 bits gives (128 + 7) / 8 = 16, and 56 bits gives 7.
        int keyByteLen = (mKeyLen + 7) / 8;
        int ivecByteLen = (mIvecLen + 7) / 8;

        if (!this.mIsPBEKey)
            return null;

        byte[] tmp = pbeKey.getEncoded();

        // The encoded key must be exactly key bytes followed by IV bytes; with a 128-bit key and
        // IV that is 32 bytes, and the IV is bytes 16 to 31.
        if (tmp.length != keyByteLen + ivecByteLen)
            return null;

        // extract the ivec from the buffer
        byte[] ivec = new byte[ivecByteLen];
        System.arraycopy(tmp, keyByteLen, ivec, 0, ivecByteLen);
        IvParameterSpec param = new IvParameterSpec(ivec);
        return param;
    }

    // extract Key (without IV) from PBEKey for PKCS5 use
    private Key extractPBEKey(Key pbeKey) {

        int keyByteLen = (mKeyLen + 7) / 8;
        int ivecByteLen = (mIvecLen + 7) / 8;

        if (!this.mIsPBEKey)
            return null;

        byte[] tmp = pbeKey.getEncoded();

        if (tmp.length != keyByteLen + ivecByteLen)
            return null;

        // extract the key from the buffer
        byte[] key = new byte[keyByteLen];
        // Takes the leading keyByteLen bytes, e.g. bytes 0 to 15 of a 32-byte buffer, and keeps
        // the original key's algorithm name.
        System.arraycopy(tmp, 0, key, 0, keyByteLen);

        return new PBEKey(key, pbeKey.getAlgorithm());
    }

    // raw key for PKCS5
    class PBEKey implements SecretKey {

        /**
         * Holds the array passed to the constructor; getEncoded returns this same array.
         */
        byte[] mEncoded = null;
        String mAlgo = null;

        public PBEKey(byte[] key, String algo) {
            this.mEncoded = key;
            this.mAlgo = algo;
        }

        public final byte[] getEncoded() {
            return mEncoded;
        }

        public final String getFormat() {
            // Reports RAW so the key passes the format check in engineGetKeySize.
            return "RAW";
        }

        public final String getAlgorithm() {
            return mAlgo;
        }
    }

}
