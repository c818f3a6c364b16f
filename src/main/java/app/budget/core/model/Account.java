/*
 * Copies the displayed fields out of the Overview's conto at construction, while keeping the
 * Overview itself for callers that need its movements.
 */
package app.budget.core.model;

import app.model.Overview;

/**
 * An account as the older screens read it: info holds its opening balance (the current model's
 * Conto.variazioneSaldo1, in the app's currency), name and icon; overview is the current model's row with
 * its movements.
 */
public class Account {
    public final Info info = new Info();
    public final Overview overview;

    public Account(Overview overview) {
        this.overview = overview;
        // Copied once, so later changes to the conto do not update info.
        info.balance = overview.conto.variazioneSaldo1;
        info.name = overview.conto.title;
        // Without a tag, the icon keeps colour 0 and a null id.
        if (overview.conto.tag != null) {
            info.icon.color = overview.conto.tag.color;
            info.icon.id = overview.conto.tag.icona;
        }
    }

    public static class Info {
        public double balance;
        public String name;
        public final Icon icon = new Icon();
    }

    public static class Icon {
        public int color;
        public String id;
    }
}
