/*
 * Shares the name "showLoading" with Events.showLoading but adds a message, so handlers must check
 * the type to read it.
 */
package app.event;

import app.event.core.Event;
import app.event.core.ThreadMode;

public class LoadingEvent extends Event {

	public String message;

	public LoadingEvent(String message) {
		super("showLoading", "");
		thread = ThreadMode.MAIN;
		this.message = message;
	}

}
