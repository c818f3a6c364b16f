/*
 * A mutable account row with public fields that is serializable and cloneable. clone() starts from
 * Object.clone(), a field-by-field copy, then sets tag to tag.clone() instead of the shared
 * reference. Equality and hashing ignore every field except id.
 */
package app.model;

import java.io.Serializable;
import java.util.Objects;

public final class Conto  implements Serializable, Cloneable {
    public Tag tag = new Tag();
    public double variazioneSaldo1;
    public int tipo;
    public String label;
    public String currency;
    public double obiettivo;
    public double variazioneSaldo2;
    public String title;
    public boolean isDefault;
    public int id;
    public boolean hideEmpty;
    public boolean isArchiviato;
    /**
     * Starts true; every other boolean starts false.
     */
    public boolean includiInSaldo = true;

    @Override
    public final Conto clone() {
        try {
            Conto clone = (Conto) super.clone();
            clone.tag = tag.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable. The AssertionError turns
            // the checked exception into an unchecked one.
            throw new AssertionError();
        }
    }

    /**
     * Equality rests on id alone: two rows differing only in label or variazioneSaldo1 are equal, and
     * hashCode uses the same field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        // Compares getClass rather than using instanceof. The class is final, so only Conto
        // instances can ever be equal.
        if (obj == null || getClass() != obj.getClass()){
            return false;
        }
        Conto other = (Conto) obj;
        return this.id == other.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
