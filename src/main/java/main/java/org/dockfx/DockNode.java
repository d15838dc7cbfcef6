package main.java.org.dockfx;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * A dockable window: a title bar with its graphic and title over its contents.
 */
public class DockNode extends VBox {
    String szTitle;
    DockPane dockPane;
    Stage stageFloating;

    public DockNode(Node contents, String title, Node graphic) {
        szTitle = title;
        HBox hboxTitleBar = new HBox(graphic, new Label(title));
        hboxTitleBar.getStyleClass().add("dock-title-bar");
        getStyleClass().add("dock-node");
        VBox.setVgrow(contents, Priority.ALWAYS);
        getChildren().addAll(hboxTitleBar, contents);
    }

    public void dock(DockPane dockPane, DockPos dockPos) {
        dock(dockPane, dockPos, null);
    }

    public void dock(DockPane dockPane, DockPos dockPos, DockNode sibling) {
        this.dockPane = dockPane;
        dockPane.fnDock(this, dockPos, sibling);
    }

    /**
     * true takes the node out of its pane into a window of its own, false closes that window.
     */
    public void setFloatingNewWindow(DockNode dockNode, boolean bFloating) {
        if (bFloating) {
            dockNode.dockPane.fnUndock(dockNode);
            dockNode.stageFloating = new Stage();
            dockNode.stageFloating.setTitle(dockNode.szTitle);
            dockNode.stageFloating.setScene(new Scene(new StackPane(dockNode)));
            dockNode.stageFloating.show();
        } else if (dockNode.stageFloating != null) {
            dockNode.stageFloating.close();
        }
    }
}
