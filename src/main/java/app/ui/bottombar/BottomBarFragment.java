package app.ui.bottombar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.event.BottomPanelEvent;
import app.event.core.Event;
import app.event.core.EventBus;
import adjustments.ui.AdjustmentsFragment;
import app.editor.blend.BlendFragment;
import app.glitch.list.ui.GlitchListFragment;

import com.norvero.glitchy.R;
import ui.editor.EditFragment;

public class BottomBarFragment extends moxy.MvpAppCompatFragment implements BottomBarView {
    /**
     * Must be set before any bar button is clicked, because the click handlers read
     * presenter.editor without a null check.
     */
    public BottomBarPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.main_bottom, parent, false);

        // Each button gets its own listener object, and each listener calls back into this
        // fragment.
        mainView.findViewById(R.id.effectsBtn).setOnClickListener(new EffectsClickListener(this));
        mainView.findViewById(R.id.colorsBtn).setOnClickListener(new ColorsClickListener(this));
        mainView.findViewById(R.id.adjustmentsBtn).setOnClickListener(new AdjustmentsClickListener(this));

        return mainView;
    }

    @Override
    public void handleMsg(Event event) {
        // Posts the event with this fragment as the sender.
        EventBus.post(this, event);
    }

    public void onEffectsClick(View view) {
        // A new target fragment is created on every click, so repeated clicks never share an
        // instance.
        presenter.editor.onEvent(new BottomPanelEvent(new GlitchListFragment()));
    }

    public void onColorsClick(View view) {
        presenter.editor.onEvent(new BottomPanelEvent(new BlendFragment()));
    }

    public void onAdjustmentsClick(View view) {
        presenter.editor.onEvent(new BottomPanelEvent(new AdjustmentsFragment()));
    }

    @Override
    public void handleBackPressed() {
        // The main bar is the edit screen's first panel: back there is the edit screen's own back.
        ((EditFragment) getParentFragment()).presenter.onReady();
    }
}
