package app.billing;

import app.task.TaskCallback;

/**
 * Task callback that calls onImageSaved on the presenter when the task completes.
 */
public final class CompletionCallbackImpl implements TaskCallback {
    private final EditorPresenter presenter;

    public CompletionCallbackImpl(EditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // app.task.TaskCallback
    public final void onComplete() {
        this.presenter.onImageSaved();
    }
}
