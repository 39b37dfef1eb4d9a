/*
 * Moxy asks this provider for an EraserPanelPresenter's view state; no instance is cached between
 * calls.
 */
package app.eraser.panel;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Each call to getViewState() returns a new EraserPanelViewState.
 */
public class EraserPanelPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState getViewState() {
		return new EraserPanelViewState();
	}
}
