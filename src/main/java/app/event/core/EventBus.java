package app.event.core;

/**
 * Holds no state; both entry points are static and take explicit arguments.
 */
public final class EventBus {

	public static void post(EventListener eventListener, Event event) {
	}

	public static void register(EventListener core) {
	}

}
