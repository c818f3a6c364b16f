/*
 * Serializable budget record of public fields; clone is a plain field-by-field copy, so the clone
 * and the original share the same startDate and endDate Date objects.
 */
package app.model;

import java.io.Serializable;
import java.util.Date;

public final class Budget implements Serializable, Cloneable {
    public int anno;
    public int id;
    public int categoriaId;
    public Date startDate;
    public Date endDate;
    public double amount;
    public int mese;

    @Override
    public final Budget clone() {
        try {
            return (Budget) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
