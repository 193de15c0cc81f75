/*
 * Writes timestamped messages to a file, to the console or to both, filtered by the level read
 * from TFPJCEConfig. Each instance stores the configured level when it is created. debug, info and
 * writeLog(message, level) drop any message whose level ranks below that stored level, then pass
 * the rest to writeLog(message), which sends them to each output that is configured. The file is
 * opened in append mode and closed again for every message.
 */
package com.obtevio.trustfield.crypto.jce.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TFPJCELogger {

    NumberFormat twoDigitFormat = new DecimalFormat("00");

    String mClassName = null;
/**
 * Copied from the configuration when the instance is constructed, so later filtering uses this
 * stored value.
 */
protected TFPJCELevels currentLoggerLevel = TFPJCEConfig.getLoggerLevel();

protected TFPJCELogger(String clsName) {
    mClassName = clsName;
}

public static TFPJCELogger getInstance(String clsName) {
    return new TFPJCELogger(clsName);
}

public static TFPJCELogger getInstance(){
    return new TFPJCELogger("");
}

public void debug(String message) {

    // With the level set to INFO, DEBUG ranks lower and debug messages are dropped; with DEBUG,
    // both kinds pass.
    if (!TFPJCELevels.DEBUG.isLower(currentLoggerLevel)) {
        writeLog(message);
    }
}

    public void info(String message) {
        if (!TFPJCELevels.INFO.isLower(currentLoggerLevel)) {
            writeLog(message);
        }
    }

    public void writeLog(String message, TFPJCELevels level) {
        if (!level.isLower(currentLoggerLevel)) {
            writeLog(message);
        }
    }

    protected void writeLog(String message) {
      String strFileName = TFPJCEConfig.getLoggerFileName();
            if (strFileName != null) write(strFileName, message);

            if (TFPJCEConfig.getLoggerOutputToScreen())
                consoleWrite(message);
    }

    protected String getCurrentDateTime() {
        Calendar cal=new GregorianCalendar();
        int ampm=cal.get(Calendar.AM_PM);
        StringBuffer strBuf = new StringBuffer(25);
        //data format for year, month, day
        strBuf.append(cal.get(Calendar.YEAR));
        strBuf.append('/');

        // MONTH is zero-based, so January (0) prints as 01.
        strBuf.append(twoDigitFormat.format(cal.get(Calendar.MONTH) + 1));
        strBuf.append('/');

        strBuf.append(twoDigitFormat.format(cal.get(Calendar.DAY_OF_MONTH)));
        strBuf.append(' ');
        //time format for hour minute and second
        strBuf.append(twoDigitFormat.format((cal.get(Calendar.HOUR) + 11) % 12 + 1));
        strBuf.append(':');
        strBuf.append(twoDigitFormat.format(cal.get(Calendar.MINUTE)));
        strBuf.append(':');
        strBuf.append(twoDigitFormat.format(cal.get(Calendar.SECOND)));

        if(ampm==Calendar.AM)
            strBuf.append(" AM");
        if(ampm==Calendar.PM)
            strBuf.append(" PM");
        return strBuf.toString();
    }

    protected synchronized void consoleWrite(String message) {


        System.out.print(getCurrentDateTime() + ": ");
        System.out.println(message);
    }


    /**
     * Synchronized on this logger, so concurrent calls through one instance cannot interleave
     * their lines in the file.
     */
    protected synchronized void write(String fileName, String message) {
        FileOutputStream fos = null;

        try {

            // The true argument appends, so earlier entries are kept.
            fos = new FileOutputStream(fileName, true);
            OutputStreamWriter osw = new OutputStreamWriter(fos);

            osw.write(getCurrentDateTime().toCharArray());
            osw.write(": ");
            osw.write(message.toCharArray());
            osw.write("\n");
            // Pushes the writer's buffered characters into fos before finally closes fos; closing
            // fos alone would lose them.
            osw.flush();

        }catch (FileNotFoundException ex) {

        }catch (IOException ex) {

        }finally {
            try {
                if(fos != null) fos.close();
            }catch(Exception ex) {

            }
        }

    }
}
