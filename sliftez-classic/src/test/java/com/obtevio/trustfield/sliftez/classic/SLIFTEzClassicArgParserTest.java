/*
 * Tests the command-line parser. It covers a lock form with an input file, repeated -pfx
 * file-and-password pairs, -cer files and option flags, and an unlock form with -d. It also covers
 * five refused command lines, each checked for the exact message of its IllegalArgumentException.
 */
package com.obtevio.trustfield.sliftez.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SLIFTEzClassicArgParserTest {

    @Test
    public void lockFormDefaultsOutputAndKeepsEverySet() {
        SLIFTEzClassicArgParser p = new SLIFTEzClassicArgParser(new String[] {
            "report.pdf", "-pfx", "alice.pfx", "pw1", "-cer", "bob.cer", "-pfx", "carol.pfx", "pw2",
            "-cer", "dave.cer", "-aes", "-sha2", "-verbose" });

        assertTrue(p.isEncryptTask());
        assertEquals("report.pdf", p.getInputPathname());
        // With no output name given, the lock form appends .p7 to the input name.
        assertEquals("report.pdf.p7", p.getOutputPathname());
        assertEquals(2, p.getNumPfxs());
        // Repeated -pfx sets keep their order on the command line: index 0 is the first pair and
        // index 1 the second.
        assertEquals("carol.pfx", p.getPfxPathname(1));
        assertEquals("pw2", p.getPfxPasswd(1));
        assertEquals("alice.pfx", p.getPfxPathname(0));
        assertEquals("pw1", p.getPfxPasswd(0));
        assertEquals(2, p.getNumCerts());
        assertEquals("dave.cer", p.getCertPathname(1));
        assertTrue(p.useAes());
        assertTrue(p.useSha2());
        assertTrue(p.isVerbose());
        assertFalse(p.isShowVersion());
    }

    @Test
    public void unlockFormDropsTheP7Ending() {
        SLIFTEzClassicArgParser p = new SLIFTEzClassicArgParser(new String[] {
            "-d", "report.pdf.P7", "-pfx", "bob.pfx", "secret" });

        assertFalse(p.isEncryptTask());
        // The .P7 ending is matched regardless of case, so report.pdf.P7 gives report.pdf.
        assertEquals("report.pdf", p.getOutputPathname());
        assertEquals(1, p.getNumPfxs());
        assertEquals(0, p.getNumCerts());
        // Options that are not given default to false.
        assertFalse(p.useAes());
        assertFalse(p.isVerbose());
    }

    @Test
    public void refusesBadCommandLines() {
        assertRefused("Unknown flag: -x", "a.txt", "-x");
        assertRefused("Ambiguous task, lock or unlock?", "-e", "-d", "a.txt.p7");
        // -pfx stops taking arguments at the next flag, so it is left with one.
        assertRefused("Invalid number of arguments for flag: pfx", "a.txt", "-pfx", "alice.pfx", "-aes");
        assertRefused("Input file is not with extension \".p7\"", "-d", "a.txt");
        // With no input file named, the parser throws with a null message, and assertEquals
        // matches null with null.
        assertRefused(null, "-pfx", "alice.pfx", "pw");
    }

    /**
     * Passes only if the constructor throws IllegalArgumentException with exactly this message;
     * any other exception type escapes and fails the test.
     */
    private static void assertRefused(String message, String... args) {
        try {
            new SLIFTEzClassicArgParser(args);
            fail("accepted " + String.join(" ", args));
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
