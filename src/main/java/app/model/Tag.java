/*
 * Serializable pair of an icona string and a color int; clone copies both fields into a new Tag.
 */
package app.model;

import java.io.Serializable;

public final class Tag implements Serializable, Cloneable {
    public String icona;
    public int color;

    @Override
    public final Tag clone() {
        try {
            return (Tag) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
