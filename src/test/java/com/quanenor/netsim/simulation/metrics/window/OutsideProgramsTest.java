/*
 * Checks what the metrics window hands to outside programs, for plots, CSV export, HTML print,
 * packet and event traces, log files and packet captures, by waiting for the matching lines in the
 * stubs log. When a file is missing, or the version is ACADEMIC, the expected dialog or disabled
 * label is checked instead. Each test first clears the log and the earlier output files, so a wait
 * can only succeed on lines this test caused. The last test closes the window and checks that its
 * data is cleared.
 */
package com.quanenor.netsim.simulation.metrics.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs handed to outside programs, read back from what their stand-ins in stubs/bin record.
 */
class OutsideProgramsTest extends MetricsWindowTestBase {
	@TempDir
	Path folderEmpty;

	@BeforeEach
	void fnClearOutputs() throws Exception {
		fnClearStubsLog();
		// Removes output from earlier runs so that each test starts without these files.
		Files.deleteIfExists(Path.of(szSampleTempPath, "MetricsPrint.csv"));
		Files.deleteIfExists(Path.of(szSampleTempPath, "MetricsPrint.html"));
	}

	private void fnClick(String szLabel) {
		// Calls the label's click handler directly with a null event.
		fnFindLabel(szLabel).getOnMouseClicked().handle(null);
	}

	@SuppressWarnings("unchecked")
	private TreeView<String> fnLogTree() {
		// The log-file tree is the one TreeView that is neither the metrics tree nor the plot
		// tree.
		return fnFindNode(stageMain.getScene().getRoot(), n -> n instanceof TreeView && n != objWindow.treeViewMetrics
				&& n != objWindow.plotMetrics);
	}

	@Test
	void plotsOpenAtStartFromTheTreeAndFromALink() throws Exception {
		fnStartWindow();
		// Plots are opened as soon as the window starts; the point count shows how many data
		// points the plot program read from each file.
		fnWaitForStubsLog("NetSimPlot.exe plot_Link_1_Throughput.txt: 5 points");
		fnWaitForStubsLog("NetSimPlot.exe plot_App1_CBR_Throughput.txt: 4 points");
		// Cleared so the waits below cannot match the lines written at start.
		fnClearStubsLog();
		fnRunFx(() -> objWindow.plotMetrics.getSelectionModel().select(fnMenuItem("Plots@App1_CBR_Throughput")));
		fnWaitForStubsLog("NetSimPlot.exe plot_App1_CBR_Throughput.txt: 4 points");
		fnRunFx(() -> {
			TableView<String[]> table = fnTable("Link_Metrics@Link_Metrics");
			// Row 0, column 0 of the Link table links to the Link_1_Throughput plot.
			table.getSelectionModel().select(0, table.getColumns().get(0));
		});
		fnWaitForStubsLog("NetSimPlot.exe plot_Link_1_Throughput.txt: 5 points");
		Platform.runLater(() -> objWindow.plotMetrics.getSelectionModel().select(fnMenuItem("Plots@Buffer_Occupancy")));
		// Buffer_Occupancy has no plot file, so selecting it should give this Warning.
		assertEquals("Plot files were not selected", fnCloseDialog("Warning"));
	}

	@Test
	void exportOpensTheCsvOrSaysFileNotFound() throws Exception {
		fnStartWindow();
		fnRunFx(() -> fnClick("Export Results (.xls/.csv)"));
		fnWaitForStubsLog("xdg-open " + szSampleTempPath + File.separator + "MetricsPrint.csv");
		// With the empty folder as the temp path, MetricsPrint.csv cannot be found.
		MetricsWindow.szAppTempPath = folderEmpty.toString();
		Platform.runLater(() -> fnClick("Export Results (.xls/.csv)"));
		assertEquals("File not Found", fnCloseDialog("Error"));
	}

	@Test
	void printCopiesTheStylesheetAndOpensTheHtmlOrSaysUnableToExport() throws Exception {
		fnStartWindow();
		fnRunFx(() -> fnClick("Print Results (.html)"));
		fnWaitForStubsLog("xdg-open " + szSampleTempPath + File.separator + "MetricsPrint.html");
		// Print also copies the stylesheet next to the HTML; its text must contain table rules.
		assertTrue(Files.readString(Path.of(szSampleTempPath, "Print.css")).contains("table"));
		MetricsWindow.szAppTempPath = folderEmpty.toString();
		fnRunFx(() -> fnClick("Print Results (.html)"));
		// In the empty folder there is nothing to export from, so an Error dialog is expected.
		assertEquals("Unable to export", fnCloseDialog("Error"));
	}

