/*
 * Holds a row's title, subtitle, button and icon views in public fields; the constructor only
 * passes the view to RowHolder, so whoever creates the holder must fill them.
 */
package app.budget.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvavo.kakebo2.util.MyMaterialButton;

import app.recycler.RowHolder;

public final class ActionViewHolder extends RowHolder {

    // subviews
    public TextView title;
    public TextView subtitle;
    public MyMaterialButton button;
    public ImageView icon;

    // constructor
    public ActionViewHolder(View view) {
        super(view);
    }

}
