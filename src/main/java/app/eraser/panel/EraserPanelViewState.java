/*
 * Moxy view state for the eraser panel. Every interface method funnels into apply, using its own
 * method name as tag and a lambda that repeats the call with the captured argument. Because the
 * strategy is AddToEndSingleTagStrategy, the stored calls are keyed by these tags.
 */
package app.eraser.panel;

import java.util.function.Consumer;

import app.effect.command.EraserEffect;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

/**
 * Keeps the last call of each view method and replays it to a view that attaches later.
 */
public class EraserPanelViewState extends MvpViewState<EraserPanelView> implements EraserPanelView {

	@Override
	public void setTopPanelVisible(boolean visible) {
		apply("setTopPanelVisible", view -> view.setTopPanelVisible(visible));
	}

	@Override
	public void setBrushSize(float size) {
		apply("setBrushSize", view -> view.setBrushSize(size));
	}

	@Override
	public void setOffset(float offset) {
		apply("setOffset", view -> view.setOffset(offset));
	}

	@Override
	public void setOpacity(float opacity) {
		apply("setOpacity", view -> view.setOpacity(opacity));
	}

	@Override
	public void setHardness(float hardness) {
		apply("setHardness", view -> view.setHardness(hardness));
	}

	@Override
	public void setEraseMode(EraserEffect.BrushMode brushMode) {
		apply("setEraseMode", view -> view.setEraseMode(brushMode));
	}

	@Override
	public void setMagicBrushMode(EraserEffect.BrushType brushType) {
		apply("setMagicBrushMode", view -> view.setMagicBrushMode(brushType));
	}

	@Override
	public void setUndoEnabled(boolean enabled) {
		apply("setUndoEnabled", view -> view.setUndoEnabled(enabled));
	}

	@Override
	public void setRedoEnabled(boolean enabled) {
		apply("setRedoEnabled", view -> view.setRedoEnabled(enabled));
	}

	@Override
	public void setLayersHidden(boolean layersHidden) {
		apply("setLayersHidden", view -> view.setLayersHidden(layersHidden));
	}

	@Override
	public void setPanelExpanded(boolean expanded) {
		apply("setPanelExpanded", view -> view.setPanelExpanded(expanded));
	}

	@Override
	public void setToolsEnabled(boolean enabled) {
		apply("setToolsEnabled", view -> view.setToolsEnabled(enabled));
	}

	@Override
	public void setInvertIcon(int res) {
		apply("setInvertIcon", view -> view.setInvertIcon(res));
	}

	public final void apply(String tag, Consumer<EraserPanelView> call) {
		// Tags must be unique per method, or two methods would replace each other's stored call.
		// Example: setUndoEnabled(true) followed by setUndoEnabled(false) leaves only the false
		// call to replay.
		Command command = new Command(tag, call);
		// beforeApply runs even when no view is attached, which is how the call is kept for later;
		// afterApply follows only a real dispatch.
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (EraserPanelView view : views) {
			call.accept(view);
		}
		viewCommands.afterApply(command);
	}

	/**
	 * One stored call; a later call with the same tag replaces it.
	 */
	public static class Command extends ViewCommand<EraserPanelView> {
		/**
		 * Lambda holding the original argument; replay therefore uses the value from the original
		 * call.
		 */
		public final Consumer<EraserPanelView> call;

		public Command(String tag, Consumer<EraserPanelView> call) {
			super(tag, AddToEndSingleTagStrategy.class);
			this.call = call;
		}

		@Override
		public void apply(EraserPanelView view) {
			call.accept(view);
		}
	}
}
