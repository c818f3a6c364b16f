/*
 * Callback interface taking a NestedScrollView and two int values, scrollY and oldScrollY.
 */
package app.widget;

import androidx.core.widget.NestedScrollView;

public interface ScrollChangeListener {
     void onScrollChange(NestedScrollView nestedScrollView, int scrollY, int oldScrollY);
}
