package com.obvivia.util;

import com.obvivia.asn1.ObjectIdentifier;
import com.obvivia.asn1.RelativeObjectIdentifier;

import java.math.BigInteger;

/**
 * Object identifier format conversion.
 */
public class ASN1ObjidFormat
{
    /**
     * Number of digits in the longest <code>long</code> integer.
     */
    private static final int MAX_DIGITS = Long.toString(Long.MAX_VALUE).length();

    /**
     * This mask detects that shifting a value seven bits to the left
     * could overflow a <code>long</code>.
     */
    private static final long cOVERFLOW_MASK = 0xff00000000000000L;

    /**
     * Compute the length of the value of an object identifier node.
     * @param bytes the ASN1 encoded object identifier
     * @param i the index of the first byte of a node
     * @param len the length of the encoded object identifier
     * @return the length of the node
     * @exception BadOidValueException bad encoding for the object identifier
     */
    private static int computeNodeLength(byte[] bytes, int i, int len)
        throws BadOidValueException
    {
        // A node is a run of bytes with bit 8 set, closed by the first byte with it clear. If the
        // array ends while that bit is still set, the last node is cut short and
        // BadOidValueException is thrown. Example: 0x88 0x37 gives a length of 2.
        int j = i;

        // search for the first byte without the continuation bit
        while (j < len) {
            if ((bytes[j] & 0x80) == 0)
                break;
            ++j;
        }

        // verify that an end was found, and return the length
        if (j < len)
            return j - i + 1;
        else
            throw new BadOidValueException();
    }    // computeNodeLength()

    /**
     * Format an object identifier.
     * @param oid is a reference to the object identifier
     * @return the formatted ASN1 object identifier (absolute OID)
     * @exception BadOidValueException bad encoding for the ASN1 oid
     */
    public static String formatOID(ObjectIdentifier oid)
        throws BadOidValueException
    {
        return formatOID(oid.byteArrayValue(), false);
    }    // formatOID()

    /**
     * Format a relative object identifier.
     * @param roid is a reference to the relative object identifier
     * @return the formatted ASN1 relative object identifier
     * @exception BadOidValueException bad encoding for the ASN1 oid
     */
    public static String formatOID(RelativeObjectIdentifier roid)
        throws BadOidValueException
    {
        return formatOID(roid.byteArrayValue(), true);
    }    // formatOID()

    /**
     * Format an ASN.1 object identifier to a string of the form "{ n n n }"
     * @param bytes the ASN1 encoded object identifier
     * @param relative indicates relative or really absolute object identifier
     * @return the object identifier as "{ n n n }"
     * @exception BadOidValueException bad encoding for the object identifier
     */
    public static String formatOID(byte[] bytes, boolean relative)
        throws BadOidValueException
    {
        return formatOID(bytes, relative, false);
    }    // formatOID()

    /**
     * Format an ASN.1 object identifier to a string of the form "n.n.n" or
     * to a string of the form "{ n n n }".
     * @param bytes the ASN1 encoded object identifier
     * @param relative indicates relative or really absolute object identifier
     * @param dotted indicates which format should be used
     * @return the object identifier as "n.n.n" or as "{ n n n }".
     * @exception BadOidValueException bad encoding for the object identifier
     */
    public static String formatOID(byte[] bytes, boolean relative, boolean dotted)
        throws BadOidValueException
    {
        // set up the string buffer to which output will be appended
        StringBuffer oid = new StringBuffer();

        // iterate through the bytes and format the nodes and separators
        int i, j, len;
        char subSep = ' ';

        // A null or empty array yields no nodes. The result is "{  }" in brace form and an empty
        // string in dotted form.
        len = (bytes == null ? 0 : bytes.length);
        i = 0;

        // change sub identifier separator for dotted format
        if (dotted)
            subSep = '.';
        else
            // append the opening curly brace
            oid.append("{ ");

        // Only the first node of an absolute identifier holds two arcs. A relative identifier
        // prints every sub identifier as it is.
        for (;;) {
            if (i >= len)
                break;

            // Append a separator except before the first node
            if (i > 0)
                oid.append(subSep);

            // compute the length of this node
            j = computeNodeLength(bytes, i, len);

            // format the node and append it to the string
            printNode(oid, bytes, i, j, (i == 0) && !relative, subSep);

            // advance to next node
            i += j;
        }    // for

        if (!dotted)
            // append the terminating curly brace
            oid.append(" }");

        // return the formatted object identifier
        return oid.toString();
    }    // formatOID()

