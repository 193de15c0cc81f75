import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SLIFTEzClassicTest {

    /** Runs _main, checks it gives -1, and returns what it printed on stderr. */
    private static String runExpired(String... args) {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            assertEquals(-1, SLIFTEzClassic._main(args));
        } finally {
            System.setErr(err);
        }
        return buf.toString();
    }

    @Test
    public void anExpiredEvaluationStopsEveryStart() {
        // No licence file ships, so the copy is an evaluation whose expiry has passed.
        assertTrue(runExpired().contains("Your evaluation period of SLIFT-Ez Classic/J is expired."));
        assertTrue(runExpired("-version").contains("Your evaluation period of SLIFT-Ez Classic/J is expired."));
    }
}
