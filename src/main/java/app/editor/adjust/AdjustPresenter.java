/*
 * Keeps the adjustment sliders and the brush state's adjust parameters in step, in both
 * directions. onFirstViewAttach reads the parameters, sends names and slider fractions to the
 * view, and subscribes to session changes. setAdjustment writes a slider fraction back as a real
 * value, and AdjustFragment calls it on the GL thread. applyAdjustments re-reads the parameters
 * whenever the session state changes.
 */
package app.editor.adjust;

import moxy.MvpPresenter;
import android.content.Context;

import app.photo.core.StateNotifier;
import app.effect.EffectState;
import app.core.brush.BrushState;
import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import app.effect.adjust.AdjustParams;
import app.effect.adjust.AdjustmentType;

import com.norvero.glitchy.App;

import java.util.List;

public class AdjustPresenter extends MvpPresenter<AdjustView> {
    /**
     * Refreshed from the state's "adjustEffect" entry on attach and on every state change, so
     * writes go to the params object the current state holds.
     */
    public AdjustParams adjustEffect;
    /**
     * Set by AdjustFragment.onCreate; slider index i always refers to element i.
     */
    public List<AdjustmentType> adjustments;
    public EditorPresenter editor;
    public final StateNotifier.Listener listener = new AdjustListener(this);

    /**
     * The editor comes from the activity component, which must be set before this presenter is
     * created.
     */
    public AdjustPresenter() {
        ServiceComponent component = (ServiceComponent) App.activityComponent;
        this.editor = component.getService();
    }

    /**
     * Reaches here on the GL thread by way of ApplyAdjustmentTask, with index matching the slider
     * that moved.
     */
    public void setAdjustment(int index, float normalizedValue) {
        AdjustmentType adjustment = this.adjustments.get(index);
        // Maps the slider position in [0, 1] onto the adjustment's own range
        float value = b.d.a.b.a0.Utils.mapRange(0.0f, 1.0f, adjustment.minValue, adjustment.maxValue, normalizedValue);
        EffectState adjustParams = this.adjustEffect;
        adjustParams.values.put(adjustment.key, Float.valueOf(value));
    }

    public final void applyAdjustments(BrushState state) {
        this.adjustEffect = (AdjustParams) state.effects.get("adjustEffect");
        float[] sliderProgresses = new float[this.adjustments.size()];
        for (int i = 0; i < this.adjustments.size(); i++) {
            AdjustmentType adjustment = this.adjustments.get(i);
            // This is the same mapping as in setAdjustment with the ranges swapped, turning each
            // stored value back into a slider fraction.
            sliderProgresses[i] = b.d.a.b.a0.Utils.mapRange(adjustment.minValue, adjustment.maxValue, 0.0f, 1.0f, this.adjustEffect.getValue(adjustment));
        }
        getViewState().setSliderValues(sliderProgresses);
    }

    /**
     * The labels and visibility go to the view before the positions, and all of it is sent before
     * subscribing, so the first state change finds adjustEffect already set.
     */
    public void onFirstViewAttach() {
        String[] names = new String[this.adjustments.size()];
        float[] sliderProgresses = new float[this.adjustments.size()];
        this.adjustEffect = (AdjustParams) this.editor.session.brushState.effects.get("adjustEffect");
        Context context = this.editor.activity;
        for (int i = 0; i < this.adjustments.size(); i++) {
            AdjustmentType adjustment = this.adjustments.get(i);
            names[i] = context.getString(adjustment.titleRes);
            sliderProgresses[i] = b.d.a.b.a0.Utils.mapRange(adjustment.minValue, adjustment.maxValue, 0.0f, 1.0f, this.adjustEffect.getValue(adjustment));
        }
        getViewState().setSliders(names);
        getViewState().setSliderValues(sliderProgresses);
        // onDestroy() removes this same listener instance; both must use the one held in the field.
        this.editor.session.addListener(this.listener);
    }

    /**
     * Removes the listener from the session's list directly, using the instance added in
     * onFirstViewAttach.
     */
    public void onDestroy() {
        this.editor.session.listeners.remove(this.listener);
    }
}
