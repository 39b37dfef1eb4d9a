/*
 * Each instance carries one presenter and one request and can run more than once; every run
 * repeats the same applyCrop call with that request.
 */
package app.billing;

import app.core.loader.EffectRequest;

/**
 * Deferred call to applyCrop with the request captured at construction, run on whichever thread
 * posts it.
 */
public final class ApplyCropRunnable implements Runnable {
    private final EditorPresenter renderer;
    private final EffectRequest request;

    public ApplyCropRunnable(EditorPresenter effectRenderer, EffectRequest effectRequest) {
        this.renderer = effectRenderer;
        this.request = effectRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.applyCrop(this.request);
    }
}
