/*
 * Implements the RC4 stream cipher as a JCE CipherSpi. engineInit runs the key schedule into sBox
 * and saves a copy in backupSBox. Each update XORs the input with keystream from rc4, advancing i,
 * j and sBox across calls, so consecutive updates continue one stream. Each doFinal restores sBox
 * from the copy and zeroes i and j, so the next message starts the same keystream again from its
 * first byte. Encryption and decryption are the same XOR, so the operation mode is ignored; cipher
 * modes, padding, IVs and parameters are not supported.
 */
package com.obtevio.trustfield.crypto.jce.provider.cipher;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * RC4 stream cipher.
 * Only the essential methods are implemented.
 */
public final class TJCERC4 extends CipherSpi {


    /**
     * Current permutation of 0..255; every keystream byte changes it.
     */
    private final int[] sBox = new int[256];

    /**
     * The permutation as the key schedule left it, restored by each doFinal.
     */
    private final int[] backupSBox = new int[256];

    /**
     * Keystream indices, each kept in 0..255 by masking with 0xff.
     */
    private int i;
    private int j;
    private static final int BLOCK_SIZE=1;

    /**
     * functionality is not supported
     *
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }


    /**
     * cipher mode is not supported
     */
    @Override
    protected final void engineSetMode(String mode) throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException();
    }

    /**
     * padding is not supported
     */
    @Override
    protected final void engineSetPadding(String padding) throws NoSuchPaddingException {
        throw new NoSuchPaddingException();
    }


    /**
     * is stream cipher, block size is 1
     */
    @Override
    public int engineGetBlockSize() {
        return BLOCK_SIZE;
    }
    
    
    /**
     * @see javax.crypto.CipherSpi#engineGetKeySize(java.security.Key)
     */
    @Override
    protected int engineGetKeySize(Key key) throws InvalidKeyException {
        if (key==null) {
            throw new IllegalArgumentException("key cannot be null");
        } 
        if (!key.getFormat().equalsIgnoreCase("RAW")) {
            throw new InvalidKeyException("only supports RAW format");
        }
        byte[] encodedKey=key.getEncoded();
        if (encodedKey==null) {
            throw new InvalidKeyException("key cannot be empty");
        }
        // A 16-byte encoding gives 128.
        return encodedKey.length*8;
    }

    /**
     * output buffer length required is equal to input buffer length 
     */
    @Override
    protected final int engineGetOutputSize(int inputLen) {
        return inputLen;
    }



    /**
     * IV is not used
     */
    @Override
    protected final byte[] engineGetIV() {
        return null;
    }

    /**
     * algorithm parameters is not used
     */
    @Override
    protected final AlgorithmParameters engineGetParameters() {
        return null;
    }


    /**
     * opmode and random are ignored because XOR with the keystream both encrypts and decrypts. The
     * key checks in initRC4Matrix run before i and j are reset.
     */
    @Override
    protected final void engineInit(int opmode, Key key, SecureRandom random)  throws InvalidKeyException {
        initRC4Matrix(key);
        j=0;
        i=0;
    }

    /**
     * The parameters are ignored; RC4 here uses only the key.
     */
    @Override
    protected final void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException {
        engineInit(opmode, key, random);
    }
    
    @Override
    protected final void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
    throws InvalidKeyException, InvalidAlgorithmParameterException {
        engineInit(opmode, key, random);
    }


    /**
     * Room is needed for inputLen bytes after outputOffset; a 10-byte output at offset 4 fits at
     * most 6 input bytes. The count returned always equals inputLen.
     */
    @Override
    protected final int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
    throws ShortBufferException {
        int bufSize=output.length-outputOffset;
        if (bufSize<inputLen) {
            throw new ShortBufferException("Buffer too short <"+bufSize+"> expecting at least <"+inputLen+">");
        }

        rc4(input, inputOffset, inputLen, output, outputOffset);
        return inputLen;
    }

    @Override
    protected final byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        // stream cipher does not require padding and output size will be same
        byte[] tmp=new byte[engineGetOutputSize(inputLen)];
        rc4(input, inputOffset, inputLen, tmp, 0);
        return tmp;
    }


    @Override
    protected final int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
    throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        // Processes the last input, then rewinds the state to where engineInit left it.
        int ret=engineUpdate(input, inputOffset, inputLen, output, outputOffset);
        System.arraycopy(backupSBox, 0, sBox, 0, backupSBox.length); // reset sBox
        j=0;
        i=0;
        return ret;
    }

    @Override
    protected final byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
        throws IllegalBlockSizeException, BadPaddingException {
        byte[] result=engineUpdate(input, inputOffset, inputLen);
        System.arraycopy(backupSBox, 0, sBox, 0, backupSBox.length); // reset sBox
        j=0;
        i=0;
        return result;
    }


    /**
     * One keystream byte per input byte: i steps by one, j adds sBox[i], the two entries swap, and
     * the entry at their sum mod 256 is XORed into the output. The first byte after init uses i=1
     * and j=sBox[1]; i wraps from 255 back to 0.
     */
    private void rc4(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) {
        for (int loop=0; loop<inLen; loop++) {
            i=(i+1)&0xff;
            j=( (j+sBox[i])&0xff);
            int swap=sBox[i];
            sBox[i]=sBox[j];
            sBox[j]=swap;
            int z=sBox[ (   (sBox[i]+sBox[j])&0xff) ];
            out[outOffset++]=(byte)(in[inOffset++]^z);
        }
    }
    

    /**
     * Runs the RC4 key schedule over the raw key bytes; a null key, a null encoding or a
     * zero-length encoding is rejected before sBox is touched.
     */
    private void initRC4Matrix(Key key) throws InvalidKeyException {
        if (key==null) {
            throw new InvalidKeyException("key cannot be null");
        }
        byte[] encodedkey=key.getEncoded();
        if (encodedkey==null) {
            throw new InvalidKeyException("key has no contents");
        }
        int keylen=encodedkey.length;
        if (keylen==0) {
            throw new InvalidKeyException("key length is invalid");
        }

        // start from the identity permutation
        for (int loop=0; loop<256; loop++) {
            sBox[loop]=loop;
        }

        int b=0;
        int keyIndex=0;

        for (int loop=0; loop<256; loop++) {
            // Key bytes are masked to 0..255 and reused in a cycle: a 5-byte key feeds bytes 0..4
            // to positions 0..4, then byte 0 again at position 5.
            b=(  (   b+sBox[loop]+(encodedkey[keyIndex]&0xff)  )&0xff);
            int swap=sBox[loop];
            sBox[loop]=sBox[b];
            sBox[b]=swap;
            keyIndex=(keyIndex+1)%keylen;
        }
        
        // Saved so doFinal can rewind without running the key schedule again.
        System.arraycopy(sBox, 0, backupSBox, 0, backupSBox.length);
    }

}
