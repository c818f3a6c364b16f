/*
 * Converts between a Tag and a plain colour-and-icon pair, in both directions.
 */
package app.core.main.model;

import app.model.Tag;

/**
 * The look of a category or account chip in the older screens: its colour and the name of its
 * icon drawable (the current model's Tag: color and label).
 */
public class ChipStyle {
    public int color;
    public String icon;

    public static ChipStyle of(Tag tag) {
        ChipStyle style = new ChipStyle();
        // A null tag gives a style with colour 0 and a null icon instead of failing.
        if (tag != null) {
            style.color = tag.color;
            style.icon = tag.icona;
        }
        return style;
    }

    /**
     * Builds a new Tag on each call, so changing the returned Tag leaves this style as it was.
     */
    public final Tag tag() {
        Tag tag = new Tag();
        tag.color = color;
        tag.icona = icon;
        return tag;
    }
}
