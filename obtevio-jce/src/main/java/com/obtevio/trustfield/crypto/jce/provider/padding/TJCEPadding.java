/*
 * Pads and unpads data for the block and RSA ciphers. getInstance picks a subclass by name,
 * corePad adds padding, and coreUnPad checks and strips it, each returning a new array. The
 * two-argument getInstance offers only NoPadding and PKCS5Padding, while the overloads taking a
 * use offer only NoPadding and PKCS #1. For PKCS #1 the data to pad is fixed at construction and
 * padded by the no-argument corePad.
 */
package com.obtevio.trustfield.crypto.jce.provider.padding;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Padding schemes: NoPadding, PKCS5Padding for the block ciphers and
 * PKCS #1 v1.5 (RFC 8017) for RSA.
 */
public abstract class TJCEPadding {

	protected final int mBlockSize;

	protected TJCEPadding(int blockSize) {
		this.mBlockSize = blockSize;
	}

	public static TJCEPadding getInstance(String name, int blockSize)
			throws NoSuchPaddingException {
		if (name.equalsIgnoreCase("NoPadding"))
			return new NoPadding(blockSize);
		if (name.equalsIgnoreCase("PKCS5Padding"))
			return new PKCS5Padding(blockSize);

		throw new NoSuchPaddingException("Unsupported padding " + name);
	}

	public static TJCEPadding getInstance(String name, int blockSize,
			String use) throws NoSuchPaddingException {
		return getInstance(name, blockSize, use, new byte[0], new byte[0]);
	}

	// use is "encrypt", "decrypt" or "signature"; a signature block carries
	// the algorithm encoding followed by the digest
	public static TJCEPadding getInstance(String name, int blockSize,
			String use, byte[] algorithmEncoding, byte[] digest)
			throws NoSuchPaddingException {
		if (name.equalsIgnoreCase("NoPadding"))
			return new NoPadding(blockSize);
		// Block type 01 is chosen only when use is signature and 02 for any other use;
		// PKCS5Padding is not offered here.
		if (name.equalsIgnoreCase("PKCS1") || name.equalsIgnoreCase("PKCS1Padding")) {
			byte[] data = new byte[algorithmEncoding.length + digest.length];
			System.arraycopy(algorithmEncoding, 0, data, 0, algorithmEncoding.length);
			System.arraycopy(digest, 0, data, algorithmEncoding.length, digest.length);
			return new PKCS1Padding(blockSize,
					use.equalsIgnoreCase("signature") ? 1 : 2, data);
		}

		throw new NoSuchPaddingException("Unsupported padding " + name);
	}

	public abstract String getName();

	// number of bytes the padding adds to len bytes of data
	public abstract int getPadSize(int len);

	public abstract byte[] corePad(byte[] buf, int len)
			throws IllegalBlockSizeException;

	// pads the data given at getInstance (none for the block paddings)
	public byte[] corePad() throws IllegalBlockSizeException {
		// For NoPadding this gives an empty array and for PKCS5Padding one whole block of pad
		// bytes; PKCS1Padding overrides it.
		return corePad(new byte[0], 0);
	}

	public abstract byte[] coreUnPad(byte[] buf, int len)
			throws BadPaddingException;

	/**
	 * For PKCS #1 this is the block size less the data length, so a 128-byte block with 51 data
	 * bytes gives 77.
	 */
	public int checkPadLen(int digestLen, int algEncLen) {
		return getPadSize(digestLen + algEncLen);
	}

	private static final class NoPadding extends TJCEPadding {

		NoPadding(int blockSize) {
			super(blockSize);
		}

		public String getName() {
			return "NoPadding";
		}

		public int getPadSize(int len) {
			return 0;
		}

		public byte[] corePad(byte[] buf, int len)
				throws IllegalBlockSizeException {
			// Output is never padded, so the input must already fill whole blocks; unpadding
			// checks nothing.
			if (len % mBlockSize != 0)
				throw new IllegalBlockSizeException(
						"Input length not a multiple of " + mBlockSize + " bytes");
			return Arrays.copyOf(buf, len);
		}

		public byte[] coreUnPad(byte[] buf, int len) {
			return Arrays.copyOf(buf, len);
		}
	}

	// PKCS #5: n bytes of value n, 1 <= n <= block size
	private static final class PKCS5Padding extends TJCEPadding {

