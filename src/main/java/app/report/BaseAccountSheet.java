package app.report;

/**
 * Implemented by the host of the Panoramica tab.
 */
public interface BaseAccountSheet {
}
