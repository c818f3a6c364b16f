/*
 * Separator row whose type 0 maps to row kind 2 and any other value to 3.
 */
package app.budget;

public final class SeparatorRow implements RowType {
  public final int type;

  public SeparatorRow(int type) {
    this.type = type;
  }

  @Override
  public final int getType() {
    return type == 0 ? 2 : 3;
  }
}
