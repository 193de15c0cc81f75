package com.obvivia.asn1;

import com.obvivia.metadata.DeferredComponentInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * HugeDeferredComponent holds onto the contents of what ASN.1 might otherwise
 * have defined as a SEQUENCE component or SET component or self-contained
 * CHOICE component.  The contents are left encoded; it is only upon reading
 * the contents that the content is decoded.
 */
public class HugeDeferredComponent extends HugeOpenType {

    /**
     * Tags are null, unlike the tagged string types.
     */
    static private final TypeInfo c_typeinfo = new DeferredComponentInfo(null, new QName(
            "com.obvivia.asn1", "HugeDeferredComponent"), new QName("builtin",
                    "TYPE-IDENTIFIER.&Type"), 0, null, null);

    /** Constructs the open type with no contents. */
    public HugeDeferredComponent() {
    }

    /**
     * Constructs a HugeDeferredComponent with the decoded value of the component given.
     * @param value - the decoded value of the component
     */
    public HugeDeferredComponent(AbstractData value) {
        // Only the decoded form is held. encode() must run before an encoded value exists.
        mEncodedValue = null;
        mDecodedValue = value;
    }

    /**
     * Constructs a HugeDeferredComponent with the value of the OCTET STRING given.
     * @param value - the value of the OCTET STRING
     */
    public HugeDeferredComponent(ByteStorage value) {
        mEncodedValue = value;
        mDecodedValue = null;
    }

    public final void decode(Coder referer, AbstractData resultObj)
            throws DecodeNotSupportedException, DecodeFailedException {
        // mEncodedValue must be non-null here. The stream is closed even when decode throws, and a
        // close failure is ignored.
        InputStream is = mEncodedValue.getReader();
        try {
            setDecodedValue(referer.decode(is, resultObj));
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    public final void encode(Coder referer)
            throws EncodeNotSupportedException, EncodeFailedException {
        // Fresh empty storage receives the encoding. It is freed on any failure, so nothing leaks.
        ByteStorage storage = (ByteStorage) referer.getStorageManager().allocate(0);
        OutputStream os = null;
        // isFailure stays true if encode throws, so the finally block frees the storage while the
        // exception propagates.
        boolean isFailure = true;
        try {
            os = storage.getWriter(false);
            referer.encode(mDecodedValue, os);
            isFailure = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    // A close failure frees the storage and throws StorageException. This replaces
                    // any exception in flight and skips the later deallocate.
                    storage.deallocate();
                    throw new StorageException(ex.toString());
                }
            }
            if (isFailure) {
                storage.deallocate();
            }
        }
        // Reached only after a successful encode and close, so the stored encoding is complete.
        setEncodedValue(storage);
    }

    /**
     * Returns the HugeDeferredComponent metadata structure.
     * @return the HugeDeferredComponent metadata structure
     */
    public static TypeInfo getStaticTypeInfo() {
        return c_typeinfo;
    }

    public TypeInfo getTypeInfo() {
        return c_typeinfo;
    }

    public final Object selectPrimitive(AbstractDataVisitor visitor) {
        return visitor.getPrimitive(this);
    }
}
