/*
 * Decodes a SEQUENCE OF Extension and answers lookups over the decoded list. Each decoding
 * constructor parses through the superclass, then postDecode turns every element into an Extension
 * in extensionList, in encoded order. The query methods scan that list and never look at the raw
 * elements again. The no-argument constructor leaves the list empty, so every query then reports
 * no extensions.
 */
package com.obtevio.trustfield.asn1.structure;

import com.obtevio.trustfield.asn1.ASN1Exception;
import com.obtevio.trustfield.asn1.SequenceOf;

import java.io.InputStream;
import java.util.Vector;

/**
 * <PRE>
 *
 *   Extensions  ::=  SEQUENCE SIZE (1..MAX) OF Extension
 *
 * </PRE>
 *
 */
public class Extensions extends SequenceOf {
    Vector extensionList = new Vector();
    public Extensions() {
    }

    public Extensions(byte[] enc)
        throws ASN1Exception {
        super(enc);
        postDecode();
    }

    public Extensions(byte[] enc, int offset)
        throws ASN1Exception {
        super(enc, offset);
        postDecode();
    }

    public Extensions(InputStream is)
        throws ASN1Exception {
        super(is);
        postDecode();
    }

    private void postDecode() throws ASN1Exception {
        Extension ext = null;
        int count = count();
        for (int loop = 0; loop < count; loop++) {
            // Any element that fails to decode as an Extension aborts the whole decode with its
            // ASN1Exception.
            ext = new Extension(getElementAt(loop).getEncoded());
            extensionList.add(ext);
        }
    }

    /**
     * Scans the whole list rather than stopping at the first critical entry; an empty list gives
     * false.
     */
    public boolean hasCriticalExtension() {
        int count = extensionList.size();
        Extension ext = null;
        boolean hasCritical = false;
        for (int loop = 0; loop < count; loop++) {
            ext = (Extension)extensionList.get(loop);
            if (ext.isCritical())
                hasCritical = true;
        }

        return hasCritical;
    }
    /**
     * Returns a new Vector on each call, holding the same Extension objects in encoded order;
     * together with getNonCriticalExtension it splits the list in two.
     */
    public Vector getCriticalExtension() {
        int count = extensionList.size();
        Extension ext = null;
        Vector list = new Vector();
        for (int loop = 0; loop < count; loop++) {
            ext = (Extension)extensionList.get(loop);
            if (ext.isCritical())
                list.add(ext);
        }
        return list;
    }
    public Vector getNonCriticalExtension() {
        int count = extensionList.size();
        Extension ext = null;
        Vector list = new Vector();
        for (int loop = 0; loop < count; loop++) {
            ext = (Extension)extensionList.get(loop);
            if (!ext.isCritical())
                list.add(ext);
        }
        return list;
    }
    public boolean noCriticalExtension() {
        return (!hasCriticalExtension());
    }

    /**
     * Returns the first extension whose OID string equals the argument ignoring case, or null if
     * none does. The argument must be in the text form that Extension.getExtensionOID gives, and a
     * null argument throws NullPointerException.
     */
    public Extension getExtension(String oid) {
        int count = extensionList.size();
        Extension ext = null;
        boolean hasCritical = false;
        for (int loop = 0; loop < count; loop++) {
            ext = (Extension)extensionList.get(loop);
            if (oid.equalsIgnoreCase(ext.getExtensionOID()))
                return ext;
        }

        return null;
    }
}
