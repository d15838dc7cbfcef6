/*
 * Builds and shows the JavaFX results window: a left panel with a metrics menu tree, a plots tree,
 * action labels and a log-file tree, next to a scroll pane that holds a DockFX dock pane where
 * selected metrics open as floating windows. main turns its argument into the temp and app-data
 * folder paths and sends standard output and error to GuiLog.txt before launching, so start and
 * every helper that builds a file path depend on those static paths being set first. start reads
 * the network name from Configuration.netsim and Simulation.txt and turns the "@"-separated menu
 * names of MetricsXMLFileRead into tree items. Each leaf is recorded in lhmMenuKey and each
 * packet-capture item in lhmWireSharkDetails, and the selection listeners look items up in these
 * maps to choose between opening a metrics window and opening a capture file. TraceReader.exe,
 * MetricsCsv.exe and NetSimPlot.exe run as separate processes, and other files are opened through
 * the desktop on a thread of their own.
 */
package com.quanenor.netsim.simulation.metrics.window;

import com.jfoenix.controls.JFXProgressBar;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javafx.animation.PauseTransition;
import javafx.application.Application;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;
import javafx.util.Duration;

import javax.swing.UIManager;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import main.SaveDialog;
import main.java.org.dockfx.DockNode;
import main.java.org.dockfx.demo.DockFX;
import main.tools.PrintCondition;
import main.tools.WebPrintImage;

/**
 * Per-window UI state is kept in instance fields. Paths, network names, the dock container and the
 * panel width limits are static, so the static helpers and getters below share them with the
 * running window.
 */
public class MetricsWindow extends Application{
	/**
	 * Singleton whose arryMenuNames drives the menu trees and whose lhmGraphData decides which
	 * plots open automatically. It is released through fnsetMetricsXMLObjectNull when the window
	 * closes.
	 */
	MetricsXMLFileRead objMetricsXML;
	public static SaveDialog objSave;
	/**
	 * Dock container that receives metrics windows. fnResetMetricsWindow replaces it, and the
	 * listeners read this static field at selection time, so after a reset they open windows in
	 * the new dock.
	 */
	public static DockFX objMultipleWindows;
	/**
	 * Holds the text of the VERSION element in Configuration.netsim. "ACADEMIC" or "ACAD", in any
	 * case, disables the event-trace label.
	 */
	public static String networkName="";
	/**
	 * Holds the text after "Selected_Network=" on the last matching line of Simulation.txt.
	 */
	public static String networkNamefromappData="";
	SplitPane splitPane;
	ScrollPane scrollPane;
	public BorderPane root;
	public static Stage mainStage;
	public static String szGUIConfigurationPath="";
	/**
	 * process1 and process2 hold the NetSimPlot.exe processes started for the first link plot and
	 * the first application plot.
	 */
	private  Process process1;
	private Process process2;
	/**
	 * lablestyle is the normal dark text and lablestyle1 is the white text shown while the mouse
	 * is over a tree heading.
	 */
	private String lablestyle="-fx-text-fill: #2E2E2E;";
	private String lablestyle1="-fx-text-fill: #ffffff;";
	private String color="#E9E9E9";
	
