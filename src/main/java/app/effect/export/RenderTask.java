/*
 * Runnable that renders the thumbnails for one brush state through the given renderer; render
 * issues GL calls, so the executor that runs it needs a current GL context.
 */
package app.effect.export;

import app.core.brush.BrushState;

public final class RenderTask implements Runnable {

    private final ThumbnailRenderer renderer;

    private final BrushState source;

    public RenderTask(ThumbnailRenderer renderer, BrushState source) {
        this.renderer = renderer;
        this.source = source;
    }

    @Override
    public final void run() {
        renderer.render(this.source);
    }
}
