/*
 * Reacts to a filter chip in FiltroActivity being checked or unchecked. It adds or removes an
 * Element in the activity's filterElements, keyed by the chip's integer tag, and restyles the chip
 * through KakeboUtils. A locked item instead opens BillingActivity and unchecks the chip. Checking
 * a chip also clears related chips and their filters. In mode 0 these are the subcategory chips
 * matching any item of the data list. In other modes it is the first subcategory chip, or failing
 * that the first category chip, whose tag equals the data item's id.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Account;
import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.FiltroActivity;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;

/**
 * Checked change listener for filter chips in FiltroActivity.
 * Locked items open BillingActivity instead of changing the filter.
 * Uses {@code mode} field to switch between sub-listeners:
 * <ul>
 *   <li>0 = adds a type 0 filter (data = ArrayList of items whose chips get unchecked)</li>
 *   <li>other = adds a type 1 filter (data = single item whose chip gets unchecked)</li>
 * </ul>
 */
public final class FiltroChipListener implements CompoundButton.OnCheckedChangeListener {

    public final FiltroActivity activity;
    public final Account item;
    public final Chip chip;
    /**
     * Mode 0 expects an ArrayList of Account and any other mode a single Account. The cast happens
     * only inside onCheckedChanged, so a wrong type surfaces there as a ClassCastException.
     */
    public final Object data;
    public final int mode;

    public FiltroChipListener(FiltroActivity activity, Account item, Chip chip, Object data, int mode) {
        this.activity = activity;
        this.item = item;
        this.chip = chip;
        this.data = data;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        switch (mode) {
            case 0: {
                final var chip = (Chip) v;
                // The locked check runs before the tag is read, so a locked item's chip never
                // changes filterElements.
                if (item.locked) {
                    activity.startActivity(new Intent(activity, BillingActivity.class));
                    chip.setChecked(false);
                    break;
                }
                // The tag is unboxed to int, so it must be a non-null Integer. The same value keys
                // both the add and the later remove.
                int position = (int) chip.getTag();
                if (chip.isChecked()) {
                    Element filter = new Element();
                    filter.details = item.tag;
                    filter.id = position;
                    activity.filterElements.addElement(filter, 0);
                    KakeboUtils.styleChipChecked(item.tag, activity, chip);
                    // The child count is read once. Each child is a ConstraintLayout whose first
                    // child is the chip, and every chip is compared with every list entry.
                    final var subcategory = activity.subcategoryChips.getChildCount();
                    for (int i = 0; i < subcategory; i++) {
                        final var chip_sub = (Chip) ((ConstraintLayout) activity.subcategoryChips.getChildAt(i)).getChildAt(0);
                        final var list = (ArrayList<Account>) data;
                        for (final var sc : list) {
                            final var index_sub = (int) chip_sub.getTag();
                            // Checking a type 0 chip clears every subcategory chip whose tag
                            // equals the id of an item in data, along with its type 1
                            // filter.
                            if (index_sub == sc.id) {
                                activity.filterElements.removeElement(sc.id, 1);
                                chip_sub.setChecked(false);
                                KakeboUtils.styleChipUnchecked(chip_sub, sc.tag);
                            }
                        }
                    }
                } else {
                    // Unchecking removes only this chip's own type 0 filter. Chips cleared when it
                    // was checked are not re-checked.
                    activity.filterElements.removeElement(position, 0);
                    KakeboUtils.styleChipUnchecked(chip, item.tag);
                }
                break;
            }
            default: {
                final var ac = (Chip) v;
                if (item.locked) {
                    activity.startActivity(new Intent(activity, BillingActivity.class));
                    chip.setChecked(false);
                    break;
                }
                final var off = (Account) data;
                int position = (int) ac.getTag();
                if (isChecked) {
                    Element filter = new Element();
                    filter.details = item.tag;
                    filter.id = position;
                    // Unlike a type 0 filter, a type 1 filter also records the item's padreId in
                    // position.
                    filter.position = item.padreId;
                    activity.filterElements.addElement(filter, 1);
                    KakeboUtils.styleChipChecked(item.tag, activity, ac);
                    final var subcategory = activity.subcategoryChips.getChildCount();
                    int i;
                    for (i = 0; i < subcategory; i++) {
                        final var chip_sub = (Chip) ((ConstraintLayout) activity.subcategoryChips.getChildAt(i)).getChildAt(0);
                        final var index_sub = (int) chip_sub.getTag();
                        // Only the first match is cleared before returning, which skips the
                        // category scan. Example: with off.id 5 and subcategory tags 3 and 5, the
                        // tag-5 chip is unchecked and type 0 filter 5 is removed.
                        if (index_sub == off.id) {
                            activity.filterElements.removeElement(off.id, 0);
                            chip_sub.setChecked(false);
                            KakeboUtils.styleChipUnchecked(chip_sub, off.tag);
                            return;
                        }
                    }
                    // This scan runs only when no subcategory chip matched off.id.
                    final var positionCategoria = activity.categoryChips.getChildCount();
                    for (i = 0; i < positionCategoria; i++) {
                        final var chip_cat = (Chip) ((ConstraintLayout) activity.categoryChips.getChildAt(i)).getChildAt(0);
                        final var index_cat = (int) chip_cat.getTag();
                        if (index_cat == off.id) {
                            // A category match is also removed as a type 0 filter keyed by off.id,
                            // then the method returns at the first hit.
                            activity.filterElements.removeElement(off.id, 0);
                            chip_cat.setChecked(false);
                            KakeboUtils.styleChipUnchecked(chip_cat, off.tag);
                            return;
                        }
                    }
                } else {
                    // Type 1 removal is keyed by the chip's tag position, matching the value
                    // stored on add.
                    activity.filterElements.removeElement(position, 1);
                    KakeboUtils.styleChipUnchecked(ac, item.tag);
                }
                break;
            }
        }
    }
}
