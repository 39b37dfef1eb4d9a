package editor.store.events;

/** Posted on the event bus to open the store (the subscription screen). */
public class ShowSubscriptionEvent {
}
