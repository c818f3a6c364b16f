package app.callbacks;

import com.dalvavo.kakebo2.GraficaActivity;

/**
 * Page adapter for GraficaActivity.
 * The page count depends on the activity's current {@link GraficaLevel}.
 */
public final class GraficaPagerAdapter extends androidx.viewpager2.adapter.d_2 {

    public final GraficaActivity activity;

    /**
     * fa goes to the superclass. activity is kept so the page count reads graficaType at the
     * moment it is asked.
     */
    public GraficaPagerAdapter(GraficaActivity activity, GraficaActivity fa) {
        super(fa);
        this.activity = activity;
    }

    @Override
    public int b() {
        // Only one page at Sottocategoria level, two otherwise.
        return activity.graficaType != GraficaLevel.Sottocategoria ? 2 : 1;
    }

}
