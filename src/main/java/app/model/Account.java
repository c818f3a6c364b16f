/*
 * Serializable account model made of public fields. Its clone copies every field and then gives
 * the copy its own Tag, so changing color or icona on a clone leaves the original's Tag alone.
 */
package app.model;

import java.io.Serializable;

public final class Account implements Serializable, Cloneable {
    public Tag tag = new Tag();
    public int padreId;
    public int id;
    public String name;
    public String note;
    public boolean isArchiviato;
    public boolean locked;
    public int tipoMovimento;

    @Override
    public final Account clone() {
        try {
            Account clone = (Account) super.clone();
            // The field initializer sets tag, but a tag later set to null makes this throw
            // NullPointerException.
            clone.tag = tag.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
