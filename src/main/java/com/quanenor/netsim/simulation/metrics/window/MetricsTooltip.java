/*
 * Attaches to a node a white tooltip with a black border whose body is a WebView. The WebView
 * renders the header and the content as two small HTML headings, the content in normal weight.
 * Both strings are put into the markup unchanged, so any HTML inside them is rendered.
 */
package com.quanenor.netsim.simulation.metrics.window;

import javafx.scene.Node;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Tooltip;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

//This class is for tooltip with html styles
public class MetricsTooltip 
{
    public static void tooltipWeb(String header, String Content, Node button)
    {
    	WebView popup = new WebView();
		final WebEngine webEngine = popup.getEngine();
		webEngine.loadContent("<h6 style='margin:0; padding-left:0px; font-size: 12px; padding-top:-10px; font-family: sans-serif;' >"+ header +"</h6><br/><h6 style='margin:0; padding-left:0px; font-size: 12px; font-weight:normal; font-family: sans-serif;' > "+ Content +"</h6>");
		
		Tooltip newTooltip = new Tooltip();
	    newTooltip.setPrefWidth(250);
		newTooltip.setMinHeight(100);
		// The maximum height grows with the length of the text, for example 200 characters give
		// 150 pixels.
		newTooltip.setMaxHeight(0.75*Content.length());
		newTooltip.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
		newTooltip.setStyle(" -fx-background-color: rgba(255,255,255,1); -fx-text-fill: Black; -fx-background-radius:0px; -fx-border-width:1px; -fx-padding: 0 0 0 0; -fx-border-color:black");
		newTooltip.setGraphic(popup);
		Tooltip.install(button, newTooltip);
    }
}
