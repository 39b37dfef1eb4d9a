/*
 * Implemented by LayerListPresenter; positions are row indexes, which match session layer indexes.
 */
package app.layers.list;

/**
 * Callbacks that layer rows use to report taps, long presses and moves to the list owner.
 */
public interface LayerRowListener {
    void moveLayer(int fromPosition, int toPosition);
    void refresh();
    void toggleVisibility(int position);
    void openContextMenu(int position);
}
