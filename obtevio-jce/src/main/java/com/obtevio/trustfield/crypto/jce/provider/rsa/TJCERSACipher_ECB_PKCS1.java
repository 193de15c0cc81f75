package com.obtevio.trustfield.crypto.jce.provider.rsa;

/**
 * Fixes the padding name to "PKCS1"; all other behaviour comes from the ECB cipher.
 */
public class TJCERSACipher_ECB_PKCS1 extends TJCERSACipher_ECB {
  //  This is a Wrapper Class for RSA in ECB mode with PKCS1 padding.
  // TJCERSACipher_ECB takes the padding name as a constructor argument;
  // this class fixes it to PKCS1.
  //

  public TJCERSACipher_ECB_PKCS1() {
    //  Calling the constructor of TJCERSACipher_ECB with the PKCS1
    // padding name.
    super("PKCS1");
  }

}
