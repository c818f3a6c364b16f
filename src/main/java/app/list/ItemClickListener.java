/*
 * Row click listener tied to an adapter position. Mode 0 opens EditContoActivity for the account
 * at that position, passing its id as the "CONTO_ID" extra.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import app.recycler.ItemAdapter;

import com.dalvavo.kakebo2.EditContoActivity;

public final class ItemClickListener implements View.OnClickListener
{
	public final int mode;

	public final ItemAdapter target;
	public final int position;


	public ItemClickListener(ItemAdapter target, int position, int mode)
	{
		this.mode = mode;
		this.target = target;
		this.position = position;
	}


	@Override
	public final void onClick(View v)
	{
		// Mode 0 requires target to be a ContoAdapter; other modes do nothing.
		switch(this.mode)
		{
			case 0:
			{
				ContoAdapter adapter;
				Intent intent = new Intent((adapter = ((ContoAdapter) this.target)).context, EditContoActivity.class);
				// The item is read from the adapter's live list when the click happens, and it
				// must be a ContoItem.
				intent.putExtra("CONTO_ID", ((ContoItem)adapter.items.get(position)).conto.id);
				adapter.context.startActivity(intent);
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
