/*
 * Passes kind straight to InsetsListener, so the padding rules per kind are the same.
 */
package insets;

/**
 * The system bar padding listener (insets.InsetsListener) under the name a screen uses.
 */
public class WindowInsetsListener extends insets.InsetsListener {

    public WindowInsetsListener(int kind) {
        super(kind);
    }
}
