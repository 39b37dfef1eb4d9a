package app.message.touch;

/**
 * Posted on the EventBus by the eraser tool.
 */
public class TouchDownMessage {
}