	Stage tempPrintStage;
	Stage tempWebPrintPopupStage;
	Scene tempPrintScene;
	VBox vboxWebPrint;
	/**
	 * Read by fnPrintActionPerformed to decide whether plot images are captured and the wait popup
	 * is shown. It is set back to false after a capture.
	 */
	boolean bWebPrintGraphStatus=false;
	/**
	 * szAppTempPath and szAppDataPath are set only in main, from the last backslash-separated part
	 * of the argument.
	 */
	public static String szAppTempPath;
	public static String szAppDataPath;
  	public static String szApplicationPath=System.getProperty("user.dir");
	/**
	 * Width bounds for the left panel. They also limit when fnAddSplitPaneDragAction resizes the
	 * docks.
	 */
	public static double nLeftPanelMaxWidth = 200.0;
	public static double nLeftPanelMinWidth = 20.0;
	/**
	 * Maps each leaf menu item to its full "@" key, for example "Plots@Link@Throughput". This is
	 * the key that DockFX uses to open a metrics window. It is cleared when the window closes.
	 */
	public LinkedHashMap<TreeItem<String>, String> lhmMenuKey = new LinkedHashMap<TreeItem<String>, String>();
	/**
	 * Maps each packet-capture leaf to its node name, which fnExecuteWireShark turns back into a
	 * .pcap path.
	 */
	public LinkedHashMap<TreeItem<String>, String> lhmWireSharkDetails = new LinkedHashMap<TreeItem<String>, String>();
	TreeView<String> treeViewMetrics;
	TreeView<String> plotMetrics;	
	@Override
	public void start(Stage primaryStage) throws Exception {
		UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		mainStage=primaryStage;
		// The loading popup is queued first, so it appears as soon as start returns control to the
		// application thread.
		fnStartProgressBar();
		System.out.println(szAppTempPath+" Temp path #1");
		// A missing or unreadable Configuration.netsim only prints a trace, and networkName then
		// keeps its previous value.
		fnReadNetworkName(szAppTempPath+File.separator+"Configuration.netsim");
        fnReadNetworkNamefromAppData(szAppDataPath+File.separator+"Simulation.txt");

		objMetricsXML = MetricsXMLFileRead.getInstance();
		
		root = new BorderPane();
		primaryStage.setTitle("Simulation Results");
		Image icon=new Image(this.getClass().getResourceAsStream("/resources/pc.png"));
		primaryStage.getIcons().add(icon);
		
		// One slot per menu name. An entry whose full path equals an earlier group path in the
		// same run adds no leaf, and its slot stays null.
		TreeItem<String>[] treeItems = new TreeItem[objMetricsXML.arryMenuNames.size()];
		TreeItem<String> treeItemRoot = new TreeItem<String>("");
		Label label=new Label("Network Performance    ");
		treeItemRoot.setGraphic(label);
		label.setStyle(lablestyle);
		label.setOnMouseEntered(event -> {
			label.setStyle(lablestyle1);
			});
		label.setOnMouseExited(event -> {
			label.setStyle(lablestyle);
			});
		
		// Hidden root (setShowRoot false below) that collects every group whose segment starts
		// with "Plots", wherever that segment appears in the path.
		TreeItem<String> plotsTree = new TreeItem<String>("");
		Label label1=new Label("Hii");
		plotsTree.setGraphic(label1);
		label1.setStyle(lablestyle);
		label1.setOnMouseEntered(event -> {
			label1.setStyle(lablestyle1);
			});
		label1.setOnMouseExited(event -> {
			label1.setStyle(lablestyle);
			});
		
		plotsTree.setExpanded(true);
		treeItemRoot.setExpanded(true);
	    // arrayTempList and lhmtempData remember the group paths created since the last plain menu
	    // name. They are cleared when a name without "@" arrives, so groups are reused only across
	    // consecutive "@" entries.
	    ArrayList<String> arrayTempList = new ArrayList<String>();
	    TreeItem<String> treeItemGroup = null;
	    TreeItem<String> treeItemParent=treeItemRoot;
	    LinkedHashMap<String,TreeItem<String>>lhmtempData=new LinkedHashMap<>();
		boolean bCheckForSameParentName=false;

		// Example: "Plots@Link@Throughput" creates a "Plots" group in plotsTree, a "Link" group
		// under it and a leaf "Throughput" mapped to the full key. A following "Plots@Link@Delay"
		// reuses "@Plots" and "@Plots@Link" and adds only the leaf "Delay".
		for (int i = 0; i < objMetricsXML.arryMenuNames.size(); i++) {
			bCheckForSameParentName=false;
			if (objMetricsXML.arryMenuNames.get(i).contains("@")) {
				StringTokenizer sztoken = new StringTokenizer(objMetricsXML.arryMenuNames.get(i), "@");
				ArrayList<String> arrayList = new ArrayList<String>();

				while (sztoken.hasMoreTokens())
					arrayList.add(sztoken.nextToken());
				// Becomes true when any segment appears twice in the path. For example
				// ["A","B","A"] gives true, while ["A","B"] gives false.
				bCheckForSameParentName=fnCheckForDuplicateTreeName(arrayList, bCheckForSameParentName);
				String szGroupPath="";
				for (int j = 0; j < arrayList.size(); j++) {
					// The path always starts with "@", so segments "A","B" give "@A" and then
					// "@A@B".
					szGroupPath=szGroupPath+"@"+arrayList.get(j);

					// A group seen earlier at the same path in the current run of "@" entries is
					// reused rather than recreated. Reuse is off when the path repeats a segment
					// (as in "A@A@C"), so every group in that path is created fresh.
					if (arrayTempList.contains(szGroupPath) && (bCheckForSameParentName==false)) {
						treeItemParent=lhmtempData.get(szGroupPath);
					}
					else if ((arrayList.size() - j) == 1) {
						treeItems[i] = new TreeItem<String>(arrayList.get(j));
						lhmMenuKey.put(treeItems[i], objMetricsXML.arryMenuNames.get(i));
						treeItemParent.getChildren().add(treeItems[i]);
					} else {
						if(arrayList.get(j).equalsIgnoreCase("Plots")) {
							
						}
						arrayTempList.add(szGroupPath);
						
						// A "Plots" group gets empty text and shows a label graphic instead. It is
						// attached to plotsTree rather than to the current parent, so it stays out
						// of the metrics tree.
						if(!arrayList.get(j).startsWith("Plots")) {
							treeItemGroup = new TreeItem<String>(arrayList.get(j));
						}
						else {
							treeItemGroup = new TreeItem<String>("");
							
						}
						   
						if(!arrayList.get(j).startsWith("Plots")) {
							treeItemParent.getChildren().add(treeItemGroup);
							treeItemParent.setExpanded(true);
							}
						if(arrayList.get(j).startsWith("Plots")) {
							treeItemParent.setExpanded(true);
							plotsTree.getChildren().add(treeItemGroup);
							
							 Label label2=new Label("Plots                                 ");
							treeItemGroup.setGraphic(label2);
							label2.setStyle(lablestyle);
							label2.setOnMouseEntered(event -> {
								label2.setStyle(lablestyle1);
								});
							label2.setOnMouseExited(event -> {
								label2.setStyle("-fx-text-fill: #2E2E2E");
								});
							
							}
						// The new group becomes the parent of the next segment and is cached by
						// its path, which lets later paths find it.
						treeItemParent=treeItemGroup;
						lhmtempData.put(szGroupPath, treeItemParent);
					}
				}
				// Each entry starts again from the metrics root. Its groups are found through
				// lhmtempData, not through the parent left from the last entry.
				treeItemParent=treeItemRoot;
			} else {
				// A name without "@" sits directly under the root.
				treeItems[i] = new TreeItem<String>(objMetricsXML.arryMenuNames.get(i));
				lhmMenuKey.put(treeItems[i], objMetricsXML.arryMenuNames.get(i));
				treeItemRoot.getChildren().add(treeItems[i]);
				arrayTempList.clear();
				lhmtempData.clear();
			}
		}	
		
		treeViewMetrics = new TreeView<>(treeItemRoot);
		treeViewMetrics.setFocusTraversable(false);
		 treeViewMetrics.setMinHeight(255);
		 plotMetrics = new TreeView<>(plotsTree);
		 plotMetrics.setFocusTraversable(false);
		 plotMetrics.setShowRoot(false);
		 treeViewMetrics.setStyle("-fx-control-inner-background:#ffffff; -fx-background-color: #ffffff ; -fx-text-fill: #ffffff ;");
		 plotMetrics.setBorder(new Border(new BorderStroke(Color.valueOf(color), BorderStrokeStyle.SOLID, new CornerRadii(0), new BorderWidths(1,0,0,0))));
		 plotMetrics.setStyle("-fx-control-inner-background:#ffffff; -fx-background-color: #ffffff ; -fx-text-fill: #ffffff ;");

		 // A group item is in neither map, so selecting it opens nothing. A cleared selection
		 // gives null, and null is in neither map, so that also does nothing.
		 plotMetrics.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<TreeItem<String>>() {
			
			@Override
			public void changed(ObservableValue<? extends TreeItem<String>> observable, TreeItem<String> oldVal, TreeItem<String> selectedItem) {
				if(lhmMenuKey.get(selectedItem) != null) {
					System.out.println("Selected Menu :  "+objMultipleWindows.fngetTitle(lhmMenuKey.get(selectedItem)));
					objMultipleWindows.fnAddNewMetricsFloatingWindow(lhmMenuKey.get(selectedItem));
				}else {
					if(lhmWireSharkDetails.get(selectedItem)!=null) {
						
						 fnExecuteWireShark(lhmWireSharkDetails.get(selectedItem));
						
					}
				}
				
				
			}
		});
		
		
		// This tree also holds the "Packet Capture" items, so a selection either opens a metrics
		// window or, through lhmWireSharkDetails, a .pcap file.
		treeViewMetrics.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<TreeItem<String>>() {
			
			@Override
			public void changed(ObservableValue<? extends TreeItem<String>> observable, TreeItem<String> oldVal, TreeItem<String> selectedItem) {
				if(lhmMenuKey.get(selectedItem) != null) {
					System.out.println("Selected Menu :  "+objMultipleWindows.fngetTitle(lhmMenuKey.get(selectedItem)));
					objMultipleWindows.fnAddNewMetricsFloatingWindow(lhmMenuKey.get(selectedItem));
				}else {
					if(lhmWireSharkDetails.get(selectedItem)!=null) {
						
						 fnExecuteWireShark(lhmWireSharkDetails.get(selectedItem));
						
					}
				}
			}
		});
		
		VBox vLeftPanel = new VBox();
		vLeftPanel.setStyle("-fx-background-color: #ffffff;");
		Tooltip tooltip = null;
		// Each call returns a new Tooltip with the default text, so every label gets its own
		// instance.
		tooltip = fnReturnToolTip(tooltip);
		tooltip.setText("Print");
		Label printlabel = new Label();
		fnSetLableSettings(printlabel, "Print Results (.html)", tooltip);
		printlabel.setTextFill(Color.valueOf("#ffffff"));
		printlabel.setFont(Font.font("Tahoma", 13));
		printlabel.setPadding(new Insets(10,5,0, 25));
		MetricsTooltip.tooltipWeb("Print", "It generates a HTML report of the simulation results. This can be opened using a browser", printlabel);
		printlabel.setOnMouseClicked(event -> {
					fnPrintActionPerformed();
				});
				 
		 		printlabel.setAlignment(Pos.CENTER);
		
		// Added after the menu loop, so "Packet Capture" comes last under the metrics root.
		fnAddWireSharkDetails(treeItemRoot);
		tooltip = fnReturnToolTip(tooltip);
		Label lblResetView = new Label();
		lblResetView.setPrefWidth(200);
		lblResetView.setBorder(new Border(new BorderStroke(Color.valueOf(color), BorderStrokeStyle.SOLID, new CornerRadii(0), new BorderWidths(1,0,0,0))));
		lblResetView.setPadding(new Insets(5,5, 10, 25));
		
		fnSetLableSettings(lblResetView, "Restore To Original View", tooltip);
		
		MetricsTooltip.tooltipWeb("Restore to Original View", "Click here to reset to default view", lblResetView);

		lblResetView.setOnMouseClicked(event -> {
			fnResetMetricsWindow();
			
		});

		tooltip = fnReturnToolTip(tooltip);
		// Checked after the panel is built. The label is disabled when the CSV is absent.
		File objfilePacketCsv = new File(szAppTempPath + File.separator + "Packet Trace.csv");
		Label lblPacketTrace = new Label();
		fnSetLableSettings(lblPacketTrace, "Open Packet Trace", tooltip);

		lblPacketTrace.setPadding(new Insets(20,5,5, 25));
		MetricsTooltip.tooltipWeb("Open Packet Trace", "Click here to open packet trace in MS Excel", lblPacketTrace);
		lblPacketTrace.setOnMouseClicked(event -> {
			fnViewPacketTrace();

		});
		tooltip = fnReturnToolTip(tooltip);
		File objfileEventCsv = new File(szAppTempPath + File.separator + "Event Trace.csv");
		Label lblEventTrace = new Label();
		fnSetLableSettings(lblEventTrace, "Open Event Trace", tooltip);
		lblEventTrace.setBorder(new Border(new BorderStroke(Color.valueOf(color), BorderStrokeStyle.SOLID, new CornerRadii(0), new BorderWidths(0,0,1,0))));
		lblEventTrace.setPadding(new Insets(5,5, 10, 25));
		
		MetricsTooltip.tooltipWeb("Event trace", "Click here to view event trace file", lblEventTrace);
		lblEventTrace.setOnMouseClicked(event -> {
			fnViewEventTrace();

		});

		tooltip = fnReturnToolTip(tooltip);
		Label lblExportCsv = new Label();
		lblExportCsv.setPrefWidth(200);
		lblExportCsv.setBorder(new Border(new BorderStroke(Color.valueOf(color), BorderStrokeStyle.SOLID, new CornerRadii(0), new BorderWidths(1,0,0,0))));
		lblExportCsv.setPadding(new Insets(5,5, 0, 25));
		fnSetLableSettings(lblExportCsv, "Export Results (.xls/.csv)", tooltip);

		MetricsTooltip.tooltipWeb("Export to .xls/.csv", "Click here to export metrics data to MS Excel / other spreadsheet tool.",
				lblExportCsv);
		lblExportCsv.setOnMouseClicked(event -> {
			fnViewExportCSVFile();
		});

		// Log items are added in the order listFiles returns them, which is not guaranteed. The
		// branch stays collapsed.
		File file = new File(szAppTempPath + File.separator + "log");
		TreeItem<String> root1 = new TreeItem<String>("");
		Label label2=new Label("Log Files                      ");
		label2.setStyle(lablestyle);
		label2.setOnMouseEntered(event -> {
			label2.setStyle(lablestyle1);
			});
		label2.setOnMouseExited(event -> {
			label2.setStyle("-fx-text-fill: #2E2E2E");
			});
		root1.setGraphic(label2);
		if (file.exists()) {
			
			root1.setExpanded(false);
			for (File log : file.listFiles()) {
				TreeItem<String> filelog = new TreeItem<String>(log.getName());
				root1.getChildren().add(filelog);
			}
		}
		TreeView<String> treeView=null;

		// With no log files, a disabled one-item tree takes its place. The panel children keep the
		// same order in both branches.
		if (root1.getChildren().size() == 0) {
			TreeItem<String> treeItem = new TreeItem<String>("Log Files");
				TreeView<String> emptyLog=new TreeView<String>(treeItem);
				emptyLog.setFocusTraversable(false);
				emptyLog.setBorder(new Border(new BorderStroke(Color.valueOf(color), BorderStrokeStyle.SOLID, new CornerRadii(0), new BorderWidths(1,0,0,0))));
				emptyLog.setDisable(true);
				vLeftPanel.getChildren().addAll(treeViewMetrics,plotMetrics, lblExportCsv,printlabel, lblPacketTrace, lblEventTrace,emptyLog,lblResetView);
		} else {
		 treeView = new TreeView<String>(root1);
		 treeView.setFocusTraversable(false);
		 treeView.setBorder(new Border(new BorderStroke(Color.valueOf(color), BorderStrokeStyle.SOLID, new CornerRadii(0), new BorderWidths(1,0,0,0))));
		 // Every key event is consumed, so only a mouse selection can open a log file.
		 treeView.addEventFilter(KeyEvent.ANY, Event::consume);

		treeView.setPadding(new Insets(10, 0, 0, 0));
		treeView.setStyle("-fx-control-inner-background:#ffffff; -fx-background-color: #ffffff ; -fx-text-fill: #ffffff ;");
		treeView.getSelectionModel().selectedItemProperty()
		                 .addListener(new ChangeListener<TreeItem<String>>() {
		                     @Override
		                     public void changed(ObservableValue<? extends TreeItem<String>> observable,
		                             TreeItem<String> oldValue, TreeItem<String> newValue) {
		                         // A cleared selection opens nothing.
		                         if(newValue==null)return;
		                         System.out.println("Selected Text : " + newValue.toString());
		                         File file = new File(szAppTempPath+File.separator+"log"+ File.separator + newValue.getValue());
								 
								 String Filename=newValue.getValue();
								 // Names containing ".csv" open in TraceReader in mode 0. Any
								 // other file is handed to HostServices.showDocument as a plain
								 // path.
								 if(Filename !="" && Filename.contains(".csv")) {
									 fnViewLog(Filename);
								 }else {
									 HostServices hostServices = getHostServices();
					                 hostServices.showDocument(file.getPath());
								 }
		                         try {
									System.out.println(file.getCanonicalPath());
								} catch (IOException e) {
									e.printStackTrace();
								}
		                     }

		                 });
		vLeftPanel.getChildren().addAll(treeViewMetrics,plotMetrics, lblExportCsv, printlabel, lblPacketTrace, lblEventTrace, treeView,lblResetView);

		VBox.setMargin(lblResetView, new Insets(0,0,0,0));
		}
		// The trace labels stay disabled when their CSV files are absent. The event trace is also
		// disabled for academic networks.
		if (objfilePacketCsv.exists() == false)
			lblPacketTrace.setDisable(true);
		if (objfileEventCsv.exists() == false)
			lblEventTrace.setDisable(true);
		if (networkName.equalsIgnoreCase("ACADEMIC") || networkName.equalsIgnoreCase("ACAD")) {
			lblEventTrace.setDisable(true);
		
		}

		// Created after the listeners were registered. This works because the listeners read
		// objMultipleWindows only when a selection happens.
		objMultipleWindows =new DockFX();
		
		/*ScrollPane's scrollable content area size can hold minimum size of DockPane*/
		scrollPane = new ScrollPane(objMultipleWindows.fngetDockPane());
		
		splitPane=new SplitPane();
		splitPane.getItems().addAll(vLeftPanel, scrollPane);
        splitPane.setOrientation(Orientation.HORIZONTAL);
        splitPane.requestLayout();
		/*To help to resize the docks when divider gets changed */
        fnAddSplitPaneDragAction(splitPane,treeViewMetrics);
		/*------Add Main Scene ------*/		
		root.setCenter(splitPane);

		Scene scene = new Scene(root);

		/*
		 * Setting left panel width limits
		 */
		vLeftPanel.setMaxWidth(nLeftPanelMaxWidth);
		vLeftPanel.setMinWidth(nLeftPanelMinWidth);
		primaryStage.setScene(scene);
		
		primaryStage.setMaximized(true);
				
		
		// Keys starting with "Link" or "App" are collected separately. Only the first of each
		// list, in map iteration order, is opened.
		ArrayList<String> arrayLinkPlots=new ArrayList<>();
		ArrayList<String> arrayAppPlots=new ArrayList<>();
		for(Map.Entry<String, String> entry:objMetricsXML.lhmGraphData.entrySet()) {
			if(entry.getKey().startsWith("Link")) {
				arrayLinkPlots.add(entry.getKey());
				
				
			}if(entry.getKey().startsWith("App")) {
				arrayAppPlots.add(entry.getKey());

			}
			
		}
		// Uses contains, so a key such as "MyLink" also sets the flag even though it was not
		// collected above. In that case the size checks below stop any launch.
		boolean autoopen=false;
		for(Map.Entry<String, String> entry:objMetricsXML.lhmGraphData.entrySet()) {
			if(entry.getKey().contains("Link")||entry.getKey().contains("App")) {
				autoopen=true;
			}
		}
	
		
		
		if(autoopen) {
			
			// Example: key "Link_1" runs NetSimPlot.exe -path <temp>\ -plotfile plot_Link_1.txt,
			// but only if that file exists in the temp folder. The tool's output goes to this
			// process's console streams.
			if(arrayLinkPlots.size()>0 && new File(szAppTempPath+File.separator+"plot_"+arrayLinkPlots.get(0)+".txt").exists() ){
				ProcessBuilder pb = new ProcessBuilder("NetSimPlot.exe", "-path", szAppTempPath+File.separator, "-plotfile",
						"plot_"+arrayLinkPlots.get(0)+".txt");
				pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
				pb.redirectError(ProcessBuilder.Redirect.INHERIT);
				process1 = pb.start();
			}
			
			if(arrayAppPlots.size()>0 && new File(szAppTempPath+File.separator+"plot_"+arrayAppPlots.get(0)+".txt").exists()) {
			 ProcessBuilder pb1 = new ProcessBuilder("NetSimPlot.exe", "-path", szAppTempPath+File.separator, "-plotfile",
					"plot_"+arrayAppPlots.get(0)+".txt");pb1.redirectOutput(ProcessBuilder.Redirect.INHERIT);
			pb1.redirectError(ProcessBuilder.Redirect.INHERIT);
			process2 = pb1.start();
			}
		
		}
		
		// TASKKILL /IM ends every NetSimPlot.exe running on the machine, not only process1 and
		// process2. After that the singleton is released and the menu map is cleared.
		primaryStage.setOnCloseRequest(event ->{
			if (objMetricsXML.lhmGraphData.size() != 0) {
				try {
					Runtime.getRuntime().exec("TASKKILL /F /IM NetSimPlot.exe");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			objMetricsXML.fnsetMetricsXMLObjectNull();
			lhmMenuKey.clear();
			
		});
		primaryStage.show();
		
	}
		
	
	
	/**
	 * Compares every pair of segments, O(n²). It returns true as soon as any segment occurs more
	 * than once, and otherwise returns the flag it was given, which the caller always passes as
	 * false.
	 */
	private boolean fnCheckForDuplicateTreeName(ArrayList<String>arrayList, boolean bCheckForSameParentName) {
		int nDuplicateCount=0;
		for(int ntemp=0;ntemp<arrayList.size();ntemp++) {
			for(int ntemp2=0;ntemp2<arrayList.size();ntemp2++) {
				if(arrayList.get(ntemp2).equals(arrayList.get(ntemp))) {
					nDuplicateCount++;
				}
			}
			if(nDuplicateCount>1) {
				bCheckForSameParentName=true;
				nDuplicateCount=0;
			}else {
				nDuplicateCount=0;

			}
		}
		return bCheckForSameParentName;
	}



	/**
	 * Joins all arguments with spaces, so a path that contains spaces and arrives split over
	 * several arguments becomes one again. For example ["C:\My","Work\Net1"] becomes "C:\My
	 * Work\Net1", which gives the folder name "Net1".
	 */
	public static void main(String[] args) {
		int length=args.length;
		String filePath="";
		if(length>0)filePath=args[0];
		if(length>1) {
			for(int i=1;i<length;i++)
				filePath=filePath+" "+args[i];
		}
		if(length>0)args[0]=filePath;
		System.out.println(filePath+" File path ");

	    if (args.length>0) {
	    	String szTempNetSimPath = System.getProperty("java.io.tmpdir")+"NetSim"+File.separator;  
	    	String szAppDataNetSimPath=System.getenv("APPDATA")+File.separator+"NetSim"+File.separator;
	    	String[] arg=args[0].split("\\\\");
	    	// The folder name is appended straight to tmpdir+"NetSim\" and to %APPDATA%\NetSim\,
	    	// so both trees use the same per-network folder name.
	    	szAppTempPath=szTempNetSimPath+arg[arg.length-1];
	    	szAppDataPath=szAppDataNetSimPath+arg[arg.length-1];
	    	fnSetGUIConfigurationPath(args[0]);
	    	System.out.println(szAppTempPath+" Temp path");
	    }
		try {
			// Both streams append to the same GuiLog.txt through separate FileOutputStreams, and
			// output from earlier runs stays in the file.
			System.setOut(new GUILogStream(System.out,new PrintStream(new FileOutputStream(szAppTempPath+File.separator+"GuiLog.txt",true))));
			System.setErr(new GUILogStream(System.err,new PrintStream(new FileOutputStream(szAppTempPath+File.separator+"GuiLog.txt",true))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Metrics Window ends");
		// launch returns only after the application exits, so the message above is printed before
		// the window opens.
		launch(args);
	}
	private static void fnSetGUIConfigurationPath(String szPath) {
		szGUIConfigurationPath = szPath;		
	}

	
	/**
	 * Every label except "Restore To Original View" gets the blue link colour. That one keeps the
	 * dark heading style.
	 */
	private void fnSetLableSettings(Label lbl, String szText, Tooltip tooltip) {
		lbl.setTooltip(tooltip);
		lbl.setText(szText);
		lbl.setFont(Font.font("Tahoma", 13));
		lbl.setCursor(Cursor.HAND);
		if(!(szText.equalsIgnoreCase("Restore To Original View")))
			lbl.setStyle("-fx-text-fill: #0466F8;");
		else {
			lbl.setStyle(lablestyle);
		}
	}

	/**
	 * The argument is overwritten, so each call returns a new tooltip with the default text.
	 * Callers change the text afterwards if they need to.
	 */
	private Tooltip fnReturnToolTip(Tooltip tooltip) {
		tooltip = new Tooltip("Click here to default metrics view");
		return tooltip;
	}
	/**
	 * The FXML is looked up next to this class. If loading fails, an empty AnchorPane is shown at
	 * the same 280x123 size.
	 */
	private void fnStartProgressBar() {
	
				FXMLLoader loader=new FXMLLoader();
				loader.setLocation(this.getClass().getResource("loadingWindow.fxml"));
				AnchorPane rootpane=new AnchorPane();
				try {
					rootpane=loader.load();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Scene scene = new Scene(rootpane,280,123);
				// The stage is created later on the application thread. It is centred only after
				// show, once its width and height are known.
				Platform.runLater(()->{
				Stage taskUpdateStage=new Stage();
				taskUpdateStage.initStyle(StageStyle.UNDECORATED);
				taskUpdateStage.setTitle("NetSim");
				taskUpdateStage.setScene(scene);
				taskUpdateStage.show();
				Rectangle2D primScreenBounds = Screen.getPrimary().getVisualBounds();
				taskUpdateStage.setX((primScreenBounds.getWidth() - taskUpdateStage.getWidth()) / 2);
				taskUpdateStage.setY((primScreenBounds.getHeight() - taskUpdateStage.getHeight()) / 2);
				Task<Void> longTask = new Task<Void>() {
					@Override
					protected Void call() throws Exception {
						updateMessage("Loading Simulation Results.....");
					
						return null;
					}
					};
					// The task only posts a message. When it succeeds, the handler pauses half a
					// second on the application thread and then hides the popup.
					longTask.setOnSucceeded(t->{
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    					taskUpdateStage.hide();
					});
					taskUpdateStage.show();
					new Thread(longTask).start();
				});
					 
					
	}
	private void fnPrintMetricsData() {
	    bWebPrintGraphStatus=fnCheckForPlots();
	    
	    if(bWebPrintGraphStatus ==false) return;
	    
		String szKey ="";
		Node node = null;

		tempPrintStage = new Stage();
		Group root = new Group(node);

		  //ScrollBar for browser view
		    ScrollBar sc = new ScrollBar();
		    sc.setMin(0);

		    sc.setOrientation(Orientation.VERTICAL);

		    vboxWebPrint = new VBox();
		    root.getChildren().addAll(vboxWebPrint,sc);

		    tempPrintScene = new Scene(root, 600, 500);

			tempPrintStage.setScene(tempPrintScene);
			tempPrintStage.setTitle("Please Wait While NetSim Prints Graphs/Plots");
			
		    sc.valueProperty().addListener((observable, oldValue, newValue) -> {
		    	vboxWebPrint.setLayoutY(-newValue.doubleValue());
		    });

		  
		for(int i=0;i<  objMetricsXML.arryMenuNames.size();i++) {
			szKey= objMetricsXML.arryMenuNames.get(i);
			if(szKey.startsWith("Plots@")) {
				node.setId(szKey);
				vboxWebPrint.getChildren().add(node);
				}
			}
		tempPrintStage.show();
			
		tempPrintStage.close();
		}
	/**
	 * Returns true at the first menu key that starts with "Plots@", and false when there is none.
	 */
	private boolean fnCheckForPlots() {
		String szKey ="";
		boolean bGraphStatus=false;
		for(int i=0;i<  objMetricsXML.arryMenuNames.size();i++) {
			szKey= objMetricsXML.arryMenuNames.get(i);
			if(szKey.startsWith("Plots@")) {
				bGraphStatus=true;
				return bGraphStatus;
				}
		}
		return bGraphStatus;
	}
	/**
	 * For example "Plots@Link@Throughput" becomes "Plots_Link_Throughput", which is used as the
	 * PNG file name.
	 */
	private String fnReturnTitle(String szTitle) {
		
		szTitle=szTitle.replaceAll("@", "_");
		return szTitle;
	}
	
	/**
	 * On each divider move, the docks are resized to the tree's width, but only while that width
	 * lies strictly between 20 and 200 by default.
	 */
	private void fnAddSplitPaneDragAction(SplitPane splitPane, TreeView<String> treeView) {
		    DoubleProperty dividerPositionProperty = splitPane.getDividers().get(0).positionProperty();
	        dividerPositionProperty.addListener((observable, oldValue, newValue) -> {
	        	/* returns treeViewMetrics left panel width value*/
	        	double nWidth=treeView.getWidth(); 
	        	if(nWidth>MetricsWindow.fngetMinLeftPanelWidth() && nWidth <MetricsWindow.fngetMaxLeftPanelWidth())
	        		objMultipleWindows.dockPane.fnResizeDocks(nWidth);
	        });
	}
	/**
	 * Undocked stages are closed while their IDs are still registered. After that the IDs and
	 * docked count are cleared, the scroll pane is swapped for one around a new DockFX, and a
	 * divider listener is attached again.
	 */
	private void fnResetMetricsWindow() {
		System.out.println("Reset Metrics View Clicked");
		if(objMultipleWindows!=null) {
			/*Available undocked nodes are closed to avoid inconsistency of undocked and docked nodes. */
			fnCloseUndockedStages();
			DockFX.fngetDockNodesIds().clear();
			DockFX.nCurrentDockedCount=0;
			splitPane.getItems().remove(scrollPane);
			objMultipleWindows=null;
			objMultipleWindows=new DockFX();
			scrollPane =new ScrollPane(objMultipleWindows.dockPane);
			splitPane.getItems().add(scrollPane);
			fnAddSplitPaneDragAction(splitPane, treeViewMetrics);
			System.out.println("Metrics View Reset Done");
		}
	}
	/**
	 * Checks only the direct children of each window's scene root. A window is hidden only when
	 * one of them is a DockNode with a registered ID, so the main stage, whose root is a
	 * BorderPane, stays open.
	 */
	private void fnCloseUndockedStages() {
		ObservableList<Window>stage=Window.getWindows();
		ObservableList<Node> children = null;
		for(int i=0;i<stage.size();i++) {
			children= stage.get(i).getScene().getRoot().getChildrenUnmodifiable();
			for(int j=0;j<children.size();j++) {
				if(children.get(j) instanceof DockNode) {
					if(DockFX.fngetDockNodesIds().contains(children.get(j).getId())) {
						stage.get(i).hide();
						// Closing a stage removes it from the window list and shifts later
						// indices, so the outer scan restarts from index 0.
						i=-1;
					}
				}
			}
		}
	}

	/**
	 * Starts TraceReader through "cmd /c start" with the quoted CSV path and mode 1. The event
	 * trace and logs use mode 0. The sleep holds the calling thread, here the click handler's, for
	 * two seconds.
	 */
	private void fnViewPacketTrace() {
		System.out.println("Clicked on Packet Trace");
		String cmd = "cmd /c start TraceReader.exe " + "\"" + szAppTempPath + File.separator + "Packet Trace.csv" + "\""
				+ " 1";
		try {
			Runtime.getRuntime().exec(cmd);
			Thread.sleep(2000); // Sleep for two seconds
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void fnViewEventTrace() {
		System.out.println("Clicked on Event Trace");
		String cmd = "cmd /c start TraceReader.exe " + "\"" + szAppTempPath + File.separator + "Event Trace.csv" + "\""
				+ " 0";
		System.out.println(cmd);
		try {
			Runtime.getRuntime().exec(cmd);
			Thread.sleep(2000); // Sleep for two seconds
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * path is a file name relative to the temp log folder. It is quoted, so names with spaces
	 * reach TraceReader as one argument.
	 */
	private void fnViewLog(String path) {
		System.out.println("Clicked on Log File " + path);
		String cmd = "cmd /c start TraceReader.exe " + "\"" + szAppTempPath + File.separator + "log" + File.separator
				+ path + "\"" + " 0";
		System.out.println(cmd);
		try {
			Runtime.getRuntime().exec(cmd);
			Thread.sleep(2000); // Sleep for two seconds
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * waitFor returns when cmd exits, and "start /wait" waits for MetricsCsv.exe, so
	 * MetricsPrint.csv is written before the existence check.
	 */
	private void fnViewExportCSVFile() {
		String cmd = "cmd /c start /wait MetricsCsv.exe " + "\"" + szAppTempPath + "\"";
		try {
			Process process = Runtime.getRuntime().exec(cmd);
			process.waitFor();
			Thread.sleep(2000); // Sleep for two seconds
			File metricsPrintFile = new File(szAppTempPath + File.separator + "MetricsPrint.csv");
			if (metricsPrintFile.exists() == true) {
				try {
					fnDesktopOpen(metricsPrintFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// The same error dialog is shown when the export file is absent and when the
				// command cannot run or is interrupted.
				ErrorMsgs.errormsg("File not Found", "Export to (.xsl/.csv) file not present " + szAppTempPath + " directory.",
						null, "Error");
			}
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
			ErrorMsgs.errormsg("File not Found", "Export to (.xsl/.csv) file not present " + szAppTempPath + " directory.",
					null, "Error");
		}
	}

	/**
	 * After a one-second pause, the step copies Print.css into the temp folder. If the flag is
	 * set, it also saves each HBox in vboxWebPrint as a PNG and releases the print stage and
	 * popup, then runs PrintCondition. The popup is shown at once, so it stays visible during that
	 * pause.
	 */
	private void fnPrintActionPerformed() {
		Duration delay = Duration.seconds(1);
		PauseTransition pt = new PauseTransition(delay);
		pt.setOnFinished(event -> {
			/** Used to copy Print.css file in Temp folder */
			try {
				fnCopyFile(new File(szApplicationPath + File.separator + "Print.css"),
						new File(szAppTempPath + File.separator + "Print.css"));
			} catch (IOException e1) {
				e1.printStackTrace();
			}


		if(bWebPrintGraphStatus){
			WebPrintImage obj = new WebPrintImage();
			String szTitle = "";

			ObservableList<Node> list = vboxWebPrint.getChildren();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) instanceof HBox) {
					szTitle = list.get(i).getId();
					try {
						// For example an HBox with id "Plots@Link@Throughput" is saved as
						// <temp>\Plots_Link_Throughput.png.
						File file = new File(szAppTempPath + File.separator + fnReturnTitle(szTitle) + ".png");
						Path path = file.toPath();
						obj.start(list.get(i), path);
					} catch (IOException ee) {
						ee.printStackTrace();
					}
				}
			}
				if (tempPrintStage != null) {
					vboxWebPrint.getChildren().clear();
					vboxWebPrint = null;
					tempPrintScene = null;
					tempPrintStage = null;
					if (tempWebPrintPopupStage != null) {
						tempWebPrintPopupStage.close();
					}
				}
				bWebPrintGraphStatus = false;
			}
			// Runs whether or not any plots were captured, after the animation pulse, since its dialog
			// waits with showAndWait.
			Platform.runLater(PrintCondition::new);
		});
		pt.play();
		if(bWebPrintGraphStatus) {
			fnShowWebPrintProcessMessage();
		}
	}
	/**
	 * For Copying File
	 * 
	 * @param tempFile existing file which will be copied
	 * @param file     destination- new Filename
	 * @throws IOException
	 */
	private void fnCopyFile(File tempFile, File file) throws IOException {
		// Creates the destination when it is absent. FileOutputStream then empties any existing
		// content, and transferFrom copies the source's full size from position 0. A missing
		// source throws FileNotFoundException to the caller.
		file.createNewFile();
		FileChannel objFileChannelSource = null;
		FileChannel objFileChannelDestination = null;
		try {
			objFileChannelSource = new FileInputStream(tempFile).getChannel();
			objFileChannelDestination = new FileOutputStream(file).getChannel();
			objFileChannelDestination.transferFrom(objFileChannelSource, 0, objFileChannelSource.size());
		} finally {
			if (objFileChannelSource != null)
				objFileChannelSource.close();
			if (objFileChannelDestination != null)
				objFileChannelDestination.close();
		}
	}
	/**
	 * The popup is kept in tempWebPrintPopupStage so that the capture step in
	 * fnPrintActionPerformed can close it. It stays on top of the other windows.
	 */
	private void fnShowWebPrintProcessMessage()	{
		double wndwWidth = 425;
		tempWebPrintPopupStage=new Stage();

		Label labelHeading = new Label();
		labelHeading.setText("Please Wait While NetSim Prints Graphs/Plots");
		labelHeading.setStyle("-fx-underline: false; -fx-text-fill: black;");
		labelHeading.setFont(Font.font("Tahoma",14));
		labelHeading.setPadding(new Insets(10,0,10,40));
	  	labelHeading.setPrefWidth(wndwWidth);

		Label label = new Label();
		label.setText("This process can take extended period of time depending on the size of the \n" + 
				"network and number of graphs/tables present. \n" + 
				"\n" + 
				"Please do not close any of the background windows.\n" + 
				"\n" + 
				"On completion you will see the metrics, graphs and tables rendered on the \n" + 
				"browser from where users can print.");
		
		label.setStyle("-fx-underline: false; -fx-text-fill: black;");
		label.setFont(Font.font("Tahoma",12));
	  	label.setPrefWidth(wndwWidth);

		JFXProgressBar progressBar = new JFXProgressBar();
		progressBar.setPrefSize(250, 35);
		progressBar.setPadding(new Insets(10,0,10,100));
		VBox vbox = new VBox();
		vbox.setPadding(new Insets(0,0,0,10));
		vbox.setSpacing(20);
		vbox.getChildren().add(labelHeading);
		vbox.getChildren().add(label);
		vbox.getChildren().add(progressBar);
		Scene scene = new Scene(vbox, wndwWidth + 5, 250);
		tempWebPrintPopupStage.setScene(scene);
		tempWebPrintPopupStage.setAlwaysOnTop(true);
		tempWebPrintPopupStage.show();

	}
	/**
	 * Scans the temp folder once and splits the .pcap files into emulation captures, whose path
	 * contains one of the emulator markers, and simulation captures. The scan stops early once
	 * both kinds are found. The markers are matched against the full path string, not only the
	 * file name.
	 */
	private void fnAddWireSharkDetails(TreeItem<String> parentTree) {
		File[] files = new File(szAppTempPath).listFiles();
		boolean wireSharkStatus=false;
		boolean wireSharkEmulationStatus=false;
		boolean wireSharkSimulationStatus=false;
		for(File file:files) {
			if(file.isFile() && file.getName().endsWith(".pcap")) {
				wireSharkStatus=true; 
				if(file.toString().contains("ALL_NETWORK_PACKETS")
						||file.toString().contains("DISPATCHED_TO_EMULATOR")
						||file.toString().contains("REINJECTED_FROM_EMULATOR")
						||file.toString().contains("NOT_DISPATCHED_TO_EMULATOR")) {
					wireSharkEmulationStatus=true;
				}else {
					wireSharkSimulationStatus=true;
				}
				if(wireSharkEmulationStatus && wireSharkSimulationStatus)break;
				
			}
			
		}
		if(wireSharkStatus) {
			TreeItem<String>  treeItemPacketCapture=new TreeItem<String>("Packet Capture");
			TreeItem<String> treeItemSimulation=null;
			// "Simulation" is added before "Emulation". Each heading appears only when at least
			// one matching capture exists.
			if(wireSharkSimulationStatus) {
				treeItemSimulation=new TreeItem<String>("Simulation");
				treeItemPacketCapture.getChildren().add(treeItemSimulation);
				fnAddWireSharkFileNames(files,"Simulation",treeItemSimulation);
			}TreeItem<String> treeItemEmulation=null;
			if(wireSharkEmulationStatus) {
				treeItemEmulation=new TreeItem<String>("Emulation");
				treeItemPacketCapture.getChildren().add(treeItemEmulation);
				fnAddWireSharkFileNames(files,"Emulation",treeItemEmulation);
			}
			parentTree.getChildren().add(treeItemPacketCapture);
		}
		
		
	}
	/**
	 * Applies the same marker test as fnAddWireSharkDetails to the same file array, so each
	 * capture appears under exactly one heading.
	 */
	private void fnAddWireSharkFileNames(File[] files, String szHeadingName,TreeItem<String> treeParentItem) {
		for(File file:files) {
			if(file.isFile() && file.getName().endsWith(".pcap")) {
				if((szHeadingName.equalsIgnoreCase("Emulation")
						&&(file.toString().contains("ALL_NETWORK_PACKETS")
						||file.toString().contains("DISPATCHED_TO_EMULATOR")
						||file.toString().contains("REINJECTED_FROM_EMULATOR")
						||file.toString().contains("NOT_DISPATCHED_TO_EMULATOR")))
				||(szHeadingName.contains("Simulation")&&
						!file.toString().contains("ALL_NETWORK_PACKETS")
						&&!file.toString().contains("DISPATCHED_TO_EMULATOR")
						&&!file.toString().contains("REINJECTED_FROM_EMULATOR")
						&&!file.toString().contains("NOT_DISPATCHED_TO_EMULATOR"))){
					// The node name is the text before the last '.', for example "Router_1.pcap"
					// gives "Router_1". fnExecuteWireShark rebuilds the path from this name.
					String szNodeName=file.getName().substring(0, file.getName().lastIndexOf("."));
					TreeItem<String> treeItemTemp = new TreeItem<String>(szNodeName);
					treeParentItem.getChildren().add(treeItemTemp);
					lhmWireSharkDetails.put(treeItemTemp, szNodeName);
				}
			}
		}
	}
	/**
	 * Rebuilds <temp>\<node>.pcap from the stored name and opens it with the application the
	 * system associates with that type.
	 */
	public void fnExecuteWireShark(String szNodeName) {
		String szFilePath=szAppTempPath+ File.separator+szNodeName+".pcap";
		try {
            fnDesktopOpen(new File(szFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Desktop.open waits for the GTK lock that the JavaFX thread holds on Linux, so it runs on a
	 * thread of its own.
	 */
	public static void fnDesktopOpen(File file) throws IOException {
		// IOException from open is caught on this new thread, so callers' catch blocks never see
		// it. The error dialog is instead posted back to the application thread.
		new Thread(() -> {
			try {
				Desktop.getDesktop().open(file);
			} catch (IOException e) {
				e.printStackTrace();
				Platform.runLater(() -> ErrorMsgs.errormsg("Unable to open", e.getMessage(), null, "Error"));
			}
		}).start();
	}

	public static  double fngetMaxLeftPanelWidth() {
		return nLeftPanelMaxWidth;
		
	}
	public static double fngetMinLeftPanelWidth() {
		return nLeftPanelMinWidth;
	}
	public static Stage fngetMainStage() {
		return mainStage;
	}
	/**
	 * Coalescing delivers each element's text as one CHARACTERS event. The first text after a
	 * VERSION start tag is stored, and a later VERSION overwrites it. For example
	 * <VERSION>ACADEMIC</VERSION> gives "ACADEMIC". Parse errors after opening are thrown to the
	 * caller.
	 */
	public static void fnReadNetworkName(String path) throws XMLStreamException, IOException {
	    XMLStreamReader reader = null;
	    XMLInputFactory factory = XMLInputFactory.newInstance();
	    factory.setProperty(XMLInputFactory.IS_COALESCING, true);
	    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

		FileInputStream objConfigStream = null;
		try {
			objConfigStream = new FileInputStream(new File(path));
			reader = factory.createXMLStreamReader(objConfigStream);
		} catch (FileNotFoundException | XMLStreamException e) {
			// networkName keeps its old value when the file can't be read.
			e.printStackTrace();
			return;
		}
		boolean readCharacters=false;
		while (reader.hasNext()) {
	            int event = reader.next();

	            switch (event) {
	                case XMLStreamConstants.START_ELEMENT:
	                	if(reader.getLocalName().equals("VERSION"))readCharacters=true;
	                    break;
	                case XMLStreamConstants.CHARACTERS:
	                    if (readCharacters == true) {
	                        System.out.println("Network Name:" + reader.getText());
	                        networkName=reader.getText();
	                        readCharacters = false;
	                    }
	                    break;
	            }
	        }
		reader.close();
		objConfigStream.close();
		}
	/**
	 * Every line starting with "Selected_Network=" overwrites the field. For example
	 * "Selected_Network=Wireless" gives "Wireless". A missing or unreadable file shows an error
	 * dialog with the exception text.
	 */
	private static void fnReadNetworkNamefromAppData(String Path) {
		 try (BufferedReader br = Files.newBufferedReader(Paths.get(Path), StandardCharsets.UTF_8)) {
	            String szTemp;
	            while ((szTemp = br.readLine()) != null) {
	            	if(szTemp.startsWith("Selected_Network="))networkNamefromappData = szTemp.replace("Selected_Network=", "");
	            }
	        } catch (IOException ex) {
	            ErrorMsgs.errormsg("FILE_MISSING", ex.toString(), null, "Error");
	        }
		 
	}
}
