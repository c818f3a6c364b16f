/*
 * Copies id, title and tag from overview.conto once, at construction, and leaves premium at false.
 * Later changes to the conto do not show here.
 */
package com.app.core.model;

import app.core.main.model.ChipStyle;
import app.model.Overview;

/**
 * An account of the older movement editor's list, made from the current model's row with its
 * movements (overview).
 */
public class AccountSummary extends Account {
    public final Overview overview;

    public AccountSummary(Overview overview) {
        this.overview = overview;
        id = overview.conto.id;
        name = overview.conto.title;
        style = ChipStyle.of(overview.conto.tag);
    }
}
