package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.settings.ChipSelectDialog;
import app.settings.ColorPickerDialog;

import com.dalvavo.kakebo2.GraficaActivity;

/**
 * Page adapter for GraficaActivity.
 * The page count depends on the activity's current {@link GraficaLevel}.
 */
public final class GraficaPagerAdapter extends FragmentStateAdapter {

    public final GraficaActivity activity;

    /**
     * fa goes to the superclass. activity is kept so the page count reads graficaType at the
     * moment it is asked.
     */
    public GraficaPagerAdapter(GraficaActivity activity, GraficaActivity fa) {
        super(fa);
        this.activity = activity;
    }

    /**
     * Page 0 picks the icon; page 1 picks the colour, starting from the current one.
     */
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new ChipSelectDialog();
        }
        ColorPickerDialog page = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt("backgroundTint", activity.grafica.color);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        // Only one page at Sottocategoria level, two otherwise.
        return activity.graficaType != GraficaLevel.Sottocategoria ? 2 : 1;
    }

}
