/*
 * Single-method interface, so a lambda can implement it.
 */
package app.listener;

/**
 * Receives the position of a tapped list item.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
