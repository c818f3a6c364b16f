/*
 * Mutable holder whose code and label start as 0 and null until set.
 */
package model;

/**
 * A result code with its message, as ItemRecord.toSnapshot copies them.
 */
public final class Snapshot {
    public int code;
    public String label;
}
