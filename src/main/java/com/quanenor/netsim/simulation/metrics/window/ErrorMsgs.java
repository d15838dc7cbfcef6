/*
 * Shows a fixed-size, application-modal message window and blocks the caller until it is closed. A
 * bold heading, two wrapped lines of text and an OK button sit at absolute positions in an
 * AnchorPane. The title both names the window and chooses the icon at the top right. Because it
 * creates a Stage and calls showAndWait, it has to run on the JavaFX application thread.
 */
package com.quanenor.netsim.simulation.metrics.window;

import com.jfoenix.controls.JFXButton;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**********************************************************************
* Error and message box fn
***********************************************************************/
public class ErrorMsgs 
{
	/*
	 * Title can be Error, Warning or Information; it picks the icon shown
	 * Any other title shows no icon
	 */
	@SuppressWarnings("deprecation")
	public static void errormsg(String heading, String content, String error, String title)
	{		
		Label lblName = new Label(heading);
		lblName.setLayoutX(20);
		lblName.setLayoutY(20);
		Font f = Font.font("Tahoma", FontWeight.BOLD, FontPosture.REGULAR, 12);
		lblName.setFont(f);
		
		Label iconlbl = new Label();
		// Each of the three checks is separate and ignores case, so "error" or "ERROR" also match;
		// when none match, the label stays empty.
		if(title.equalsIgnoreCase("Error")) 
		{
		    // The image is read as a classpath resource and scaled to 50 by 50 pixels without
		    // keeping its aspect ratio.
		    ImageView icon =new ImageView(new Image("/resources/ErrorIcon.png",50,50,false,true));    //false,true to smooth the image
		    iconlbl.setGraphic(icon);
		}
		if(title.equalsIgnoreCase("Warning")) 
		{
		    ImageView icon =new ImageView(new Image("/resources/WarningIcon.png",50,50,false,true));    //false,true to smooth the image
		    iconlbl.setGraphic(icon);
		}
		if(title.equalsIgnoreCase("Information")) 
		{
		    ImageView icon =new ImageView(new Image("/resources/Information.png",50,50,false,true));    //false,true to smooth the image
		    iconlbl.setGraphic(icon);
		}
		iconlbl.setLayoutX(330); 
		iconlbl.setLayoutY(05);
		
		// The content starts 45 pixels below the heading and the error text 20 pixels below that.
		// Both wrap at 300 pixels, which leaves room for the 50-pixel icon at x 330.
		Text OutPut = new Text(content);
		OutPut.setLayoutX(20);
		OutPut.setLayoutY(65);
		OutPut.wrappingWidthProperty().set(300);    //This is for Wrapping the lines in Text
		
		Text ErrOutPut = new Text(error);
		ErrOutPut.setLayoutX(20);
		ErrOutPut.setLayoutY(85);
		ErrOutPut.wrappingWidthProperty().set(300);
		
		JFXButton ok = new JFXButton("OK");
		ok.setLayoutX(280);
		ok.setLayoutY(120);
		ok.setMinHeight(27);
		ok.setMinWidth(100);
		ok.setButtonType(JFXButton.ButtonType.FLAT);
		ok.setBackground(new Background(new BackgroundFill(Color.valueOf("#DFDFDF"), CornerRadii.EMPTY, Insets.EMPTY)));
		ok.setBorder(new Border(new BorderStroke(Color.valueOf("#CACACA"), BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
		
		final Stage dialog = new Stage();
		// Closing the stage ends the showAndWait call below and returns control to the caller.
		ok.setOnAction(e -> {
			dialog.close();
		});
		
		dialog.initModality(Modality.APPLICATION_MODAL);

		// The height is pinned to 200, the width can only range from 400 to 500, and resizing is
		// off, so the absolute layout positions stay inside the window.
		dialog.setMaxHeight(200);
		dialog.setMaxWidth(500);
		dialog.setMinHeight(200);
		dialog.setMinWidth(400);
		dialog.setMaximized(false);
		dialog.setResizable(false);
		dialog.setTitle("" + title);
		dialog.getIcons().add(new Image("/resources/pc.png"));
		
		AnchorPane anchorpane = new AnchorPane();
	    anchorpane.getChildren().addAll(new Node[] {lblName, iconlbl, OutPut, ErrOutPut, ok});
		anchorpane.setBackground(new Background(new BackgroundFill(Color.WHITE, new CornerRadii(0), Insets.EMPTY)));

		Scene dialogScene = new Scene(anchorpane);
		dialog.setScene(dialogScene);
		// Blocks here until OK is pressed or the window is closed.
		dialog.showAndWait();
	}
}
