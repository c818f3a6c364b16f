/*
 * Supplies the Span for a given index.
 */
package com.dalvavo.kakebo2.util;

public interface SpanProvider {
    Span spanAt(int index);
}
