/*
 * Runnable that calls reset on the editor document given at construction.
 */
package app.billing;

public final class SessionResetTask implements Runnable {
    private final EditorDocument session;

    public SessionResetTask(EditorDocument editorDocument) {
        session = editorDocument;
    }

    @Override
    public final void run() {
        this.session.reset();
    }
}
