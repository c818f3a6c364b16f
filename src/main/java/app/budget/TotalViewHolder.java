/*
 * Row holder for a totals item, exposing icon, label, value, variance text, action button, card
 * layout and row container as public fields; the constructor leaves all of them null.
 */
package app.budget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvavo.kakebo2.util.MyMaterialButton;
import com.dalvavo.kakebo2.util.MyTextViewVarianza;

import recycler.BaseViewHolder;

public final class TotalViewHolder extends BaseViewHolder {

  public ImageView            iconView;

  public TextView             labelView;
  public TextView             valueView;

  public MyTextViewVarianza varianceView;

  public MyMaterialButton actionButton;

  public ConstraintLayout cardLayout;

  public LinearLayout         row;
  public TotalViewHolder(View itemView) {
    super(itemView);
  }
}
