/*
 * A single callback that receives the selected colour as an int.
 */
package app.settings;

/**
 * The host of the colour page (ColorPickerDialog): it takes each colour the picker moves to.
 */
public interface DialogClickListener {
    void onColorSelected(int color);
}
