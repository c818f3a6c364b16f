/*
 * Keeps the shared form's movement subcategoryId in step with the chip's checked state and
 * restyles the chip after each accepted change.
 */
package com.app.core;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.app.core.model.Category;
import com.common.util.CommonUtils;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.EditMovimentoActivity;
import com.google.android.material.chip.Chip;

/**
 * A subcategory chip of the older movement editor: checking it makes it the movement's
 * subcategory, unchecking it clears it. One over the free limit stays unchecked and opens the
 * purchase screen.
 */
public class SubcategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EditMovimentoActivity activity;
    public final Category subcategory;

    public SubcategoryCheckListener(Activity activity, Category subcategory) {
        this.activity = (EditMovimentoActivity) activity;
        this.subcategory = subcategory;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // setChecked(false) calls this listener again with checked false before the purchase
        // screen opens, and that second call restyles the chip.
        if (checked && subcategory.overLimit) {
            button.setChecked(false);
            activity.startActivity(new Intent(activity, BillingActivity.class));
            return;
        }
        if (checked) {
            activity.movimentoForm.movement.subcategoryId = subcategory.id;
        } else if (activity.movimentoForm.movement.subcategoryId == subcategory.id) {
            activity.movimentoForm.movement.subcategoryId = 0;
        }
        // Runs for every accepted change, so the chip's look follows its new state.
        CommonUtils.styleChip((Chip) button, subcategory.style, activity);
    }
}
