/*
 * Runs the command-line tool and returns a process exit status. An evaluation build past its
 * expiry date is refused first. With no arguments the tool prints usage; otherwise it parses the
 * arguments and runs either a lock task or an unlock task. _main returns 0 for success, usage or
 * version output, and -1 for expiry or any exception, which is printed to standard error and also
 * written to an error log file.
 */
import com.obtevio.trustfield.crypto.jce.license.TJCELicense;
import com.obtevio.trustfield.sliftez.classic.SLIFTEzClassicApp;
import com.obtevio.trustfield.sliftez.classic.SLIFTEzClassicArgParser;
import com.obtevio.trustfield.sliftez.classic.SLIFTEzClassicLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.LogManager;

/**
 *  This is the main application to drive the SLIFTEz Classic/J
 */
public class SLIFTEzClassic {

    /**
     * The main method of the application.
     * 
     * @param args The arguments.
     */
    public static void main(final String[] args) {
        // _main returns the status rather than exiting, and only main hands it to Runtime.exit to
        // end the JVM.
        Runtime.getRuntime().exit(_main(args));
    }

    public static int _main(final String[] args) {
        // The expiry check comes before any argument handling, so an expired evaluation copy
        // returns -1 even for a version or no-argument request.
        if (evaluation && isExpired()) {
            return -1;
        }

        SLIFTEzClassicArgParser parser = null;

        try {
            if (args.length == 0) {
                SLIFTEzClassicApp.printUsage();
                return 0;
            }

            // Parsing is inside the try, so a constructor failure takes the logging path and
            // yields -1.
            parser = new SLIFTEzClassicArgParser(args);

            if (parser.isShowVersion()) {
                SLIFTEzClassicApp.printVersion();
                if (evaluation) {
                    System.out.println();
                    System.out.println("[Evaluation expiry: " + 
                            new SimpleDateFormat("EEE, d MMM yyyy").format(expiryDate) + "]");
                }
                return 0;
            }

            // Any request the parser does not flag as encrypt is treated as unlock.
            if (parser.isEncryptTask()) {
                SLIFTEzClassicApp.doLockTask(parser);
            } else {
                SLIFTEzClassicApp.doUnlockTask(parser);
            }

            return 0;
        } catch (final Exception e) {
            e.printStackTrace();
            try {
                // reset removes every handler and level left by earlier logging configuration
                // before the error-log logger is built.
                LogManager.getLogManager().reset();
                final SLIFTEzClassicLog log = new SLIFTEzClassicLog("errlog.log");
                final StringBuffer sb = new StringBuffer();
                // The trace is built by hand with CRLF line ends and one tab-indented "at" line
                // per frame; chained causes are not included.
                sb.append(e.toString()).append("\r\n");
                final StackTraceElement[] stackElements = e.getStackTrace();
                for (int i = 0; i < stackElements.length; i++) {
                    sb.append("\tat ").append(stackElements[i].toString()).append("\r\n");
                }
                log.getLogger().severe(sb.toString());
            } catch (final Exception ex) {
                System.err.println("Failed to write error log file. No log will be saved.");
            }
        }

        return -1;
    }

    private static final boolean evaluation = TJCELicense.evaluation;
    private static final Date expiryDate = TJCELicense.getExpiryDate();
    private static boolean isExpired() {
        final Calendar expire = Calendar.getInstance();
        expire.clear();
        expire.setTime(expiryDate);
        // after() compares exact instants, so the program still runs at the expiry instant itself
        // and is refused from the next millisecond on.
        if (Calendar.getInstance().after(expire)) {
            System.err.println();
            System.err.println("Your evaluation period of SLIFT-Ez Classic/J is expired.");
            System.err.println("Please contact Example Vendor for a registered copy.");
            SLIFTEzClassicApp.printVersion();
            return true;
        } else {
            return false;
        }
    }

}
