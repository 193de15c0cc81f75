/*
 * Defines two log levels, DEBUG and INFO, as shared instances that pair a numeric rank with a
 * name. The ranks order the levels, with DEBUG below INFO, and mapStringToLevel turns a configured
 * name into one of these instances.
 */
package com.obtevio.trustfield.crypto.jce.util;

public class  TFPJCELevels {
    
    protected int mLevel        = 0;
    protected String mStringLevel = null;
    protected static int intDEBUG    = 10000;
    protected static String szDEBUG  = "DEBUG";
    protected static int intINFO    = 50000;
    protected static String szINFO  = "INFO";

    public static TFPJCELevels DEBUG =
                                 new TFPJCELevels(intDEBUG, szDEBUG);
    public static TFPJCELevels INFO =
                                 new TFPJCELevels(intINFO, szINFO);

    protected TFPJCELevels(int level, String szLevel) {
        mLevel = level;
        mStringLevel = szLevel;
    }

    public int getLevel () {
        return mLevel;
    }

    public String getName () {
        return mStringLevel;
    }

    /**
     * True only when this rank is strictly lower; DEBUG.isLower(INFO) is true because 10000 <
     * 50000.
     */
    public boolean isLower(TFPJCELevels in) {
        return mLevel < in.getLevel();
    }

    /**
     * The comparison ignores letter case, so "debug" maps to DEBUG; a null str throws.
     */
    public static TFPJCELevels mapStringToLevel(String str) {
    if(str.equalsIgnoreCase(DEBUG.getName()))
        return DEBUG;
    if(str.equalsIgnoreCase(INFO.getName()))
        return INFO;

        return null;
    }
}
