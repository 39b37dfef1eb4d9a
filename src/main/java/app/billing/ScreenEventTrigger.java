package app.billing;

import app.gl.task.GlTask;

/**
 * GL task that makes the layer at the index fixed at construction the document's current one.
 */
public final class ScreenEventTrigger implements GlTask {
    private final EditorDocument target;
    private final int index;

    public ScreenEventTrigger(EditorDocument target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override // app.gl.task.GlTask
    public final void execute() {
        this.target.setIndex(this.index);
    }
}
