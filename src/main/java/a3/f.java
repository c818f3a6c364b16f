package a3;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout tab under its short name: d is its position.
 */
public final class f {
    public final TabLayout.Tab tab;
    public final int d;

    public f(TabLayout.Tab tab) {
        this.tab = tab;
        this.d = tab.getPosition();
    }
}
