/*
 * Forwards the presenter's two BottomBarView calls to every attached view and records each call as
 * a command for views that attach later. handleMsg keeps its event inside the command, while
 * handleBackPressed carries no data. Both commands use AddToEndSingleStrategy, and each command
 * class stands for one view method.
 */
package app.ui.bottombar;

import app.event.core.Event;

/**
 * Same pattern as TimelineViewState: each call is wrapped in a command and sent to the store
 * before and after the views receive it.
 */
public class BottomBarViewState extends moxy.viewstate.MvpViewState<BottomBarView> implements BottomBarView {
    @Override
    public void handleMsg(Event event) {
        HandleMsgCommand command = new HandleMsgCommand(event);
        // Runs before the hasNotView() check, so it happens even when no view is called.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BottomBarView view : views) {
            view.handleMsg(event);
        }
        // Skipped whenever hasNotView() returned true above; it runs only after every view was
        // called.
        viewCommands.afterApply(command);
    }

    @Override
    public void handleBackPressed() {
        // Follows the same order as handleMsg (queue, view check, loop, after-step) with a command
        // that carries nothing.
        HandleBackPressedCommand command = new HandleBackPressedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BottomBarView view : views) {
            view.handleBackPressed();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The string passed to super matches the view method's name, and apply repeats that call on
     * the view.
     */
    public class HandleBackPressedCommand extends moxy.viewstate.ViewCommand<BottomBarView> {
        public HandleBackPressedCommand() {
            // Takes no arguments, so every back-press command is identical, and replaying one
            // repeats the call exactly.
            super("handleBackPressed", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BottomBarView view) {
            view.handleBackPressed();
        }
    }

    /**
     * Keeps the event, so a later apply(view) call passes the same event object to the view.
     */
    public class HandleMsgCommand extends moxy.viewstate.ViewCommand<BottomBarView> {
        /**
         * Final, so the event a command holds can't be swapped after it is queued. The event
         * object itself is not copied.
         */
        public final Event message;

        public HandleMsgCommand(Event message) {
            super("handleMsg", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BottomBarView view) {
            view.handleMsg(this.message);
        }
    }

}
