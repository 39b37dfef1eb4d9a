package app.billing;

import app.effect.EffectRequest;

/**
 * Deferred call to applyCrop with the request captured at construction, run on whichever thread
 * posts it.
 */
public final class RenderRequestRunnable implements Runnable {
    private final EffectRenderer renderer;
    private final EffectRequest request;

    public RenderRequestRunnable(EffectRenderer effectRenderer, EffectRequest effectRequest) {
        this.renderer = effectRenderer;
        this.request = effectRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.applyCrop(this.request);
    }
}
