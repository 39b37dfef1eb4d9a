/*
 * EraserPanelPresenter.unbind builds this and hands it to editor.runOnGlThread. leaveLayer then
 * runs on the GL thread for the effect being left, not whichever effect the presenter holds by
 * then.
 */
package app.eraser.panel;

import app.effect.command.EraserEffect;

/**
 * Deferred call to presenter.leaveLayer with the effect captured when the task was built.
 */
public final class LeaveLayerRunnable implements Runnable {

    private final EraserPanelPresenter presenter;

    private final EraserEffect effect;

    public LeaveLayerRunnable(EraserPanelPresenter presenter, EraserEffect effect) {
        this.presenter = presenter;
        this.effect = effect;
    }

    @Override
    public final void run() {
        presenter.leaveLayer(effect);
    }
}
