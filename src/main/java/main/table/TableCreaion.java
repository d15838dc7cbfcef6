/*
 * Builds a titled panel around a table of string rows, where each header in the show list becomes
 * a column whose id is its index into every row array. Headers written as "group@name" are nested
 * under a parent column, and cell values holding "@" are shown as link text. Selecting a cell
 * builds a key from the table id, the row and the cell text; if the metrics XML reader maps that
 * key, a matching floating metrics or plot window opens, and otherwise an error is reported.
 * Normal mode adds a "Detailed View" check box that shows or hides the hide-list columns, while
 * print mode fits the table with small fonts.
 */
package main.table;

import com.quanenor.netsim.simulation.metrics.window.ErrorMsgs;
import com.quanenor.netsim.simulation.metrics.window.MetricsWindow;
import com.quanenor.netsim.simulation.metrics.window.MetricsXMLFileRead;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Callback;

import main.java.org.dockfx.demo.DockFX;
import main.tools.TableUtils;

public class TableCreaion extends VBox {
	/**
	 * Created only when not in print mode, so it stays null for printed tables.
	 */
	CheckBox checkBox = null;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public TableCreaion(String szKey, ArrayList<String> arrayShowList, ArrayList<String> arrayHideList, String data[][], String szWindowName,
			boolean bPrintStatus) throws MalformedURLException {

		TableView<String[]> tableView = new TableView<String[]>();
		Text linkMetricsInfo = null;
		tableView.setFocusTraversable(false);
		tableView.setId(szKey);
		// Indexed like arrayShowList, so nameColumn[i] is always the leaf column for header i,
		// whether or not it sits under a group.
		TableColumn<String[], String> nameColumn[] = new TableColumn[arrayShowList.size()];
		ArrayList<String> splitColumnHeaderList = new ArrayList<String>();
		// Holds the most recently created group column; later headers whose group was already seen
		// are added to it.
		TableColumn column = null;
		for (int i = 0; i < arrayShowList.size(); i++) {
			// A header of the form "group@name" is nested under a shared parent column "group"
			if (arrayShowList.get(i).contains("@")) {
				StringTokenizer sztoken = new StringTokenizer(arrayShowList.get(i), "@");
				String szarry[] = new String[2];
				int j = 0;
				while (sztoken.hasMoreTokens()) {
					szarry[j] = sztoken.nextToken();
					j++;
				}
				// Group already seen, so the new leaf is added as another child of the current
				// group column.
				if (splitColumnHeaderList.contains(szarry[0])) {
					nameColumn[i] = fnCreateColumn(nameColumn[i], i, szarry[1]);
					column.getColumns().add(nameColumn[i]);

				} else {

					// First header of a new group creates the parent, adds it to the table and
					// hangs the child under it. Example: "Delay@Min" then "Delay@Max" gives one
					// "Delay" parent with children "Min" and "Max".
					splitColumnHeaderList.add(szarry[0]);
					column = new TableColumn(szarry[0]);
					nameColumn[i] = fnCreateColumn(nameColumn[i], i, szarry[1]);
					column.getColumns().add(nameColumn[i]);
					tableView.getColumns().add(column);
				}

			} else {

				nameColumn[i] = fnCreateColumn(nameColumn[i], i, arrayShowList.get(i));
				tableView.getColumns().add(nameColumn[i]);
			}
			nameColumn[i].setCellValueFactory(
					new Callback<TableColumn.CellDataFeatures<String[], String>, ObservableValue<String>>() {
						@Override
						public ObservableValue<String> call(TableColumn.CellDataFeatures<String[], String> cellData) {
							String[] x = cellData.getValue();
							// The column id set in fnCreateColumn is parsed back into the row
							// array index, so header 3 reads x[3].
							int nIndex = Integer.parseInt(cellData.getTableColumn().getId());
							if (x != null && x.length > 0) {
								// Values containing "@" are links; show only the part before it
								if (x[nIndex].contains("@")) {
									// The style is set on the whole column, so once any cell holds
									// a link the entire column is drawn underlined, blue and
									// italic. Example: "Node1@info" displays as "Node1".
									cellData.getTableColumn().setStyle(
											"-fx-underline: true; -fx-text-fill: blue; -fx-font-style: italic");
									return new SimpleStringProperty(fngetName(x[nIndex]));
								} else {
									return new SimpleStringProperty(x[nIndex]);
								}
							} else {
								// A null or empty row array shows "<NA>" in every column.
								return new SimpleStringProperty("<NA>");
							}
						}
					});

		}

		tableView.getSelectionModel().setCellSelectionEnabled(true);
		tableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		TableUtils.installCopyPasteHandler(tableView);
		// Cell selection allows several cells, but only the first selected cell drives the click
		// action below.
		ObservableList<TablePosition> selectedCells = tableView.getSelectionModel().getSelectedCells();
		selectedCells.addListener(new ListChangeListener<Object>() {

			@Override
			public void onChanged(ListChangeListener.Change<?> c) {
				if (selectedCells.isEmpty()) {
					return;
				}
				@SuppressWarnings("unchecked")
				TablePosition<?, ?> tablePosition = selectedCells.get(0);
				// Example: table id "T", row 2 and cell text "Node1" give the key "T2@Node1". The
				// cell text is the displayed value, so a link contributes only its part before
				// "@".
				String szKey = tableView.getId() + tablePosition.getRow() + "@"
						+ tablePosition.getTableColumn().getCellData(tablePosition.getRow());
				if (MetricsXMLFileRead.getInstance().lhmRowOnClickList.get(szKey) != null) {
					boolean bDynamicMetricsStatus = false;
					String szTitle = MetricsXMLFileRead.getInstance().lhmRowOnClickList.get(szKey);
					System.out.println(" Clicked on :" + szTitle);
					// The first menu name containing the title wins, and the loop stops there.
					for (String arrayName : MetricsXMLFileRead.getInstance().arryMenuNames) {
						if (arrayName.contains(szTitle)) {
							MetricsWindow.objMultipleWindows.fnAddNewMetricsFloatingWindow(arrayName);
							bDynamicMetricsStatus = true;
							break;
						}
					}
					if (!bDynamicMetricsStatus) {
						// No menu matched, so fall back to a plot window when graph data is stored
						// under the title.
						if (MetricsXMLFileRead.getInstance().lhmGraphData.get(szTitle) != null) {
							MetricsWindow.objMultipleWindows.fnAddNewMetricsFloatingWindow("Plots@" + szTitle);
						} else {
							ErrorMsgs.errormsg("Information missing",
									"\"" + szTitle + "\" plot details not found in Metrics.xml ", null, "Information");
						}
					}
				}
			}

		});

		// Each array in data becomes one row, in order.
		tableView.getItems().addAll(Arrays.asList(data));

		HBox horizontal = new HBox();
		// The extra note under the table appears only for the Link_Metrics window when the network
		// name from app data is one of the two listed, compared ignoring case.
		if (szWindowName.equalsIgnoreCase("Link_Metrics")
				&& (MetricsWindow.networkNamefromappData.equalsIgnoreCase("LTE")
						|| MetricsWindow.networkNamefromappData.equalsIgnoreCase("5G_NR_mmWave"))) {
			linkMetricsInfo = new Text(
					"NetSim does not calculate eNB/gNB-UE link throughputs in LTE and 5G. Refer to the LTE NR Cell Metrics table available under Network Performance on the top left.");
			linkMetricsInfo.setTextAlignment(TextAlignment.JUSTIFY);
			linkMetricsInfo.setLineSpacing(0.2);
			// The text wraps at the dock node width.
			linkMetricsInfo.wrappingWidthProperty().set(DockFX.nDockNodeWidth);
		}
		horizontal.setPadding(new Insets(0, 10, 0, 0));
		Region region1 = new Region();
		HBox.setHgrow(region1, Priority.ALWAYS);

		if (!bPrintStatus) {
			// Columns keep their own widths, and a dragged border resizes its column.
			tableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
			// Start with the hide-list columns hidden; the check box can restore them.
			fnChangeTableViewStatus(nameColumn, arrayShowList, arrayHideList, false);
			checkBox = new CheckBox("Detailed View");
			checkBox.setFocusTraversable(false);
			checkBox.getStyleClass().add("check-box");
			checkBox.setFont(Font.font("Arial", FontWeight.SEMI_BOLD, 13));
			checkBox.setStyle("-fx-text-fill: #4f5051;");
			Tooltip tooltip = new Tooltip("Click to View table full data");
			checkBox.setTooltip(tooltip);
			// Selecting the box shows the hidden columns, and clearing it hides them again.
			checkBox.setOnAction(e -> {

				if (checkBox.isSelected()) {
					fnChangeTableViewStatus(nameColumn, arrayShowList, arrayHideList, true);
				} else {
					fnChangeTableViewStatus(nameColumn, arrayShowList, arrayHideList, false);
				}

			});

		} else {
			// Print mode makes the columns fill the width and never applies the hide list, so all
			// columns stay visible; the small font is set on each top-level column.
			tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
			for (int i = 0; i < tableView.getColumns().size(); i++) {
				if(tableView.getColumns().get(i)!=null){
					tableView.getColumns().get(i).setStyle("-fx-font-size:9px;");
				}
			}
		}

		Label label = new Label("  " + szWindowName);
		label.setFont(new Font("Arial", 13));
		label.setStyle("-fx-text-fill: #282828;");

		tableView.setEditable(true);
		this.setSpacing(5);
		this.setPadding(new Insets(10, 0, 0, 10));
		horizontal.getChildren().add(label);
		// The growing region pushes the check box to the right edge, leaving the label at the
		// left.
		horizontal.getChildren().add(region1);
		if (!bPrintStatus) {
			horizontal.getChildren().add(checkBox);
		}
		if (linkMetricsInfo != null) {
			this.getChildren().addAll(horizontal, tableView, linkMetricsInfo);
		} else {
			this.getChildren().addAll(horizontal, tableView);
		}
		// This replaces the padding set earlier, so the panel ends with only a top padding of 10.
		this.setPadding(new Insets(10, 0, 0, 0));
	}

