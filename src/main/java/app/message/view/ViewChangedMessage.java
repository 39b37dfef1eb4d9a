package app.message.view;

/**
 * Posted on the EventBus when the view was zoomed or panned.
 */
public class ViewChangedMessage {
}
