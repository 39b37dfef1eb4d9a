/*
 * UI-category event "setBrushContourXY" carrying an x and y float pair, with thread set to MAIN.
 */
package app.event;

import app.event.core.Event;
import app.event.core.ThreadMode;

public class BrushContourXYEvent extends Event {

	public float x;
	public float y;

	public BrushContourXYEvent(float x, float y) {
		super("setBrushContourXY", "UI");
		thread = ThreadMode.MAIN;
		this.x = x;
		this.y = y;
	}

}
