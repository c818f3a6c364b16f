/*
 * Base holder for selectable movement rows, whose constructor only passes the view up, so both
 * fields stay null until the code that inflates the row assigns them.
 */
package app.adapter.month;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.util.MyMaterialButton;

import recycler.ItemHolder;

/**
 * The selectable part of a movement row: its card and its icon button.
 */
public class RowState extends ItemHolder {
    public MaterialCardView cardView;
    public MyMaterialButton checkButton;

    public RowState(View itemView) {
        super(itemView);
    }
}
