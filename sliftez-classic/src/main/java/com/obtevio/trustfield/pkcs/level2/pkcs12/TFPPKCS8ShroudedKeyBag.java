package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs8.TFPPrivateKeyInfo;

/*****************************************************************************************/

/**
 * A <code>PKCS8ShroudedKeyBag</code> items are used to transfer shrouded private keys.
 * Shrouding is achieved by making the value encrypted. The transmission data format is
 * PKCS#8.
 */

public interface TFPPKCS8ShroudedKeyBag
{
  /*****************************************************************************************/
  /**
   * Decrypts and returns the encrypted key bag.
   * @param password Password to use for this decryption.
   * @return Returns the decrypted key bag.
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS level 2 class exception.
   */

  public byte[] decrypt(String password)
    throws TFPLevel2Exception;

  /*****************************************************************************************/
  /**
   * Decrypts and return the private key info.
   * The private key info is offered as an simple convenience.
   * @param password Password to use for this decryption.
   * @see #decrypt
   * @return Return the decrypted private key info.
   * @exception com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception PKCS level 2 class exception.
   */

  public TFPPrivateKeyInfo decryptPrivateKeyInfo(String password)
    throws TFPLevel2Exception;

}
