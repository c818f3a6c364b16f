/*
 * Click handler that removes one element from the summary page's period, then asks the main
 * activity to refresh its movements filter with that same period. The clicked view's tag gives the
 * first position and the stored index the second. Both branches of the type switch currently do
 * the same thing.
 */
package app.budget;

import android.view.View;

import base.ItemListener;
import com.dalvavo.kakebo2.MainActivity;

public final class ItemClickListener implements View.OnClickListener {

  public final SummaryPage coreBudget;
  public final int         index;
  public final ItemListener activity;

  /**
   * Selects the switch branch in onClick; any value other than 0 falls to the default branch.
   */
  public final int         type;

  public ItemClickListener(SummaryPage coreBudget, int index, ItemListener activity, int type) {
    this.type = type;
    this.coreBudget = coreBudget;
    this.index      = index;
    this.activity   = activity;
  }

  @Override
  public final void onClick(View v) {
    switch(type) {
      case 0:
        // The tag must be an Integer; a null or non-Integer tag throws here.
        int position = (Integer) v.getTag();

        coreBudget.period.elements.removeElement(position, index);

        ((MainActivity) activity).updateMovimentiFilter(coreBudget.period);
        break;
      default:
        int j = (Integer) v.getTag();

        coreBudget.period.elements.removeElement(j, index);

        // tornare ai movimenti aggiornando il periodo
        ((MainActivity) activity).updateMovimentiFilter(coreBudget.period);
        break;
    }
  }
}
