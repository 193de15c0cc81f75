/*
 * Decodes a certificate serial number as an INTEGER and reports its value without a sign.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.INTEGER;

import java.math.BigInteger;

public class SerialNumber extends INTEGER {
    public SerialNumber(byte[] encoded, int offset)
        throws ASN1Exception {
        super(encoded, offset);
    }

    public SerialNumber(byte[] encoded)
        throws ASN1Exception {
        super(encoded);
    }

    public SerialNumber(BigInteger i)
        throws ASN1Exception {
        super(i);
    }

    public SerialNumber(int i)
        throws ASN1Exception {
        super(i);
    }

    // serial numbers are read as unsigned values
    public BigInteger getBigInteger() 
            throws ASN1Exception {

        // A negative two's-complement value is read again as the unsigned magnitude of the same
        // bytes: content 0x80 decodes to -128, toByteArray gives {0x80}, and the result is 128.
        BigInteger big = super.getBigInteger();
        if (big.signum() == -1) {
            return new BigInteger(1, big.toByteArray());
        }
        else {
            return big;
        }
    }
}
