/*
 * Base for touch tools that keeps the AppCore it is given in a public, mutable field; every
 * handler body is empty, so a touch phase a tool does not override does nothing.
 */
package app;

import android.view.MotionEvent;

import app.core.AppCore;
import app.core.TouchHandler;

/**
 * A tool that takes the touches on the picture. The touch dispatcher calls the five callbacks;
 * a tool overrides those it uses.
 */
public abstract class Widget implements TouchHandler {

	public AppCore appCore;

	public Widget(AppCore appCore) {
		this.appCore = appCore;
	}

	public void onDown(MotionEvent event) {
	}

	public void onMove(MotionEvent event) {
	}

	public void onUp(MotionEvent event) {
	}

	public void onPointerDown(MotionEvent event) {
	}

	public void onPointerUp(MotionEvent event) {
	}
}
