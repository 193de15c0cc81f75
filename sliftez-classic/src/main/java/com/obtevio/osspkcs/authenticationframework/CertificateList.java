/*
 * Models a certificate revocation list as an ASN.1 SEQUENCE of three parts: the signed body
 * (ToBeSigned), an AlgorithmIdentifier and a BIT STRING. The body is held in a DeferredComponent,
 * so its encoded bytes and its decoded ToBeSigned value can exist separately; decodeToBeSigned and
 * encodeToBeSigned convert between the two on demand. ToBeSigned stores version, signature,
 * issuer, update times, revoked entries and extensions in a fixed seven-slot array. Its
 * RevokedCertificates is a SEQUENCE OF entry sequences. Each type publishes static SequenceInfo or
 * ContainerInfo metadata that tells the coder field order, element types and which tags select
 * which field.
 */
package com.obtevio.osspkcs.authenticationframework;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DecodeFailedException;
import com.obvivia.asn1.DecodeNotSupportedException;
import com.obvivia.asn1.DeferredComponent;
import com.obvivia.asn1.EncodeFailedException;
import com.obvivia.asn1.EncodeNotSupportedException;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.SequenceOf;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.DeferredComponentInfo;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.TypeInfoRef;
import com.obtevio.osspkcs.informationframework.Name;

/**
 * Components sit in mComponents by fixed index: 0 is the deferred body, 1 the AlgorithmIdentifier,
 * 2 the BIT STRING, matching the order of the fields in typeInfo.
 */
public class CertificateList extends Sequence {

    /**
     * Allocates three null slots; the accessors cast these slots without null checks, so they only
     * work once initComponents or the setters have filled them.
     */
    public CertificateList() {
        mComponents = new AbstractData[3];
    }

    /**
     * Setters run on a freshly allocated array, so setToBeSigned always takes its null branch here
     * and wraps the value in a new DeferredComponent.
     */
    public CertificateList(ToBeSigned toBeSigned, AlgorithmIdentifier algorithmIdentifier, BitString encrypted) {
        mComponents = new AbstractData[3];
        setToBeSigned(toBeSigned);
        setAlgorithmIdentifier(algorithmIdentifier);
        setEncrypted(encrypted);
    }

    /**
     * Slot 0 gets an empty DeferredComponent rather than a ToBeSigned, so the body stays undecoded
     * until decodeToBeSigned is called.
     */
    @Override
    public void initComponents() {
        mComponents[0] = new DeferredComponent();
        mComponents[1] = new AlgorithmIdentifier();
        mComponents[2] = new BitString();

    }

    /**
     * Returns whatever decoded value the deferred component holds, set either by setToBeSigned or
     * by decodeToBeSigned; the cast fails if that value is of another type.
     */
    public ToBeSigned getToBeSigned() {
        return (ToBeSigned) ((DeferredComponent)mComponents[0]).getDecodedValue();
    }
    
    /**
     * Hands back the body bytes held by the deferred component directly, without decoding them
     * into a ToBeSigned or encoding one.
     */
    public byte[] getEncodedToBeSigned() {
    	return ((DeferredComponent)mComponents[0]).getEncodedValue();
    }

    /**
     * Slot 0 must always hold a DeferredComponent, because every other body method casts it to
     * one.
     */
    public void setToBeSigned(ToBeSigned value) {
        // A null slot, as after the one-argument-free constructor, gets a new wrapper; otherwise
        // the existing wrapper is kept and only its decoded value is replaced.
        if (mComponents[0] == null) {
            mComponents[0] = new DeferredComponent(value);
        } else {
            ((DeferredComponent) mComponents[0]).setDecodedValue(value);
        }
    }
    
    /**
     * Passes a new empty ToBeSigned as the target, so the deferred bytes are decoded as that type;
     * the slot must already hold a DeferredComponent or the cast throws.
     */
    public void decodeToBeSigned(Coder coder) throws DecodeNotSupportedException, DecodeFailedException {
    	((DeferredComponent)mComponents[0]).decode(coder, new ToBeSigned());
    }
    
    /**
     * Encodes the deferred component's current decoded value with the given coder, so call it
     * after setToBeSigned when building a list to be written.
     */
    public void encodeToBeSigned(Coder coder) throws EncodeNotSupportedException, EncodeFailedException {
    	((DeferredComponent)mComponents[0]).encode(coder);
    }
    

    /**
     * Signed body of the list; the indices 0 to 6 used by every accessor below follow the field
     * order in typeInfo, and slots 0, 4, 5 and 6 are the ones with has and delete methods.
     */
    public static class ToBeSigned extends Sequence {

        public ToBeSigned() {
            mComponents = new AbstractData[7];
        }

