package com.obtevio.trustfield.asn1;

/**
    Exception class to identify problems. <br>
    Typical use is as below:<br>
 <PRE> 

    try {}
	catch  ASN1Exception ase {
    return null;	
	}
 </PRE>
*/
public class ASN1Exception extends Exception {
   /**
	* Constructor.
	*/
	public ASN1Exception(String s) {
		// The message describes the encoding or decoding failure, or repeats an underlying
		// IOException message.
		super(s);
	}

	public ASN1Exception() {
		super();
	}
}
