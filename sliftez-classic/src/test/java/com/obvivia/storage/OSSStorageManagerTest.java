/*
 * Stores 200000 bytes through OSSStorageManager, wraps that storage in a HugeOctetString,
 * BER-encodes it, decodes it into a new value and reads the stored bytes back for comparison. The
 * writer is closed before the value is built and encoded.
 */
package com.obvivia.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obtevio.osspkcs.Osspkcs;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeOctetString;
import com.obvivia.coders.ber.BerCoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import org.junit.Test;

public class OSSStorageManagerTest {

	@Test
	public void hugeOctetStringRoundTripsThroughStorage() throws Exception {
		byte[] big = new byte[200000];
		// The cast wraps every 256 bytes, so the data is not one repeated byte.
		for (int i = 0; i < big.length; i++)
			big[i] = (byte) i;
		ByteStorage storage = (ByteStorage) OSSStorageManager.getInstance().allocate(0);
		OutputStream w = storage.getWriter(false);
		w.write(big);
		w.close();
		HugeOctetString value = new HugeOctetString(storage);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new BerCoder(new Osspkcs()).encode(value, out);
		byte[] ber = out.toByteArray();
		// 200000 is 0x030D40 and needs three length octets, so the header is tag 04, 0x83 for a
		// three-octet long-form length, then 03 0D 40: 5 + 200000 octets.
		assertEquals(200005, ber.length);
		assertArrayEquals(new byte[] {0x04, (byte) 0x83, 0x03, 0x0D, 0x40}, java.util.Arrays.copyOf(ber, 5));

		HugeOctetString decoded = (HugeOctetString) new BerCoder(new Osspkcs()).decode(new ByteArrayInputStream(ber), new HugeOctetString());
		InputStream r = decoded.byteStorageValue().getReader();
		assertArrayEquals(big, r.readAllBytes());
		r.close();
		value.delete();
		decoded.delete();
	}
}
