/*
 * Holds only the presenter, so the export takes no arguments and uses whatever state the presenter
 * has when run is called.
 */
package app.billing;

/**
 * Runnable wrapper that calls exportImage on the renderer when run.
 */
public final class ExportImageRunnable implements Runnable {
    private final EditorPresenter renderer;

    public ExportImageRunnable(EditorPresenter renderer) {
        this.renderer = renderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.renderer.exportImage();
    }
}
