/*
 * Pairs a presenter with one eraser-mask request; nothing is cleared after the call, so running
 * the instance twice passes the same request to applyEraserMask twice.
 */
package app.billing;

import app.core.loader.EffectRequest;

/**
 * Deferred call to applyEraserMask with the request captured at construction, run on whichever
 * thread posts it.
 */
public final class ApplyEraserMaskRunnable implements Runnable {
    private final EditorPresenter renderer;
    private final EffectRequest request;

    public ApplyEraserMaskRunnable(EditorPresenter renderer, EffectRequest request) {
        this.renderer = renderer;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.applyEraserMask(this.request);
    }
}
