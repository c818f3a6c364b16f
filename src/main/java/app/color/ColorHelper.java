package app.color;

/**
 * app.graphics.Colors under the name a screen uses.
 */
public class ColorHelper extends app.graphics.Colors {
}
