package app.curve.editor;

import moxy.MvpAppCompatFragment;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.billing.events.FitImageEvent;
import app.effect.adjust.CurveChannel;
import app.effect.adjust.CurveSettings;
import app.event.core.Event;
import app.event.core.EventBus;

import com.norvero.glitchy.R;
import com.norvero.glitchy.ui.views.CurveView;

import java.util.HashMap;
import java.util.Map;

public class CurveEditorFragment extends MvpAppCompatFragment implements CurveEditorContract, View.OnLayoutChangeListener, View.OnClickListener {
    public CurveEditorPresenter presenter;
    public CurveView curveView;
    public ViewGroup container;
    public Map<CurveChannel, Button> channelButtons = new HashMap<>();
    public Map<Button, CurveChannel> buttonChannels = new HashMap<>();

    public Rect oldLayoutRect = new Rect();
    public Rect layoutRect = new Rect();

    /**
     * Forces the first layout pass to post a FitImageEvent even when the old and new bounds are
     * equal.
     */
    public boolean firstLayout = true;

    @Override
    public void invalidateCurve() {
        curveView.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.curves, container, false);

        curveView = rootView.findViewById(R.id.curveView);
        this.container = container;
        container.addOnLayoutChangeListener(this);
        // presenter must already be set here, because the listener keeps this reference for good.
        curveView.setOnValueChangeListener(new CurveChangeListener(presenter));

        Button redBtn = rootView.findViewById(R.id.redBtn);
        Button greenBtn = rootView.findViewById(R.id.greenBtn);
        Button blueBtn = rootView.findViewById(R.id.blueBtn);
        Button lightBtn = rootView.findViewById(R.id.luminanceBtn);

        redBtn.setOnClickListener(this);
        greenBtn.setOnClickListener(this);
        blueBtn.setOnClickListener(this);
        lightBtn.setOnClickListener(this);

        // Both maps must stay in step: onClick looks up the channel by button, and
        // setChannelButtonActive looks up the button by channel.
        channelButtons.put(CurveChannel.RED, redBtn);
        channelButtons.put(CurveChannel.GREEN, greenBtn);
        channelButtons.put(CurveChannel.BLUE, blueBtn);
        channelButtons.put(CurveChannel.LUMINANCE, lightBtn);

        buttonChannels.put(redBtn, CurveChannel.RED);
        buttonChannels.put(greenBtn, CurveChannel.GREEN);
        buttonChannels.put(blueBtn, CurveChannel.BLUE);
        buttonChannels.put(lightBtn, CurveChannel.LUMINANCE);

        return rootView;
    }

    @Override
    public void onEvent(Event e) {
        EventBus.post(this, e);
    }

    @Override
    public void setChannelButtonActive(CurveChannel channel, boolean active) {
        Button btn = channelButtons.get(channel);
        btn.setBackgroundResource(active ? R.drawable.mode_button : R.drawable.transparent);
    }

    @Override
    public void setCurveValues(CurveSettings values) {
        curveView.setCurveValues(values);
    }

    @Override
    public void setCurveDrawRect(RectF rect) {
        curveView.setDrawRect(rect);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the addOnLayoutChangeListener call in onCreateView() on the same container, so a
        // replaced view leaves no stale listener behind.
        container.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onReady() {
        EventBus.handleBackPressed(this);
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof Button)) {
            return;
        }

        // The lookup works by button instance; only the four buttons registered in onCreateView() map to a
        // channel.
        CurveChannel type = buttonChannels.get(view);
        // Clicking the channel that is already active changes nothing.
        if (type != presenter.curveEffect.getActiveCurve()) {
            // The old channel is switched off before setActiveCurve, because afterwards
            // getActiveCurve returns the new one and the old button would stay lit.
            presenter.getViewState().setChannelButtonActive(presenter.curveEffect.getActiveCurve(), false);
            presenter.curveEffect.setActiveCurve(type);
            presenter.getViewState().setChannelButtonActive(type, true);
            presenter.refreshUi();
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        layoutRect.set(left, top, right, bottom);
        // oldLayoutRect only holds the previous bounds for this comparison; it is not the rect sent to
        // the curve view.
        oldLayoutRect.set(oldLeft,oldTop, oldRight, oldBottom);
        // Recompute the curve area on the first layout or whenever the container bounds change
        if (!layoutRect.equals(oldLayoutRect) || firstLayout) {
            firstLayout = false;
            // Each FitImageEvent carries a new DrawRectListener; its result comes back through
            // applyDrawRect.
            presenter.editorContext.onEvent(new FitImageEvent(new RectF(left, top, right, bottom), new DrawRectListener(presenter)));
        }
    }

    @Override
    public void setCurveColor(int color) {
        curveView.setCurveColor(color);
    }
}
