/*
 * Holds the PKCS-8 module's two algorithm object sets, which the PrivateKeyInfo and
 * EncryptedPrivateKeyInfo metadata use as table constraints for algorithm parameters.
 */
package com.obtevio.osspkcs.pkcs_8;

import com.obvivia.asn1.ASN1Module;

/**
 *
 * PKCS-8
 *
 */
abstract public class PKCS_8 extends ASN1Module {

   public PKCS_8() {
   }

   /**
    * Built from an empty ALGORITHM_IDENTIFIER array, with flags 1, under the set name
    * PrivateKeyAlgorithms in module PKCS-8.
    */
   public static ALGORITHM_IDENTIFIER_OSET privateKeyAlgorithms = new ALGORITHM_IDENTIFIER_OSET(new ALGORITHM_IDENTIFIER [] {
},1,"PKCS-8","PrivateKeyAlgorithms" );
   public static ALGORITHM_IDENTIFIER_OSET keyEncryptionAlgorithms = new ALGORITHM_IDENTIFIER_OSET(new ALGORITHM_IDENTIFIER [] {
},1,"PKCS-8","KeyEncryptionAlgorithms" );
}
