/*
 * Caches the views of one selectable envelope card. SelectionAdapter fills these fields in
 * onCreateViewHolder and reads them on each bind to set text, colours, enabled and checked state.
 */
package app.budget.ui;

import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.util.MyMaterialButton;
import com.dalvavo.kakebo2.util.MyTextViewVarianza;

import app.recycler.RowHolder;

public final class SelectableViewHolder extends RowHolder {
    public TextView amountView;
    public MyMaterialButton actionButton;
    public NumberProgressBar progressBar;
    public TextView nameView;
    public MaterialCardView card;
    public TextView totalView;
    public MyTextViewVarianza varianceView;

    public SelectableViewHolder(View itemView) {
        super(itemView);
    }
}
