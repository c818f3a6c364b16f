/*
 * Keeps the search screen's set of filtered category ids in step with one category chip, then
 * restyles it. A category over the limit cannot be checked.
 */
package app.core.main;

import android.content.Intent;
import android.widget.CompoundButton;

import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.SearchMovimentiActivity;
import com.google.android.material.chip.Chip;

import app.common.util.AppUtils;
import app.core.main.model.CategoryGroup;

/**
 * A category chip of the older search screen: checking it adds the category to the search
 * filters, unchecking removes it. A category over the free limit stays unchecked and opens the
 * purchase screen.
 */
public class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchMovimentiActivity activity;
    public final CategoryGroup group;
    /**
     * Held so that the uncheck and the restyle act on this chip rather than on the button
     * argument.
     */
    public final Chip chip;

    public CategoryCheckListener(SearchMovimentiActivity activity, CategoryGroup group, Chip chip) {
        this.activity = activity;
        this.group = group;
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked && group.category.overLimit) {
            // When chip is the button this listener is attached to, unchecking it calls back with
            // checked false, which removes the id and restyles the chip.
            chip.setChecked(false);
            activity.startActivity(new Intent(activity, BillingActivity.class));
            return;
        }
        // A boxed Integer, so remove matches by value and not by position. Removing first stops
        // duplicates when the chip is checked again.
        Integer id = group.category.id;
        activity.filters.categoryIds.remove(id);
        if (checked) {
            activity.filters.categoryIds.add(id);
        }
        AppUtils.applyChipStyle(chip, group.category.style, activity);
    }
}
