/*
 * Serializable entry model holding three amount fields, currency codes, ids, a date and a
 * Recurrence. Every entry built by the constructor starts with a Recurrence set to NO_REPEAT.
 * clone copies that Recurrence, so two entries can change their repeat settings independently
 * while still sharing the same Date object.
 */
package app.model;

import java.io.Serializable;
import java.util.Date;

public final class Entry implements Serializable, Cloneable {
    public String note;
    public int sottocategoriaId;

    public Recurrence recurrence;
    public int status;
    public int contoPrelievoId;
    public double amount;
    public double amountPrimary;
    public double amountAlt;
    public String currencyCode;
    public int tipo;
    public Date date;
    public int id;
    public int contoId;
    public int categoriaId;
    public String currencyCode3;

    public Entry() {
        recurrence = new Recurrence();
        recurrence.type = Recurrence.NO_REPEAT;
    }

    @Override
    public final Entry clone() {
        try {
            Entry clone = (Entry) super.clone();
            // A recurrence set to null makes this throw NullPointerException.
            clone.recurrence = recurrence.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
