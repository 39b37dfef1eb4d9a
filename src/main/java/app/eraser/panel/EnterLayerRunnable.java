/*
 * EraserPanelPresenter.bind builds this and hands it to editor.runOnGlThread. enterLayer then runs
 * on the GL thread with the effect bound at that moment, even if presenter.effect has changed
 * since.
 */
package app.eraser.panel;

import app.effect.command.EraserEffect;

/**
 * Deferred call to presenter.enterLayer with the effect captured when the task was built.
 */
public final class EnterLayerRunnable implements Runnable {

    private final EraserPanelPresenter presenter;

    private final EraserEffect effect;

    public EnterLayerRunnable(EraserPanelPresenter presenter, EraserEffect effect) {
        this.presenter = presenter;
        this.effect = effect;
    }

    @Override
    public final void run() {
        presenter.enterLayer(effect);
    }
}
