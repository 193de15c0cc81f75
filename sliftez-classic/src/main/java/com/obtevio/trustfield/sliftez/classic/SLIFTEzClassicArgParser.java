/*
 * Turns the command-line arguments into the settings the classic app needs: task direction, AES
 * and SHA-2 choices, input and output paths, and lists of certificate and PFX paths with PFX
 * passwords. The constructor registers the known flags, parses, then validates, and rethrows each
 * parser error as IllegalArgumentException. A constructed object is therefore fully filled in
 * unless -version was given. The verbose and version flags are read live from the parser;
 * everything else is copied into fields during validation.
 */
package com.obtevio.trustfield.sliftez.classic;

import com.obtevio.trustfield.util.CmdLineParser;
import com.obtevio.trustfield.util.CmdLineParserException;

import java.io.PrintStream;
import java.util.Vector;

public class SLIFTEzClassicArgParser {
    /**
     * The calls must run in this order, because initParser creates the parser that parse and
     * validateArgs both use.
     */
    public SLIFTEzClassicArgParser(String[] args)
        throws IllegalArgumentException {

        try {
            initParser();
            cmdLineParser.parse(args);
        } catch (CmdLineParserException e) {
            throw new IllegalArgumentException(e.getMessage());
        }

        validateArgs();
    }

    /**
     * Passwords are never printed, only the word [Entered]. The AES and SHA2 lines appear only for
     * encryption, since the unlock path ignores those settings.
     */
    public void printArgs(PrintStream ps) {
        ps.print("Verbose mode:\t\t\t");
        if (isVerbose()) {
            ps.println("Enabled");
        } else {
            ps.println("Disabled");
        }

        ps.print("Operation:\t\t\t");
        if (isEncryptTask()) {
            ps.println("Encryption");
            ps.print("Use AES:\t\t\t");
            if (useAesCipher == true) ps.println("Enabled");
            else                      ps.println("Disabled");

            ps.print("Use SHA2:\t\t\t");
            if (useSha2Digest == true) ps.println("Enabled");
            else                       ps.println("Disabled");
        } else {
            ps.println("Decryption");
        }

        ps.println("Number of PFX file(s):\t\t" + getNumPfxs());
        for (int i = 0; i < getNumPfxs(); i++) {
            ps.println(">> PFX file (#" + (i+1) + "):\t\t" + getPfxPathname(i));
            ps.println(">> PFX passwd (#" + (i+1) + "):\t\t" + "[Entered]");
        }

        ps.println("Number of certificate(s):\t" + getNumCerts());
        for (int i = 0; i < getNumCerts(); i++) {
            ps.println(">> Certificate file (#" + (i+1) + "):\t" + getCertPathname(i));
        }

        ps.println("Input file:\t\t\t" + getInputPathname());
        ps.println("Output file:\t\t\t" + getOutputPathname());
    }

    public int getNumPfxs() {
        return pfxPathnames.size();
    }

    public int getNumCerts() {
        return certPathnames.size();
    }

    /**
     * Valid indexes run from 0 to getNumPfxs()-1. pfxPathnames and pfxPasswords grow together, so
     * the same index gives a matching path and password.
     */
    public String getPfxPathname(int idx) {
        return (String)pfxPathnames.elementAt(idx);
    }

    public String getPfxPasswd(int idx) {
        return (String)pfxPasswords.elementAt(idx);
    }

    public String getCertPathname(int idx) {
        return (String)certPathnames.elementAt(idx);
    }

    public String getInputPathname() {
        return inputPathname;
    }

    public String getOutputPathname() {
        return outputPathname;
    }

    public boolean isEncryptTask() {
        return isEncrypt;
    }

    public boolean useAes() {
        return useAesCipher;
    }

    public boolean useSha2() {
        return useSha2Digest;
    }

