/*
 * Row holder exposing a label view and an add button as public fields; the constructor leaves both
 * null, so they must be assigned before use.
 */
package app.budget;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import recycler.BaseViewHolder;

public final class AddButtonViewHolder extends BaseViewHolder {

  public TextView labelView;
  public MaterialButton addButton;

  public AddButtonViewHolder(View itemView) {
    super(itemView);
  }
}
