/*
 * Event named "setBottomPanel" in category "UI", carrying a Fragment, with thread set to MAIN.
 */
package app.event;

import androidx.fragment.app.Fragment;

import app.event.core.Event;
import app.event.core.ThreadMode;

public class BottomPanelEvent extends Event {

	public Fragment fragment;

	public BottomPanelEvent(Fragment fragment) {
		super("setBottomPanel", "UI");
		thread = ThreadMode.MAIN;
		this.fragment = fragment;
	}
}
