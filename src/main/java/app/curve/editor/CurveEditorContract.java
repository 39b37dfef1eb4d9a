package app.curve.editor;

import moxy.MvpView;
import android.graphics.RectF;

import app.effect.adjust.CurveChannel;
import app.effect.adjust.CurveSettings;
import app.event.core.EventListener;

/**
 * Implemented by the fragment and by CurveEditorViewState, which records and forwards every
 * method listed here.
 */
public interface CurveEditorContract extends MvpView, EventListener {
    void invalidateCurve();
    void setChannelButtonActive(CurveChannel channel, boolean active);
    void setCurveValues(CurveSettings settings);
    void setCurveDrawRect(RectF drawRect);
    void setCurveColor(int color);
}
