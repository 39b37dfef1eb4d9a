/*
 * Runnable that carries one eraser action and, when run, passes it to the presenter's applyAction;
 * whoever posts it decides the thread and timing.
 */
package app.eraser.panel;

import app.effect.command.EraserEffect;

public final class ApplyActionRunnable implements Runnable {

    private final EraserPanelPresenter presenter;

    private final EraserEffect.EraserAction action;

    public ApplyActionRunnable(EraserPanelPresenter presenter, EraserEffect.EraserAction action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public final void run() {
        presenter.applyAction(action);
    }
}
