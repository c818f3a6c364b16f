package app.settings;

/**
 * The host of the icon page (ChipSelectDialog): the icon and colour screen, which takes the icon of
 * the chip tapped on that page.
 */
public interface ChipSelectListener {
}
