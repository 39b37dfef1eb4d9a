/*
 * Single-method interface; a lambda can stand in for it.
 */
package app.listener;

/**
 * Receives the string a tapped item stands for, such as a link's address.
 */
public interface OnStringSelectedListener {
    void onStringSelected(String str);
}
