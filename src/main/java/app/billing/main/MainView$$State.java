/*
 * Records finishScreen as a command before passing it to the attached views; with no view
 * attached, the command stays queued until a view attaches.
 */
package app.billing.main;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * MainView's view state: replays finishScreen to the attached activity.
 */
public class MainView$$State extends MvpViewState<MainView> implements MainView {

    @Override
    public void finishScreen() {
        FinishScreenCommand command = new FinishScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.finishScreen();
        }
        viewCommands.afterApply(command);
    }

    public class FinishScreenCommand extends ViewCommand<MainView> {
        FinishScreenCommand() {
            // Under the one-execution strategy the command is dropped once a view has applied it,
            // so an activity that is recreated is not finished again.
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.finishScreen();
        }
    }
}
