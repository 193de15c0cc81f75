package com.obtevio.trustfield.util;

import java.util.Vector;

/**
 * Class CmdLineFlag represents a command line flag (option).
 * 
 */
public class CmdLineFlag {

  private String flagName;
  private boolean flagSet = false;
  private int minArgCount;
  private int maxArgCount;
  /**
   * Holds one String[] per occurrence of the flag that carried arguments, in the order they were
   * added.
   */
  private Vector argSets = new Vector();


  /**
   * Static method getInstance() returns an instance of the CmdLineFlag class.
   * 
   * @param flag java.lang.String - name of the flag.
   * @param minArgs int - specifies minimum number of arguments of the flag.
   * @param maxArgs int - specifies maximum number of arguments of the flag.
   * @return CmdLineFlag - an instance of the CmdLineFlag class.
   */
  public static CmdLineFlag getInstance(String flag, int minArgs, int maxArgs)
  throws CmdLineParserException {
    return new CmdLineFlag(flag, minArgs, maxArgs);
    }


  /**
   * Protected constructor.
   * 
   * @param flag java.lang.String - name of the flag.
   * @param minArgs int - specifies minimum number of arguments of the flag.
   * @param maxArgs int - specifies maximum number of arguments of the flag.
   * @exception CmdLineParserException - thrown if minArgs is greater than maxArgs.
   */
  protected CmdLineFlag(String flag, int minArgs, int maxArgs)
  throws CmdLineParserException {

    // Equal bounds fix an exact count, and min 0 with max 0 makes a flag that takes no arguments.
    if (minArgs > maxArgs)
      throw new CmdLineParserException("Invalid cmd line flag spec: "+flag);

    flagName = flag;
    minArgCount = minArgs;
    maxArgCount = maxArgs;
    }


  /** Returns the name of the flag. */
  public String getFlagName() {
    return flagName;
  }


  /** Returns the minimum number of arguments. */
  public int getMinArgs() {
    return minArgCount;
  }

  
  /** Returns the maximum number of arguments. */
  public int getMaxArgs() {
    return maxArgCount;
  }
  

  /**
   * Adds an array of arguments for the given flag.
   *
   *@param args String[] - an array of arguments for the given flag
   *@exception CmdLineParserException - thrown if the number of arguments specified
   *in "args" are not correct as per minArgs and maxArgs parameters
   */
  public void addArgument(String[] args)
  throws CmdLineParserException {

    int numArgs = args.length;

    // Checked before anything is stored, so a rejected call leaves both the argument sets and
    // flagSet unchanged.
    if (numArgs < minArgCount || numArgs > maxArgCount)
      throw new CmdLineParserException("Invalid number of arguments for flag: "+flagName);

    // A bare flag stores no empty set, so getNumArgSets stays 0 while isFlagSet turns true. A flag
    // given three times with values adds three sets.
    if (numArgs != 0)
      argSets.addElement(args);

    flagSet = true;
  }


  /**
   * Returns true if the flag has been set.
   * 
   * @return flagSet - true if the flag has been set, otherwise false.
   */
  public boolean isFlagSet() {
    return flagSet;
  }


  /** Returns the number of defined flag argument sets. */
  public int getNumArgSets() {
     return argSets.size();
  }
  
  
  /** Returns a flag argument set given its index. */
  public String[] getArgSet(int index)
  throws CmdLineParserException {

    if (index >= getNumArgSets()) {
      throw new CmdLineParserException("Argument set index out of bound for flag: "+
                                       flagName+", index: "+index);
    }

    return (String[])argSets.elementAt(index);
  }

}