		PKCS5Padding(int blockSize) {
			super(blockSize);
		}

		public String getName() {
			return "PKCS5Padding";
		}

		public int getPadSize(int len) {
			// The result is always 1 to the block size: with 8-byte blocks, 13 bytes get 3 pad
			// bytes and 16 bytes get a full block of 8.
			return mBlockSize - len % mBlockSize;
		}

		public byte[] corePad(byte[] buf, int len) {
			int n = getPadSize(len);
			byte[] out = Arrays.copyOf(buf, len + n);
			Arrays.fill(out, len, len + n, (byte) n);
			return out;
		}

		public byte[] coreUnPad(byte[] buf, int len) throws BadPaddingException {
			// Checks the last byte's count, then checks that all n trailing bytes equal n, before
			// cutting them off.
			if (len == 0 || len % mBlockSize != 0)
				throw new BadPaddingException("Invalid padding length");
			int n = buf[len - 1] & 0xff;
			if (n < 1 || n > mBlockSize)
				throw new BadPaddingException("Invalid padding");
			for (int i = len - n; i < len; i++)
				if (buf[i] != (byte) n)
					throw new BadPaddingException("Invalid padding");
			return Arrays.copyOf(buf, len - n);
		}
	}

	// PKCS #1 v1.5: 00 BT PS 00 data, PS at least 8 bytes, FF for block type 01,
	// non-zero random for block type 02
	private static final class PKCS1Padding extends TJCEPadding {

		private final int mBlockType;
		private final byte[] mData;

		PKCS1Padding(int blockSize, int blockType, byte[] data) {
			super(blockSize);
			this.mBlockType = blockType;
			this.mData = data;
		}

		public String getName() {
			return "PKCS1Padding";
		}

		public int getPadSize(int len) {
			return mBlockSize - len;
		}

		public byte[] corePad() throws IllegalBlockSizeException {
			return corePad(mData, mData.length);
		}

		public byte[] corePad(byte[] buf, int len)
				throws IllegalBlockSizeException {
			// At most block size - 11 bytes leaves 3 bytes for 00, BT and the separator, plus at
			// least 8 pad bytes.
			if (len > mBlockSize - 11)
				throw new IllegalBlockSizeException("Data too long, at most "
						+ (mBlockSize - 11) + " bytes");
			byte[] out = new byte[mBlockSize];
			// psEnd is the index of the 00 separator, and out[0] and out[psEnd] stay zero from
			// allocation; for a 128-byte block and 51 bytes, PS fills 2..75, 00 is at 76 and the
			// data is at 77..127.
			int psEnd = mBlockSize - len - 1;
			out[1] = (byte) mBlockType;
			if (mBlockType == 1)
				Arrays.fill(out, 2, psEnd, (byte) 0xff);
			else {
				SecureRandom random = new SecureRandom();
				byte[] b = new byte[1];
				// Each pad byte is drawn alone and redrawn while it is zero, so no zero can end PS
				// early.
				for (int i = 2; i < psEnd; i++) {
					do
						random.nextBytes(b);
					while (b[0] == 0);
					out[i] = b[0];
				}
			}
			System.arraycopy(buf, 0, out, psEnd + 1, len);
			return out;
		}

		// the block type is read from the block; the leading 00 may be missing
		public byte[] coreUnPad(byte[] buf, int len) throws BadPaddingException {
			// Because the type comes from the block rather than mBlockType, a type 01 block unpads
			// even on an instance made for encryption.
			int i = (len > 0 && buf[0] == 0) ? 1 : 0;
			if (i >= len || (buf[i] != 1 && buf[i] != 2))
				throw new BadPaddingException("Invalid block type");
			int blockType = buf[i++];
			int psStart = i;
			// Scans to the first zero byte; for type 01 every pad byte must be FF, while for type
			// 02 any non-zero byte passes.
			while (i < len && buf[i] != 0) {
				if (blockType == 1 && buf[i] != (byte) 0xff)
					throw new BadPaddingException("Invalid padding");
				i++;
			}
			// A missing separator or fewer than 8 pad bytes fails; a separator as the last byte
			// yields an empty result.
			if (i == len || i - psStart < 8)
				throw new BadPaddingException("Invalid padding");
			return Arrays.copyOfRange(buf, i + 1, len);
		}
	}
}
