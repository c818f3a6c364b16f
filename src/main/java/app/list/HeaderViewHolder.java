/*
 * Holds a summary header's title and value views, which ContoAdapter sets after construction.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import app.recycler.ItemHolder;

public final class HeaderViewHolder extends ItemHolder
{
	public TextView titleView;
	public TextView valueView;

	public HeaderViewHolder(View v)
	{
		super(v);
	}
}
