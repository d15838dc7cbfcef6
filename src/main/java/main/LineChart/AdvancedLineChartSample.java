/*
 * Declares an HBox that holds line-chart state: a numeric line chart, a data series, two point
 * lists with their own series, a zoom rectangle, an image view and two flags. The constructor
 * assigns nothing, so only the three fields with initializers start non-null.
 */
package main.LineChart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.shape.Rectangle;

public class AdvancedLineChartSample extends HBox {
    public File file;
    Rectangle zoomRect = null;
    LineChart<Number, Number> lc=null; 
    public XYChart.Series<Number, Number> graphSeriesData = new XYChart.Series<>();
    List<Point2D> movingAveragePoints = new ArrayList<>();
    List<Point2D> timeAveragePoints = new ArrayList<>();
    XYChart.Series<Number, Number> movingAverageseries = null;
    XYChart.Series<Number, Number> timeAvearageSeries = null;
    boolean bColorPaneStaus = false;
    ImageView imagViewGraph;
    boolean bZoomStatus = false;

    public AdvancedLineChartSample(String filePath, String szTitle, boolean bPrintStatus) {
    }
}
