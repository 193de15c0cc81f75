/*
 * Provides shared alphabet metadata for 7-bit character strings through two static fields: a
 * PAInfo spanning codes 0 to 127, whose index table maps each code to itself, and a
 * PermittedAlphabet. Callers read the fields directly.
 */
package com.obvivia.metadata;

public class IA5StringPAInfo
{
    /**
     * With mMinChar 0 and an identity table, PAInfo.charToIndex returns the code unchanged. For
     * example, 'A' (65) gives linear index 65 and table entry 65. A code below 0 or above 127
     * fails the range check in linearCharToIndex with IndexOutOfBoundsException. Seven bits cover
     * the 128 codes.
     */
    public static final PAInfo paInfo = new PAInfo ((short) 7, 0,        // mMinBits, mMinChar
                                             127, "", 
                                             new byte[] {              // Identity mapping: character x has index x
                                                       0,   1,   2,   3,   4,   5,   6,   7,   8,   9,  10,  11,  12,  13,  14,  15,     //   0..15
                                                      16,  17,  18,  19,  20,  21,  22,  23,  24,  25,  26,  27,  28,  29,  30,  31,     //  16..31
                                                      32,  33,  34,  35,  36,  37,  38,  39,  40,  41,  42,  43,  44,  45,  46,  47,     //  32..47
                                                      48,  49,  50,  51,  52,  53,  54,  55,  56,  57,  58,  59,  60,  61,  62,  63,     //  48..63
                                                      64,  65,  66,  67,  68,  69,  70,  71,  72,  73,  74,  75,  76,  77,  78,  79,     //  64..79
                                                      80,  81,  82,  83,  84,  85,  86,  87,  88,  89,  90,  91,  92,  93,  94,  95,     //  80..95
                                                      96,  97,  98,  99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111,     //  96..111
                                                     112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127      // 112..127
                                    }
                                        );
        public static final PermittedAlphabet pa = new PermittedAlphabet (""); 
        
        /**
         * The private constructor blocks instantiation from outside the class.
         */
        private IA5StringPAInfo (){}       
 }
