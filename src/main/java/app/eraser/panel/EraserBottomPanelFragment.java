/*
 * Bottom panel of the eraser tool. onCreateView inflates the layout, keeps references to its
 * sliders and buttons, and wires each one to a small listener class that calls back into this
 * fragment or the presenter. User slider moves reach the presenter as 0..1 fractions through
 * notifySeekProgress, while the presenter pushes state back through setters such as setBrushSize
 * and setUndoEnabled. Button handlers change the shared presenter.effect directly, then update the
 * view through presenter.viewState and notify the editor or the default EventBus. The view fields
 * are null until onCreateView runs, so the setters depend on it having run first.
 */
package app.eraser.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.photo.editor.R;
import app.photo.editor.bus.brush.BrushRadiusChangedEvent;
import app.photo.editor.bus.brush.BrushTypeChangedEvent;
import app.photo.editor.bus.panel.PanelOpenedEvent;
import app.effect.command.EraserEffect;
import app.event.BottomPanelEvent;
import app.event.BrushContourRadiusEvent;
import app.event.BrushContourTypeEvent;
import app.event.core.Event;
import app.event.core.EventListener;
import app.event.core.SimpleEvent;
import app.studio.core.widget.SeekChangeListener;
import app.photo.editor.ui.masks.MasksPanel;
import b.d.a.b.a0.Utils;
import moxy.MvpAppCompatFragment;
import org.greenrobot.eventbus.EventBus;

/**
 * EraserPanelView lets the presenter drive this panel, and EventListener lets editor events be
 * passed on to the presenter.
 */
public class EraserBottomPanelFragment extends MvpAppCompatFragment implements EraserPanelView, EventListener {

	// Presenter
	public EraserPanelPresenter presenter;

	// Middle panel
	public View middlePanel;

	// Brush size slider
	public SeekBar brushSizeSlider;

	// Offset slider
	public SeekBar offsetSlider;

	// Opacity slider
	public SeekBar opacitySlider;

	// Hardness slider
	public SeekBar hardnessSlider;

	// Erase mode button
	public View eraseModeBtn;

	// Repair mode button
	public View repairModeBtn;

	// Mask button
	public View masksBtn;

	// Invert button icon
	public ImageView invertBtnIcon;

	// Top panel
	public View topPanel;

	// Invert button
	public View invertBtn;

	// Magic brush button
	public ImageButton magicBrushBtn;

	// Expand/collapse button icon
	public ImageView expandCollapseIcon;

	// Redo button
	public ImageButton redoBtn;

	// Undo button
	public ImageButton undoBtn;

	// Layer button
	public ImageButton layersBtn;

	@Override
	public void setTopPanelVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden top panel also gives up its layout space.
		topPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment framework attaches the returned view.
		// Each lookup below must find its id, or the setOnClickListener call on that reference
		// throws.
		View view = inflater.inflate(R.layout.eraser_bottom_panel, container, false);

		// Top panel
		topPanel = view.findViewById(R.id.top);

		// Collapse icon
		expandCollapseIcon = view.findViewById(R.id.expandCollapseBtnIcon);

		// Redo button
		redoBtn = view.findViewById(R.id.redoBtn);

		// Undo Button
		undoBtn = view.findViewById(R.id.undoBtn);

		// Layer button
		layersBtn = view.findViewById(R.id.showHideOtherLayersBtn);

		// Redo button listener
		redoBtn.setOnClickListener(new RedoClickListener(this));

		// Undo button listener
		undoBtn.setOnClickListener(new UndoClickListener(this));

		// Collapse button
		view.findViewById(R.id.expandCollapseBtn).setOnClickListener(
				new ExpandCollapseClickListener(this));

		// Show/hide other layers button listener
		layersBtn.setOnClickListener(new LayersToggleClickListener(this));

		// Middle panel
		middlePanel = view.findViewById(R.id.middle);

		// Brush size slider
		brushSizeSlider = view.findViewById(R.id.brushSizeSlider);

		// Offset slider
		offsetSlider = view.findViewById(R.id.offsetSlider);

		// Opacity slider
		opacitySlider = view.findViewById(R.id.opacitySlider);

