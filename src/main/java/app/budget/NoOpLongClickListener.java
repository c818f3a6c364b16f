package app.budget;

import android.view.View;

/**
 * Listener per il long-click che non gestisce l'evento.
 */
public final class NoOpLongClickListener implements View.OnLongClickListener {

  /**
   * Returning false leaves the long click unconsumed, so normal handling continues.
   */
  @Override
  public final boolean onLongClick(View v) {
    // non gestisce l'evento
    return false;
  }
}
