/*
 * A plain mutable holder with no checks.
 */
package com.app.core.model;

import app.core.main.model.ChipStyle;

/**
 * An account as the older screens read it (the current model's Conto row: id is code,
 * name title, style tag); premium marks it over the free limit.
 */
public class Account {
    public int id;
    public String name;
    public boolean premium;
    /**
     * Starts as a fresh ChipStyle, so it is non-null until reassigned.
     */
    public ChipStyle style = new ChipStyle();
}