    /**
     * Returns false when the parser is missing or its query throws, so callers never see a parser
     * exception here.
     */
    public boolean isShowVersion() {
        try {
            return (cmdLineParser == null) ? false : cmdLineParser.isFlagSet(sw_version);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isVerbose() {
        try {
            return (cmdLineParser == null) ? false : cmdLineParser.isFlagSet(sw_verbose);
        } catch (Exception e) {
        }
        return false;
    }

    private void initParser() throws CmdLineParserException {
        cmdLineParser = new CmdLineParser();

        cmdLineParser.addRecognizableFlag(sw_e);
        cmdLineParser.addRecognizableFlag(sw_d);
        cmdLineParser.addRecognizableFlag(sw_verbose);
        cmdLineParser.addRecognizableFlag(sw_version);
        // pfx takes the two values that follow it (file and password), and cer takes one; the
        // other flags take none.
        cmdLineParser.addRecognizableFlag(sw_pfx, 2);
        cmdLineParser.addRecognizableFlag(sw_cer, 1);
        cmdLineParser.addRecognizableFlag(sw_aes);
        cmdLineParser.addRecognizableFlag(sw_sha2);
    }

    private void validateArgs() throws IllegalArgumentException {
        try {
            // With -version the method returns at once, leaving both paths null and every list
            // empty, so callers must check isShowVersion before using them.
            if (cmdLineParser.isFlagSet(sw_version)) {
                // Do nothing.
                return;
            }

            if ((cmdLineParser.isFlagSet(sw_e)) &&
                (cmdLineParser.isFlagSet(sw_d))) {

                throw new IllegalArgumentException("Ambiguous task, lock or unlock?");
            }

            // When neither -e nor -d is given, the task is encryption.
            isEncrypt = ! cmdLineParser.isFlagSet(sw_d);

            if (cmdLineParser.isFlagSet(sw_aes))  {
                useAesCipher = true;
            }

            if (cmdLineParser.isFlagSet(sw_sha2)) {
                useSha2Digest = true;
            }

            String otherArgs[] = cmdLineParser.getOtherArgs();
            // Giving no operand raises an IllegalArgumentException with no message.
            if (otherArgs.length < 1) {
                throw new IllegalArgumentException();
            } else if (otherArgs.length == 1) {
                inputPathname = otherArgs[0];
                if (isEncrypt) {
                    // The default encryption output adds .p7; for example, report.txt becomes
                    // report.txt.p7.
                    outputPathname = inputPathname + ".p7";
                } else {
                    // The extension test ignores case. The 3 characters removed below are exactly
                    // the matched .p7, so DATA.P7 becomes DATA.
                    if (! (inputPathname.toUpperCase().endsWith(".P7"))) {
                        throw new IllegalArgumentException("Input file is not with extension \".p7\"");
                    }

                    outputPathname =
                        inputPathname.substring(0, inputPathname.length() - 3);
                }
            } else {    // >= 2
                inputPathname  = otherArgs[0];
                outputPathname = otherArgs[1];
            }

            // Each -cer occurrence gives one argument set, whose single value is the certificate
            // path.
            int numCer = cmdLineParser.getNumArgSets(sw_cer);
            for (int i = 0; i < numCer; i++) {
                String args[] = cmdLineParser.getArgSet(sw_cer, i);
                certPathnames.add(args[0]);
            }

            int numPfx = cmdLineParser.getNumArgSets(sw_pfx);
            for (int i = 0; i < numPfx; i++) {
                String args[] = cmdLineParser.getArgSet(sw_pfx, i);
                pfxPathnames.add(args[0]);
                pfxPasswords.add(args[1]);
            }
        } catch (CmdLineParserException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Null until initParser runs; isVerbose and isShowVersion treat null as flag not set.
     */
    private CmdLineParser   cmdLineParser = null;

    /**
     * These raw Vectors hold only Strings, so the casts in the getters succeed.
     */
    private Vector          certPathnames = new Vector();
    private Vector          pfxPathnames  = new Vector();
    private Vector          pfxPasswords  = new Vector();

    private String          inputPathname = null;
    private String          outputPathname = null;

    /**
     * These defaults stay in place when validateArgs returns early for -version: encryption, with
     * AES and SHA-2 off.
     */
    private boolean         isEncrypt = true;
    private boolean         useAesCipher = false;
    private boolean         useSha2Digest = false;

    /**
     * Flag names registered in initParser and queried in validateArgs and the flag accessors; both
     * places must use the same constant.
     */
    private final static String     sw_e       = "e";
    private final static String     sw_d       = "d";
    private final static String     sw_verbose  = "verbose";
    private final static String     sw_version  = "version";
    private final static String     sw_pfx      = "pfx";
    private final static String     sw_cer      = "cer";
    private final static String     sw_aes      = "aes";
    private final static String     sw_sha2     = "sha2";
}
