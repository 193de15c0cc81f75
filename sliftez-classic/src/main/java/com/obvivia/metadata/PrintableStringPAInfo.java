/*
 * Provides character metadata for strings limited to 74 characters: space, apostrophe,
 * parentheses, plus, comma, hyphen, period, slash, the digits, colon, equals, question mark and
 * both letter cases. A PAInfo converts each of these between its character code and a dense index
 * from 0 to 73, and a PermittedAlphabet over the same characters answers membership checks by
 * binary search. Both are static constants built once at class initialization and shared by all
 * users. The table and the alphabet string must stay in step, because the index a character maps
 * to is also its position in the string that indexToChar reads.
 */
package com.obvivia.metadata;

public class PrintableStringPAInfo
{
  /**
   * Codes 32 to 122 span 91 positions while the alphabet has 74 characters, so PAInfo keeps both
   * the alphabet and this 91-entry table. Example: 'A' (65) gives linear index 33 and entry 22,
   * and indexToChar(22) reads position 22 of the alphabet, 'A'. 'z' (122) gives linear index 90
   * and the last entry, 73. '@' (64) hits -1, so charToIndex throws IndexOutOfBoundsException,
   * while '{' (123) fails the range check. Every entry lies between -1 and 73, so the decoding for
   * values below -1 never applies. Seven bits suffice because 64 < 74 <= 128.
   */
  public static final PAInfo paInfo = new PAInfo ((short) 7, 32,    // mMinBits, mMinChar
                                           122, " '()+,-./0123456789:=?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", 
                                           new byte[]                  // Maps (character - mMinChar) to the character's index
                                                  {                    // in the alphabet; -1 marks characters outside it
                                                    0,                 //      32: ' ' Space
                                                   -1,                 //      33: '!' Exclamation point
                                                   -1,                 //      34: '"' Double quote
                                                   -1,                 //      35: '#' Number sign
                                                   -1,                 //      36: '$' Dollar sign
                                                   -1,                 //      37: '%' Percent sign
                                                   -1,                 //      38: '&' Ampersand
                                                    1,                 //      39: ''' Apostrophe
                                                    2,                 //      40: '(' Left parenthesis
                                                    3,                 //      41: ')' Right parenthesis
                                                   -1,                 //      42: '*' Asterisk
                                                    4,                 //      43: '+' Plus sign
                                                    5,                 //      44: ',' Comma
                                                    6,                 //      45: '-' Hyphen
                                                    7,                 //      46: '.' Period
                                                    8,                 //      47: '/' Slash or virgule
                                                    9,                 //      48: '0'
                                                   10,                 //      49: '1'
                                                   11,                 //      50: '2'
                                                   12,                 //      51: '3'
                                                   13,                 //      52: '4'
                                                   14,                 //      53: '5'
                                                   15,                 //      54: '6'
                                                   16,                 //      55: '7'
                                                   17,                 //      56: '8'
                                                   18,                 //      57: '9'
                                                   19,                 //      58: ':' Colon
                                                   -1,                 //      59: ';' Semicolon
                                                   -1,                 //      60: '<' Less than
                                                   20,                 //      61: '=' Equal
                                                   -1,                 //      62: '>' Greater than
                                                   21,                 //      63: '?' Question mark
                                                   -1,                 //      64: '@' Commercial at
                                                   22,                 //      65: 'A'
                                                   23,                 //      66: 'B'
                                                   24,                 //      67: 'C'
                                                   25,                 //      68: 'D'
                                                   26,                 //      69: 'E'
                                                   27,                 //      70: 'F'
                                                   28,                 //      71: 'G'
                                                   29,                 //      72: 'H'
                                                   30,                 //      73: 'I'
                                                   31,                 //      74: 'J'
                                                   32,                 //      75: 'K'
                                                   33,                 //      76: 'L'
                                                   34,                 //      77: 'M'
                                                   35,                 //      78: 'N'
                                                   36,                 //      79: 'O'
                                                   37,                 //      80: 'P'
                                                   38,                 //      81: 'Q'
                                                   39,                 //      82: 'R'
                                                   40,                 //      83: 'S'
                                                   41,                 //      84: 'T'
                                                   42,                 //      85: 'U'
                                                   43,                 //      86: 'V'
                                                   44,                 //      87: 'W'
                                                   45,                 //      88: 'X'
                                                   46,                 //      89: 'Y'
                                                   47,                 //      90: 'Z'
                                                   -1,                 //      91: '[' Left square bracket
                                                   -1,                 //      92: '\' Reverse slash
                                                   -1,                 //      93: ']' Right square bracket
                                                   -1,                 //      94: '^' Circumflex
                                                   -1,                 //      95: '_' Underscore
                                                   -1,                 //      96: '`' Accent grave
                                                   48,                 //      97: 'a'
                                                   49,                 //      98: 'b'
                                                   50,                 //      99: 'c'
                                                   51,                 //     100: 'd'
                                                   52,                 //     101: 'e'
                                                   53,                 //     102: 'f'
                                                   54,                 //     103: 'g'
                                                   55,                 //     104: 'h'
                                                   56,                 //     105: 'i'
                                                   57,                 //     106: 'j'
                                                   58,                 //     107: 'k'
                                                   59,                 //     108: 'l'
                                                   60,                 //     109: 'm'
                                                   61,                 //     110: 'n'
                                                   62,                 //     111: 'o'
                                                   63,                 //     112: 'p'
                                                   64,                 //     113: 'q'
                                                   65,                 //     114: 'r'
                                                   66,                 //     115: 's'
                                                   67,                 //     116: 't'
                                                   68,                 //     117: 'u'
                                                   69,                 //     118: 'v'
                                                   70,                 //     119: 'w'
                                                   71,                 //     120: 'x'
                                                   72,                 //     121: 'y'
                                                   73                  //     122: 'z'
                                    }
                                     );
    /**
     * The string is sorted by code, which PermittedAlphabet.indexOf needs. Tracing '?' (63): first
     * 0 is space and last 73 is 'z'. Mid 36 ('O') sets last to 36, mid 18 ('9') sets first to 18,
     * mid 27 ('F') sets last to 27, mid 22 ('A') sets last to 22, mid 20 ('=') sets first to 20,
     * and mid 21 is '?', the same index the table gives. ';' ends with first and last adjacent and
     * returns -1, so isCharacterValid reports false. This instance is separate from the one PAInfo
     * builds from the same text.
     */
    public static final PermittedAlphabet pa = new PermittedAlphabet (" '()+,-./0123456789:=?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"); 
    
    /**
     * The private constructor blocks instantiation from outside the class, leaving the two static
     * constants as the whole interface.
     */
    private PrintableStringPAInfo (){}   

}
