package app.callbacks;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabScrollListener implements W.j_2 {

    public final FloatingActionButton fab;

    public FabScrollListener(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void b(NestedScrollView v, int scrollY, int oldScrollY) {
        FloatingActionButton fab = this.fab;
        // A growing scrollY calls d(). Equal or shrinking values call f().
        if (scrollY > oldScrollY) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
