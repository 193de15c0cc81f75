package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives PKCS#12 keys, IVs and MAC keys from a password, then builds the matching Cipher and Mac.
 * All of the work is done in static methods.
 */
public class TFPPKCS12Crypto
{
    protected MessageDigest mMessageDigest=null;
  
    /*****************************************************************************************/
  
    public TFPPKCS12Crypto() throws TFPLevel2Exception
    {
	super();
    }
  
    /*****************************************************************************************/
  
    public static byte[] deriveDataUnicodePassword(String digestName,char[] uniCodePassword,byte[] salt,byte id,int numIterations,int dataLen)
	throws TFPLevel2Exception
    {
	int blockSize=64;
	MessageDigest messageDigest=null;
	try {
	    messageDigest=MessageDigest.getInstance(digestName);
	}
	catch (NoSuchAlgorithmException ex) {
	    throw new TFPLevel2Exception("Message digest algo not found: "+digestName);
	}
	// This is u, e.g. 20 for SHA1. Each round yields u bytes of output.
	int digestLength=messageDigest.getDigestLength();
	
	// Round the salt length and the password length up to a multiple of the block size
	// This is used to make 'P' in the algorithm description 
	int sLen=blockSize*((salt.length+blockSize-1)/blockSize);
	// Example: an 8-byte salt gives sLen 64, and 70 password chars give pLen 128. An empty salt or
	// password gives length 0, so its copy loop never runs and no modulo by zero happens.
	int pLen=blockSize*((uniCodePassword.length+blockSize-1)/blockSize);

	// Create S and P 
	byte[] saltBytes=new byte[sLen],
	    passBytes=new byte[pLen];
      
	// Create the diversifier we're going to use
	byte[] diversifier=new byte[blockSize];
	byte[] bBlock=new byte[blockSize];
	byte[] result=new byte[dataLen];
      
	int i;
    
	// id selects what is derived. The callers below pass 1 for a key, 2 for an IV and 3 for a MAC
	// key.
	Arrays.fill(diversifier,id);
    
	//Copy the salt and password into S and P
	for (i=0;i<sLen;i++)
	    saltBytes[i]=salt[i%salt.length];

	// Each char is cut to its low byte, so one char becomes one byte of P. toUnicode supplies the
	// zero high bytes as separate chars, while createCipher and createMac pass the password chars
	// unchanged.
	for (i=0;i<pLen;i++)
	    passBytes[i]=(byte)uniCodePassword[i%uniCodePassword.length];

	byte[] iBuffer=new byte[sLen+pLen];
	System.arraycopy(saltBytes,0,iBuffer,0,sLen);
	System.arraycopy(passBytes,0,iBuffer,sLen,pLen);
	byte[] dIBuffer=new byte[sLen+pLen+blockSize];
	System.arraycopy(diversifier,0,dIBuffer,0,blockSize);
   
	// Construct D and I (called dIBuffer)
	System.arraycopy(iBuffer,0,dIBuffer,blockSize,(sLen+pLen));
      
	// 6. Repeat the following steps to generate some of the bits of A,,i,,,
	// : 
	// (..)
	// A,,i,, is generated from this equation:
	// A,,i,,=H^n^(H^n^(H^n^(...(H^n^(D||I)))))

	// Number of digest outputs needed to cover dataLen bytes
	int numBlocks=(dataLen+digestLength-1)/digestLength;
      
	// Example: dataLen 24 with SHA1 gives numBlocks 2, which copies 20 bytes and then 4. A dataLen
	// of 0 runs no rounds and returns an empty array.
	byte[] hash=null;
	int bytesLeft=dataLen,idx=0,j,k;
        
	messageDigest.reset();
      
	for (i=0;i<numBlocks;i++) {
	    hash=dIBuffer;
      
	    //All the JDK digest operations reset themselves after digest() has been called.
	    for (j=0;j<numIterations;j++)
		hash=messageDigest.digest(hash);

	    // 7. Concatenate copies of A,,i,, to create a string B of length v bits (the final block may be truncated): B=A,,i,,,A,,i,,,...,A,,i,, 
	    // the bytes of A[i] are copied linear for the desired size
	    for (k=0;k<blockSize;k++)
		bBlock[k]=hash[k%hash.length];
        
	    // Step 8: Treating B as an integer, adjust each block of I by adding B+1 and taking the sum modulo 2,,v,,. 
	    // That is, for each j, 0=j<=k-1, load Ij with (I_j+B+1 mod 2^v^).
	    iBuffer=computeNewI(blockSize,iBuffer,bBlock);
      
	    // After the Iterating the iBuffer:     
	    // Copy the result into the dIBuffer after the diversifier (so will be processed next round)
	    System.arraycopy(iBuffer,0,dIBuffer,blockSize,sLen+pLen);

	    // Copy as much as possible from the remaining bytes, but only when the remaining bytes are less then the bytes that were calculated
	    int toBeCopied=(bytesLeft<digestLength)?bytesLeft:digestLength;

	    // Copy the bytes to be saved to the result
	    System.arraycopy(hash,0,result,idx,toBeCopied);
        
	    // Setup the indexes for next iteration	
	    idx+=toBeCopied;
	    bytesLeft-=toBeCopied;
	}
      
	return result;
    }
  
