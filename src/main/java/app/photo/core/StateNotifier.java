/*
 * Listeners register through addListener, and each one receives the new current BrushState.
 */
package app.photo.core;

import app.core.brush.BrushState;

/**
 * Tells its listeners which layer is the current one whenever that changes.
 */
public interface StateNotifier {
    void addListener(Listener listener);

    interface Listener {
        void onStateChanged(BrushState state);
    }
}
