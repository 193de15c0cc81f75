package com.obvivia.asn1;

/**
 * This class is inherited by each generated module. 
 * <BR>
 * This class is abstract and is derived once for each generated module.
 */
public abstract class ASN1Module{

   /************************** Constructors ***************************/
   /**
    * Protected constructor.
    */
    protected ASN1Module(){
        // Generated modules derive from this class; it holds no state of its own.
        super();
    }
}
