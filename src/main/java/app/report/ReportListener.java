package app.report;

/**
 * Implemented by the host of the Panoramica tab: the listener of its category and sub-category
 * rows.
 */
public interface ReportListener extends CategoryListener, ItemListener {
}
