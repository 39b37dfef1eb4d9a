/*
 * Chooses the gap ItemSpacingDecoration uses: START and NONE get the wider group gap.
 */
package app.glitch.editor.ui.list.model;

/**
 * An item's place inside its group: first, inner, last, or not in a group.
 */
public enum ItemState {
    START,
    MIDDLE,
    END,
    NONE
}
