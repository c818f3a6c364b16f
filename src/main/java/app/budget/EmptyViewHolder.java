/*
 * Row holder that adds no fields, only wrapping the given item view.
 */
package app.budget;

import android.view.View;

import recycler.BaseViewHolder;

public final class EmptyViewHolder extends BaseViewHolder {
  public EmptyViewHolder(View itemView) {
    super(itemView);
  }
}
