/*
 * Wraps the document's refresh call as a GlTask so it can be queued and run later.
 */
package app.billing;

import app.gl.task.GlTask;

public final class SessionRefreshAction implements GlTask {
    private final EditorDocument session;

    public SessionRefreshAction(EditorDocument session) {
        this.session = session;
    }

    @Override
    public final void execute() {
        this.session.refresh();
    }
}
