package app.event.core;

/**
 * onEvent receives the base type, so handlers must check the subclass or name themselves.
 */
public interface EventListener {

	void onEvent(Event event);

	void onReady();
}