        /**
         * Fills all seven slots in index order; any argument may be null, which leaves that slot
         * unset.
         */
        public ToBeSigned(Version version, AlgorithmIdentifier signature, Name issuer, Time thisUpdate, Time nextUpdate, RevokedCertificates revokedCertificates, Extensions crlExtensions) {
            mComponents = new AbstractData[7];
            setVersion(version);
            setSignature(signature);
            setIssuer(issuer);
            setThisUpdate(thisUpdate);
            setNextUpdate(nextUpdate);
            setRevokedCertificates(revokedCertificates);
            setCrlExtensions(crlExtensions);
        }

        /**
         * Sets only the three fields without has and delete methods, signature, issuer and
         * thisUpdate, and leaves slots 0, 4, 5 and 6 null.
         */
        public ToBeSigned(AlgorithmIdentifier signature, Name issuer, Time thisUpdate) {
            mComponents = new AbstractData[7];
            setSignature(signature);
            setIssuer(issuer);
            setThisUpdate(thisUpdate);
        }

        /**
         * Puts a default instance of each field's type into every slot, including the four that
         * have has and delete methods.
         */
        @Override
        public void initComponents() {
            mComponents[0] = new Version();
            mComponents[1] = new AlgorithmIdentifier();
            mComponents[2] = new com.obtevio.osspkcs.informationframework.Name();
            mComponents[3] = new Time();
            mComponents[4] = new Time();
            mComponents[5] = new RevokedCertificates();
            mComponents[6] = new Extensions();

        }

        public Version getVersion() {
            return (Version)  mComponents[0];
        }

        public void setVersion(Version value) {
            mComponents[0] = value;
        }

        /**
         * Presence is reported by the base class for index 0; deleteVersion below marks the same
         * index absent.
         */
        public boolean hasVersion() {
            return componentIsPresent(0);
        }

        public void deleteVersion() {
            setComponentAbsent(0);
        }

        public AlgorithmIdentifier getSignature() {
            return (AlgorithmIdentifier)  mComponents[1];
        }

        public void setSignature(AlgorithmIdentifier value) {
            mComponents[1] = value;
        }

        /**
         * The slot holds an informationframework Name, and the same class is the imported Name, so
         * both casts name one type.
         */
        public Name getIssuer() {
            return (Name)  (com.obtevio.osspkcs.informationframework.Name) mComponents[2];
        }

        public void setIssuer(Name value) {
            mComponents[2] = value;
        }

        public Time getThisUpdate() {
            return (Time)  mComponents[3];
        }

        public void setThisUpdate(Time value) {
            mComponents[3] = value;
        }

        public Time getNextUpdate() {
            return (Time)  mComponents[4];
        }

        public void setNextUpdate(Time value) {
            mComponents[4] = value;
        }

        /**
         * Slot 4 is shared by getNextUpdate, setNextUpdate and this check; getThisUpdate uses slot
         * 3 with the same Time type.
         */
        public boolean hasNextUpdate() {
            return componentIsPresent(4);
        }

        public void deleteNextUpdate() {
            setComponentAbsent(4);
        }

        public RevokedCertificates getRevokedCertificates() {
            return (RevokedCertificates)  mComponents[5];
        }

        public void setRevokedCertificates(RevokedCertificates value) {
            mComponents[5] = value;
        }

        /**
         * Index 5 holds the revoked-entry list; hasRevokedCertificates and
         * deleteRevokedCertificates work only on that index.
         */
        public boolean hasRevokedCertificates() {
            return componentIsPresent(5);
        }

        public void deleteRevokedCertificates() {
            setComponentAbsent(5);
        }

        public Extensions getCrlExtensions() {
            return (Extensions)  mComponents[6];
        }

        public void setCrlExtensions(Extensions value) {
            mComponents[6] = value;
        }

        /**
         * Index 6 is the extension container; its tags in typeInfo start with the value -32768
         * before the SEQUENCE tag 16.
         */
        public boolean hasCrlExtensions() {
            return componentIsPresent(6);
        }

        public void deleteCrlExtensions() {
            setComponentAbsent(6);
        }

