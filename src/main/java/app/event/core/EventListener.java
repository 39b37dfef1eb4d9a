package app.event.core;

/**
 * onEvent receives the base type, so handlers must check the subclass or name themselves.
 * The screens write the same two members as handleMsg and handleBackPressed: onEvent and onReady
 * reach those unless a class writes onEvent / onReady itself.
 */
public interface EventListener {

	default void onEvent(Event event) {
		handleMsg(event);
	}

	default void onReady() {
		handleBackPressed();
	}

	default void handleMsg(Event event) {
		EventBus.post(this, event);
	}

	default void handleBackPressed() {
		EventBus.register(this);
	}
}
