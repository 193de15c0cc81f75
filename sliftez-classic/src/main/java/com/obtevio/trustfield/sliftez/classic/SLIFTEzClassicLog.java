/*
 * Sends records from a named java.util.logging Logger to a file, appending to any earlier content.
 * The handler is static, so only the file of the most recent instance stays attached to the shared
 * logger.
 */
package com.obtevio.trustfield.sliftez.classic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class SLIFTEzClassicLog {
    public SLIFTEzClassicLog(String pathname) throws IOException {
        File   f  = new File(pathname);
        if (! f.exists()) {
            f.createNewFile();
        }

        // StreamHandler does not flush after each record, so entries may stay buffered until the
        // handler is flushed or closed on replacement.
        StreamHandler   sh = new StreamHandler(new FileOutputStream(f, true),
                                               new SimpleFormatter());

        // getLogger returns one shared logger per name, so each instance replaces and closes the
        // handler that an earlier instance added to that logger.
        logger = Logger.getLogger(loggerName);
        // Locks on the class because every instance shares the static handler field.
        synchronized (SLIFTEzClassicLog.class) {
            if (handler != null) {
                logger.removeHandler(handler);
                handler.close();
            }
            handler = sh;
            logger.addHandler(sh);
        }
    }

    public Logger getLogger() {
        return logger;
    }

    private static final String loggerName = "com.obtevio.trustfield.sliftez.classic";

    private Logger          logger;

    private static StreamHandler    handler;
}
