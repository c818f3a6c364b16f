/*
 * Bundles an Entry with a Conto, the categoria and sottocategoria Accounts and a contoPrelievo
 * Conto. clone gives the copy its own Entry. For each of the other four references it calls clone
 * when the reference is set and keeps null otherwise, so only a null entry makes cloning throw.
 */
package app.model;

import java.io.Serializable;

public class Record implements Serializable, Cloneable {
    public Entry entry = new Entry();
    public Conto conto = new Conto();
    public Account categoria;
    public Account sottocategoria;
    public Conto contoPrelievo;

    @Override
    public final Record clone() {
        try {
            Record clone = (Record) super.clone();
            clone.entry = entry.clone();
            clone.conto = conto == null ? null : conto.clone();
            clone.categoria = categoria == null ? null : categoria.clone();
            clone.sottocategoria = sottocategoria == null ? null : sottocategoria.clone();
            clone.contoPrelievo = contoPrelievo != null ? contoPrelievo.clone() : null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
