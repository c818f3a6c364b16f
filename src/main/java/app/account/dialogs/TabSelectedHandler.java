/*
 * Routes tab selections to the object it was built with, choosing the action by type. Types 0 and
 * 1 rebuild the category or account chips for the tab position, and type 2 drives
 * TypeChoiceDialog. Type 3 passes the position to GirocontoPickerDialog, and any other type treats
 * payload as a ViewPager2 and pages it. payload must match type, or the cast in onTabSelected
 * throws ClassCastException. Only selection acts; unselect and reselect are ignored.
 */
package app.account.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

public final class TabSelectedHandler implements TabLayout.OnTabSelectedListener {
    public final int type;
    public final Object payload;

    public TabSelectedHandler(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab t) {
        switch (type) {
            case 0:
                int position = t.getPosition();
                CategoryEditDialog categoryEditDialog = (CategoryEditDialog) payload;
                CategoryEditDialog.refreshChips(categoryEditDialog, position);
                break;
            case 1:
                position = t.getPosition();
                AccountEditDialog accountEditDialog = (AccountEditDialog) payload;
                AccountEditDialog.refreshChips(accountEditDialog, position);
                break;
            case 2:
                position = t.getPosition();
                TypeChoiceDialog typeChoiceDialog = (TypeChoiceDialog) payload;
                // Tabs 0 and 1 go to populateChips, tab 2 replaces the group with one fixed chip,
                // and any later tab leaves the current chips in place.
                switch (position) {
                    case 0:
                    case 1:
                        TypeChoiceDialog.populateChips(typeChoiceDialog, position);
                        break;
                    case 2:
                        typeChoiceDialog.chipGroup.removeAllViews();
                        ConstraintLayout layoutChip = (ConstraintLayout) typeChoiceDialog.inflater.inflate(R.layout.template_layout_chip, null);
                        layoutChip.setId(View.generateViewId());
                        ImageView indicatorImage = layoutChip.findViewById(R.id.indicatorImage);
                        indicatorImage.setId(View.generateViewId());
                        indicatorImage.setVisibility(View.GONE);
                        Chip tipo = layoutChip.findViewById(R.id.SuppressAbnormalArgNullException);
                        tipo.setId(View.generateViewId());
                        // This chip gets tag -1 instead of an entity id, and its own
                        // ChipClickListener rather than a listener shared with other chips.
                        tipo.setTag(-1);
                        tipo.setText(typeChoiceDialog.requireContext().getResources().getString(R.string.invert_transaction_type));

                        Context context = typeChoiceDialog.requireContext();
                        // Text and icon share the theme color, while background, stroke and ripple
                        // are all transparent.
                        int color = KakeboUtils.getThemeColor(context, true);
                        tipo.setTextColor(color);
                        ColorStateList iconTint = ColorStateList.valueOf(color);
                        tipo.setChipIconTint(iconTint);
                        ColorStateList background = ColorStateList.valueOf(context.getResources().getColor(R.color.transparent));
                        tipo.setChipBackgroundColor(background);
                        ColorStateList strokeColor = ColorStateList.valueOf(context.getResources().getColor(R.color.transparent));
                        tipo.setChipStrokeColor(strokeColor);
                        ColorStateList rippleColor = ColorStateList.valueOf(context.getResources().getColor(R.color.transparent));
                        tipo.setRippleColor(rippleColor);

                        Resources resources = context.getResources();
                        String str = "ic_baseline_flip_camera_android_24";
                        String name = context.getPackageName();
                        // The icon is found by drawable name in this app's package; getIdentifier
                        // returns 0 when no drawable has that name.
                        int icon = resources.getIdentifier(str, "drawable", name);
                        tipo.setChipIconResource(icon);

                        tipo.setOnClickListener(new ChipClickListener(typeChoiceDialog, 0));
                        typeChoiceDialog.chipGroup.addView(layoutChip);
                        break;
                }
                break;
            case 3:
                position = t.getPosition();
                GirocontoPickerDialog girocontoPickerDialog = (GirocontoPickerDialog) payload;
                GirocontoPickerDialog.populateChips(girocontoPickerDialog, position);
                break;
            default:
                // The tab position becomes the ViewPager2 page, and the true flag asks for a
                // smooth scroll.
                position = t.getPosition();
                ViewPager2 viewPager = (ViewPager2) payload;
                boolean count = true;
                viewPager.setCurrentItem(position, count);
                break;
        }
    }

    /**
     * Tapping the current tab again does not rebuild its chips, since only selection triggers a
     * refresh.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab t) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab t) {
    }
}
