/*
 * UI-category event "setBrushContourRadius" holding one float, thread MAIN; its name differs from
 * the ARadius event's.
 */
package app.event;

import app.event.core.Event;
import app.event.core.ThreadMode;

public class BrushContourRadiusEvent extends Event {

	public float value;

	public BrushContourRadiusEvent(float value) {
		super("setBrushContourRadius", "UI");
		thread = ThreadMode.MAIN;
		this.value = value;
	}

}
