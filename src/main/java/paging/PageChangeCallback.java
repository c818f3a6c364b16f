/*
 * Passes kind and owner straight to app.pager.PageChangeCallback without change.
 */
package paging;

/**
 * The tabs' page listener (app.pager.PageChangeCallback) under the name a tab uses.
 */
public class PageChangeCallback extends app.pager.PageChangeCallback {

    public PageChangeCallback(int kind, Object owner) {
        super(kind, owner);
    }
}
