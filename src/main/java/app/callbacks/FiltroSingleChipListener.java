/*
 * Adds or removes a type 2 filter for one chip in FiltroActivity, keyed by the chip's integer tag
 * and carrying item.conto.tag as details, and restyles the chip to match.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.CompoundButton;

import app.model.Overview;
import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.FiltroActivity;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * Checked change listener for standalone filter chips in FiltroActivity.
 * Adds or removes a type 2 filter and restyles the chip via {@link KakeboUtils#styleChipChecked} / {@link KakeboUtils#styleChipUnchecked}.
 */
public final class FiltroSingleChipListener implements CompoundButton.OnCheckedChangeListener {

    public final FiltroActivity activity;
    public final Overview item;

    public FiltroSingleChipListener(FiltroActivity activity, Overview item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        final Chip chip = (Chip) v;
        // When conto.hideEmpty is set, the chip opens BillingActivity and is unchecked, and no
        // filter changes.
        if (item.conto.hideEmpty) {
            activity.startActivity(new Intent(activity, BillingActivity.class));
            chip.setChecked(false);
        } else {
            // The tag must be a non-null Integer. It keys both the add and the remove, so
            // unchecking removes exactly the filter that checking added.
            int position = (int) chip.getTag();
            if (isChecked) {
                Element filter = new Element();
                filter.details = item.conto.tag;
                filter.id = position;
                activity.filterElements.addElement(filter, 2);
                KakeboUtils.styleChipChecked(item.conto.tag, activity, chip);
            } else {
                activity.filterElements.removeElement(position, 2);
                KakeboUtils.styleChipUnchecked(chip, item.conto.tag);
            }
        }
    }
}
