/*
 * A pair of start and end values. DEFAULT is one shared instance holding 1 and 1.
 */
package com.dalvavo.kakebo2.util;

public final class Span {

    public static final Span DEFAULT = new Span(1, 1);

    public int start;
    public final int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

}
