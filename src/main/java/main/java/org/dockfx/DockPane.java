package main.java.org.dockfx;

import java.util.ArrayList;

import com.sun.javafx.css.StyleManager;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Screen;

/**
 * Holds docked nodes in split panes: side by side for LEFT and RIGHT, one over the other for TOP
 * and BOTTOM.
 */
public class DockPane extends StackPane {
    SplitPane splitPaneRoot = new SplitPane();
    ArrayList<DockNode> arrayDockNodes = new ArrayList<DockNode>();

    public DockPane() {
        getChildren().add(splitPaneRoot);
    }

    public static void initializeDefaultUserAgentStylesheet() {
        StyleManager.getInstance().addUserAgentStylesheet(DockPane.class.getResource("default.css").toExternalForm());
    }

    /**
     * Without a sibling the node takes that side of the whole pane; with one it splits the
     * sibling's place. CENTER only puts it into the pane.
     */
    void fnDock(DockNode dockNode, DockPos dockPos, DockNode sibling) {
        arrayDockNodes.add(dockNode);
        Orientation orientation = (dockPos == DockPos.TOP || dockPos == DockPos.BOTTOM) ? Orientation.VERTICAL : Orientation.HORIZONTAL;
        boolean bBefore = dockPos == DockPos.LEFT || dockPos == DockPos.TOP;
        SplitPane splitPane = sibling == null ? null : fnFindSplitPane(splitPaneRoot, sibling);
        if (splitPane == null) {
            if (dockPos != DockPos.CENTER)
                splitPaneRoot.setOrientation(orientation);
            splitPaneRoot.getItems().add(bBefore ? 0 : splitPaneRoot.getItems().size(), dockNode);
        } else if (splitPane.getOrientation() == orientation || splitPane.getItems().size() == 1) {
            splitPane.setOrientation(orientation);
            int nIndex = splitPane.getItems().indexOf(sibling);
            splitPane.getItems().add(bBefore ? nIndex : nIndex + 1, dockNode);
        } else {
            int nIndex = splitPane.getItems().indexOf(sibling);
            SplitPane splitPaneNew = new SplitPane();
            splitPaneNew.setOrientation(orientation);
            splitPane.getItems().set(nIndex, splitPaneNew);
            splitPaneNew.getItems().addAll(bBefore ? dockNode : sibling, bBefore ? sibling : dockNode);
        }
    }

    void fnUndock(DockNode dockNode) {
        SplitPane splitPane = fnFindSplitPane(splitPaneRoot, dockNode);
        if (splitPane != null)
            splitPane.getItems().remove(dockNode);
    }

    private SplitPane fnFindSplitPane(SplitPane splitPane, Node node) {
        if (splitPane.getItems().contains(node))
            return splitPane;
        for (Node item : splitPane.getItems()) {
            SplitPane splitPaneFound = item instanceof SplitPane ? fnFindSplitPane((SplitPane) item, node) : null;
            if (splitPaneFound != null)
                return splitPaneFound;
        }
        return null;
    }

    /**
     * Shows the floating window of the node whose id is szKey and brings it to the front; a
     * docked node stays where it is.
     */
    public void fnBringFloatingToFront(String szKey) {
        for (DockNode dockNode : arrayDockNodes) {
            if (szKey.equals(dockNode.getId()) && dockNode.stageFloating != null) {
                dockNode.stageFloating.show();
                dockNode.stageFloating.toFront();
            }
        }
    }

    /**
     * nWidth is the left panel's new width.
     */
    public void fnResizeDocks(double nWidth) {
        double nScreenWidth = Screen.getPrimary().getVisualBounds().getWidth();
        setMinWidth(nScreenWidth - (nWidth + 10));
        for (DockNode dockNode : arrayDockNodes) {
            if (dockNode.stageFloating == null)
                dockNode.setPrefWidth(0.49 * (nScreenWidth - nWidth));
        }
    }
}
