package app.billing;

import app.gl.task.GlTask;

/**
 * GL task that calls select on the target with the index fixed at construction.
 */
public final class ScreenEventTrigger implements GlTask {
    private final ShaderProgram target;
    private final int index;

    public ScreenEventTrigger(ShaderProgram target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override // app.gl.task.GlTask
    public final void execute() {
        this.target.select(this.index);
    }
}
