/*
 * Reacts to a chip in the edit sheet's categoryChips group being toggled, for the Account that
 * chip was built from. A check restyles every chip in the group to the unchecked look, then styles
 * this chip as selected and stores its id in the movement's entry. An uncheck styles the chip
 * unchecked and stores 0. While no movement type is set the toggle is reverted with a shake, and a
 * locked account opens BillingActivity instead.
 */
package app.account.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.R;

import java.util.List;

import app.model.Account;
import app.model.Tag;
import app.ui.ChipStyler;

public final class ContoChipCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final EditMovimentoBottomSheet host;
    /**
     * The Account behind this chip: its tag supplies colour and icon for styling, and its locked
     * flag decides whether the chip can be selected at all.
     */
    public final Account categoria;

    public ContoChipCheckListener(EditMovimentoBottomSheet host, Account categoria) {
        this.host = host;
        this.categoria = categoria;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        Chip chip = (Chip) view;
        // Without a movement type the toggle is undone and entry.sottocategoriaId is left unchanged.
        if (host.movementType == -1) {
            // Setting the opposite of checked puts the chip back to its state before the tap.
            chip.setChecked(!checked);
            host.animatedLayout.startAnimation(AnimationUtils.loadAnimation(host.requireContext(), R.anim.shake_horizontal));
            return;
        }
        Account categoria = this.categoria;
        // A locked account opens BillingActivity and is never left checked; entry.sottocategoriaId is not
        // touched.
        if (categoria.locked) {
            Intent intent = new Intent(host.requireActivity(), BillingActivity.class);
            host.requireActivity().startActivity(intent);
            chip.setChecked(false);
        } else {

            if (checked) {
                ViewGroup group = host.categoryChips;
                Context context = host.requireContext();
                // Each child of categoryChips is a layout inflated by buildCategoryChips. Its
                // first child is the Chip and its tag is a list holding the colour and then the
                // icon name, so these casts depend on that shape.
                for (int i = 0; i < group.getChildCount(); i++) {
                    ConstraintLayout chipLayout = (ConstraintLayout) group.getChildAt(i);
                    Chip otherChip = (Chip) chipLayout.getChildAt(0);
                    otherChip.setChecked(false);
                    List<Object> tags = (List<Object>) chipLayout.getTag();
                    int color = (Integer) tags.get(0);
                    String iconLabel = (String) tags.get(1);
                    otherChip.setTextColor(color);
                    otherChip.setChipIconTint(ColorStateList.valueOf(color));
                    // The unchecked background comes from the theme's cardBackgroundColor
                    // attribute. A theme without it makes this throw IllegalArgumentException.
                    TypedValue typedValue = new TypedValue();
                    if (!context.getTheme().resolveAttribute(R.attr.cardBackgroundColor, typedValue, true)) {
                        throw new IllegalArgumentException("Attribute not found in the current theme");
                    }
                    int hex = typedValue.data;
                    otherChip.setChipBackgroundColor(ColorStateList.valueOf(hex));
                    otherChip.setChipStrokeColor(ColorStateList.valueOf(color));
                    otherChip.setChecked(false);
                }
                // The checked look uses this account's tag through ChipStyler, replacing the
                // unchecked styling just applied in the loop.
                Tag tag = categoria.tag;
                ChipStyler.styleChipIcon(tag, context, chip);
                // The chip tag is the account id, so entry.sottocategoriaId holds the selected account.
                // Unchecking stores 0.
                host.movimentoState.entry.sottocategoriaId = (Integer) chip.getTag();
            } else {
                Tag tag = categoria.tag;
                Context context = host.requireContext();
                ChipStyler.styleChipUnchecked(tag, context, chip);
                host.movimentoState.entry.sottocategoriaId = 0;
            }
            chip.setChecked(checked);
        }
    }
}
