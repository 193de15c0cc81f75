/*
 * Exposes the SHA512 digest class through the JCE MessageDigestSpi interface. Each update is
 * passed to the held instance. Both engineDigest forms finish it and then replace it with a
 * freshly initialised instance, ready for a new message.
 */
package com.obtevio.trustfield.crypto.jce.provider.md;

import com.obtevio.crypto.digest.SHA512;

import java.security.DigestException;
import java.security.MessageDigestSpi;

/*
 * SHA-512 does not support Java-style clone()
 */
public class TJCESHA512 extends MessageDigestSpi implements Cloneable {
	private SHA512 shaObj;

	public TJCESHA512() {
		super();
		this.shaObj = new SHA512();
		// must initialize SHA-512 to standard declared state
		this.shaObj.init();
	}

	@Override
	protected int engineGetDigestLength() {
		// Obtained by finishing a throwaway SHA512 object with no input; the running shaObj is not
		// consulted.
		return new SHA512().digest().length;
	}

	@Override
	protected void engineUpdate(byte input) {
		shaObj.update(input);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int len) {
		shaObj.update(input, offset, len);
	}

	@Override
	protected byte[] engineDigest() {
		byte[] _hash = shaObj.digest();
		engineReset();

		return _hash;
	}

	@Override
	protected int engineDigest(byte[] buf, int offset, int len)
			throws DigestException {
		byte[] _hash = shaObj.digest();
		engineReset();
		// The held hash is already finished and replaced here, so a short buffer causes the digest
		// of the data so far to be lost.
		if (len < _hash.length)
			throw new DigestException("Output buffer is too small.");
		for (int i = 0; i < _hash.length; i++)
			buf[offset + i] = _hash[i];
		return _hash.length;
	}

	@Override
	protected void engineReset() {
		shaObj = new SHA512();
		shaObj.init();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
