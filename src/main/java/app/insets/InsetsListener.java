/*
 * Passes its kind straight to insets.InsetsListener and adds no behaviour of its own.
 */
package app.insets;

/**
 * The system bar padding listener (insets.InsetsListener) under the name a screen uses.
 */
public class InsetsListener extends insets.InsetsListener {

    public InsetsListener(int kind) {
        super(kind);
    }
}
