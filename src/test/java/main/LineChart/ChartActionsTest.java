/*
 * Checks that ChartActions adds and removes items in JavaFX bar charts with the category axis on
 * either side. Each test body runs inside fnRunFx from the shared test base.
 */
package main.LineChart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

import com.quanenor.netsim.simulation.metrics.window.MetricsWindowTestBase;

import org.junit.jupiter.api.Test;

class ChartActionsTest extends MetricsWindowTestBase {

	@Test
	void addedItemsTakeLabelsTheSeriesDidNotHold() throws Exception {
		fnRunFx(() -> {
			// More items than the 13 decades the labels start from, so labels collide and move on.
			BarChart<String, Number> chartStrNum = new BarChart<>(new CategoryAxis(), new NumberAxis());
			BarChart<Number, String> chartNumStr = new BarChart<>(new NumberAxis(), new CategoryAxis());
			for (int i = 0; i < 30; i++) {
				ChartActions.addDataItemStrNum(chartStrNum);
				ChartActions.addDataItemNumStr(chartNumStr);
			}
			// Adding to a chart with no series leaves exactly one series, which holds every added
			// item.
			assertEquals(1, chartStrNum.getData().size());
			Set<String> setX = chartStrNum.getData().get(0).getData().stream().map(XYChart.Data::getXValue).collect(Collectors.toSet());
			Set<String> setY = chartNumStr.getData().get(0).getData().stream().map(XYChart.Data::getYValue).collect(Collectors.toSet());
			// 30 distinct labels from 30 additions means no added item reused a label already in
			// the series.
			assertEquals(30, setX.size());
			assertEquals(30, setY.size());
		});
	}

	@Test
	void deleteTakesOneItemAwayAndLeavesAChartWithoutData() throws Exception {
		fnRunFx(() -> {
			BarChart<String, Number> chart = new BarChart<>(new CategoryAxis(), new NumberAxis());
			// Deleting from a chart with no series must not throw and must not create one.
			ChartActions.deleteDataItem(chart);
			assertTrue(chart.getData().isEmpty());
			// With a series already present, the two items below go into it: 2 added minus 1
			// deleted leaves 1.
			chart.getData().add(new XYChart.Series<>());
			ChartActions.addDataItemStrNum(chart);
			ChartActions.addDataItemStrNum(chart);
			ChartActions.deleteDataItem(chart);
			assertEquals(1, chart.getData().get(0).getData().size());
			// With the data list set to null, the delete below only has to return without
			// throwing.
			chart.setData(null);
			ChartActions.deleteDataItem(chart);
		});
	}
}
