/*
 * Event with a null name, "" category and NONE thread; only subclasses or app.event classes can
 * construct it.
 */
package app.event;

import app.event.core.Event;

public class EmptyEvent extends Event {

	protected EmptyEvent() {
		super(null);
	}

}
