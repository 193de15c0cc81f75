/*
 * Produces SHA-384 by reusing the SHA512 machinery. init runs the base setup and then replaces H
 * with its own starting words, and digest keeps the first 48 bytes of the base result.
 */
package com.obtevio.crypto.digest;

/**
 * SHA-384 implementation. See SHA512 base implementation
 */
public class SHA384 extends SHA512 {
	@Override
	public void init() {
		super.init();
		
		H = new long[]{
			0xcbbb9d5dc1059ed8L,
			0x629a292a367cd507L,
			0x9159015a3070dd17L,
			0x152fecd8f70e5939L,
			0x67332667ffc00b31L,
			0x8eb44a8768581511L,
			0xdb0c2e0d64f98fa7L,
			0x47b5481dbefa4fa4L
		};
	}

	@Override
	public byte[] digest() {
		byte[] output = new byte[48];
		System.arraycopy(
			super.digest(), 0, output, 0, output.length
		);
		
		return output;
	}
}
