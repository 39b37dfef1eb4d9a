package app.billing;

import app.task.TaskCallback;

/**
 * Task callback that calls onImageSaved on the renderer when the task completes.
 */
public final class CompletionCallbackImpl implements TaskCallback {
    private final EditorPresenter renderer;

    public CompletionCallbackImpl(EditorPresenter renderer) {
        this.renderer = renderer;
    }

    @Override // app.task.TaskCallback
    public final void onComplete() {
        this.renderer.onImageSaved();
    }
}
