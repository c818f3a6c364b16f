/*
 * A serializable list item carrying one fixed date and a changeable amount; getType reports it as
 * kind 0.
 */
package app.adapter.month;

import java.io.Serializable;
import java.util.Date;

public final class DateItem implements ListItem, Serializable {

    public final Date date;
    public double amount;

    public DateItem(Date date) {
        this.date = date;
    }

    @Override
    public final int getType() {
        return 0;
    }
}
