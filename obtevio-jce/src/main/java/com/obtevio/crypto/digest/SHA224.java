/*
 * Produces SHA-224 by reusing the SHA256 machinery with its own starting state H, then keeping
 * only the first 28 bytes of the base digest.
 */
package com.obtevio.crypto.digest;

/**
 * SHA-224 implementation. See SHA256 base implementation.
 * 
 */
public class SHA224 extends SHA256 {
	@Override
	public void init() {
		super.init();
		
        H = new int[] {
    		0xc1059ed8,
    		0x367cd507,
    		0x3070dd17,
    		0xf70e5939,
    		0xffc00b31,
    		0x68581511,
    		0x64f98fa7,
    		0xbefa4fa4
        };        
	}
	
	@Override
	public byte[] digest() {
		byte[] output = new byte[28];
		System.arraycopy(
			super.digest(), 0, output, 0, output.length
		);	
		
		return output;
	}
}