    /**
     * Print one object identifier node to a string buffer.
     * @param oid reference to the string buffer
     * @param bytes reference to the bytes encoding an object identifier
     * @param i index at which the object identifier node begins
     * @param len number of bytes making up the object identifier node
     * @param isFirst indicates if this node is the first node
     * @param subSep is the separator for sub-identifiers
     */
    private static void printNode(StringBuffer oid,
                                  byte[] bytes, int i, int len,
                                  boolean isFirst, char subSep)
    {
        int j, k, nbits;
        long sid;
        BigInteger bi;

        // convert this node to a long integer
        sid = 0;              // sub identifier value
        // The mask is tested before each shift. With the top eight bits clear, a seven-bit shift
        // cannot reach the sign bit, so sid stays non-negative. When the test fires, j is left at
        // the first byte not yet added.
        for (j = 0; j < len; ++j) {
            // check for overflow
            if ((sid & cOVERFLOW_MASK) != 0)
                break;

            sid = (sid << 7) | (0x7f & bytes[i+j]);
        }    // for

        // check the status of the conversion
        if (j >= len) {
            // conversion succeeded

            // split the first sub identifier into the first two nodes
            if (isFirst) {
                // The first sub identifier is 40 * X + Y. Values below 80 give X = 0 or 1. Any
                // larger value gives X = 2 and Y = value - 80, so Y may exceed 39. Example: 42
                // prints as 1 2, and 0x88 0x37 is 1079, which prints as 2 999.
                if (sid < 40) {
                    i = 0;
                } else if (sid < 80) {
                    i = 1;
                    sid = sid - 40;
                } else {
                    i = 2;
                    sid = sid - 80;
                }    // else
                oid.append(i);
                oid.append(subSep);
            }    // if

            oid.append(sid);
        } else {
            // conversion failed, process using BigIntegers

            // the initial conditions are:
            // j=index of the byte at which the overflow was detected
            // sid=the value of the first j octets

            // Compute the number of bits still to be added to this node.
            nbits = 7 * (len - j);

            // sid is shifted left to make room for the remaining groups, so the low nbits of bbuf
            // are zero and are filled in below. Because sid is positive, toByteArray keeps a clear
            // sign bit and the rebuilt value stays positive.
            BigInteger biCurrNode = BigInteger.valueOf(sid);
            byte[] bbuf = biCurrNode.shiftLeft(nbits).toByteArray();

            // pointer to position in the byte array
            k = bbuf.length;

            // number of bits already filled in the current byte of bbuf
            int map = (nbits % 8);
            // k points at the byte holding the top of the empty bits. map is the number of empty
            // low bits in that byte, and 8 means the whole byte is empty.
            k = k - nbits / 8;
            if (map > 0) {
                // need to shift the first byte of the ASN1 OID
                --k;
            } else {
                // first byte already up to par
                map = 8;
            }    // if else

            // Each seven-bit group fills the empty bits of bbuf[k] from the top. With fewer than
            // seven empty bits, its low bits spill into the top of the next byte. With a whole
            // byte empty, it leaves one bit free. The 0xff and byte masks shift the continuation
            // bit out.
            while (j < len) {
                if (map < 7) {
                    bbuf[k] |= 0xff & ((bytes[i+j] & 0x00007f)
                                       >> (7 - map));
                    map++;
                    k++;
                    bbuf[k] = (byte)(255 & (bytes[i+j] << map));
                } else if (map == 7) {
                    bbuf[k] |= bytes[i+j] & 0x7f;
                    map = 8;
                    k++;
                } else {
                    // => map == 8
                    bbuf[k] |= (byte)(255 & (bytes[i+j] << 1));
                    map = 1;
                }
                ++j;
            }    // while

            // generate the BigInteger node
            bi = new BigInteger(bbuf);

            // a first node this large always belongs to the root arc 2
            if (isFirst) {
                bi = bi.subtract(BigInteger.valueOf(80));
                i = 2;
                oid.append(i);
                oid.append(subSep);
            }    // if

            // convert the bignum to decimal
            oid.append(bi.toString());
        }    // if else
    }    // printNode()

