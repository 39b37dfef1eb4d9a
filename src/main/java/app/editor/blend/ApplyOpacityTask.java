/*
 * Carries an opacity fraction so that BlendPresenter.setOpacity runs on the GL thread, posted from
 * the opacity slider's drag handler.
 */
package app.editor.blend;

public final class ApplyOpacityTask implements Runnable {
    private final BlendPresenter presenter;
    private final float opacity;

    public ApplyOpacityTask(BlendPresenter blendPresenter, float opacity) {
        this.presenter = blendPresenter;
        this.opacity = opacity;
    }

    public final void run() {
        this.presenter.setOpacity(this.opacity);
    }
}
