package app.report;

/**
 * Implemented by the context of ItemAdapter, which casts it to this type in its constructor.
 */
public interface ItemListener {
}
