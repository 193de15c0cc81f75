/*
 * Runs one command-line encryption (lock) or decryption (unlock) job from options already parsed
 * by SLIFTEzClassicArgParser, and prints usage and version text. Each task method builds an engine
 * task and applies verbose output and key material from the parser. It then runs the
 * single-threaded operation on the input and output paths. OutputFile records the output's
 * modification time before the run, and keep() is called only after the run succeeds. The finally
 * block therefore removes an output that a failed run changed, and leaves a pre-existing file that
 * the run did not touch.
 */
package com.obtevio.trustfield.sliftez.classic;

import com.obtevio.trustfield.TrustFieldException;
import com.obtevio.trustfield.sliftez.engine.SLIFTEzAppException;
import com.obtevio.trustfield.sliftez.engine.SLIFTEzLockTask;
import com.obtevio.trustfield.sliftez.engine.SLIFTEzUnlockTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;

public class SLIFTEzClassicApp {
    /**
     * Guards the output path during a run, using the time taken at construction as the baseline.
     * File.lastModified() returns 0 for a missing file, so a file the run creates normally shows a
     * different time and counts as changed.
     */
    private static class OutputFile {
        public OutputFile(String pathname) {
            outputFile    = new File(pathname);
            lastModified = outputFile.lastModified();
        }

        public void keep() {
            keep = true;
        }

        /**
         * Returns false without touching the disk once keep() has been called. It also returns
         * false when the file is absent or its time still equals the baseline. Otherwise it
         * returns the result of File.delete().
         */
        public boolean safeDelete() {
            if (keep == true) return false;

            if (outputFile.exists()) {
                // Only remove an output that was touched since construction.
                if (outputFile.lastModified() != lastModified) {
                    return outputFile.delete();
                }
            }

            return false;
        }

        public boolean forceDelete() {
            return outputFile.delete();
        }

        private File   outputFile;
        private long   lastModified;
        private boolean keep                = false;
    }

