package app.editor.blend;

/**
 * Carries the chosen item so setPreset runs on the GL thread.
 */
public final class SelectItemTask implements Runnable {
    private final BlendPresenter presenter;
    private final BlendItem item;

    public SelectItemTask(BlendPresenter blendPresenter, BlendItem blendItem) {
        this.presenter = blendPresenter;
        this.item = blendItem;
    }

    public final void run() {
        this.presenter.setPreset(this.item);
    }
}
