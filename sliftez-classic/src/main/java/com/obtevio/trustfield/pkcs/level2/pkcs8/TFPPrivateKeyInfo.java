package com.obtevio.trustfield.pkcs.level2.pkcs8;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;
import com.obtevio.trustfield.pkcs.level2.pkcs1.TFPRSAPrivateKey;

/**
 * Defines the methods required to manage a PKCS#8 PrivateKeyInfo object
 * 
 * PrivateKeyInfo ::= SEQUENCE {
 *  version INTEGER,
 *  privateKeyAlgorithm AlgorithmIdentifier,
 *  privateKey OCTET STRING
 * }
 */
public interface TFPPrivateKeyInfo {

    /**
     * Gets the Version of PrivateKeyInfo
     * @return version number as an integer
     * @throws TFPLevel2Exception
     */
    int getVersion() throws TFPLevel2Exception;

    /**
     * Gets the Private Key Algorithm Identifier
     * @return privateKeyAlgorithmIdentifier as an object identifier string
     * @throws TFPLevel2Exception
     */
    String getPrivateKeyAlgorithmIdentifier() throws TFPLevel2Exception;

    /**
     * Gets the contents of the private key
     * @return RSAPrivateKey as bytes
     * @throws TFPLevel2Exception
     */
    byte[] getPrivateKey() throws TFPLevel2Exception;

    /**
     * Gets the RSA Private Key decoded from the private key contents
     * @return an RSAPrivateKey object structure
     * @throws TFPLevel2Exception
     */
    TFPRSAPrivateKey getRSAPrivateKey() throws TFPLevel2Exception;
    
}
