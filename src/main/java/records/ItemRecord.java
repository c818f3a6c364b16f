/*
 * Holds a mutable code and label pair and copies them into a fresh Snapshot on request.
 */
package records;

import model.Snapshot;

/**
 * Simple value record.
 */
public final class ItemRecord {
  public int code;
  public String label;

  public ItemRecord(int code, String label) {
    this.code = code;
    this.label = label;
  }

  public Snapshot toSnapshot() {
    Snapshot snapshot = new Snapshot();
    snapshot.code = code;
    snapshot.label = label;
    return snapshot;
  }

  /**
   * Leaves code at zero and label null.
   */
  public ItemRecord() {}
}
