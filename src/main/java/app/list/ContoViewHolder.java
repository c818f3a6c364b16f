/*
 * Holds the views of one account row, so binding does not search the layout again.
 * ContoAdapter.onCreateViewHolder fills every field right after construction, and onBindViewHolder
 * reads them.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.CardContainer;
import app.recycler.ItemHolder;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalvavo.kakebo2.util.MyMaterialButton;

public final class ContoViewHolder extends ItemHolder
{
	public CardContainer rowView;
	public ImageView flagView;
	public ImageView emptyIcon;
	public ImageView statusIcon;

	public TextView titleView;
	public TextView amountView;
	public TextView percentText;

	public ImageView iconView;
	public MyMaterialButton actionButton;

	public NumberProgressBar progressBar;

	public ContoViewHolder(View v)
	{
		super(v);
	}
}
