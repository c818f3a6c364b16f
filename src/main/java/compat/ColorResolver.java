package compat;

/**
 * app.content.ColorResolver under the name a screen uses.
 */
public class ColorResolver extends app.content.ColorResolver {
}
