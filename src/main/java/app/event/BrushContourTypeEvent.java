/*
 * UI-category event "setBrushContourType" carrying an EraserEffect.BrushType, with thread set to
 * MAIN; nothing here rejects a null type.
 */
package app.event;

import app.effect.command.EraserEffect.BrushType;
import app.event.core.Event;
import app.event.core.ThreadMode;

public class BrushContourTypeEvent extends Event {

	public BrushType type;

	public BrushContourTypeEvent(BrushType type) {
		super("setBrushContourType", "UI");
		thread = ThreadMode.MAIN;
		this.type = type;
	}

}
