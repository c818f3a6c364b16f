package graphics;

/**
 * app.graphics.Colors under the name a screen uses.
 */
public class ColorAlpha extends app.graphics.Colors {
}