    /**
     * Push the sub identifier bytes into the byte array in reverse order and
     * return the number of bytes used
     */
    private static int pushSubid(byte abuf[], int index, long sid)
    {
        int i = 0;

        // Digits are written from index downwards, least significant first. The byte at index
        // keeps bit 8 clear because it ends the node, and every byte above it has bit 8 set. Zero
        // still writes one 0x00 byte. Example: 1079 writes 0x37 at index and 0x88 at index - 1,
        // and returns 2.
        do {
            abuf[index - i] = (byte)((i > 0 ? 0x80 : 0x00)
                                     | (sid & 0x7f));
            ++i;

            // Shift the sub identifier right by 7 bits
            sid >>>= 7;
        } while (sid > 0);

        return i;
    }    // pushSubid()

    /**
     * Push the sub identifier bytes into the byte array in reverse order and
     * return the number of bytes used
     */
    private static int pushSubid(byte abuf[], int index, BigInteger bi)
    {
        byte[] bytes = bi.toByteArray();
        int i, k, m, t, len;

        // toByteArray is big-endian and may start with a zero sign byte. Those zero bytes are
        // skipped so that no empty leading group is written.
        len = (bytes == null ? 0 : bytes.length);

        // Skip the leading zeros in the byte array
        for (m = 0; m < len; m++) {
            if (bytes[m] != 0)
                break;
        }    // for

        // Write the first byte of the n1...nk
        i = len - 1;
        k = 0;
        t = 0;
        // abuf[index] is the last byte of the node and keeps bit 8 clear. A value of zero is
        // written as this single 0x00 byte.
        abuf[index - t] = 0;

        // Map the leftmost significant byte
        if (i < m)
            ++t;
        else {
            // Input bytes are read from the least significant end. k is the number of free value
            // bits in abuf[index - t]. Its low k bits take the low bits of b, and the rest of b
            // starts the next byte. Every seven input bytes fill eight output bytes, so k reaches
            // 0 and a fresh 0x80 byte is opened.
            k = 7;
            for (; i >= m; --i) {
                int b = 0xff & bytes[i];

                if (k == 0) {
                    ++t;
                    abuf[index - t] = (byte)0x80;
                    k = 7;
                }    // if

                abuf[index - t] |= (byte)(0x7f & (b << (7 - k)));
                ++t;
                abuf[index - t] = (byte)(0x80 | (b >> k));

                --k;
            }    // for
            // Now adjust the most significant byte of this node
            if (abuf[index - t] == (byte)0x80)
                // No need to have an extra zero sub identifier
                --t;
            // t turns from the index of the top byte into the number of bytes written.
            ++t;
        }    // else

        return t;
    }    // pushSubid()

