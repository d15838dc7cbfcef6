package main.tools;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.MouseEvent;

/**
 * Copy and paste of the selected cells of a metrics table.
 */
public class TableUtils {
	static final KeyCodeCombination objCopyKey = new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_ANY);
	static final KeyCodeCombination objPasteKey = new KeyCodeCombination(KeyCode.V, KeyCombination.SHORTCUT_ANY);

	/**
	 * Ctrl+C copies the selected cells, tab between columns and newline between rows. Ctrl+V writes
	 * the clipboard's grid into the rows from the first selected cell on.
	 */
	public static void installCopyPasteHandler(TableView<String[]> table) {
		// The tables are not focus traversable, so a click gives them the keyboard focus here.
		table.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> table.requestFocus());
		table.setOnKeyPressed(event -> {
			if (objCopyKey.match(event)) {
				fnCopySelectionToClipboard(table);
				event.consume();
			} else if (objPasteKey.match(event)) {
				fnPasteClipboard(table);
				event.consume();
			}
		});
	}

	private static void fnCopySelectionToClipboard(TableView<String[]> table) {
		StringBuilder szbClipboard = new StringBuilder();
		ObservableList<TablePosition> arrayPositions = table.getSelectionModel().getSelectedCells();
		int nPrevRow = -1;
		for (TablePosition objPosition : arrayPositions) {
			int nRow = objPosition.getRow();
			Object objCell = objPosition.getTableColumn().getCellData(nRow);
			if (nPrevRow == nRow) {
				szbClipboard.append('\t');
			} else if (nPrevRow != -1) {
				szbClipboard.append('\n');
			}
			szbClipboard.append(objCell == null ? "" : objCell.toString());
			nPrevRow = nRow;
		}
		ClipboardContent objContent = new ClipboardContent();
		objContent.putString(szbClipboard.toString());
		Clipboard.getSystemClipboard().setContent(objContent);
	}

	private static void fnPasteClipboard(TableView<String[]> table) {
		if (table.getSelectionModel().getSelectedCells().isEmpty() || !Clipboard.getSystemClipboard().hasString())
			return;
		TablePosition objStart = table.getSelectionModel().getSelectedCells().get(0);
		// Visible leaf columns in order; a column's id is its index in the row array.
		ArrayList<Integer> arrayColumnIndex = new ArrayList<Integer>();
		table.getVisibleLeafColumns().forEach(column -> arrayColumnIndex.add(Integer.parseInt(column.getId())));
		int nStartColumn = table.getVisibleLeafIndex(objStart.getTableColumn());
		int nRow = objStart.getRow();
		for (String szLine : Clipboard.getSystemClipboard().getString().split("\n")) {
			if (nRow >= table.getItems().size())
				break;
			String[] arrayRow = table.getItems().get(nRow);
			int nColumn = nStartColumn;
			for (String szValue : szLine.split("\t", -1)) {
				if (nColumn < arrayColumnIndex.size() && arrayColumnIndex.get(nColumn) < arrayRow.length)
					arrayRow[arrayColumnIndex.get(nColumn)] = szValue;
				nColumn++;
			}
			nRow++;
		}
		table.refresh();
	}
}