		// Hardness slider
		hardnessSlider = view.findViewById(R.id.hardnessSlider);

		// Brush size slider listener
		brushSizeSlider.setOnSeekBarChangeListener(new SeekChangeListener() {
			@Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setProgress from the presenter's setters also lands here with fromUser false,
				// and notifySeekProgress drops those calls, so presenter updates are not echoed
				// back. A new BrushSizeListener is built on each callback.
				notifySeekProgress(EraserBottomPanelFragment.this, seekBar, progress, fromUser,
						new BrushSizeListener(presenter));
			}
		});

		// Offset slider listener
		offsetSlider.setOnSeekBarChangeListener(new SeekChangeListener() {
			@Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Same pattern as the brush size slider, ending in the presenter's
				// onOffsetChanged.
				notifySeekProgress(EraserBottomPanelFragment.this, seekBar, progress, fromUser,
						new OffsetListener(presenter));
			}
		});

		// Opacity slider listener
		opacitySlider.setOnSeekBarChangeListener(new SeekChangeListener() {
			@Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Same pattern, but OpacityListener writes straight into effect.setOpacity.
				notifySeekProgress(EraserBottomPanelFragment.this, seekBar, progress, fromUser,
						new OpacityListener(presenter));
			}
		});

		// Hardness slider listener
		hardnessSlider.setOnSeekBarChangeListener(new SeekChangeListener() {
			@Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Same pattern, ending in onHardnessChanged; in MAGIC mode this slider also shows
				// tolerance.
				notifySeekProgress(EraserBottomPanelFragment.this, seekBar, progress, fromUser,
						new HardnessListener(presenter));
			}
		});

		// Erase mode button
		eraseModeBtn = view.findViewById(R.id.eraseModeBtn);

		// Repair mode button
		repairModeBtn = view.findViewById(R.id.repairModeBtn);

		// Invert button
		invertBtn = view.findViewById(R.id.invertBtn);

		// Mask button
		masksBtn = view.findViewById(R.id.masksBtn);

		// Magic brush button
		magicBrushBtn = view.findViewById(R.id.magicBrushBtn);

		// Invert icon
		invertBtnIcon = view.findViewById(R.id.invertBtnIcon);

		// Erase mode button listener
		eraseModeBtn.setOnClickListener(new EraseClickListener(this));

		// Repair mode button listener
		repairModeBtn.setOnClickListener(new RepairClickListener(this));

		// Invert button listener
		invertBtn.setOnClickListener(new InvertClickListener(this));

		// Mask button listener
		masksBtn.setOnClickListener(new MaskClickListener(this));

		// Magic brush button listener
		magicBrushBtn.setOnClickListener(new MagicBrushClickListener(this));

		return view;
	}

	@Override
	public void setBrushSize(float size) {
		// Reverse of notifySeekProgress: the fraction times the slider max, truncated toward zero.
		// With max 100, 0.257 becomes progress 25.
		brushSizeSlider.setProgress((int) (size * brushSizeSlider.getMax()));
	}

	@Override
	public void setEraseMode(EraserEffect.BrushMode brushMode) {
		// Only the button of the active mode is fully opaque; for MASK both buttons drop to half
		// alpha.
		eraseModeBtn.setAlpha(brushMode == EraserEffect.BrushMode.ERASE ? 1.0f : 0.5f);
		repairModeBtn.setAlpha(brushMode == EraserEffect.BrushMode.RESTORE ? 1.0f : 0.5f);
	}

	@Override
	public void setMagicBrushMode(EraserEffect.BrushType brushType) {
		// SOFT shows the inactive wand icon; any other brush type shows the active one.
		magicBrushBtn.setImageResource(brushType == EraserEffect.BrushType.SOFT ?
				R.drawable.ic_magic_wand_inactive : R.drawable.ic_magic_wand_active);
	}

	@Override
	public void onEvent(Event event) {
		presenter.onEvent(event);
	}

	@Override
	public void setRedoEnabled(boolean enabled) {
		// Half alpha is the visual cue, setEnabled(false) is what blocks clicks, and invalidate
		// asks for a redraw with the new alpha.
		redoBtn.setAlpha(enabled ? 1.0f : 0.5f);
		redoBtn.setEnabled(enabled);
		redoBtn.invalidate();
	}

	public void onRedoClick(View v) {
		// Only asks the presenter for the action; whether a redo happens is decided there.
		presenter.requestAction(EraserEffect.EraserAction.REDO);
	}

	@Override
	public void setLayersHidden(boolean layersHidden) {
		// onLayersToggleClick passes the pre-toggle isShowOtherLayers value, so true shows
		// ic_hide_layers.
		layersBtn.setImageResource(layersHidden ? R.drawable.ic_hide_layers : R.drawable.ic_all_layers);
	}

	@Override
	public void setOpacity(float opacity) {
		// Same fraction-to-progress scaling as setBrushSize.
		opacitySlider.setProgress((int) (opacity * opacitySlider.getMax()));
	}

	public void onUndoClick(View view) {
		// Like redo, only a request to the presenter.
		presenter.requestAction(EraserEffect.EraserAction.UNDO);
	}

	@Override
	public void setUndoEnabled(boolean enabled) {
		undoBtn.setAlpha(enabled ? 1.0f : 0.5f);
		undoBtn.setEnabled(enabled);
		undoBtn.invalidate();
	}

	public void onExpandCollapseClick(View view) {
		// Visibility is not changed here; setPanelExpanded does that.
		presenter.toggleExpanded();
	}

	public void onLayersToggleClick(View view) {
		// Holds isShowOtherLayers before the flip. If it was true, showing is turned off, and true
		// goes to the GL runnable and to setLayersHidden, which then shows ic_hide_layers.
		boolean layersHidden = presenter.effect.isShowOtherLayers();
		presenter.effect.setShowOtherLayers(!layersHidden);
		// The GL-side layer change is queued on the editor's GL thread instead of being applied
		// here, and a render is requested after it is queued.
		presenter.editor.runOnGlThread(new ToggleLayersRunnable(presenter, layersHidden));
		presenter.editor.requestRender();
		presenter.viewState.setLayersHidden(layersHidden);
		// Tells the editor to update its layer list once visibility has changed.
		presenter.editor.onEvent(new SimpleEvent("updateLayerItems", "layerList"));
	}

	@Override
	public void setPanelExpanded(boolean expanded) {
		// Collapsing hides the middle panel with GONE and switches the icon to ic_expand;
		// expanding shows ic_collapse.
		middlePanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
		expandCollapseIcon.setImageResource(expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
	}

	public void onEraseClick(View view) {
		// If canSetBrushMode refuses ERASE, the click does nothing, and neither the effect nor the
		// button alphas change.
		if (presenter.canSetBrushMode(EraserEffect.BrushMode.ERASE)) {
			// The effect is updated first; the view state then dims the other mode button.
			presenter.effect.setBrushMode(EraserEffect.BrushMode.ERASE);
			presenter.viewState.setEraseMode(EraserEffect.BrushMode.ERASE);
		}
	}

	public void onRepairClick(View view) {
		// Same guard and order as onEraseClick, for RESTORE.
		if (presenter.canSetBrushMode(EraserEffect.BrushMode.RESTORE)) {
			presenter.effect.setBrushMode(EraserEffect.BrushMode.RESTORE);
			presenter.viewState.setEraseMode(EraserEffect.BrushMode.RESTORE);
		}
	}

	@Override
	public void setHardness(float hardness) {
		// One slider serves both hardness and magic tolerance; onMagicBrushClick decides which
		// value it is given.
		hardnessSlider.setProgress((int) (hardness * hardnessSlider.getMax()));
	}

	public void onInvertClick(View view) {
		// The compound assignment flips effect.inverted and yields the new value, and true picks
		// ic_inversia_back. The flag is already flipped when INVERT is requested.
		boolean inverted = presenter.effect.inverted ^= true;
		presenter.viewState.setInvertIcon(inverted ? R.drawable.ic_inversia_back : R.drawable.ic_inversia);
		presenter.requestAction(EraserEffect.EraserAction.INVERT);
	}

	@Override
	public void setOffset(float offset) {
		// Same fraction-to-progress scaling as the other sliders.
		offsetSlider.setProgress((int) (offset * offsetSlider.getMax()));
	}

	public void onMaskClick(View view) {
		// MASK is set with no canSetBrushMode check, unlike erase and restore. The editor opens
		// MasksPanel through a BottomPanelEvent, and PanelOpenedEvent carries only the panel class
		// on the default EventBus.
		presenter.effect.setBrushMode(EraserEffect.BrushMode.MASK);
		presenter.editor.setDrawEraserMode(true);
		presenter.editor.onEvent(new BottomPanelEvent(new MasksPanel()));
		EventBus.getDefault().post(new PanelOpenedEvent(MasksPanel.class));
	}

	public void onMagicBrushClick(View view) {
		// Switches a soft brush to the magic one, anything else back to soft
		EraserEffect.BrushType currentType = presenter.effect.getBrushType();
		EraserEffect.BrushType brushType = EraserEffect.BrushType.SOFT;
		if (currentType == brushType) {
			brushType = EraserEffect.BrushType.MAGIC;
		}
		presenter.effect.setBrushType(brushType);
		float value;
		// The slider then shows the magic threshold in MAGIC mode and hardness otherwise.
		if (brushType == EraserEffect.BrushType.MAGIC) {
			value = presenter.effect.getMagicBrushThreshold();
		} else {
			value = presenter.effect.getHardness();
		}
		// Only tolerance goes through Utils.mapRange with the tolerance bounds and 0..1. Hardness reaches
		// the slider unchanged.
		float sliderValue = brushType == EraserEffect.BrushType.MAGIC
				? Utils.mapRange(EraserEffect.MIN_TOLERANCE, EraserEffect.MAX_TOLERANCE, 0.0f, 1.0f, value)
				: value;
		// Pushed through the view state into the shared hardness slider. Because setProgress
		// reports fromUser false, this does not send a hardness change back to the presenter.
		presenter.viewState.setHardness(sliderValue);
		EventBus eventBus = EventBus.getDefault();
		// The editor gets the contour type and radius directly, and the same pair also goes out on
		// the default EventBus for other subscribers.
		presenter.editor.onEvent(new BrushContourTypeEvent(brushType));
		// The radius is read after setBrushType has run.
		presenter.editor.onEvent(new BrushContourRadiusEvent(presenter.getBrushRadius()));
		eventBus.post(new BrushTypeChangedEvent(brushType));
		eventBus.post(new BrushRadiusChangedEvent(presenter.getBrushRadius()));
		// The wand icon is updated last, after every event has been sent.
		presenter.viewState.setMagicBrushMode(brushType);
	}

	@Override
	public void onReady() {
		// Readiness is handed to the presenter as onClose; the fragment's own views are left as
		// they are.
		presenter.onClose();
	}

	public static void notifySeekProgress(EraserBottomPanelFragment fragment, SeekBar seekBar,
							   int progress, boolean fromUser, SeekListener listener) {
		// Calls with fromUser false come from setProgress and are dropped. The fraction is
		// progress over max: progress 30 on a max of 120 gives 0.25, and a max of 0 would give NaN
		// at progress 0.
		if (fromUser) {
			listener.onSeekChanged((float) progress / seekBar.getMax());
		}
	}

	@Override
	public void setToolsEnabled(boolean enabled) {
		// Only alpha changes, and only on these four buttons; magic brush, undo, redo and layers
		// are left as they are.
		float alpha = enabled ? 1.0f : 0.5f;
		eraseModeBtn.setAlpha(alpha);
		repairModeBtn.setAlpha(alpha);
		invertBtn.setAlpha(alpha);
		masksBtn.setAlpha(alpha);
	}

	@Override
	public void setInvertIcon(int res) {
		// res is a drawable id; onInvertClick passes ic_inversia or ic_inversia_back.
		invertBtnIcon.setImageResource(res);
	}

	/**
	 * Receives a slider position as a fraction of the slider's max, from notifySeekProgress.
	 */
	public interface SeekListener {
		void onSeekChanged(float progress);
	}
}
