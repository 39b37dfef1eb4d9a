/*
 * Single-method callback taking one boolean, so a lambda can implement it.
 */
package app.photo.core.listener;

/**
 * Receives a yes/no result, e.g. whether a permission was granted.
 */
public interface ValueChangedListener {
    void onValueChanged(boolean value);
}