	/**
	 * The nameColumn argument is replaced rather than used. The new column takes sztext as its
	 * header and i as its id, which the cell value factory reads back as the row index.
	 */
	private TableColumn<String[], String> fnCreateColumn(TableColumn<?, ?> nameColumn, int i, String sztext) {
		nameColumn = new TableColumn<>();
		nameColumn.setText(sztext);
		nameColumn.setId(Integer.toString(i));
		return (TableColumn<String[], String>) nameColumn;

	}

	/**
	 * Returns the text before the first "@"; a string without "@" comes back whole.
	 */
	private String fngetName(String szTitle) {
		String[] szarrSplitedStr = szTitle.split("@");
		szTitle = szarrSplitedStr[0];
		return szTitle;
	}

	/**
	 * Only columns named in isShowFalseList change; bStatus true shows them and false hides them.
	 */
	public void fnChangeTableViewStatus(TableColumn<String[], String> nameColumn[], ArrayList<String> tableColumn,
			ArrayList<String> isShowFalseList, boolean bStatus) {
		// The hide list is matched against the full header text, including any "group@" prefix,
		// and i indexes both the header list and nameColumn.
		for (int i = 0; i < tableColumn.size(); i++) {
			if (isShowFalseList.contains(tableColumn.get(i))) {
				nameColumn[i].setVisible(bStatus);
			}
		}
	}
}
