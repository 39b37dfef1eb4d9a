package app.ui.bottombar;

import app.event.core.Event;

/**
 * Same pattern as TimelineViewState: each call is wrapped in a command and sent to the store
 * before and after the views in c receive it.
 */
public class BottomBarPresenter extends moxy.viewstate.MvpViewState<BottomBarView> implements BottomBarView {
    @Override
    public void handleMsg(Event event) {
        HandleMsgCommand command = new HandleMsgCommand(event);
        moxy.viewstate.ViewCommands<BottomBarView> store = viewCommands;
        // Runs before the c() check, so it happens even when no view is called.
        store.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BottomBarView view : views) {
            view.handleMsg(event);
        }
        moxy.viewstate.ViewCommands<BottomBarView> store2 = viewCommands;
        // Skipped whenever c() returned true above; it runs only after every view in c was called.
        store2.afterApply(command);
    }

    @Override
    public void handleBackPressed() {
        HandleBackPressedCommand command = new HandleBackPressedCommand();
        moxy.viewstate.ViewCommands<BottomBarView> store = viewCommands;
        store.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BottomBarView view : views) {
            view.handleBackPressed();
        }
        moxy.viewstate.ViewCommands<BottomBarView> store2 = viewCommands;
        store2.afterApply(command);
    }

    /**
     * The string passed to super matches the view method's name, and a repeats that call on a view
     * cast to BottomBarView.
     */
    public class HandleBackPressedCommand extends moxy.viewstate.ViewCommand<BottomBarView> {
        public HandleBackPressedCommand() {
            super("handleBackPressed", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BottomBarView view) {
            ((BottomBarView) view).handleBackPressed();
        }
    }

    /**
     * Keeps the event, so a later a(view) call passes the same event object to the view.
     */
    public class HandleMsgCommand extends moxy.viewstate.ViewCommand<BottomBarView> {
        public final Event message;

        public HandleMsgCommand(Event message) {
            super("handleMsg", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BottomBarView view) {
            ((BottomBarView) view).handleMsg(this.message);
        }
    }

}