    /**
     * Parse an object identifier string into its encoded form.
     * The String can have the form { 1 2 3 } or 1.2.3
     * @param objid is the object identifier string
     * @param relative is true if encoding the String to a relative
     * object identifier
     * @return a <code>byte[]</code> encoding of the object identifier
     * @see #formatOID(byte[], boolean)
     */
    public static byte[] toByteArray(String objid, boolean relative)
        throws BadOidFormatException
    {
        int i, j, k, len;
        int nodeCount = 0;
        boolean dotForm;
        char ch, tc;

        len = (objid == null ? 0 : objid.length());

        // A '{' anywhere selects brace form, and only the text between it and the first '}' after
        // it is read. Otherwise the text must start and end with a digit once blanks are trimmed,
        // and it is read in dotted form.
        i = objid.indexOf('{');
        if (i >= 0)
            dotForm = false;
        else {
            j = -1;

            // skip leading blanks
            k = 0;
            while (k < len) {
                if (objid.charAt(k) != ' ')
                    break;
                ++k;
            }    // while

            if (k < len) {
                tc = objid.charAt(k);
                if (Character.digit(tc, 10) != -1)
                    j = k;
            }    // if

            if (j >= 0) {
                // skip trailing blanks
                k = len - 1;
                while (k >= j) {
                    if (objid.charAt(k) != ' ')
                        break;
                    --k;
                }    // while

                if ((k >= j)
                    && (Character.digit(objid.charAt(k), 10) != -1))
                    i = j;
            }    // if

            if (i == -1)
                throw new BadOidFormatException("{ n n n } or n.n.n expected");

            dotForm = true;
        }    // else

        // determine the starting and ending index
        int start, end;
        if (dotForm)
            start = 0;
        else
            start = i + 1;

        if (dotForm)
            end = len;
        else
            end = objid.indexOf('}', i);

        if (end < 0)
            throw new BadOidFormatException("} expected");

        // skip past the opening or ending brackets
        i = start;
        // i and j are inclusive bounds of the node text. Both passes below work inside these
        // bounds.
        j = end - 1;

        // skip leading blanks
        k = i;
        while (k <= j) {
            if (objid.charAt(k) != ' ')
                break;
            ++k;
        }    // while

        i = k;

        // skip trailing blanks
        k = j;
        while (k >= i) {
            if (objid.charAt(k) != ' ')
                break;
            --k;
        }    // while

        j = k;

        // bounds of the text holding the nodes
        int first = i;
        int last = j;

        // number of bytes needed to encode the OID
        int nbytes = 0;
        // first node value
        int fid = 0;

        // loop over the sub identifiers
        for (;;) {
            if (i > j)
                break;

            // Brace form allows any number of blanks between nodes, and dotted form allows exactly
            // one '.'. So "1..2", "1 2" and "{1.2}" fail on the digit check below.
            if (!dotForm)
                // skip sub identifier separators
                while (i < len) {
                    if (objid.charAt(i) != ' ')
                        break;
                    ++i;
                }    // while
            else {
                // skip dot
                k = i;
                tc = objid.charAt(k);
                if (tc == '.') {
                    ++i;
                }    // if
            }    // else

            // Each node reserves one byte for zero, or else ceil(4 * digits / 7) bytes, which is
            // an upper bound. Example: "840" reserves 2 bytes, which is what 840 needs.
            if (i <= j) {
                // decode the sub identifier
                ch = objid.charAt(i);
                if (Character.digit(ch, 10) == -1) {
                    throw new BadOidFormatException("unexpected character '" + ch + "'");
                }    // if

                // skip leading zeroes
                while ((i <= j) && (Character.digit(objid.charAt(i), 10) == 0))
                    ++i;

                // determine the starting and ending index
                start = i;
                while ((i <= j)
                       && (Character.digit(objid.charAt(i), 10) != -1))
                    ++i;
                end = i;

                // check the value of the sub identifiers for:
                //    *  < 40 for the second object identifier when the first is 0 or 1
                //    *  < 3 for the first object identifier
                k = start;
                // The first node of an absolute identifier must be a single digit 0, 1 or 2 once
                // leading zeros are dropped, so "02" is accepted as 2. fid keeps this value for
                // the second node check and for merging the two nodes later.
                if ((!relative) && (nodeCount == 0)) {
                    // determine if the first identifier is valid
                    if (start == end)
                        // dealing with zero
                        fid = 0;
                    else
                        fid = Character.digit(objid.charAt(k), 10);
                    if (!((fid <= 2) && (end - start <= 1))) {
                        // bad value for first object identifier
                        throw new BadOidFormatException("first node must be 0, 1 or 2");
                    }    // if
                } else {
                    if ((!relative) && (nodeCount == 1)) {
                        // Below root arc 2, the second node must be at most 39. The check runs on
                        // the digits without leading zeros, so more than two digits always fails.
                        if ((fid < 2)
                            && ((end - start > 2)
                                || ((end - start == 2)
                                    && ((10 * Character.digit(objid.charAt(k), 10)
                                         + Character.digit(objid.charAt(k+1), 10)) > 39)))) {
                            throw new BadOidFormatException("second node must be less than 40");
                        }    // if
                    }    // if
                }    // else

                // compute the number of bytes required to encode this value
                if (start == end) {
                    // One byte takes care of zero
                    nbytes++;
                } else {
                    // Each decimal digit needs at most 4 bits and
                    // each encoded byte carries 7 bits.
                    nbytes += ((end - start) * 4 - 1) / 7 + 1;
                }    // else

                // increment the number of nodes
                ++nodeCount;
            }    // if
        }    // for

        // check the node count against the minimum number
        if ((!relative) && (nodeCount < 2)) {
            // error, not enough nodes in the OID
            throw new BadOidFormatException("object identifier must have at least two nodes");
        } else if (nodeCount < 1) {
            // error, not enough nodes in the ROID
            throw new BadOidFormatException("object identifier must have at least one node");
        }    // else

        // An absolute identifier reserves room for its first two nodes separately, though they
        // share one sub identifier. The buffer is therefore longer than needed and is trimmed at
        // the end.
        byte[] obytes;
        int ndx;

        // allocate an output buffer
        obytes = new byte[nbytes];

        // pointer into the byte array
        ndx = nbytes - 1;

        // re-initialize index into the text object identifier
        i = last;

        // the first two nodes of an absolute identifier share one sub identifier
        if (!relative)
            nodeCount--;

        // iterate over the nodes, and transform their sub-ids to bytes
        while ((i >= first) && (nodeCount > 0)) {
            if (!dotForm) {
                // skip trailing blanks
                for (; i >= first; i--)
                    if (objid.charAt(i) != ' ') break;
            }

            // handle blanks between sub-identifiers
            if (i < first)
                break;

            // decode the sub-identifier
            j = i;
            // The node is scanned right to left. start ends at the leftmost non-zero digit, or
            // stays at the last digit when all digits are zero. So "007" parses as "7" and "000"
            // as "0".
            start = j;

            // iterate over the text digits
            while (i >= first) {
                tc = objid.charAt(i);
                if (Character.digit(tc, 10) == -1) {
                    // reached a non-digit, step over the separator
                    --i;
                    break;
                }

                // initialize the starting digit position; skip leading zeros
                if (Character.digit(tc, 10) > 0)
                    start = i;

                --i;
            }    // while

            // select the optimal conversion technique
            if ((j - start + 1) < MAX_DIGITS) {
                // long integer encoding of the current node's sub-identifier
                long numericValue;

                // MAX_DIGITS is 19, so at most 18 digits reach parseLong. That stays below
                // Long.MAX_VALUE even after fid * 40 is added. Longer digit strings go through
                // BigInteger.
                numericValue = Long.parseLong(objid.substring(start, j+1));
                if (!relative) {
                    // With nodeCount at 1, this is the second node, and it is merged with the
                    // first: 1.2 becomes 42. The loop then stops, so the first node is never
                    // written on its own.
                    if (nodeCount == 1) {
                        // the second node is combined with the first one
                        numericValue += fid * 40;
                    }    // if
                }
                ndx -= pushSubid(obytes, ndx, numericValue);
            } else {
                BigInteger bigValue;
                // use BigInteger to convert the node's sub-identifier
                bigValue = new BigInteger(objid.substring(start, j+1));
                if (!relative) {
                    if (nodeCount == 1) {
                        // the second node is combined with the first one
                        bigValue = bigValue.add(BigInteger.valueOf(fid * 40));
                    }    // if
                }
                ndx -= pushSubid(obytes, ndx, bigValue);
            }    // else

            // decrement counters
            --nodeCount;
        }    // while

        // ndx is one below the first byte written, and the used tail is copied out. Otherwise the
        // estimate was exact and the buffer is returned as it is.
        if (ndx >= 0) {
            byte abuf[] = new byte[nbytes - ndx - 1];

            for (i = 0; i < (nbytes - ndx - 1); i++)
                abuf[i] = obytes[ndx+1+i];
            obytes = abuf;
        }    // if

        // Return the encoded object identifier
        return obytes;
    }    // toByteArray()
}    // class ASN1ObjidFormat
