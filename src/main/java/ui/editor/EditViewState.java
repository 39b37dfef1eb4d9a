/*
 * Turns each EditView call into an anonymous Command tagged with a name and passes it through run,
 * which queues it and applies it to every attached view. AddToEndSingleTagStrategy keeps one
 * command per tag, so a view that attaches later gets only the latest value of each setting. Tags
 * usually match method names; the brush contour's show and hide share one.
 */
package ui.editor;

import android.graphics.RectF;

import androidx.fragment.app.Fragment;

import app.effect.command.EraserEffect;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

/**
 * View state of the edit screen: each call is kept under its method name (the last one per name)
 * and replayed to a view that attaches later.
 */
public class EditViewState extends MvpViewState<EditView> implements EditView {

    /** One view call, kept under its tag. */
    public abstract static class Command extends ViewCommand<EditView> {
        /**
         * Every command uses the same tag-based strategy, so the tag alone decides which earlier
         * command a new one replaces.
         */
        public Command(String tag) {
            super(tag, AddToEndSingleTagStrategy.class);
        }
    }

    /**
     * Queues the command before checking for views, returns early when none is attached, and
     * otherwise applies the command to each view before the queue's after-step.
     */
    public final void run(Command command) {
        viewCommands.beforeApply(command);
        // With no view attached, the command stays queued for later and afterApply is skipped.
        if (hasNotView()) {
            return;
        }
        for (EditView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setBottomPanel(final Fragment fragment) {
        // The anonymous command captures the final argument, so a replay passes the same Fragment
        // object.
        run(new Command("setBottomPanel") {
            public void apply(EditView view) { view.setBottomPanel(fragment); }
        });
    }

    @Override
    public void setCenterPanel(final Fragment fragment) {
        run(new Command("setCenterPanel") {
            public void apply(EditView view) { view.setCenterPanel(fragment); }
        });
    }

    @Override
    public void showBrushContour() {
        // Shares its tag with hideBrushContour, so a later hide replaces this show in the queue,
        // and the other way round.
        run(new Command("brushContourVisible") {
            public void apply(EditView view) { view.showBrushContour(); }
        });
    }

    @Override
    public void hideBrushContour() {
        run(new Command("brushContourVisible") {
            public void apply(EditView view) { view.hideBrushContour(); }
        });
    }

    @Override
    public void setBrushType(final EraserEffect.BrushType brushType) {
        run(new Command("setBrushType") {
            public void apply(EditView view) { view.setBrushType(brushType); }
        });
    }

    @Override
    public void setBrushContourXY(final float x, final float y) {
        // Only the last position is kept, so a view that attaches after a drag gets a single call.
        run(new Command("setBrushContourXY") {
            public void apply(EditView view) { view.setBrushContourXY(x, y); }
        });
    }

    @Override
    public void setRadius(final float radius) {
        run(new Command("setRadius") {
            public void apply(EditView view) { view.setRadius(radius); }
        });
    }

    @Override
    public void setOffset(final float offset) {
        run(new Command("setOffset") {
            public void apply(EditView view) { view.setOffset(offset); }
        });
    }

    @Override
    public void setAvgColorRadius(final float radius) {
        run(new Command("setAvgColorRadius") {
            public void apply(EditView view) { view.setAvgColorRadius(radius); }
        });
    }

    @Override
    public void updateGrid(final int columns, final int rows, final RectF rect) {
        // The RectF is captured by reference, not copied, so a later change to it shows up when
        // the command is replayed.
        run(new Command("updateGrid") {
            public void apply(EditView view) { view.updateGrid(columns, rows, rect); }
        });
    }

    @Override
    public void setPixelGridVisible(final boolean visible) {
        run(new Command("setPixelGridVisible") {
            public void apply(EditView view) { view.setPixelGridVisible(visible); }
        });
    }

    @Override
    public void setLayerListVisible(final boolean visible) {
        run(new Command("setLayerListVisible") {
            public void apply(EditView view) { view.setLayerListVisible(visible); }
        });
    }

    @Override
    public void setLayersIcon(final int resId) {
        run(new Command("setLayersIcon") {
            public void apply(EditView view) { view.setLayersIcon(resId); }
        });
    }

    @Override
    public void setEraserIcon(final int resId) {
        run(new Command("setEraserIcon") {
            public void apply(EditView view) { view.setEraserIcon(resId); }
        });
    }
}
