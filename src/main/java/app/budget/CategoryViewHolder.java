/*
 * Row holder for a category item, exposing a container, title, subtitle and icon as public fields
 * that the constructor leaves null.
 */
package app.budget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class CategoryViewHolder extends BaseViewHolder {

  public FrameLayout container;
  public TextView    subtitleView;

  public TextView    titleView;

  public ImageView   iconView;

  public CategoryViewHolder(View itemView) {
    super(itemView);
  }
}
