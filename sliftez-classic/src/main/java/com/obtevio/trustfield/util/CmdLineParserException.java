package com.obtevio.trustfield.util;

/**
 * Class CmdLineParserException is thrown by the CmdLineParser class.
 * 
 */
public class CmdLineParserException extends Exception {

  /**
   * Creates CmdLineParserException object.
   */
  public CmdLineParserException() {
  }


  /**
   * Creates CmdLineParserException object with a specific message.
   * 
   * @param msg java.lang.String - string containing an exception message
   */
  public CmdLineParserException(String msg) {
    // The message is returned by getMessage() and names the offending flag or index.
    super(msg);
  }
}