        /**
         * The TagDecoders list one table per read position, mapping a tag to the field index it
         * selects. The first table maps INTEGER tag 2 to version (0) and SEQUENCE tag 16 to
         * signature (1), so a body starting with tag 16 is read without a version. After
         * thisUpdate, tag 23 or 24 (UTCTime or GeneralizedTime) selects nextUpdate (4), 16 selects
         * revokedCertificates (5) and -32768 selects crlExtensions (6).
         */
        private final static com.obvivia.metadata.SequenceInfo typeInfo = new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}), new QName("com.obtevio.osspkcs.authenticationframework","CertificateList$ToBeSigned"), new QName("builtin","SEQUENCE"), 83,null,new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[]{new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","Version")),"version",0,3,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","AlgorithmIdentifier")),"signature",1,2,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.informationframework","Name")),"issuer",2,2,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","Time")),"thisUpdate",3,2,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","Time")),"nextUpdate",4,3,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","CertificateList$ToBeSigned$RevokedCertificates")),"revokedCertificates",5,3,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{-32768, 16}), new QName("com.obtevio.osspkcs.authenticationframework","Extensions"), new QName("AuthenticationFramework","Extensions"), 83,null,null,new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","Extension_1")))),"crlExtensions",6,3,null)}),0,new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[]{new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)2,0),new com.obvivia.metadata.TagDecoderElement((short)16,1)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)16,1)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)16,2)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)23,3),new com.obvivia.metadata.TagDecoderElement((short)24,3)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)-32768,6),new com.obvivia.metadata.TagDecoderElement((short)16,5),new com.obvivia.metadata.TagDecoderElement((short)23,4),new com.obvivia.metadata.TagDecoderElement((short)24,4)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)-32768,6),new com.obvivia.metadata.TagDecoderElement((short)16,5)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)-32768,6)})}),0);

        /**
         * Instance and static accessors return the same shared metadata object.
         */
        @Override
        public com.obvivia.metadata.TypeInfo getTypeInfo() {
            return typeInfo;
        }

        public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
            return typeInfo;
        }

        /**
         * Ordered list of revocation entries; each element is a Sequence_ and the typed methods
         * below wrap the base class's element methods.
         */
        public static class RevokedCertificates extends SequenceOf {

            public RevokedCertificates() {

            }

            public RevokedCertificates(Sequence_[] values) {
                super(values);
            }

            /**
             * One revocation entry: serial number at index 0, revocation time at 1, optional entry
             * extensions at 2.
             */
            public static class Sequence_ extends Sequence {

                public Sequence_() {
                    mComponents = new AbstractData[3];
                }

                public Sequence_(CertificateSerialNumber userCertificate, Time revocationDate, Extensions crlEntryExtensions) {
                    mComponents = new AbstractData[3];
                    setUserCertificate(userCertificate);
                    setRevocationDate(revocationDate);
                    setCrlEntryExtensions(crlEntryExtensions);
                }

                /**
                 * Sets only the serial number and date; slot 2 stays null, so the entry carries no
                 * extension container.
                 */
                public Sequence_(CertificateSerialNumber userCertificate, Time revocationDate) {
                    mComponents = new AbstractData[3];
                    setUserCertificate(userCertificate);
                    setRevocationDate(revocationDate);
                }

                /**
                 * Fills all three slots with default instances, including the extension container
                 * at index 2.
                 */
                @Override
                public void initComponents() {
                    mComponents[0] = new CertificateSerialNumber();
                    mComponents[1] = new Time();
                    mComponents[2] = new Extensions();

                }

                public CertificateSerialNumber getUserCertificate() {
                    return (CertificateSerialNumber)  mComponents[0];
                }

                public void setUserCertificate(CertificateSerialNumber value) {
                    mComponents[0] = value;
                }

                public Time getRevocationDate() {
                    return (Time)  mComponents[1];
                }

                public void setRevocationDate(Time value) {
                    mComponents[1] = value;
                }

                public Extensions getCrlEntryExtensions() {
                    return (Extensions)  mComponents[2];
                }

                public void setCrlEntryExtensions(Extensions value) {
                    mComponents[2] = value;
                }

                /**
                 * Only index 2 has presence methods in this entry, matching its being the one
                 * field that can be skipped in decoding.
                 */
                public boolean hasCrlEntryExtensions() {
                    return componentIsPresent(2);
                }

                public void deleteCrlEntryExtensions() {
                    setComponentAbsent(2);
                }

                /**
                 * Decoding reads tag 2 as the serial number (0), tag 23 or 24 as the revocation
                 * date (1) and SEQUENCE tag 16 as the entry extensions (2).
                 */
                private final static com.obvivia.metadata.SequenceInfo typeInfo = new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}), new QName("com.obtevio.osspkcs.authenticationframework","CertificateList$ToBeSigned$RevokedCertificates$Sequence_"), new QName("builtin","SEQUENCE"), 83,null,new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[]{new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","CertificateSerialNumber")),"userCertificate",0,2,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","Time")),"revocationDate",1,2,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","Extensions")),"crlEntryExtensions",2,3,null)}),0,new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[]{new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)2,0)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)23,1),new com.obvivia.metadata.TagDecoderElement((short)24,1)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)16,2)})}),0);

                @Override
                public com.obvivia.metadata.TypeInfo getTypeInfo() {
                    return typeInfo;
                }

                public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
                    return typeInfo;
                }

            }
            /**
             * Each typed method is synchronized on the list instance, so calls to add, set, get,
             * insert and remove on one list do not interleave.
             */
            public synchronized void add(Sequence_ aValue) {
                super.addElement(aValue);
            }

            public synchronized void set(Sequence_ aValue, int atIndex) {
                super.setElement(aValue, atIndex);
            }

            /**
             * Casts the stored element to Sequence_, which fails if an element of another type was
             * stored through the base class.
             */
            public synchronized Sequence_ get(int atIndex) {
                return (Sequence_) super.getElement(atIndex);
            }

            public synchronized void insert(Sequence_ aValue, int atIndex) {
                super.insertElement(aValue, atIndex);
            }

            public synchronized void remove(Sequence_ aValue) {
                super.removeElement(aValue);
            }

            /**
             * Supplies a new empty Sequence_, giving the container an element of the entry type to
             * fill.
             */
            @Override
            public AbstractData createInstance() {
                return new Sequence_();
            }

            /**
             * Container metadata points to the Sequence_ type by its qualified name, which must
             * stay in step with the nested class path.
             */
            private final static com.obvivia.metadata.ContainerInfo typeInfo = new com.obvivia.metadata.ContainerInfo(new com.obvivia.metadata.Tags(new short[]{16}), new QName("com.obtevio.osspkcs.authenticationframework","CertificateList$ToBeSigned$RevokedCertificates"), new QName("builtin","SEQUENCE OF"), 83,null,null,new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","CertificateList$ToBeSigned$RevokedCertificates$Sequence_")));

            @Override
            public com.obvivia.metadata.TypeInfo getTypeInfo() {
                return typeInfo;
            }

            public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
                return typeInfo;
            }

        }

    }

    /**
     * Index 1 is the outer AlgorithmIdentifier, separate from the signature field held inside
     * ToBeSigned.
     */
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return (AlgorithmIdentifier)  mComponents[1];
    }

    public void setAlgorithmIdentifier(AlgorithmIdentifier value) {
        mComponents[1] = value;
    }

    /**
     * Index 2 holds the BIT STRING, whose universal tag 3 selects it in the decoder tables below.
     */
    public BitString getEncrypted() {
        return (BitString)  mComponents[2];
    }

    public void setEncrypted(BitString value) {
        mComponents[2] = value;
    }

    /**
     * The toBeSigned field is described by DeferredComponentInfo whose inner reference is
     * ToBeSigned, with an empty tag list of its own. Decoding maps tag 16 to index 0, the next tag
     * 16 to index 1 and BIT STRING tag 3 to index 2, so all three fields are read in fixed order.
     */
    private final static com.obvivia.metadata.SequenceInfo typeInfo = new com.obvivia.metadata.SequenceInfo(new com.obvivia.metadata.Tags(new short[]{16}), new QName("com.obtevio.osspkcs.authenticationframework","CertificateList"), new QName("AuthenticationFramework","CertificateList"), 83,null,new com.obvivia.metadata.Fields(new com.obvivia.metadata.SequenceFieldInfo[]{new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new DeferredComponentInfo(new com.obvivia.metadata.Tags(null), new QName("com.obvivia.asn1","DeferredComponent"), new QName("builtin","SEQUENCE"), 83,null,new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","CertificateList$ToBeSigned")))),"toBeSigned",0,34,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new QName("com.obtevio.osspkcs.authenticationframework","AlgorithmIdentifier")),"algorithmIdentifier",1,2,null),new com.obvivia.metadata.SequenceFieldInfo(new TypeInfoRef(new BitStringInfo(new com.obvivia.metadata.Tags(new short[]{3}), new QName("com.obvivia.asn1","BitString"), new QName("builtin","BIT STRING"), 83,null,null,null)),"encrypted",2,2,null)}),0,new com.obvivia.metadata.TagDecoders(new com.obvivia.metadata.TagDecoder[]{new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)16,0)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)16,1)}),new com.obvivia.metadata.TagDecoder(new com.obvivia.metadata.TagDecoderElement[]{new com.obvivia.metadata.TagDecoderElement((short)3,2)})}),0);

    /**
     * Both accessors return the single static typeInfo built above.
     */
    @Override
    public com.obvivia.metadata.TypeInfo getTypeInfo() {
        return typeInfo;
    }

    public static com.obvivia.metadata.TypeInfo getStaticTypeInfo() {
        return typeInfo;
    }

}
