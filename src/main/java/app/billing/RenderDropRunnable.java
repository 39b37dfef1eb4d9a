package app.billing;

import app.core.loader.EffectRequest;

/**
 * Deferred call to applyEraserMask with the request captured at construction, run on whichever
 * thread posts it.
 */
public final class RenderDropRunnable implements Runnable {
    private final EditorPresenter renderer;
    private final EffectRequest request;

    public RenderDropRunnable(EditorPresenter effectRenderer, EffectRequest effectRequest) {
        this.renderer = effectRenderer;
        this.request = effectRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.applyEraserMask(this.request);
    }
}
