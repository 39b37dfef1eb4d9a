/*
 * Shared SimpleEvent constants for events that carry no data; interface fields are implicitly
 * public static final, so every poster uses the same instance. Each one sets its thread to MAIN,
 * and only the grid and brush-contour events have category "UI".
 */
package app.event;

import app.event.core.SimpleEvent;
import app.event.core.ThreadMode;

public interface Events {

	SimpleEvent eraserTouchDown = new SimpleEvent("eraserTouchDown", "", ThreadMode.MAIN);
	SimpleEvent eraserTouchUp = new SimpleEvent("eraserTouchUp", "", ThreadMode.MAIN);
	SimpleEvent updateGrid = new SimpleEvent("updateGrid", "UI", ThreadMode.MAIN);
	SimpleEvent showGrid = new SimpleEvent("showGrid", "UI", ThreadMode.MAIN);
	SimpleEvent hideGrid = new SimpleEvent("hideGrid", "UI", ThreadMode.MAIN);
	SimpleEvent showBrushContour = new SimpleEvent("showBrushContour", "UI", ThreadMode.MAIN);
	SimpleEvent hideBrushContour = new SimpleEvent("hideBrushContour", "UI", ThreadMode.MAIN);

	SimpleEvent closeApp = new SimpleEvent("closeApp", "", ThreadMode.MAIN);
	SimpleEvent showLoading = new SimpleEvent("showLoading", "", ThreadMode.MAIN);
	SimpleEvent hideLoading = new SimpleEvent("hideLoading", "", ThreadMode.MAIN);

	SimpleEvent turnOnRendering = new SimpleEvent("turnOnRendering", "", ThreadMode.MAIN);
	SimpleEvent turnOffRendering = new SimpleEvent("turnOffRendering", "", ThreadMode.MAIN);

	/**
	 * Its name matches the "unlock_all" id that MaskManager checks with BillingManager.isOwned.
	 */
	SimpleEvent unlockAll = new SimpleEvent("unlock_all", "", ThreadMode.MAIN);

}
