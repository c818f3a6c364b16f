/*
 * Groups an account with an untyped list of items and a history of entries. clone replaces both
 * lists with whatever KakeboUtils.cloneItems returns, while the copy keeps the very same Account
 * object as the original. Callers must cast the Object result.
 */
package app.model;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class Plan implements Serializable, Cloneable {
    public Account account = new Account();
    public ArrayList items = new ArrayList<>();
    public ArrayList<Entry> history = new ArrayList<>();

    @Override
    public final Object clone() {
        try {
            Plan plan = (Plan) super.clone();
            plan.history = KakeboUtils.cloneItems(plan.history);
            plan.items = KakeboUtils.cloneItems(plan.items);
            return plan;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