	@Test
	void tracesReachTraceReaderOrAreDisabled() throws Exception {
		fnStartWindow();
		fnRunFx(() -> fnClick("Open Packet Trace"));
		fnWaitForStubsLog("TraceReader.exe packet trace " + szSampleTempPath + File.separator + "Packet Trace.csv: 3 rows");
		fnRunFx(() -> fnClick("Open Event Trace"));
		fnWaitForStubsLog("TraceReader.exe event trace " + szSampleTempPath + File.separator + "Event Trace.csv: 2 rows");
		// The first window is closed before a second one is started on other files.
		fnCloseAll();

		// No Packet Trace.csv, and an ACADEMIC version disables the event trace although its csv is there.
		Files.copy(Path.of(szSampleTempPath, "Metrics.xml"), folderEmpty.resolve("Metrics.xml"));
		Files.copy(Path.of(szSampleTempPath, "Event Trace.csv"), folderEmpty.resolve("Event Trace.csv"));
		Files.writeString(folderEmpty.resolve("Configuration.netsim"), "<C><VERSION>ACADEMIC</VERSION></C>");
		MetricsWindow.szAppTempPath = folderEmpty.toString();
		fnStartWindow();
		fnRunFx(() -> {
			assertTrue(fnFindLabel("Open Packet Trace").isDisabled());
			assertTrue(fnFindLabel("Open Event Trace").isDisabled());
		});
	}

	@Test
	void logFilesOpenInTraceReaderOrTheDesktop() throws Exception {
		fnStartWindow();
		fnRunFx(() -> {
			TreeView<String> logs = fnLogTree();
			// Sorted because the order in which the tree lists the files is not fixed.
			List<String> names = logs.getRoot().getChildren().stream().map(TreeItem::getValue).sorted().collect(Collectors.toList());
			assertEquals(List.of("Router_3_Queue.csv", "Simulation_Log.txt"), names);
			for (TreeItem<String> item : logs.getRoot().getChildren())
				logs.getSelectionModel().select(item);
		});
		String szLog = szSampleTempPath + File.separator + "log" + File.separator;
		// A CSV log opens in TraceReader and the text log through the desktop opener.
		fnWaitForStubsLog("TraceReader.exe event trace " + szLog + "Router_3_Queue.csv: 2 rows");
		fnWaitForStubsLog("xdg-open " + szLog + "Simulation_Log.txt");
	}

	@Test
	void capturesAreGroupedAndOpen() throws Exception {
		fnStartWindow();
		fnRunFx(() -> {
			List<TreeItem<String>> items = objWindow.treeViewMetrics.getRoot().getChildren();
			TreeItem<String> capture = items.get(items.size() - 1);
			assertEquals("Packet Capture", capture.getValue());
			// Captures are grouped under Simulation and Emulation; selecting one opens its .pcap
			// file.
			assertEquals("Simulation", capture.getChildren().get(0).getValue());
			assertEquals("Router_3_1", capture.getChildren().get(0).getChildren().get(0).getValue());
			assertEquals("Emulation", capture.getChildren().get(1).getValue());
			assertEquals("Router_3_ALL_NETWORK_PACKETS", capture.getChildren().get(1).getChildren().get(0).getValue());
			objWindow.treeViewMetrics.getSelectionModel().select(capture.getChildren().get(1).getChildren().get(0));
		});
		fnWaitForStubsLog("xdg-open " + szSampleTempPath + File.separator + "Router_3_ALL_NETWORK_PACKETS.pcap");
	}

	@Test
	void closingKillsThePlotsAndClearsTheMetricsData() throws Exception {
		fnStartWindow();
		// Kept before closing, because the close handler is expected to clear this object and
		// replace the shared instance.
		MetricsXMLFileRead objMetricsXML = objWindow.objMetricsXML;
		fnRunFx(() -> stageMain.fireEvent(new WindowEvent(stageMain, WindowEvent.WINDOW_CLOSE_REQUEST)));
		// Closing the window should stop the plot program.
		fnWaitForStubsLog("TASKKILL NetSimPlot.exe:");
		assertTrue(objMetricsXML.arryMenuNames.isEmpty());
		assertTrue(objMetricsXML.lhmAllTableRows.isEmpty());
		assertTrue(objWindow.lhmMenuKey.isEmpty());
		assertNull(MetricsWindow.objMultipleWindows);
		// After closing, getInstance must give a new reader, not the one that was cleared.
		assertFalse(MetricsXMLFileRead.getInstance() == objMetricsXML);
	}
}