    /**
     * Encrypts the input file for the certificate holders given with -cer, signs with each -pfx
     * key, and prints timing when verbose. All engine settings are applied before
     * lockWithSingleThread is called.
     */
    public static void doLockTask(SLIFTEzClassicArgParser argParser)
        throws  FileNotFoundException,
                IOException,
                UnrecoverableKeyException,
                CertificateException,
                KeyStoreException,
                NoSuchAlgorithmException,
                TrustFieldException, SLIFTEzAppException {

        SLIFTEzLockTask sliftezTask = new SLIFTEzLockTask();

        Date startTime = null;
        Date endTime   = null;

        // startTime is set only here, and the closing report is guarded by the same verbose check,
        // so the elapsed-time subtraction never sees a null start.
        if (argParser.isVerbose()) {
            startTime = new Date();
            System.out.println("Start time:\t\t\t" + startTime.toString());

            argParser.printArgs(System.out);
            sliftezTask.setVerbose(System.out);
        }

        if (argParser.useAes()) {
            sliftezTask.setAesMode(true);
        }

        if (argParser.useSha2()) {
            sliftezTask.setSha2Mode(true);
        }

        int i;
        // Certificate indexes run from 0 to getNumCerts()-1; with no -cer options the loop adds no
        // recipients.
        for (i = 0; i < argParser.getNumCerts(); i++) {
            sliftezTask.addPersonAllowedToUnlock(argParser.getCertPathname(i));
        }

        // The same index picks a PFX path and its password, because the parser fills both lists
        // together.
        for (i = 0; i < argParser.getNumPfxs(); i++) {
            sliftezTask.addPersonToLock( argParser.getPfxPathname(i),
                    argParser.getPfxPasswd(i));
        }

        // Built before the run so that its baseline time comes before any write by the engine.
        OutputFile outputFile = new OutputFile(argParser.getOutputPathname());

        try {
            sliftezTask.lockWithSingleThread(
                    argParser.getInputPathname(),
                    argParser.getOutputPathname());

            // Reached only when lockWithSingleThread returns normally; any exception skips it, so
            // the finally block may delete a partial output.
            outputFile.keep();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (TrustFieldException e) {
            throw e;
        } catch (SLIFTEzAppException e) {
            throw e;
        } finally {
            // Runs on success and failure alike, and its boolean result is ignored. Exceptions not
            // caught above, such as key store errors, still propagate after this step.
            outputFile.safeDelete();
        }

        if (argParser.isVerbose()) {
            endTime = new Date();

            System.out.println("\nOriginal file:\t\t\t" + argParser.getInputPathname());
            System.out.println("Encrypted file:\t\t\t" + argParser.getOutputPathname());

            System.out.println("\nEnd time:\t\t\t" + endTime.toString());
            // Integer division truncates, so a run of 2500 ms prints 2 Seconds.
            System.out.println("Elapsed time:\t\t\t" + (endTime.getTime() - startTime.getTime())/1000 + " Seconds.");
        }
    }

    /**
     * Decrypts the input file with the key from the first -pfx option. Certificates, -aes and
     * -sha2 are not passed to the unlock task.
     */
    public static void doUnlockTask(SLIFTEzClassicArgParser argParser)
        throws  FileNotFoundException,
                IOException,
                UnrecoverableKeyException,
                CertificateException,
                KeyStoreException,
                NoSuchAlgorithmException,
                TrustFieldException, SLIFTEzAppException {

        SLIFTEzUnlockTask sliftezTask = new SLIFTEzUnlockTask();

        Date startTime = null;
        Date endTime   = null;

        if (argParser.isVerbose()) {
            startTime = new Date();
            System.out.println("Start time:\t\t\t" + startTime.toString());

            argParser.printArgs(System.out);
            sliftezTask.setVerbose(System.out);
        }

        // Only index 0 is used, so further PFX files are ignored. With no -pfx option, no person
        // is set before unlocking.
        if (argParser.getNumPfxs() > 0) {
            sliftezTask.setPersonToUnlock(argParser.getPfxPathname(0),
                    argParser.getPfxPasswd(0));
        }

        OutputFile outputFile = new OutputFile(argParser.getOutputPathname());

        try {
            sliftezTask.unlockWithSingleThread(
                    argParser.getInputPathname(),
                    argParser.getOutputPathname());
            // Uses the same keep-then-finally pattern as the lock path, so the finally block
            // removes an output that a failed decryption changed.
            outputFile.keep();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (TrustFieldException e) {
            throw e;
        } catch (SLIFTEzAppException e) {
            throw e;
        } finally {
            outputFile.safeDelete();
        }

        if (argParser.isVerbose()) {
            endTime = new Date();

            System.out.println("\nOriginal file:\t\t\t" + argParser.getInputPathname());
            System.out.println("Decrypted file:\t\t\t" + argParser.getOutputPathname());

            System.out.println("\nEnd time:\t\t\t" + endTime.toString());
            System.out.println("Elapsed time:\t\t\t" + (endTime.getTime() - startTime.getTime())/1000 + " Seconds.");
        }
    }

    /**
     * The options and operands listed here correspond to the flags that SLIFTEzClassicArgParser
     * registers and checks.
     */
    public static void printUsage() {
        System.out.println("USAGE:");
        System.out.println("\tSLIFTEzClassic [-e|-d] source_file [output_file]");
        System.out.println("\t               -pfx pfx_file passwd [-pfx ...]");
        System.out.println("\t               [-cer cer_file [-cer ...]] [-aes] [-sha2] [-verbose]");
        System.out.println();
        System.out.println("\tSLIFTEzClassic -version");
        System.out.println();
        System.out.println("OPTIONS:");
        System.out.println("\t-e\t\t\tEncrypt the source file (default operation).");
        System.out.println("\t-d\t\t\tDecrypt the source file.");
        System.out.println("\t-pfx pfx_file passwd\tPFX file containing the private");
        System.out.println("\t\t\t\tkey of signer for encryption, or person");
        System.out.println("\t\t\t\tallowed to decrypt for decryption;");
        System.out.println("\t\t\t\tfollowed by pfx password.");
        System.out.println("\t-cer cer_file\t\tCertificate file containing the public");
        System.out.println("\t\t\t\tkey of person allowed to decrypt");
        System.out.println("\t\t\t\tthe output file.");
        System.out.println("\t-aes\t\t\tUse AES algorithmn for encryption.");
        System.out.println("\t-sha2\t\t\tUse SHA256 algorithmn for signature.");
        System.out.println("\t-verbose\t\tEnable verbose mode.");
        System.out.println("\t-version\t\tPrint version information.");
        System.out.println();
        System.out.println("OPERANDS:");
        System.out.println("\tsource_file\t\tSource file for encryption/decryption.");
        System.out.println("\toutput_file\t\tOptional path for output file.");
        System.out.println();
        System.out.println("Multiple-signer is supported if more than one PFX file are specified.");
        System.out.println("Multiple-receipient is supported if more than one certificate are specified.");
        System.out.println();
    }

    public static void printVersion() {
        System.out.println();
        System.out.println("Examplesoft SLIFT-Ez Classic for Java 1.1 build 005");
        System.out.println("Copyright (c) 2022. Examplesoft Corp.");
        System.out.println();
        System.out.println("For additional information, please visit http://www.examplesoft.example");
    }
}
