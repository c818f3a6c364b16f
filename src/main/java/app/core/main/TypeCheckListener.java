/*
 * Keeps the search filters' set of movement type ids in step with one type chip. Each check change
 * removes the chip's tagged id, adds it back only when the chip is checked, then restyles the chip
 * with the shared style.
 */
package app.core.main;

import android.widget.CompoundButton;

import com.dalvavo.kakebo2.SearchMovimentiActivity;
import com.google.android.material.chip.Chip;

import app.common.util.AppUtils;
import app.core.main.model.ChipStyle;

/**
 * A movement type chip of the older search screen: checking it adds its tag (the type's reserved
 * id) to the search filters, unchecking removes it.
 */
public class TypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchMovimentiActivity activity;
    public final ChipStyle style;

    public TypeCheckListener(SearchMovimentiActivity activity, ChipStyle style) {
        this.activity = activity;
        this.style = style;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Integer id = (Integer) button.getTag();
        // Removing before adding means a repeated checked event does not add a second copy, and an
        // uncheck is a plain removal.
        activity.filters.typeIds.remove(id);
        if (checked) {
            activity.filters.typeIds.add(id);
        }
        AppUtils.applyChipStyle((Chip) button, style, activity);
    }
}