    /*****************************************************************************************/

    public static byte[] deriveDataAsciiPassword(String digestName,char[] password,byte[] salt,byte id,int numIterations,int dataLen)
	throws TFPLevel2Exception
    {
	char[] uniCodePassword=toUnicode(password);
      
	return deriveDataUnicodePassword(digestName,uniCodePassword,salt,id,numIterations,dataLen);
    }

    /*****************************************************************************************/
  
    // Transforms password into unicode
    // Each char is preceded by a zero char, and a NUL pair is added at the end
    protected static char[] toUnicode(char[] chars)
    {
	// Example: "ab" becomes {0,'a',0,'b',0,0}, and an empty array becomes {0,0}.
	int size=2*chars.length;
      
	// Alloc the array
	int idx=0;
	char[] result=new char[size+2];
      
	// Fill, the two extra chars form the terminating NUL
	Arrays.fill(result,'\0');
	for (int i=0;i<size;i+=2)
	    result[i+1]=chars[idx++];
      
	return result;
    }

    /*****************************************************************************************/
  
    protected static byte[] computeNewI(int blockSize, byte[] oldI, byte[] bBlock)
    {
	// Treating B as an integer, adjust each block of I by adding B+1 and taking the sum modulo 2,,v,,. 
	// That is, for each j, 0=j<=k-1, load Ij with (I_j+B+1 mod 2^v^).

	// To make B+1:
	// first transfer bByte to a bigInteger
	BigInteger bigB=new BigInteger(1,bBlock);
	int numBlocks=oldI.length/blockSize;
      
	byte[] tmpByte=new byte[blockSize];
	byte[] newI=new byte[oldI.length];
      
	System.arraycopy(oldI,0,newI,0,oldI.length);
	for (int i=0;i<numBlocks;i++) {
	
	    // Get the block
	    System.arraycopy(oldI,(i*blockSize),tmpByte,0,blockSize);
	
	    // Signum 1 reads the block as unsigned. Without it, a first byte of 0x80 or more would
	    // make the value negative.
	    BigInteger bigI=new BigInteger(1,tmpByte);
	
	    // Now calculate I_j+B+1
	    BigInteger result=bigI.add(BigInteger.ONE).add(bigB);
	
	    byte[] interResult,
		byteResult=result.toByteArray();
	
	    // I_j+B+1 stays below 2^513, so toByteArray gives at most 65 bytes, the first being a 0x00
	    // sign byte or a 0x01 carry. A shorter array means the value had leading zero bytes.
	    if (byteResult.length==blockSize) {
		// Length is just right
		interResult=byteResult;
	    } else if (byteResult.length>blockSize) {
		// Length is too large, just cut off the first byte (sign byte or carry, dropping it takes the sum modulo 2^v)
		interResult=new byte[byteResult.length-1];
		System.arraycopy(byteResult,1,interResult,0,interResult.length);
	    } else {
		interResult=new byte[blockSize];
		// Right-aligning into a zeroed block restores the leading zeros that toByteArray dropped.
		System.arraycopy(byteResult,0,interResult,blockSize-byteResult.length,byteResult.length);
	    }
	
	    // Store it in newI
	    System.arraycopy(interResult,0,newI,(i*blockSize),blockSize);
	}
      
	return newI;
    }
  
    /*****************************************************************************************/
  
    protected static TFPPKCS12CipherInfo getCipherInfo(String p12algo)
	throws TFPLevel2Exception
    {
	TFPPKCS12CipherInfo cipherInfo=null;
      
	// Names match case-sensitively. Key and IV lengths are in bits, and -1 means the cipher takes
	// no IV. A null mode and padding mean the cipher takes neither.
	if (p12algo.equals("pbeWithSHAAnd128BitRC4")) {
	    cipherInfo=new TFPPKCS12CipherInfo("SHA1","RC4",null,null,128,-1);
	} else if (p12algo.equals("pbeWithSHAAnd40BitRC4")) {
	    cipherInfo=new TFPPKCS12CipherInfo("SHA1","RC4",null,null,40,-1);
	} else if (p12algo.equals("pbeWithSHAAnd3_KeyTripleDES_CBC")) {
	    cipherInfo=new TFPPKCS12CipherInfo("SHA1","DESede","CBC","Pkcs5Padding",192,64);
	} else if (p12algo.equals("pbeWithSHAAnd2_KeyTripleDES_CBC")) {
	    cipherInfo=new TFPPKCS12CipherInfo("SHA1","DESede","CBC","Pkcs5Padding",128,64);
	} else if (p12algo.equals("pbeWithSHAAnd128BitRC2_CBC")) {
	    cipherInfo=new TFPPKCS12CipherInfo("SHA1","RC2","CBC","Pkcs5Padding",128,64);
	} else if (p12algo.equals("pbeWithSHAAnd40BitRC2_CBC")) {
	    cipherInfo=new TFPPKCS12CipherInfo("SHA1","RC2","CBC","Pkcs5Padding",40,64);
	} else {
	    throw new TFPLevel2Exception("No such algorithm: "+p12algo);
	}
      
	return cipherInfo;
    }
  
