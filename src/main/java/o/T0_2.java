package o;

import androidx.appcompat.widget.SearchView;

/**
 * SearchView.OnQueryTextListener under the short name the main screen's search listener implements.
 */
public interface T0_2 extends SearchView.OnQueryTextListener {
}
