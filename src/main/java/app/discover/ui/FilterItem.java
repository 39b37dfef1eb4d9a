/*
 * A filter chip's label plus a selected flag, which starts false.
 */
package app.discover.ui;

/**
 * One chip of the app or user filter rows.
 */
public class FilterItem {
    public String text;
    public boolean selected;

    public FilterItem(String text) {
        this.text = text;
    }
}
