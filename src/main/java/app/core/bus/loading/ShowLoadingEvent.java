package app.core.bus.loading;

/**
 * Posted on the app's EventBus to show the loading overlay with a message.
 */
public class ShowLoadingEvent {
    public final String message;

    public ShowLoadingEvent(String message) {
        this.message = message;
    }
}
