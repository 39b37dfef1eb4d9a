package app.glitch.editor.ui.list.model;

/**
 * A partial-update payload handed to a holder's applyPayload.
 */
public class ItemPayload {
}
