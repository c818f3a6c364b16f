package app.budget;

import app.model.Budget;
import app.model.Portfolio;

/**
 * Always type 1. budget stays null when none of the row's budgets matches the period.
 */
public final class DataRow extends Portfolio implements RowType {
  public Budget budget;

  /** The signed total of the row's movements. */
  public final double getAmount() {
    return total();
  }

  /** True when some movement of the row is planned (a repeat or after today). */
  public final boolean isDisabled() {
    return hasEntries();
  }

  @Override
  public final int getType() {
    return 1;
  }
}
