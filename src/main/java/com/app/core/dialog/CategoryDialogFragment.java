/*
 * Runs the same picker flow over editor.categorie: each group's top category gives the label and
 * id, and a category over the free limit is locked.
 */
package com.app.core.dialog;

import android.view.View;

import com.app.core.model.CategoryGroup;
import com.dalvavo.kakebo2.EditMovimentoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older movement editor's category picker (argument "categoriaId": the current one).
 */
public class CategoryDialogFragment extends PickerDialogFragment {
    /**
     * Must be set before a row is picked, because pick calls it without a null check.
     */
    public OnCategorySelectedListener listener;

    public interface OnCategorySelectedListener {
        void onCategorySelected(int categoriaId, int visibility);
    }

    @Override
    protected List<String> labels(EditMovimentoActivity editor) {
        List<String> labels = new ArrayList<>();
        for (CategoryGroup group : editor.categorie) {
            labels.add(group.category.name);
        }
        return labels;
    }

    @Override
    protected int checked(EditMovimentoActivity editor) {
        // A missing argument reads as 0, so then no row is checked unless a category has id 0.
        int id = requireArguments().getInt("categoriaId");
        for (int i = 0; i < editor.categorie.size(); i++) {
            if (editor.categorie.get(i).category.id == id) {
                return i;
            }
        }
        // No match leaves every row unchecked.
        return -1;
    }

    @Override
    protected boolean locked(EditMovimentoActivity editor, int index) {
        return editor.categorie.get(index).category.overLimit;
    }

    @Override
    protected void pick(EditMovimentoActivity editor, int index) {
        // Reports only the group's top category id; the group's subcategories are not listed in
        // this picker.
        listener.onCategorySelected(editor.categorie.get(index).category.id, View.VISIBLE);
    }
}
