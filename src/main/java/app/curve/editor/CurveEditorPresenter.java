/*
 * Keeps the curve view in step with the adjust effect stored in the session's brush state. On
 * first attach it reads that effect, shows the active channel and subscribes to state changes, and
 * each later change reloads it through loadEffect. Curve edits arrive through applyCurve, which
 * recomputes the active channel's curve and asks the GL view to render again.
 */
package app.curve.editor;

import moxy.MvpPresenter;
import android.graphics.RectF;

import app.billing.EditorDocument;
import app.billing.EditorPresenter;
import app.core.brush.BrushState;
import app.photo.core.StateNotifier;
import app.di.module.ServiceComponent;
import app.effect.adjust.AdjustParams;
import app.effect.adjust.CurveChannel;

import com.norvero.glitchy.App;

public class CurveEditorPresenter extends MvpPresenter<CurveEditorContract> {
    public AdjustParams curveEffect;

    /**
     * This must stay the same instance, because onDestroy() removes it by reference after onFirstViewAttach() added it.
     */
    public final StateNotifier.Listener messageHandler = new EffectMessageHandler(this);
    public EditorPresenter editorContext = ((ServiceComponent) App.activityComponent).getService();

    public final void loadEffect(BrushState brushState) {
        // On the first load curveEffect is null, so there is no earlier button to clear; otherwise
        // the old active channel's button is turned off before the effect is replaced.
        if (curveEffect != null) {
            getViewState().setChannelButtonActive(curveEffect.getActiveCurve(), false);
        }

        curveEffect = (AdjustParams) brushState.effects.get("adjustEffect");
        refreshUi();
    }

    public void applyDrawRect(RectF rect) {
        getViewState().setCurveDrawRect(rect);
    }

    @Override
    public void onFirstViewAttach() {
        EditorDocument document = editorContext.session;
        BrushState brushState = document.brushState;

        if (curveEffect != null) {
            getViewState().setChannelButtonActive(curveEffect.getActiveCurve(), false);
        }
        curveEffect = (AdjustParams) brushState.effects.get("adjustEffect");
        refreshUi();

        editorContext.session.addListener(messageHandler);
    }

    @Override
    public void onDestroy() {
        // Must remove the same listener that onFirstViewAttach() added, so no messages reach a detached presenter.
        editorContext.session.listeners.remove(messageHandler);
    }

    public void applyCurve() {
        // Sets the apply-curves flag on every edit, then recomputes only the active channel's
        // curve before the render request.
        curveEffect.setApplyCurves(true);
        curveEffect.getCurve(curveEffect.getActiveCurve()).computeCurve();
        editorContext.glView.requestRender();
    }

    public final void refreshUi() {
        CurveChannel type = curveEffect.getActiveCurve();

        // This only marks the current channel's button active; callers such as loadEffect and the
        // fragment's click handler clear the previous one first.
        getViewState().setChannelButtonActive(curveEffect.getActiveCurve(), true);
        getViewState().setCurveValues(curveEffect.getCurve(type));
        getViewState().setCurveColor(type.color);
        getViewState().invalidateCurve();
    }
}
