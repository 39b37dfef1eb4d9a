/*
 * Both constants carry the name centerImage and differ only in the extra empty-string argument and
 * ThreadMode.MAIN; every sender reuses the same two instances.
 */
package app.billing.events;

import app.event.core.SimpleEvent;
import app.event.core.ThreadMode;

/**
 * Re-centers the picture after the panels around it change: DEFAULT at once, PANEL_TRANSITION
 * from the main thread once the new panel is committed. EditorPresenter handles "centerImage".
 */
public final class CenterImageEvents {
    public static final SimpleEvent DEFAULT = new SimpleEvent("centerImage");
    public static final SimpleEvent PANEL_TRANSITION = new SimpleEvent("centerImage", "", ThreadMode.MAIN);

    private CenterImageEvents() {
    }
}
