/*
 * Loads the logging settings once, when the class is initialized, from a properties resource on
 * the class path, and exposes them through static getters. The static initializer builds the
 * single instance. Its constructor reads the resource, then parses four keys into static fields
 * through getBoolean and getLevel, which fall back to defaults on missing or unrecognised values.
 * If the resource is absent, every setting keeps its default: logging off, INFO level, no file and
 * no console output.
 */
package com.obtevio.trustfield.crypto.jce.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class TFPJCEConfig extends Properties{

	private static final String RESOURCE = 
		"com/obtevio/trustfield/crypto/jce/util/tfpjce.properties";
	protected static TFPJCEConfig      mConfig        = null;
    protected static TFPJCELevels      mRunLevel      = null;
    protected static String strFileName = null;
	
	protected static boolean toScreen = false;
	protected static boolean isLogging = false;
	
	static {
		mConfig      = new TFPJCEConfig();
	}

	public boolean getBoolean(String key, boolean defaultValue) {

        String value = getProperty(key);
        if (value == null)
            return defaultValue;
        // Only TRUE or FALSE count, in any letter case, so a value such as "yes" yields the
        // default.
        if (value.equalsIgnoreCase("TRUE"))
            return true;
        if (value.equalsIgnoreCase("FALSE"))
            return false;
        return defaultValue;
    }
	
	public TFPJCELevels getLevel(String key, TFPJCELevels defaultLevel) {

        String szLevel = getProperty(key);
        if (szLevel == null)
            return defaultLevel;
        // mapStringToLevel returns null for an unknown name such as "WARN", which falls back to
        // the default here.
        TFPJCELevels runLevel = TFPJCELevels.mapStringToLevel(szLevel);
        if (runLevel == null)
            return defaultLevel;
        return runLevel;
    }
	
    private TFPJCEConfig() {

        InputStream resourceIn = 
        	getClass().getClassLoader().getResourceAsStream(RESOURCE);
        try {
            if (resourceIn != null)
                load(resourceIn);

            isLogging = getBoolean("trustfield.jce.islogging", false);
            mRunLevel = getLevel("trustfield.jce.logger.level",
                    TFPJCELevels.INFO);
            strFileName = getProperty("trustfield.jce.logger.out.file");
            toScreen = getBoolean("trustfield.jce.logger.out.console", false);
        }
        catch (IOException ex) {
            // When load throws, the key reads that follow are skipped, so the other settings stay
            // false or null and only the level is set.
            mRunLevel = TFPJCELevels.INFO;
        }
        finally {
            try {
                if (resourceIn != null)
                    resourceIn.close();
            }
            catch (IOException ex) {}
        }
    }

    public static TFPJCELevels getLoggerLevel(){ return mConfig.mRunLevel; }
    public static String getLoggerFileName(){ return mConfig.strFileName; }
	
	public static boolean getLoggerOutputToScreen(){ return mConfig.toScreen; }
	public static boolean getIsLogging(){ return mConfig.isLogging; }
}
