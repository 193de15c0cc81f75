package com.obvivia.asn1;

import java.io.PrintWriter;
   
   
/**
  * Implemented by any class that wants to contribute to the ASN.1 print text stream.
  * 
*/
   
public interface Printable
{
        /**
         * print points before/after the data object's own text stream.
         */
    int BEFORE = 0;
    int AFTER = 1 ;
   
      /**
       * return code: PrintableContinue, PrintableDone.
       */
    int CONTINUE = 0;
    /**
     * These codes reuse the values 0 and 1 of BEFORE and AFTER. The two pairs are told apart only
     * by use: one is a position argument, the other a return value.
     */
    int DONE = 1;
   
   /**
     * This method is called before/after the data item is printed.
     * Could be implemented to insert characters in the text stream
     * preceding/following a data object on the text stream.
     * To print additional characters use PrintWriter's print method.
     *
     * @exception   UserPrintFailedException if print failed.
     */
   
    int print(int position, PrintWriter out) throws UserPrintFailedException;
}
