/*
 * Passes kind and owner straight to app.sort.ComparatorSort without change.
 */
package sorting;

/**
 * The categories' order by total (app.sort.ComparatorSort) under the name a screen uses.
 */
public class ComparatorSort extends app.sort.ComparatorSort {

    public ComparatorSort(int kind, Object owner) {
        super(kind, owner);
    }
}
