package app.budget;

import app.model.Budget;
import app.model.Portfolio;

/**
 * Always type 1. category stays null when no archived budget matches the period.
 */
public final class DataRow extends Portfolio implements RowType {
  public Budget category;

  @Override
  public final int getType() {
    return 1;
  }
}
