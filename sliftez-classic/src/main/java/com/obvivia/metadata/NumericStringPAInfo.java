/*
 * Provides character metadata for strings limited to space and the ten digits. A PAInfo converts
 * these characters to 4-bit alphabet indexes and back, and a PermittedAlphabet over the same
 * eleven characters answers membership checks. Both are shared static constants, and the class
 * cannot be instantiated from outside.
 */
package com.obvivia.metadata;

public class NumericStringPAInfo
{
  /**
   * Codes 32 to 57 span 26 positions but the alphabet has 11 characters, so PAInfo keeps the
   * table. Example: '5' (53) gives linear index 21 and table entry 6, and indexToChar(6) returns
   * character 6 of the alphabet, '5' again. '!' maps to -1, which makes charToIndex throw
   * IndexOutOfBoundsException; ':' (58) fails the range check first. Four bits suffice because 8 <
   * 11 <= 16.
   */
  public static final PAInfo paInfo = new PAInfo ((short) 4, 32,    // mMinBits, mMinChar
                                           57, " 0123456789", 
                                           new byte[]                  // Maps (character - mMinChar) to the character's index
                                                  {                    // in the alphabet; -1 marks characters outside it
                                                    0,                 //      32: ' '
                                                   -1,                 //      33: '!'
                                                   -1,                 //      34: '"'
                                                   -1,                 //      35: '#'
                                                   -1,                 //      36: '$'
                                                   -1,                 //      37: '%'
                                                   -1,                 //      38: '&'
                                                   -1,                 //      39: '''
                                                   -1,                 //      40: '('
                                                   -1,                 //      41: ')'
                                                   -1,                 //      42: '*'
                                                   -1,                 //      43: '+'
                                                   -1,                 //      44: ','
                                                   -1,                 //      45: '-'
                                                   -1,                 //      46: '.'
                                                   -1,                 //      47: '/'
                                                    1,                 //      48: '0'
                                                    2,                 //      49: '1'
                                                    3,                 //      50: '2'
                                                    4,                 //      51: '3'
                                                    5,                 //      52: '4'
                                                    6,                 //      53: '5'
                                                    7,                 //      54: '6'
                                                    8,                 //      55: '7'
                                                    9,                 //      56: '8'
                                                   10,                 //      57: '9'
                                                   }
                                     );
    /**
     * The characters are in ascending code order, as the binary search in
     * PermittedAlphabet.indexOf requires. Each character's position equals the index the table
     * gives it.
     */
    public static final PermittedAlphabet pa = new PermittedAlphabet (" 0123456789"); 

    private NumericStringPAInfo (){}   

}
