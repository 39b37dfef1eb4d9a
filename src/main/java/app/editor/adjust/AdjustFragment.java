/*
 * Hosts up to two labelled sliders and turns user drags into adjustment updates. onCreateView
 * fills three parallel lists. AdjustPresenter drives setSliders and setSliderValues to set the
 * labels, visibility and positions. Each user drag becomes a 0–1 fraction, which is passed to the
 * presenter on the GL thread, followed by a render request. onCreate must load the adjustment list
 * from the arguments before the presenter builds the sliders from it.
 */
package app.editor.adjust;

import moxy.MvpAppCompatFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.event.core.Event;
import app.event.core.EventBus;
import app.studio.core.widget.SeekChangeListener;

import com.norvero.glitchy.R;

import java.util.ArrayList;
import java.util.List;

public class AdjustFragment extends MvpAppCompatFragment implements AdjustView {
    public AdjustPresenter presenter;
    /**
     * These three lists run in parallel: index i of each refers to the same slider row, in the
     * order onCreateView adds them.
     */
    public List<ViewGroup> sliderLayouts = new ArrayList();
    public List<SeekBar> sliders = new ArrayList();
    public List<TextView> sliderNames = new ArrayList();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View v = inflater.inflate(R.layout.sliders, parent, false);
        this.sliders.add(v.findViewById(R.id.slider1));
        this.sliders.add(v.findViewById(R.id.slider2));
        this.sliderNames.add(v.findViewById(R.id.slider1Name));
        this.sliderNames.add(v.findViewById(R.id.slider2Name));
        this.sliderLayouts.add(v.findViewById(R.id.slider1Layout));
        this.sliderLayouts.add(v.findViewById(R.id.slider2Layout));
        // index is copied into a final local so each listener keeps its own slider position rather
        // than the loop variable.
        for (int sliderIndex = 0; sliderIndex < this.sliders.size(); sliderIndex++) {
            final int index = sliderIndex;
            this.sliders.get(index).setOnSeekBarChangeListener(new SeekChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress set from code, as in setSliderValues, is ignored, so
                    // presenter-driven updates never feed back into the effect.
                    if (fromUser) {
                        AdjustPresenter presenter = AdjustFragment.this.presenter;
                        int i = index;
                        // The fraction is progress over the slider's max, for example 30 of 100
                        // gives 0.3.
                        float value = ((float) progress) / ((float) seekBar.getMax());
                        // The adjustment is written on the GL thread and then a redraw is
                        // requested so the change shows.
                        presenter.editor.runOnGlThread(new ApplyAdjustmentTask(presenter, i, value));
                        presenter.editor.glView.requestRender();
                    }
                }
            });
        }
        return v;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // The presenter reads this list in onFirstViewAttach, so it must be set here first; the
        // arguments must hold a serializable list under "adjustments".
        this.presenter.adjustments = (List) args.getSerializable("adjustments");
    }

    @Override
    public void onReady() {
        EventBus.register(this);
    }

    @Override
    public void onEvent(Event msg) {
        EventBus.post(this, msg);
    }

    /**
     * Each value is a fraction in [0, 1] for the slider at the same index; more values than the
     * two sliders throws IndexOutOfBoundsException.
     */
    public void setSliderValues(float[] values) {
        for (int i = 0; i < values.length; i++) {
            SeekBar seekBar = this.sliders.get(i);
            // Example: max 100 and value 0.25 give progress 25; the int cast truncates any
            // remainder.
            seekBar.setProgress((int) (((float) seekBar.getMax()) * values[i]));
        }
    }

    public void setSliders(String[] names) {
        for (ViewGroup layout : this.sliderLayouts) {
            // All sliders hide first, then only the first names.length are shown.
            layout.setVisibility(View.GONE);
        }
        // More than two names throws IndexOutOfBoundsException, since only two rows exist.
        for (int i = 0; i < names.length; i++) {
            this.sliderLayouts.get(i).setVisibility(View.VISIBLE);
            this.sliderNames.get(i).setText(names[i]);
        }
    }
}
