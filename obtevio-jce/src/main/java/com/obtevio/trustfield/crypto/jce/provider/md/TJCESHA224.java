/*
 * Adapts the SHA224 digest class to the JCE MessageDigestSpi contract. Updates go straight to one
 * held instance. Finishing by either engineDigest method swaps in a freshly initialised instance,
 * so the engine is ready for the next message.
 */
package com.obtevio.trustfield.crypto.jce.provider.md;

import com.obtevio.crypto.digest.SHA224;

import java.security.DigestException;
import java.security.MessageDigestSpi;

/*
 * SHA-224 does not support Java-style clone()
 */
public class TJCESHA224 extends MessageDigestSpi implements Cloneable {
	private SHA224 shaObj;

	public TJCESHA224() {
		super();
		this.shaObj = new SHA224();
		this.shaObj.init();
	}

	@Override
	protected int engineGetDigestLength() {
		// Found by finishing a new, unfed SHA224 object; shaObj is untouched.
		return new SHA224().digest().length;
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
		// The reset comes before this check, so a too-small buffer still ends the current message.
		if (len < _hash.length)
			throw new DigestException("Output buffer is too small.");
		for (int i = 0; i < _hash.length; i++)
			buf[offset + i] = _hash[i];
		return _hash.length;
	}

	@Override
	protected void engineReset() {
		shaObj = new SHA224();
		shaObj.init();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
