package app.event;

import app.event.core.SimpleEvent;
import app.event.core.ThreadMode2;

/**
 * Interface fields are implicitly static final, so every post shares one instance each.
 */
public interface Events {

	/**
	 * Fields on Event are public, so changing one alters every later post of that event.
	 */
	SimpleEvent eraserTouchDown = new SimpleEvent("eraserTouchDown", "", ThreadMode2.MAIN);
	SimpleEvent eraserTouchUp = new SimpleEvent("eraserTouchUp", "", ThreadMode2.MAIN);
	SimpleEvent updateGrid = new SimpleEvent("updateGrid", "UI", ThreadMode2.MAIN);
	SimpleEvent showGrid = new SimpleEvent("showGrid", "UI", ThreadMode2.MAIN);
	SimpleEvent hideGrid = new SimpleEvent("hideGrid", "UI", ThreadMode2.MAIN);
	SimpleEvent showBrushContour = new SimpleEvent("showBrushContour", "UI", ThreadMode2.MAIN);
	SimpleEvent hideBrushContour = new SimpleEvent("hideBrushContour", "UI", ThreadMode2.MAIN);

	SimpleEvent closeApp = new SimpleEvent("closeApp", "", ThreadMode2.MAIN);
	SimpleEvent showLoading = new SimpleEvent("showLoading", "", ThreadMode2.MAIN);
	SimpleEvent hideLoading = new SimpleEvent("hideLoading", "", ThreadMode2.MAIN);

	SimpleEvent turnOnRendering = new SimpleEvent("turnOnRendering", "", ThreadMode2.MAIN);
	SimpleEvent turnOffRendering = new SimpleEvent("turnOffRendering", "", ThreadMode2.MAIN);

	/**
	 * This name is the same string as the purchase id checked in MaskManager.
	 */
	SimpleEvent unlockAll = new SimpleEvent("unlock_all", "", ThreadMode2.MAIN);

}
