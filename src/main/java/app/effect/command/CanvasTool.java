/*
 * Abstract base that adds two hooks, moveBy and scrollBy, both taking x and y floats, which
 * subclasses implement. The constructor only passes AppCore on to Widget.
 */
package app.effect.command;

import app.Widget;
import app.core.AppCore;

/**
 * A tool that moves something on the canvas: one finger moves it, two fingers scroll the view.
 */
public abstract class CanvasTool extends Widget {

	public CanvasTool(AppCore appCore) {
		super(appCore);
	}

	public abstract void moveBy(float x, float y);

	public abstract void scrollBy(float x, float y);
}
