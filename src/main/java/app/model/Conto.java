package app.model;

import java.io.Serializable;
import java.util.Objects;

public final class Conto  implements Serializable, Cloneable {
    public Tag tag = new Tag();
    public double limit;
    public int mode;
    public String label;
    public String currency;
    public double rate;
    public double warning;
    public String title;
    public boolean enabled;
    public int code;
    public boolean hideEmpty;
    public boolean showTotals;
    /**
     * Starts true; every other boolean starts false.
     */
    public boolean visible = true;

    @Override
    public final Conto clone() {
        try {
            Conto clone = (Conto) super.clone();
            clone.tag = tag.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * Equality rests on code alone: two settings differing only in label or limit are equal, and
     * hashCode uses the same field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null || getClass() != obj.getClass()){
            return false;
        }
        Conto other = (Conto) obj;
        return this.code == other.code;
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }
}
