package com.obtevio.trustfield.util;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class CmdLineParser implements the functionality to parse command line flags (options).
 * 
 */
public class CmdLineParser {

  private Hashtable recognizableFlags = new Hashtable();
  private Vector otherArgs = new Vector();
  private String flagPrefix = "-";


  /**
   * Sets the character to be used as a command line flag prefix.
   * 
   * @param prefix - character flag prefix
   */
  public void setFlagPrefix(char prefix) {
    // The prefix also appears in error and print output. For example, '/' gives "Unknown flag:
    // /x".
    flagPrefix = new String(new char[]{prefix});
  }


  /**
   * Checks if the given command line argument is a flag argument.
   * 
   * @param arg java.lang.String arg - string to check
   * @return true if the given argument starts with the flag prefix, false otherwise
   */    
  private boolean isFlag(String arg) {
    return arg.startsWith(flagPrefix);
  }


  /**
   * Adds a recognizable flag to the parser.
   * 
   * @param flag java.lang.String flag - name of a recognizable flag
   * @exception CmdLineParserException - Thrown if argument sets are not valid.
   */
  public void addRecognizableFlag(String flag)
  throws CmdLineParserException {
    addRecognizableFlag(flag, 0, 0);
  }
  
  
   /**
   * Adds a recognizable flag to the parser.
   * 
   * @param flag java.lang.String flag - name of a recognizable flag
   * @param numArgs int - specifies the exact number of arguments of the flag
   * @exception CmdLineParserException - Thrown if argument sets are not valid.
   */
  public void addRecognizableFlag(String flag, int numArgs)
  throws CmdLineParserException {
    addRecognizableFlag(flag, numArgs, numArgs);
  }


  /**
   * Adds a recognizable flag to the parser.
   * 
   * @param flag java.lang.String flag - name of a recognizable flag
   * @param minArgs int - specifies minimum number of arguments of the flag
   * @param maxArgs int - specifies maximum number of arguments of the flag
   * @exception CmdLineParserException - Thrown if argument sets are not valid.
   */
  public void addRecognizableFlag(String flag, int minArgs, int maxArgs)
  throws CmdLineParserException {

    CmdLineFlag cmdLineFlag = CmdLineFlag.getInstance(flag, minArgs, maxArgs);
    // Registering the same name again replaces the earlier spec along with any parsed state it
    // held.
    recognizableFlags.put(flag, cmdLineFlag);
  }


  /**
   * Main parsing routine.
   * 
   * @param args String[] - command line arguments
   * @exception CmdLineParserException - if parser encounters an error while parsing command line arguments
   */
  public void parse(String[] args)
  throws CmdLineParserException {

    // Copied so parsing can consume tokens without touching the caller's array. Results accumulate
    // across parse calls until reset().
    Vector vArgs = new Vector();
    for (int i=0; i < args.length; i++) {
      vArgs.addElement(args[i]);
    }
    
    // Each parseArg call removes at least the first token, so this loop always ends.
    while (vArgs.size() != 0) {
      parseArg(vArgs);
    }
  }


  /**
   * Helper function of parse(String[] args) that parses one argument at a time.
   *
   * @param vArgs java.util.Vector vArgs - remaining argument(s); consumed ones are removed
   * @exception CmdLineParserException - is thrown if parser encounters an error while parsing command line arguments
   */
  private void parseArg(Vector vArgs)
  throws CmdLineParserException {

    String arg = (String)vArgs.remove(0);

    if (isFlag(arg)) {
      // Strips exactly one character, which matches the prefix because setFlagPrefix accepts only
      // a single char. A lone "-" looks up the empty name.
      String flag = arg.substring(1);
      // An unknown flag aborts parsing with an exception, and tokens handled before it stay
      // recorded.
      CmdLineFlag cmdLineFlag = getFlag(flag);

      Vector currArgs = new Vector();

      // read arguments for this flag
      int numArgs = 0;
      // Takes arguments greedily up to maxArgs and stops early at the next token starting with the
      // prefix, so a value like -5 under prefix '-' is read as a new flag. If fewer than minArgs
      // were taken, addArgument throws after those tokens are already consumed.
      while (numArgs < cmdLineFlag.getMaxArgs() &&
             vArgs.size() != 0 &&
             !isFlag((String)vArgs.firstElement())) {

        currArgs.add((String)vArgs.remove(0));
        numArgs++;
      }

      cmdLineFlag.addArgument((String[])currArgs.toArray(new String[0]));

    }
    else {
      // Tokens that don't start with the prefix are kept in command line order.
      otherArgs.addElement(arg);
    }
  }


