package app.core.event.ui;

/**
 * Turns MainActivity's resizing of its content to the visible window frame on or off.
 */
public class SetResizingEnabledEvent {
    public final boolean enabled;

    public SetResizingEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
