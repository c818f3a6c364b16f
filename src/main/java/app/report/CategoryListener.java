package app.report;

/**
 * Implemented by the context of CategoryAdapter, which casts it to this type in its constructor.
 */
public interface CategoryListener {
}
