package app.core;

import app.photo.core.StateNotifier;

/**
 * The editor's document as the host hands it out: listeners hear of its current layer.
 */
public interface SessionProvider extends StateNotifier {
}
