/*
 * Drives a real MetricsWindow on the sample run and checks what the user sees: the menu and plot
 * trees, the two-by-two dock layout, hidden detail columns, copy and paste in tables, floating
 * windows, link cells, restoring the layout and resizing through the divider. Each test starts the
 * window through the base class, then does its checks inside fnRunFx because JavaFX nodes may only
 * be touched on the FX thread. Dialogs are awaited from the test thread, so anything that opens
 * one is queued with Platform.runLater and is not waited on.
 */
package com.quanenor.netsim.simulation.metrics.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javafx.geometry.Bounds;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.stage.Screen;
import javafx.stage.Stage;

import main.java.org.dockfx.DockNode;
import main.java.org.dockfx.demo.DockFX;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetricsWindowTest extends MetricsWindowTestBase {

	/**
	 * Lists the labels of an item's direct children in order, so one assertion can check a whole
	 * level of a tree.
	 */
	private static List<String> fnValues(TreeItem<String> item) {
		return item.getChildren().stream().map(TreeItem::getValue).collect(Collectors.toList());
	}

	private Bounds fnDockBounds(String szKey) {
		// The DockNode is found by its id, which is the menu name; its bounds are converted to
		// scene coordinates so that nodes in different split panes can be compared.
		DockNode dockNode = fnFindNode(MetricsWindow.objMultipleWindows.dockPane, n -> n instanceof DockNode && szKey.equals(n.getId()));
		return dockNode.localToScene(dockNode.getBoundsInLocal());
	}

	@Test
	void startBuildsTreesAndDocksFourTablesTwoOverTwo() throws Exception {
		fnStartWindow();
		fnRunFx(() -> {
			assertEquals("STANDARD", MetricsWindow.networkName);
			assertEquals("Internetworks", MetricsWindow.networkNamefromappData);
			TreeItem<String> root = objWindow.treeViewMetrics.getRoot();
			assertEquals(List.of("Application_Metrics", "Queue_Metrics", "Link_Metrics", "TCP_Metrics", "IP_Metrics", "Detailed_Metrics", "Packet Capture"), fnValues(root));
			assertEquals(List.of("Queue_Detail"), fnValues(root.getChildren().get(5)));
			TreeItem<String> plots = objWindow.plotMetrics.getRoot().getChildren().get(0);
			assertEquals(List.of("Link_1_Throughput", "App1_CBR_Throughput", "Buffer_Occupancy"), fnValues(plots));
			// CSS and layout are forced so the dock nodes have real sizes before their bounds are
			// compared; without this all the bounds could still be empty.
			stageMain.getScene().getRoot().applyCss();
			stageMain.getScene().getRoot().layout();
			Bounds app = fnDockBounds("Application_Metrics"), link = fnDockBounds("Link_Metrics");
			Bounds tcp = fnDockBounds("TCP_Metrics"), queue = fnDockBounds("Queue_Metrics");
			// Application sits above Link in the left column and TCP above Queue in the right
			// column: equal left edges within a column, and no overlap across or down.
			assertEquals(app.getMinX(), link.getMinX());
			assertEquals(tcp.getMinX(), queue.getMinX());
			assertTrue(app.getMaxX() <= tcp.getMinX());
			assertTrue(app.getMaxY() <= link.getMinY());
			assertTrue(tcp.getMaxY() <= queue.getMinY());
		});
	}

	@Test
	void missingSimulationTxtShowsFileMissing() throws Exception {
		// Points the data path at a run folder that does not exist, so Simulation.txt cannot be
		// found.
		MetricsWindow.szAppDataPath = szStubsPath + "appdata" + File.separator + "NetSim" + File.separator + "no_such_run";
		// Not waited on, so that the test thread can go on to close the Error dialog even if start
		// does not return while that dialog is open.
		javafx.application.Platform.runLater(fnStarter());
		assertEquals("FILE_MISSING", fnCloseDialog("Error"));
		// After the error is dismissed, the main window is still expected to open.
		fnWaitForStage("Simulation Results");
	}

	@Test
	void detailedViewShowsHiddenColumns() throws Exception {
		fnStartWindow();
		fnRunFx(() -> {
			// A table key is "menu@table"; fnTable adds "@TR@" to reach the TableView's id.
			TableView<String[]> table = fnTable("Application_Metrics@Application_Metrics");
			assertEquals("Throughput", table.getColumns().get(2).getText());
			// Column 2 is a group header whose nested columns are Mbps and Packets_Received.
			assertEquals(List.of("Mbps", "Packets_Received"), table.getColumns().get(2).getColumns().stream().map(c -> c.getText()).collect(Collectors.toList()));
			assertEquals("App1_CBR", table.getColumns().get(1).getCellData(0));
			assertFalse(table.getColumns().get(3).isVisible());
			// The first CheckBox under the table's parent is the detailed-view toggle; firing it
			// twice must show column 3 and then hide it again.
			javafx.scene.control.CheckBox checkBox = fnFindNode(table.getParent(), n -> n instanceof javafx.scene.control.CheckBox);
			checkBox.fire();
			assertTrue(table.getColumns().get(3).isVisible());
			checkBox.fire();
			assertFalse(table.getColumns().get(3).isVisible());
			// as a dragged column border does
			double nWidth = table.getColumns().get(0).getWidth();
			// resizeColumn takes a change in width rather than a new width, so the column must
			// grow by exactly 30.
			table.resizeColumn(table.getColumns().get(0), 30);
			assertEquals(nWidth + 30, table.getColumns().get(0).getWidth(), 0.01);
		});
	}

	@Test
	void tablesReadAnEmptyTableAndGroupHeadersWithoutIsShow(@TempDir Path folder) throws Exception {
		// The Throughput header holds a nested Mbps header and has no show or hide attribute; the
		// Empty table has neither headers nor rows.
		Files.writeString(folder.resolve("Metrics.xml"), "<METRICS><MENU name=\"M\"><TABLE name=\"T\"><TH name=\"Throughput\"><TH name=\"Mbps\"/></TH>"
				+ "<TR><TC value=\"1\"/></TR></TABLE><TABLE name=\"Empty\"/></MENU></METRICS>");
		// MetricsXMLFileRead reads Metrics.xml from this static path when it is constructed, so
		// the path must be set first.
		MetricsWindow.szAppTempPath = folder.toString();
		MetricsXMLFileRead objMetricsXML = new MetricsXMLFileRead();
		// A nested header is stored as "parent@child" and goes into the Show list when nothing
		// marks it hidden. Keys have the form "menu@table@TH@Show".
		assertEquals(List.of("Throughput@Mbps"), objMetricsXML.lhmAllTableHeaders.get("M@T@TH@Show"));
		assertEquals(List.of(), objMetricsXML.lhmAllTableHeaders.get("M@T@TH@Hide"));
		// An empty table still gets empty lists and an empty row list under its keys, not missing
		// entries.
		assertEquals(List.of(), objMetricsXML.lhmAllTableHeaders.get("M@Empty@TH@Show"));
		assertTrue(objMetricsXML.lhmAllTableRows.get("M@Empty@TR").isEmpty());
	}

	@Test
	void copyAndPasteSelectedCells() throws Exception {
		fnStartWindow();
		fnRunFx(() -> {
			TableView<String[]> table = fnTable("Application_Metrics@Application_Metrics");
			// Three cells are selected: column 0 of rows 0 and 1, and the Mbps column of row 1.
			table.getSelectionModel().select(0, table.getColumns().get(0));
			table.getSelectionModel().select(1, table.getColumns().get(0));
			table.getSelectionModel().select(1, table.getColumns().get(2).getColumns().get(0));
			// A click on the table gives it the keys, which go to the scene's focus owner.
			table.fireEvent(new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0,
					javafx.scene.input.MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null));
			assertEquals(table, stageMain.getScene().getFocusOwner());
			// The control flag is set, which satisfies the shortcut-any modifier of the copy key.
			table.fireEvent(new javafx.scene.input.KeyEvent(javafx.scene.input.KeyEvent.KEY_PRESSED, "", "", javafx.scene.input.KeyCode.C, false, true, false, false));
			// Rows are joined by a newline and cells of one row by a tab: row 0 gives "1", row 1
			// gives "2" and then "0.064".
			assertEquals("1\n2\t0.064", javafx.scene.input.Clipboard.getSystemClipboard().getString());

			// Paste starts at the Mbps cell of row 0; its column id is 2, and the next visible
			// leaf column has id 3.
			table.getSelectionModel().clearAndSelect(0, table.getColumns().get(2).getColumns().get(0));
			javafx.scene.input.ClipboardContent content = new javafx.scene.input.ClipboardContent();
			content.putString("9.5\t77\n8.5");
			javafx.scene.input.Clipboard.getSystemClipboard().setContent(content);
			table.fireEvent(new javafx.scene.input.KeyEvent(javafx.scene.input.KeyEvent.KEY_PRESSED, "", "", javafx.scene.input.KeyCode.V, false, true, false, false));
			assertEquals("9.5", table.getItems().get(0)[2]);
			assertEquals("77", table.getItems().get(0)[3]);
			assertEquals("8.5", table.getItems().get(1)[2]);
			// The clipboard's second line has only one value, so row 1 keeps its old value "500"
			// in index 3.
			assertEquals("500", table.getItems().get(1)[3]);
		});
	}

	@Test
	void menuOpensFloatingWindowOnceAndBringsItBack() throws Exception {
		fnStartWindow();
		// Selecting this tree item opens the table in a floating window titled after the table
		// name plus "_Table".
		fnRunFx(() -> objWindow.treeViewMetrics.getSelectionModel().select(fnMenuItem("Detailed_Metrics@Queue_Detail")));
		Stage floating = fnWaitForStage("Queue_Detail_Table");
		fnRunFx(() -> {
			assertTrue(floating.getScene().getRoot().getChildrenUnmodifiable().get(0) instanceof DockNode);
			floating.hide();
			// A different item is selected first, because selecting the item that is already
			// selected would not change the selection and so would not trigger the handler again.
			objWindow.treeViewMetrics.getSelectionModel().select(fnMenuItem("Queue_Metrics"));
			objWindow.treeViewMetrics.getSelectionModel().select(fnMenuItem("Detailed_Metrics@Queue_Detail"));
			assertTrue(floating.isShowing());
		});
		// The hidden window is shown again and no second one is made; Queue_Metrics is docked, so
		// it has no window of its own.
		assertEquals(1, fnCountShown("Queue_Detail_Table"));
		assertEquals(0, fnCountShown("Queue_Metrics_Table"));
	}

	@Test
	void linkCellOpensItsMenuOrSaysInformationMissing() throws Exception {
		fnStartWindow();
		fnRunFx(() -> {
			TableView<String[]> table = fnTable("Queue_Metrics@Queue_Metrics");
			// Row 0, column 0 of the Queue table is a link cell that opens the Queue_Detail menu.
			table.getSelectionModel().select(0, table.getColumns().get(0));
		});
		fnWaitForStage("Queue_Detail_Table");
		javafx.application.Platform.runLater(() -> {
			TableView<String[]> table = fnTable("Application_Metrics@Application_Metrics");
			// Row 1, column 1 of the Application table has no link target, which should produce an
			// Information dialog.
			table.getSelectionModel().select(1, table.getColumns().get(1));
		});
		assertEquals("Information missing", fnCloseDialog("Information"));
	}

	@Test
	void restoreClosesFloatingWindowsAndDocksFourAnew() throws Exception {
		fnStartWindow();
		fnRunFx(() -> objWindow.treeViewMetrics.getSelectionModel().select(fnMenuItem("IP_Metrics")));
		Stage floating = fnWaitForStage("IP_Metrics_Table");
		DockFX objOld = MetricsWindow.objMultipleWindows;
		fnRunFx(() -> {
			// The click handler is called directly with a null event; it must not need the event.
			fnFindLabel("Restore To Original View").getOnMouseClicked().handle(null);
			assertFalse(floating.isShowing());
			assertNotSame(objOld, MetricsWindow.objMultipleWindows);
			// Restoring closes floating windows, builds a new DockFX and docks the four default
			// tables anew, in this order.
			assertEquals(List.of("Application_Metrics", "Queue_Metrics", "Link_Metrics", "TCP_Metrics"), List.copyOf(DockFX.fngetDockNodesIds()));
			assertTrue(objWindow.splitPane.getItems().contains(objWindow.scrollPane));
			assertEquals(MetricsWindow.objMultipleWindows.dockPane, objWindow.scrollPane.getContent());
		});
	}

	@Test
	void dividerMoveResizesDocks() throws Exception {
		fnStartWindow();
		fnRunFx(() -> {
			// The divider is set once and laid out so the tree has a known width before the
			// divider is moved.
			objWindow.splitPane.setDividerPositions(0.05);
			stageMain.getScene().getRoot().layout();
			double nWidth = objWindow.treeViewMetrics.getWidth();
			// No layout is run after this move, so the listener sees the tree still at the
			// measured width. For example, with a screen 1920 wide and a tree 300 wide, the dock
			// pane's minimum width is 1610 and each docked node's preferred width is 793.8.
			objWindow.splitPane.setDividerPositions(0.06);
			double nScreenWidth = Screen.getPrimary().getVisualBounds().getWidth();
			assertEquals(nScreenWidth - (nWidth + 10), MetricsWindow.objMultipleWindows.dockPane.getMinWidth(), 0.01);
			DockNode dockNode = fnFindNode(MetricsWindow.objMultipleWindows.dockPane, n -> n instanceof DockNode);
			assertEquals(0.49 * (nScreenWidth - nWidth), dockNode.getPrefWidth(), 0.01);
		});
	}
}
