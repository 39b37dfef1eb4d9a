/*
 * Callback for a tapped swatch, given the bound item and its adapter position.
 */
package app.color.swatch;

public interface ColorSelectListener {
    void onColorSelected(ColorItem item, int position);
}