    /*****************************************************************************************/
  
    public static Cipher createCipher(String password,byte[] salt,int numIterations,boolean encrypt,String p12algo)
	throws TFPLevel2Exception
    {
	int keySize=0;
	TFPPKCS12CipherInfo cipherInfo=null;
      
	// Get the algo info
	cipherInfo=getCipherInfo(p12algo);
      
	// Key bytes are rounded up from bits: 40 bits gives 5 bytes and 192 gives 24.
	byte[] rawKey=deriveDataUnicodePassword(cipherInfo.getDigestAlgo(),password.toCharArray(),
						salt,(byte)1,numIterations,(cipherInfo.getKeyBitLength()+7)/8);
      
	SecretKey key=new SecretKeySpec(rawKey,cipherInfo.getCipherAlgo());
	// RC4 is a stream cipher that takes no mode or padding, so it is asked for by its bare name.
	String jceAlgo=(cipherInfo.getMode()==null)?cipherInfo.getCipherAlgo():
	    cipherInfo.getCipherAlgo()+"/"+cipherInfo.getMode()+"/"+cipherInfo.getPadding();
      
	try {
	    // Only the TrustFieldJCE provider is asked. If it is not registered, the
	    // NoSuchProviderException is rethrown as TFPLevel2Exception.
	    Cipher cipher=Cipher.getInstance(jceAlgo,"TrustFieldJCE");
	    int opMode=encrypt?Cipher.ENCRYPT_MODE:Cipher.DECRYPT_MODE;
	    int ivecLen=cipherInfo.getIvecBitLength();
	
	    // For CBC, an initialisation vector is needed
	    if (ivecLen>0) {
		byte[] rawIvec=deriveDataUnicodePassword(cipherInfo.getDigestAlgo(),password.toCharArray(),
							 salt,(byte)2,numIterations,(ivecLen+7)/8);
		if (cipherInfo.getCipherAlgo().equals("RC2")) {
		    // RC2's effective key bits follow the derived key length: 5 bytes gives 40 and 16
		    // gives 128.
		    cipher.init(opMode,key,new RC2ParameterSpec(rawKey.length*8,rawIvec));
		} else {
		    cipher.init(opMode,key,new IvParameterSpec(rawIvec));
		}
		
	    } else {
		cipher.init(opMode,key);
	    }
	
	    return cipher;
	} catch (InvalidKeyException ex) {
	    throw new TFPLevel2Exception("Invalid key: "+ex.getMessage());
	} catch (InvalidAlgorithmParameterException ex) {
	    throw new TFPLevel2Exception("Invalid parameter: "+ex.getMessage());
	} catch (NoSuchAlgorithmException ex) {
	    throw new TFPLevel2Exception("No such algorithm: "+ex.getMessage());
	} catch (NoSuchPaddingException ex) {
	    throw new TFPLevel2Exception("No such padding: "+ex.getMessage());
	} catch (NoSuchProviderException ex) {
	    throw new TFPLevel2Exception("No such provider: "+ex.getMessage());
	}
    }
  
    /*****************************************************************************************/
  
    protected static int getMacLength(String algo)
	throws TFPLevel2Exception
    {
	// Only HmacSHA1, see pkcs #12:
	if (algo.equalsIgnoreCase("HmacSHA1")) {
	    return TFPPFX.macHmacSHA1Length;
	} else {
	    throw new TFPLevel2Exception("Only processes HmacSHA1 (See PKCS #12), unable to process "+algo);
	}
    }
  
    /*****************************************************************************************/
  
    public static Mac createMac(String password,byte[] salt,int numIterations,String macalgo)
	throws TFPLevel2Exception
    {
	int keySize=0;
	TFPPKCS12CipherInfo cipherInfo=null;
	// getMacLength runs before derivation, so any algorithm other than HmacSHA1 fails before any
	// hashing. The key is 20 bytes, derived with SHA1 and id 3.
	byte[] rawKey=deriveDataUnicodePassword("SHA1",password.toCharArray(),
						salt,(byte)3,numIterations,getMacLength(macalgo));
	SecretKey key=new SecretKeySpec(rawKey,macalgo);
	Mac mac=null;
      
	try {
	    mac=Mac.getInstance(key.getAlgorithm());
	    mac.init(key);
	} catch (NoSuchAlgorithmException ex) {
	    throw new TFPLevel2Exception("No such algorithm "+macalgo+": "+ex.getMessage());
	} catch (InvalidKeyException ex) {
	    throw new TFPLevel2Exception("Invalid key: "+ex.getMessage());
	}
      
	return mac;
    }
    
}
