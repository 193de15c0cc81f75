package com.obtevio.trustfield.crypto.jce.provider.param;

import static org.junit.Assert.assertArrayEquals;

import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

public class BlockParametersTest {

	/** TJCEModeCBC's spec already holds the DER OCTET STRING; it is encoded as it is and read back. */
	@Test
	public void encodingIsTheSpecBytes() throws Exception {
		byte[] octets = { 4, 8, 1, 2, 3, 4, 5, 6, 7, 8 };
		BlockParameters params = new BlockParameters();
		params.engineInit(new IvParameterSpec(octets));
		assertArrayEquals(octets, params.engineGetEncoded());

		BlockParameters decoded = new BlockParameters();
		decoded.engineInit(params.engineGetEncoded());
		assertArrayEquals(octets, decoded.engineGetParameterSpec(IvParameterSpec.class).getIV());
	}
}
