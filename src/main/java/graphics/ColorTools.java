package graphics;

/**
 * app.graphics.Colors under the name a screen uses.
 */
public class ColorTools extends app.graphics.Colors {
}
