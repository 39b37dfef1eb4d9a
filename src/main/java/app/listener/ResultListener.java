/*
 * Single-method callback, so a lambda or method reference can implement it.
 */
package app.listener;

import app.gl.Texture;

/**
 * Receives a loaded texture on the main thread.
 */
public interface ResultListener {
	void onResult(Texture result);
}
