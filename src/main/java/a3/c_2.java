package a3;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout.OnTabSelectedListener under its short name: a gets the selected tab; unselecting and
 * reselecting do nothing.
 */
public interface c_2 extends TabLayout.OnTabSelectedListener {
    void a(f tab);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        a(new f(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
