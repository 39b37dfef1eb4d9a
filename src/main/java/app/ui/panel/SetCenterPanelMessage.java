/*
 * Event created with "setCenterPanel" and "UI" that carries a Fragment for its receivers.
 */
package app.ui.panel;

import androidx.fragment.app.Fragment;

import app.event.core.Event;

public class SetCenterPanelMessage extends Event {
    public SetCenterPanelMessage(Fragment fragment) {
        super("setCenterPanel", "UI");
        this.fragment = fragment;
    }

    public Fragment fragment;
}