  /**
   * Returns array of unflagged arguments.
   * 
   * @return java.lang.String[] - array of unflagged arguments.
   */
  public String[] getOtherArgs() {
    String[] retVal = (String[])otherArgs.toArray(new String[0]);
    return retVal;
  }


  /**
   * Checks if the given flag was set in the command line.
   * 
   * @param flag java.lang.String flag - name of a flag (without -) to check
   * @return true if the flag was set, false otherwise
   * @exception CmdLineParserException if the flag was unrecognizeable 
   */
  public boolean isFlagSet(String flag)
  throws CmdLineParserException  {
    CmdLineFlag cmdLineFlag = getFlag(flag);
    return cmdLineFlag.isFlagSet();
  }


  /**
   * Returns the number of defined argument sets for a specific flag.
   * 
   * @return int - the number of argument sets
   * @exception CmdLineParserException - if the flag was unrecognizeable 
   */  
  public int getNumArgSets(String flag)
  throws CmdLineParserException  {
    CmdLineFlag cmdLineFlag = getFlag(flag);
    return cmdLineFlag.getNumArgSets();
  }


  /**
   * Returns a set of arguments for a specific flag by the specified index
   * 
   * @return java.lang.String[] - an array of arg Strings
   * @exception CmdLineParserException - if the flag was unrecognizeable 
   */  
  public String[] getArgSet(String flag, int index)
  throws CmdLineParserException  {
    CmdLineFlag cmdLineFlag = getFlag(flag);
    return cmdLineFlag.getArgSet(index);
  }


  private CmdLineFlag getFlag(String flag)
  throws CmdLineParserException {

    CmdLineFlag cmdLineFlag = (CmdLineFlag)recognizableFlags.get(flag);

    if (cmdLineFlag == null) {
      throw new CmdLineParserException("Unknown flag: "+flagPrefix+flag);
    }

    return cmdLineFlag;
  }


  /**
   * Prints out recognizable flags to a given Stream.
   * 
   * @param ps java.io.PrintStream ps - a stream to print to (out or err)
   */
  public void printRecognizableFlags(PrintStream ps) {
    ps.println("Recognizable flag(s):");
    // Hashtable enumeration order is unspecified, so flags print in no fixed order.
    Enumeration e = recognizableFlags.keys();

    while (e.hasMoreElements()) {
      String flag = (String)e.nextElement();
      CmdLineFlag cmdLineFlag = (CmdLineFlag)recognizableFlags.get(flag);
      ps.println("Flag: "+flagPrefix+flag+", "+
                          cmdLineFlag.getMinArgs()+", "+
                          cmdLineFlag.getMaxArgs());
    }

    ps.println();
  }


  /**
   * Prints out passed flags to a given stream.
   * 
   * @param ps java.io.PrintStream ps - a stream to print to (out or err)
   * @exception CmdLineParserException - if the flag was unrecognizable 
   */
  public void printParsedFlags(PrintStream ps)
  throws CmdLineParserException {

    ps.println("Parsed argument(s):");
    Enumeration e = recognizableFlags.keys();

    while (e.hasMoreElements()) {

      String flag = (String)e.nextElement();
      int numArgSets = getNumArgSets(flag);
      ps.println("Flag: "+flagPrefix+flag+", set="+isFlagSet(flag)+", arg sets="+numArgSets);

      for (int i=0; i < numArgSets; i++) {
        ps.println("> Set #"+i+":");
        String[] args = getArgSet(flag, i);

        for (int j=0; j < args.length; j++)
          ps.println(args[j]);
      }
    }

    ps.println("Other arguments, count="+otherArgs.size());
    for (int i=0; i < otherArgs.size(); i++) {
      ps.println("> "+otherArgs.elementAt(i));
    }

    ps.println();
  }


  /**
   * Resets parser to its initial state (keeps the recognizable flags, clears parsed flags and other arguments)
   */
  public void reset() {

    // Flags are rebuilt from their specs because CmdLineFlag offers no way to clear its argument
    // sets or its set state.
    Hashtable newRecognizableFlags = new Hashtable();
    Enumeration e = recognizableFlags.keys();

    while (e.hasMoreElements()) {
      String flag = (String)e.nextElement();
      CmdLineFlag cmdLineFlag = (CmdLineFlag)recognizableFlags.get(flag);

      // getInstance cannot throw here, since min and max were already accepted when the flag was
      // first registered.
      try {
        newRecognizableFlags.put(flag, CmdLineFlag.getInstance(flag, cmdLineFlag.getMinArgs(), cmdLineFlag.getMaxArgs()));
      }
      catch (Exception exc) {
        // Not possible
      }
    }

    recognizableFlags = newRecognizableFlags;
    otherArgs = new Vector();
  }
}
