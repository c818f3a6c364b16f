package app.callbacks;

import android.widget.CompoundButton;

import app.model.Tag;
import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.FiltroActivity;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * Checked change listener for a group of three filter chips in FiltroActivity.
 * The chip's tag selects which Element and filter type are used.
 * On checked: adds element, updates chip style to active.
 * On unchecked: removes element, updates chip style to inactive.
 */
public final class FiltroPeriodChipListener implements CompoundButton.OnCheckedChangeListener {

    public final FiltroActivity activity;
    public final Element entryFirst;
    public final Element entrySecond;
    public final Element entryThird;
    public final Tag item;

    public FiltroPeriodChipListener(FiltroActivity activity, Element entryFirst, Element entrySecond,
                                    Element entryThird, Tag item) {
        this.activity = activity;
        this.entryFirst = entryFirst;
        this.entrySecond = entrySecond;
        this.entryThird = entryThird;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        final Chip chip = (Chip) v;
        // The tag must be an Integer. Integer.MIN_VALUE + 1 selects entryFirst, Integer.MIN_VALUE
        // + 2 selects entrySecond, and any other value falls to entryThird.
        int idx = (int) chip.getTag();
        Element e;
        int level;
        // The mapping is: MIN_VALUE + 1 to level 4, MIN_VALUE + 2 to level 3, anything else to
        // level 5. Check and uncheck must resolve to the same level.
        switch (idx) {
            case -2147483647 -> {
                e = entryFirst;
                level = 4;
            }
            case -2147483646 -> {
                e = entrySecond;
                level = 3;
            }
            default -> {
                e = entryThird;
                level = 5;
            }
        }
        if (isChecked) {
            // The preset Element is added as given. Its position is not set from the tag here.
            activity.filterElements.addElement(e, level);
            KakeboUtils.styleChipChecked(item, activity, chip);
        } else {
            // Removal is keyed by the chip tag itself, not by a field of the Element.
            activity.filterElements.removeElement(idx, level);
            KakeboUtils.styleChipUnchecked(chip, item);
        }
    }
}
