/*
 * Checks that a GUILogStream installed as System.out copies what is printed into the log file as
 * well as to the console. println carries a whole line of text and write('x') a single byte, so
 * the file shows whether both overridden write methods reach the file stream.
 */
package com.quanenor.netsim.simulation.metrics.window;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GUILogStreamTest {

	@Test
	void everythingPrintedReachesGuiLog(@TempDir Path folder) throws Exception {
		PrintStream objOut = System.out;
		String szLog = folder + File.separator + "GuiLog.txt";
		try {
			// as main() sets up System.out
			System.setOut(new GUILogStream(System.out, new PrintStream(new FileOutputStream(szLog, true))));
			System.out.println("Network Name:STANDARD");
			System.out.write('x');
			System.out.println();
		} finally {
			// Restored in finally so that later tests, and a failed assertion, do not keep
			// printing into this test's file.
			System.setOut(objOut);
		}
		String szText = Files.readString(Path.of(szLog));
		assertTrue(szText.startsWith("Network Name:STANDARD"), szText);
		// The file must end with the byte from write('x') followed by the separator from
		// println().
		assertTrue(szText.endsWith("x" + System.lineSeparator()), szText);
	}
}
