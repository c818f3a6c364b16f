/*
 * Returns Span.DEFAULT for every index, so all cells of the grid are laid out alike.
 */
package app.grid;

import com.dalvavo.kakebo2.util.Span;
import com.dalvavo.kakebo2.util.SpanProvider;

/**
 * Span of each cell of the category grids (kind 6): every cell takes one column and one row.
 */
public final class SpanLookup implements SpanProvider {

    public final int kind;

    public SpanLookup(int kind) {
        this.kind = kind;
    }

    @Override
    public Span spanAt(int index) {
        return Span.DEFAULT;
    }
}
