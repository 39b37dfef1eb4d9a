/*
 * UI-category event "setBrushContourOffset" holding one float value; the constructor switches
 * thread from NONE to MAIN.
 */
package app.event;

import app.event.core.Event;
import app.event.core.ThreadMode;

public class BrushContourOffsetEvent extends Event {

	public float value;

	public BrushContourOffsetEvent(float value) {
		super("setBrushContourOffset", "UI");
		thread = ThreadMode.MAIN;
		this.value = value;
	}
}
