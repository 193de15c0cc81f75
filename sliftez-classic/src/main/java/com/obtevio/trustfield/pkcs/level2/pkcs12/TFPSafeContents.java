package com.obtevio.trustfield.pkcs.level2.pkcs12;

import com.obtevio.trustfield.pkcs.level2.TFPLevel2Exception;

import java.util.Vector;

/** 
Interface to describe a collection of <code>TFPSafeBag</code>s, which act as the data
store for PKCS#12 data.

<p><pre>
SafeContents ::= SEQUENCE OF SafeBag
	
SafeBag ::= SEQUENCE {
	bagId           BAG-TYPE.&id ({PKCS12BagSet}),
    bagValue        [0] EXPLICIT BAG-TYPE.&Type({PKCS12BagSet}{@bagId}),
    bagAttributes   SET OF PKCS12Attribute OPTIONAL
}
</pre></p>

*/

public interface TFPSafeContents
{
  /*****************************************************************************************/
  /**
   * Returns a <code>java.util.Vector</code> containing the safe bags of the given type
   * that carry the given local key ID.
   * @param bagType    Type of the bag to search for, see {@link TFPSafeBag} for possible
   *                   constants.
   * @param localKeyID Local ID to search for.
   * @return A vector of safe bags matching the specified find attributes.
   * @exception TFPLevel2Exception
   * @see TFPSafeBag#getBagType() 
   */

  public Vector findSafeBags(String bagType, byte[] localKeyID)
    throws TFPLevel2Exception;

  /*****************************************************************************************/
  /**
   * Returns a <code>java.util.Vector</code> containing the safe bags of the given type
   * that carry the given friendly name.
   * @param bagType    Type of the bag to search for, see {@link TFPSafeBag} for possible
   *                   constants.
   * @param friendlyID Friendly ID to search for.
   * @return A vector of safe bags matching the specified find attributes.
   * @exception TFPLevel2Exception
   * @see TFPSafeBag#getBagType() 
   */

  public Vector findSafeBags(String bagType,String friendlyID)
    throws TFPLevel2Exception;

  /*****************************************************************************************/
  /**
   * Returns a <code>java.util.Vector</code> containing the safe bags of the given type.
   * @param bagType    Type of the bag to search for, see {@link TFPSafeBag} for possible
   *                   constants.
   * @return A vector of safe bags matching the specified find attributes.
   * @exception TFPLevel2Exception
   * @see TFPSafeBag#getBagType() 
   */

  public Vector findSafeBags(String bagType)
    throws TFPLevel2Exception;

  /*****************************************************************************************/
  /**
   * Returns a <code>java.util.Vector</code> containing all safe bags.
   * @return A vector of all safe bags present in this instance. Use as follows:
   * <pre>
   *     Vector safeBags=instance.getAllSafeBags();
   *     for (Iterator<TFPSafeBag> it=safeBags.iterator(); it.hasNext(); ) {
   *       TFPSafeBag next=it.next();
   *       // do your stuff with the safe bag item.
   *     }
   * </pre>
   * @exception TFPLevel2Exception
   * @see TFPSafeBag#getBagType() 
   */

  public Vector getAllSafeBags()
    throws TFPLevel2Exception;

}
