/*
 * Concrete Event with no payload; the three constructors differ only in whether category and
 * thread are set or left at "" and NONE.
 */
package app.event.core;

public class SimpleEvent extends Event {

	public SimpleEvent(String name) {
		super(name);
	}

	public SimpleEvent(String name, String category) {
		super(name, category);
	}

	public SimpleEvent(String name, String category, ThreadMode thread) {
		super(name, category);
		this.thread = thread;
	}

}
