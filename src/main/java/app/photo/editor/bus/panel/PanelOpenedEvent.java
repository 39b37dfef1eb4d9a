/*
 * Immutable event naming the opened panel by its class.
 */
package app.photo.editor.bus.panel;

/**
 * Posted on the EventBus when a panel opens.
 */
public class PanelOpenedEvent {
	public final Class<?> panel;

	public PanelOpenedEvent(Class<?> panel) {
		this.panel = panel;
	}
}
