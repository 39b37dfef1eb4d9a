/*
 * Mutable swatch entry: an int color, plus a selected flag that starts false and picks the circle
 * background.
 */
package app.color.swatch;

public class ColorItem {

    public int color;

    public boolean selected;

    public ColorItem(int color) {
        this.color = color;
    }
}
