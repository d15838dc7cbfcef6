/*
 * Exports metrics for printing by running an external program on the application's temp folder,
 * waiting for it to finish, then opening the MetricsPrint.html it leaves there with the desktop
 * handler. If that file is missing, or starting or waiting on the program fails, an error dialog
 * is shown instead.
 */
package main.tools;

import com.quanenor.netsim.simulation.metrics.window.ErrorMsgs;
import com.quanenor.netsim.simulation.metrics.window.MetricsWindow;

import java.io.File;
import java.io.IOException;

public class PrintCondition {

	String szPrint = "NetSim" + "\t\t\t\t\t\t\t\t" + "examplecorp" + "\n"
			+ "------------------------------------------------------------------------------" + "\n";
	final static String LINE_SEPARATOR_PATTERN = "\\r\\n|\\r|\\n|\\u0085|\\u2028|\\u2029";

	public PrintCondition() {

		// The export runs during construction on the calling thread, which blocks until the
		// program exits plus one more second.
		fnPrintAll();

	}

	public void fnPrintAll() {
		
		// "start /wait" returns when htmlCreate.exe has ended, so waitFor covers it too.
		String cmd = "cmd /c start /wait htmlCreate.exe \"" + MetricsWindow.szAppTempPath + "\"";
		try {
			Process process = Runtime.getRuntime().exec(cmd);
			process.waitFor();
			// A further one-second pause before the existence check.
			Thread.sleep(1000);
			// The output is looked for only under this fixed name in the temp folder.
			File metricsPrintFile = new File(MetricsWindow.szAppTempPath + File.separator + "MetricsPrint.html");
			if (metricsPrintFile.exists()) {
				try {
					MetricsWindow.fnDesktopOpen(metricsPrintFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				ErrorMsgs.errormsg("Unable to export", "Unable to print metrics file", null, "Error");
			}
			if (process.isAlive()) { // before calling destroy check alive
				process.destroy();
			}

		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
			ErrorMsgs.errormsg("Unable to export", "Unable to print metrics file", null, "Error");
		}
	}
}
