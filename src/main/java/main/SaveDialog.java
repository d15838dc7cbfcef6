package main;

/**
 * Save dialog of the metrics window; MetricsWindow only declares a field of this type.
 */
public class SaveDialog {
}
