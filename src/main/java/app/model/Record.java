package app.model;

import java.io.Serializable;

public class Record implements Serializable, Cloneable {
    public Entry entry = new Entry();
    public Conto original = new Conto();
    public Account account;
    public Account budgetAccount;
    public Conto setting;

    /**
     * entry is cloned without a null check, so it must stay non-null; the other four references
     * may be null.
     */
    @Override
    public final Record clone() {
        try {
            Record clone = (Record) super.clone();
            clone.entry = entry.clone();
            clone.original = original == null ? null : original.clone();
            clone.account = account == null ? null : account.clone();
            clone.budgetAccount = budgetAccount == null ? null : budgetAccount.clone();
            clone.setting = setting != null ? setting.clone() : null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
