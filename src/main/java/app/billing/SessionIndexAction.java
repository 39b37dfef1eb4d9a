/*
 * Defers a call to the document's setIndex as a GlTask, using the index captured at construction.
 */
package app.billing;

import app.gl.task.GlTask;

public final class SessionIndexAction implements GlTask {
    private final EditorDocument session;
    private final int index;

    public SessionIndexAction(EditorDocument session, int index) {
        this.session = session;
        this.index = index;
    }

    @Override
    public final void execute() {
        this.session.setIndex(this.index);
    }
}
