package app.core.notify;

/**
 * A short message for the user.
 */
public class Notification {
    public final String message;

    public Notification(String message) {
        this.message = message;
    }
}
