package app.event;

import androidx.fragment.app.Fragment;

import app.event.core.Event;
import app.event.core.ThreadMode2;

/**
 * Thread is set after super because the Event constructors leave it at NONE.
 */
public class BottomPanelEvent extends Event {

	public Fragment fragment;

	public BottomPanelEvent(Fragment fragment) {
		super("setBottomPanel", "UI");
		thread = ThreadMode2.MAIN;
		this.fragment = fragment;
	}
}
