package app.event.core;

/**
 * Holds no state; both entry points are static and take explicit arguments. They are the bodies
 * of EventListener's handleMsg and handleBackPressed for a listener that does not write its own:
 * such a listener ignores the event or the back press.
 */
public final class EventBus {

	public static void post(EventListener eventListener, Event event) {
	}

	public static void register(EventListener core) {
	}

	public static void handleBackPressed(EventListener core) {
		register(core);
	}

}
