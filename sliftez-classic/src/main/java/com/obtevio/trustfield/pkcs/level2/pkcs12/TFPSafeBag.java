package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.util.Vector;

/** 
Used to store a regular private key, or it may be used to store a 
<code>EncryptedPrivateKeyInfo</code> value.

<p><pre>
  keyBag *** BAG-TYPE ***
	  ::= PrivateKeyInfo

keyBag BAG-TYPE ::= {KeyBag IDENTIFIED BY { PKCS12-BAGIDs 1 }}
KeyBag ::= PrivateKeyInfo
</pre></p>

<p><pre>
pkcs8ShroudedKeyBag *** BAG-TYPE ***
   ::= EncryptedPrivateKeyInfo

pkcs8ShroudedKeyBag BAG-TYPE ::= {PKCS8ShroudedKeyBag
  IDENTIFIED BY { PKCS12-BAGIDs 2 }}
PKCS8ShroudedKeyBag ::= EncryptedPrivateKeyInfo
</pre>
*/

public interface TFPSafeBag
{
  /*****************************************************************************************/
  
  public static String keyBag_type="keyBag";
  /**
   * These constants are the values getBagType returns and the bagType argument that
   * TFPSafeContents.findSafeBags takes. Interface fields are implicitly public static final, so
   * none of them can be reassigned. Compare with equals, because a String with the same content
   * need not be the same instance.
   */
  public static String crlBag_type="crlBag";
  /**
   * A bag of this type answers getCertBag. The other typed getters throw TFPLevel2Exception for
   * it.
   */
  public static String certBag_type="certBag";
  /**
   * A bag of this type answers getPKCS8ShroudedKeyBag. Its content stays encrypted until
   * TFPPKCS8ShroudedKeyBag.decrypt is given the password.
   */
  public static String pkcs8ShroudedKeyBag_type="pkcs8ShroudedKeyBag";
  /**
   * Holds nested SafeContents. This interface declares no typed getter for it, so getBagType is
   * the only way to recognise such a bag here.
   */
  public static String safeContentsBag_type="safeContentsBag";
  /**
   * Arbitrary secret data. As with safeContentsBag, no typed getter is declared here, and
   * getBagType alone identifies it.
   */
  public static String secretBag_type="secretBag";
  
  /*****************************************************************************************/
  /**
   * Returns the encoded value
   * @return  Return the encoded value of this safe bag.
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS #12 exception
   */
  
  public byte[] getEncodedValue()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Returns a <code>java.util.Vector</code> containing the friendly names that occur in 
   * this bagattributes.
   * @return Returns the vector containing the friendly names.
   * @see #hasFriendlyName()
   * @see #hasFriendlyName(String)
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS #12 exception
   */
  
  public Vector getFriendlyNames()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Returns a <code>java.util.Vector</code> containing the localkeyids that occur in 
   * this bagattributes.
   * @return Returns the localkeyids that occur in this bag attributes.
   * @see #hasLocalKeyID()
   * @see #hasLocalKeyID(byte[])
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   */
  
  public Vector getLocalKeyIDs()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Method for convenience to test if at least one friendly name in this bag attribute
   * exists.
   * @return If a friendly name is present <code>true</code> else <code>false</code>
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   * @see #getFriendlyNames()
   * @see #hasFriendlyName(String)
   */
  
  public boolean hasFriendlyName()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  
  /**
   * Method for convenience to test whether the provided friendly name occurs in this bag
   * attribute.
   * @param friendlyName Friendly name to test for.
   * @return Returns <code>true</code> if the provided friendly name is present in this
   * bag attribute, else <code>false</code>.
   * @see #getFriendlyNames()
   * @see #hasFriendlyName()
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   */
  
  public boolean hasFriendlyName(String friendlyName)
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Method for convenience to detect whether or not there's a local key ID.
   * @return Returns <code>true</code> if a localkey ID exists <code>false</code> 
   * otherwise.
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS #12 exception
   * @see #getLocalKeyIDs()
   * @see #hasLocalKeyID(byte[])
   */
  
  public boolean hasLocalKeyID()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Method for convenience to detect whether the provided local key ID is present in this
   * attribute bag.
   * @param localKeyID Local key id to test
   * @see #getLocalKeyIDs()
   * @see #hasLocalKeyID()
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS #12 exception
   */
  
  public boolean hasLocalKeyID(byte[] localKeyID)
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * A value of the bag type can be an X509 certificate, a CRL or a private key.
   * Therefore this method is convenience to establish which type of information was
   * stored in this safe bag.<br>
   * The method returns one of the below string constants:
   * <ul>
   * <li><code>keyBag</code>, which means the <code>getKeyBag</code> may be called.</li>
   * <li><code>pkcs8ShroudedKeyBag</code>, which means the <code>getPKCS8ShroudedKeyBag</code>
   * may be called.</li>
   * <li><code>certBag</code>, which means the <code>getCertBag</code> may be called.</li>
   * <li><code>crlBag</code>, which means the <code>getCRLBag</code> may be called.</li>
   * <li><code>safeContentsBag</code>, nested SafeContents type.</li>
   * <li><code>secretBag</code>, arbitrary data to store secret information.</li>
   * </ul>
   * @return Identifier of the type of data stored in this safe bag.
   * 
   * @see #getKeyBag() 
   * @see #getPKCS8ShroudedKeyBag()
   * @see #getCertBag()
   * @see #getCRLBag()
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   */
  
  public String getBagType()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Returns the bag which can be interpreted as a PKCS#8 shrouded key bag. An exception is
   * thrown if this safe bag is not a shrouded key bag.
   *
   * @return Returns the safe bag cast to a <code>TFPPKCS8ShroudedKeyBag</code>.
   * @see #getBagType()
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   */
  
  public TFPPKCS8ShroudedKeyBag getPKCS8ShroudedKeyBag()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Returns the bag which can be interpreted as a certificate bag. An exception is
   * thrown if this safe bag is not a certificate bag.
   *
   * @return Returns the safe bag cast to a <code>TFPCertBag</code>.
   * @see #getBagType()
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   */
  
  public TFPCertBag getCertBag()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Returns the bag which can be interpreted as a CRL bag. An exception is
   * thrown if this safe bag is not a CRL bag.
   *
   * @return Returns the safe bag cast to a <code>TFPCRLBag</code>.
   * @see #getBagType()
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   */
  
  public TFPCRLBag getCRLBag()
    throws TFPLevel2Exception;
  
  /*****************************************************************************************/
  /**
   * Returns the bag which can be interpreted as a PKCS#8 key bag. An exception is
   * thrown if this safe bag is not a key bag.
   *
   * @return Returns the safe bag cast to a <code>TFPKeyBag</code>.
   * @see #getBagType()
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS#12 exception
   */
  
  public TFPKeyBag getKeyBag()
    throws TFPLevel2Exception;
  
}
