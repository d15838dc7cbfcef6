package main.LineChart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.scene.chart.XYChart;

public class ChartActions {

    public static void addDataItemStrNum(XYChart<String, Number> chart) {
        // Create data if null.
        if (chart.getData() == null) {
            chart.setData(FXCollections.observableArrayList());
        }
        // Pick a new random data series to update.
        if (chart.getData().isEmpty()) {
            chart.getData().add(new XYChart.Series<>());
        }
        // The index is in 0..size-1, and the list is never empty here because of the step above.
        int sIndex = (int) (Math.random() * chart.getData().size());
        XYChart.Series<String, Number> series = chart.getData().get(sIndex);
        // Find a unique X value.
        Set<String> existingYears = new HashSet<>();
        for (XYChart.Data<String, Number> data : series.getData()) {
            existingYears.add(data.getXValue());
        }
        // This picks a decade from 1900 to 2020: round(random*12) gives 0..12, times 10. For
        // example, 0.43*12 = 5.16 rounds to 5, which gives 1950.
        int year = 1900 + (int) (Math.round(Math.random() * 12) * 10);
        // Steps forward one year at a time until the label is unused in this series, so X labels
        // stay unique. The result can go past 2020.
        while (existingYears.contains(Integer.toString(year))) {
            year++;
        }
        // Add the new data item.
        series.getData().add(new XYChart.Data<>(Integer.toString(year), 10 + Math.random() * 3800.0));
    }

    public static void addDataItemNumStr(XYChart<Number, String> chart) {
        if (chart.getData() == null) {
            chart.setData(FXCollections.observableArrayList());
        }
        // Pick a new random data series to update.
        if (chart.getData().isEmpty()) {
            chart.getData().add(new XYChart.Series<>());
        }
        int sIndex = (int) (Math.random() * chart.getData().size());
        XYChart.Series<Number, String> series = chart.getData().get(sIndex);
        // Find a unique Y value.
        Set<String> existingYears = new HashSet<>();

        for (XYChart.Data<Number, String> data : series.getData()) {
            existingYears.add(data.getYValue());
        }
        // Obtain a new Y value.
        int year = 1900 + (int) (Math.round(Math.random() * 12) * 10);
        while (existingYears.contains(Integer.toString(year))) {
            year++;
        }
        // Add the new data item.
        series.getData().add(new XYChart.Data<>(10 + Math.random() * 3800.0, Integer.toString(year)));
    }

    /**
     * Removes one random item from a random non-empty series. Does nothing when there is no data
     * or every series is empty.
     */
    public static void deleteDataItem(XYChart<?, ?> chart) {
        if (chart.getData() == null) {
            return;

        }
        // Pick a random data series to delete from.
        List<Integer> notEmpty = new ArrayList<>();
        for (int i = 0; i < chart.getData().size(); i++) {
            XYChart.Series s = chart.getData().get(i);
            if (s != null && !s.getData().isEmpty()) {
                notEmpty.add(i);
            }
        }
        if (!notEmpty.isEmpty()) {
            // Pick a random series.
            XYChart.Series s =
                    chart.getData().get(
                    notEmpty.get((int) (Math.random() * notEmpty.size())));
            // The int cast makes remove take an index rather than an object.
            s.getData().
                    remove((int) (Math.random() * s.getData().size()));
        }
    }
}
