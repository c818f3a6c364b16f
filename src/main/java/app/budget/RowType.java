/*
 * Row kind code used by list rows: data rows report 1, separators 2 or 3.
 */
package app.budget;

public interface RowType {
  int getType();
}
