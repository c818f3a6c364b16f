/*
 * A one-method callback with no return value, so it cannot report whether the click was consumed.
 */
package app.menu;

import android.view.MenuItem;

/**
 * The listener of a popup menu's item clicks, as the Categorie pages and the category editor (the
 * popup opened on a subcategory chip) use it. The code that opens the popup hands it each clicked item.
 */
public interface MenuClickListener {

    void onMenuItemClick(MenuItem item);
}
