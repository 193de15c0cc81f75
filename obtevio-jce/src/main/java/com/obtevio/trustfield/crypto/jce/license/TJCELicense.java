/*
 * Reads the license state once, from a properties resource on the classpath, when the class is
 * first loaded, and exposes it through static methods. The provider constructor calls
 * isLicenseValid and getExpiry to decide whether it may start. Both fields are final and set only
 * in the static block, so every later call sees the same values.
 */
package com.obtevio.trustfield.crypto.jce.license;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class TJCELicense {

    public static final boolean evaluation;
    public static final Date expiry;

    static {
        // These are the fallbacks if anything below fails: evaluation mode with an expiry at the
        // epoch. With them, isLicenseValid returns false.
        boolean ev = true;

        Date ex = new Date(0);
        InputStream is = null;
        try {
            is = TJCELicense.class.getResourceAsStream("/com/obtevio/trustfield/crypto/jce/license/license.properties");
            Properties p = new Properties();
            p.load(is);
            ev = Boolean.valueOf(p.getProperty("evaluation")).booleanValue();
            DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
            // The expected text is a long US-English date with the month spelled out. If parsing
            // fails, the evaluation value read just before is kept, but the expiry stays at the
            // epoch.
            ex = df.parse(p.getProperty("expiry"));
        } catch (Exception e) {
            e.printStackTrace(System.err);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
        }

        evaluation = ev;
        expiry = ex;
    }

    public static boolean isLicenseValid() {
        if (!evaluation) {
            return true;
        }

        System.err.println();
        System.err.println("*********************************************************************");
        System.err.println("* This version of TrustField JCE is for evaluation purposes only.   *");
        System.err.println("* Commercial use of this copy is prohibited.                        *");
        System.err.println("* Please visit our web site http://www.vendor.example for purchasing *");
        System.err.println("* information. This message does not appear in the licensed copy.   *");
        System.err.println("*********************************************************************");
        System.err.println();
        // the evaluation stays valid through the whole expiry day
        Date now = new Date();
        // Adding 86,400,000 ms moves the cutoff from the midnight that starts the parsed day to
        // the midnight that ends it.
        return now.before(new Date(expiry.getTime() + 24 * 60 * 60 * 1000));
    }

    public static String getExpiry() {
        if (!evaluation) {
            return "No expiry.";
        }
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
        return df.format(expiry);
    }

    public static Date getExpiryDate() {
        // Returns a copy so callers cannot change the shared expiry Date.
        return new Date(expiry.getTime()); 
    }
}
