package app.core.bus.loading;

/**
 * Posted on the app's EventBus to take back one ShowLoadingEvent.
 */
public class HideLoadingEvent {
}
