package o;

import android.view.MenuItem;

/**
 * The listener of a popup menu's item clicks under the short name the Categorie pages and the
 * category editor use. The code that opens the popup hands it each clicked item.
 */
public interface I0_2 {

    void onMenuItemClick(MenuItem item);
}
