/*
 * View contract the eraser presenter drives: brush settings, the erase and magic modes, undo/redo
 * availability, panel layout and the invert icon.
 */
package app.eraser.panel;

import app.effect.command.EraserEffect;
import moxy.MvpView;

/**
 * What EraserPanelPresenter shows on the eraser panel. Slider values are fractions of the slider.
 */
public interface EraserPanelView extends MvpView {

	void setTopPanelVisible(boolean visible);

	void setBrushSize(float size);

	void setOffset(float offset);

	void setOpacity(float opacity);

	void setHardness(float hardness);

	void setEraseMode(EraserEffect.BrushMode brushMode);

	void setMagicBrushMode(EraserEffect.BrushType brushType);

	void setUndoEnabled(boolean enabled);

	void setRedoEnabled(boolean enabled);

	void setLayersHidden(boolean layersHidden);

	void setPanelExpanded(boolean expanded);

	void setToolsEnabled(boolean enabled);

	/**
	 * Takes a drawable resource id; bind passes one of the two invert icons depending on
	 * effect.inverted.
	 */
	void setInvertIcon(int res);
}
