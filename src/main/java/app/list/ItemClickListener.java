package app.list;

import android.content.Intent;
import android.view.View;

import app.recycler.ItemAdapter;

import com.google.android.material.datepicker.A_2;
import com.google.android.material.datepicker.j_2;
import com.google.android.material.datepicker.o_2;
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
		// Mode 0 requires target to be a ContoAdapter; every other mode requires an A_2.
		switch(this.mode)
		{
			case 0:
			{
				ContoAdapter adapter;
				Intent intent = new Intent((adapter = ((ContoAdapter) this.target)).context, EditContoActivity.class);
				// position is fixed at bind time and the item is looked up only on click, so it
				// must still sit at that index.
				intent.putExtra("CONTO_ID", ((ContoItem)adapter.items.get(position)).settings.code);
				adapter.context.startActivity(intent);
				break;
			}
			default:
			{
				o_2 month = o_2.c(this.position, ((A_2) this.target).w.u0.v);
				j_2 dateSelector = ((A_2) this.target).w;
				o_2 month2 = dateSelector.t0.u;

				// Clamp month to t0.u..t0.v, as ordered by a(), before handing it to b0.
				if(month.a(month2) < 0)
				{
					month = month2;
				}
				else
				{
					o_2 month3 = dateSelector.t0.v;
					if(month.a(month3) > 0)
					{
						month = month3;
					}
				}

				j_2 materialCalendar = ((A_2) this.target).w;
				materialCalendar.b0(month);
				materialCalendar.c0(1);
				break;
			}
		}
	}
}
