/*
 * When the category list changes, stores it in the edit dialog and runs
 * KakeboUtils.applyCollapseToFilters over it. It then redraws the dialog's chips for the type tab
 * now selected.
 */
package app.data;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.account.dialogs.CategoryEditDialog;
import app.model.Plan;

/**
 * Observer of the categories for the "change category" dialog (kind 1): it keeps the list, locks
 * the categories over the free limit and shows the chips of the selected tab's movement type.
 */
public final class EntryDao implements Observer<List<Plan>> {

    public final int kind;
    public final Object target;

    public EntryDao(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(List<Plan> list) {
        // target must be a CategoryEditDialog; any other object throws a ClassCastException here.
        CategoryEditDialog dialog = (CategoryEditDialog) target;
        dialog.categories = list;
        KakeboUtils.applyCollapseToFilters(dialog.requireContext(), list);
        View root = dialog.chipGroup.getRootView();
        // The tab layout is looked up from the chip group's root view, and if it is absent, tab
        // position 0 is used.
        TabLayout tabs = root.findViewById(R.id.typeTabLayoutc);
        CategoryEditDialog.refreshChips(dialog, tabs == null ? 0 : tabs.getSelectedTabPosition());
    }
}
