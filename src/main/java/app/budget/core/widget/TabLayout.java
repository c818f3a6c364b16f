package app.budget.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Material's TabLayout with the short names the older categories screen uses: h makes a tab,
 * a(tab, selected) adds it, g lists the added tabs, M holds the d listeners (c: selected,
 * b: unselected, a: reselected), and a tab's d is its position.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public final List<Tab> g = new ArrayList<>();
    public final List<d> M = new ArrayList<>();

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                for (d listener : new ArrayList<>(M)) {
                    listener.c(g.get(tab.getPosition()));
                }
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                for (d listener : new ArrayList<>(M)) {
                    listener.b(g.get(tab.getPosition()));
                }
            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                for (d listener : new ArrayList<>(M)) {
                    listener.a(g.get(tab.getPosition()));
                }
            }
        });
    }

    public final Tab h() {
        return new Tab(newTab());
    }

    public final void a(Tab tab, boolean setSelected) {
        tab.d = g.size();
        g.add(tab);
        addTab(tab.tab, setSelected);
    }

    public static class Tab {
        public final com.google.android.material.tabs.TabLayout.Tab tab;
        public int d;

        public Tab(com.google.android.material.tabs.TabLayout.Tab tab) {
            this.tab = tab;
        }

        public final Tab b(CharSequence text) {
            tab.setText(text);
            return this;
        }
    }

    public interface d {
        void a(Tab tab);

        void b(Tab tab);

        void c(Tab tab);
    }
}
