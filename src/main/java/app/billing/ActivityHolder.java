/*
 * Wraps the editor presenter in one public field so it can be handed around.
 */
package app.billing;

public class ActivityHolder {
    public EditorPresenter presenter;

    public ActivityHolder(EditorPresenter presenter) {
        this.presenter = presenter;
    }
}
