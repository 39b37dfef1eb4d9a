/*
 * Base event: a name, a category defaulting to "" and a thread mode defaulting to NONE, which
 * subclasses overwrite.
 */
package app.event.core;

public abstract class Event {

	public String name;
	public String category = "";
	public ThreadMode thread = ThreadMode.NONE;

	public Event(String name) {
		this.name = name;
	}

	public Event(String name, String category) {
		this.name = name;
		this.category = category;
	}

}
