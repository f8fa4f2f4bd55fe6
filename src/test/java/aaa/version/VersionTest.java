/*
 * Checks that Version.main prints exactly the expected banner, with the line separators shown, to
 * standard output.
 */
package aaa.version;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

    @Test
    public void mainPrintsVersionAndBuildBanner() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // The finally block restores System.out, so later tests print normally even if main
        // throws.
        System.setOut(new PrintStream(out, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        String n = System.lineSeparator();
        assertEquals("This is Version 2.4.2cam6 2005-11-09 10:01:05" + n
                + "dsejdk 2.4.2cam6\ndsejdk/build 2.17.35cam7\n" + n, out.toString());
    }
}
