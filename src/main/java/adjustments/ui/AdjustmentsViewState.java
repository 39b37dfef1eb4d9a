/*
 * Stands between the adjustments presenter and its views. Every AdjustmentsView call is wrapped in
 * a command, handed to viewCommands, passed to each attached view, and then marked applied. Every
 * command uses AddToEndSingleStrategy, so the queue keeps only the latest command of each kind for
 * views that attach later. Replaying a command calls the matching view method with the values the
 * command captured.
 */
package adjustments.ui;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import app.event.core.Event;

import java.util.List;

// Each call is recorded in the view state before it is forwarded to the attached views.
public class AdjustmentsViewState extends MvpViewState<AdjustmentsView> implements AdjustmentsView {

    @Override
    public void refresh() {
        RefreshCommand refreshCommand = new RefreshCommand();
        // Recording happens before the view check, so a refresh made while no view is attached is
        // kept and reaches views that attach later.
        viewCommands.beforeApply(refreshCommand);

        // An early return skips the step after the loop, so only the recording step has happened.
        if (hasNotView()) return;
        for (AdjustmentsView v : views)
            v.refresh();

        viewCommands.afterApply(refreshCommand);
    }

    @Override
    public void onEvent(Event event) {
        // The event is stored so that applying this command delivers that same event again.
        HandleMsgCommand onEventMsgCommand = new HandleMsgCommand(event);
        // Each call stores a new command with its own event; under AddToEndSingleStrategy it
        // replaces the older one, so only the latest event is replayed.
        viewCommands.beforeApply(onEventMsgCommand);

        if (hasNotView()) return;
        for (AdjustmentsView v : views)
            v.onEvent(event);

        viewCommands.afterApply(onEventMsgCommand);
    }

    @Override
    public void setItems(List<AdjustmentItem> items) {
        // The command holds the list itself, not a copy, so applying it later shows the items as
        // they are then.
        SetItemsCommand setItemsCommand = new SetItemsCommand(items);
        // A later setItems replaces the earlier command in the queue, so a view attaching later
        // gets only the newest list.
        viewCommands.beforeApply(setItemsCommand);

        if (hasNotView()) return;
        for (AdjustmentsView v : views)
            v.setItems(items);

        viewCommands.afterApply(setItemsCommand);
    }

    @Override
    public void onReady() {
        // onReady is recorded under the handleBackPressed command name.
        HandleBackPressedCommand handleBackPressedCommand = new HandleBackPressedCommand();
        viewCommands.beforeApply(handleBackPressedCommand);

        // With no view attached, onReady reaches a view only when the recorded command is applied
        // later.
        if (hasNotView()) return;
        for (AdjustmentsView v : views)
            v.onReady();

        viewCommands.afterApply(handleBackPressedCommand);
    }

    /**
     * Applying this command to a view repeats its setItems call.
     */
    public class SetItemsCommand extends ViewCommand<AdjustmentsView> {
        public final List<AdjustmentItem> items;

        public SetItemsCommand(List<AdjustmentItem> items) {
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AdjustmentsView view) {
            view.setItems(items);
        }
    }

    public class RefreshCommand extends ViewCommand<AdjustmentsView> {

        public RefreshCommand() {
            super("refresh", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AdjustmentsView view) {
            view.refresh();
        }
    }

    public class HandleMsgCommand extends ViewCommand<AdjustmentsView> {
        public final Event msg;

        public HandleMsgCommand(Event msg) {
            // The name handleMsg differs from the view method this command replays, which is
            // onEvent.
            super("handleMsg", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(AdjustmentsView view) {
            // Delivers the event captured at construction, not any newer one.
            view.onEvent(msg);
        }
    }

    public class HandleBackPressedCommand extends ViewCommand<AdjustmentsView> {

        public HandleBackPressedCommand() {
            super("handleBackPressed", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AdjustmentsView view) {
            view.onReady();
        }

    }

}
