/*
 * Implements TimelineView, so a presenter can call view methods without knowing which views are
 * attached. Each call is stored as a command object that holds its arguments, and is also sent
 * straight to every view in views. Each command's apply can repeat the call on a view later. The
 * command classes are inner classes, not static, so each instance also keeps a reference to the
 * TimelineViewState that created it.
 */
package app.glitch.list.ui;

import app.event.core.Event;
import app.glitch.editor.ui.list.model.BaseItem;

import java.util.List;

/**
 * Every view method below follows one pattern. The call is wrapped in a command, the command goes
 * to the store, every view in views is called directly, and then the command goes to the store a
 * second time.
 */
public class TimelineViewState extends moxy.viewstate.MvpViewState<TimelineView> implements TimelineView {
    @Override
    public void refresh() {
        // A new command object is created on every call, even though RefreshCommand carries no
        // data.
        RefreshCommand command = new RefreshCommand();
        // This call runs before the hasNotView() check, so it happens even when the method returns early
        // and no view is called.
        viewCommands.beforeApply(command);
        // When hasNotView() is true, both the loop and the second store call are skipped.
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.refresh();
        }
        // Runs only after every view in views has received the call, so the two store calls bracket
        // the direct delivery.
        viewCommands.afterApply(command);
    }

    /**
     * position, count and item go to the views unchanged; nothing here checks that position or
     * count is in range.
     */
    @Override
    public void replaceItemsWithItem(int position, int count, BaseItem item) {
        // position, count and item are kept in the command so its apply method can repeat the same
        // call on a view later.
        ReplaceItemsWithItemCommand command = new ReplaceItemsWithItemCommand(position, count, item);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Views are called in the iteration order of views, each with the same three arguments.
        for (TimelineView view : views) {
            view.replaceItemsWithItem(position, count, item);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Every view receives the same list instance, so a view that changes items changes it for the
     * other views as well.
     */
    @Override
    public void replaceItemWithItems(int position, List<BaseItem> items) {
        // The command keeps the same list reference it was given. Changes made to items after this
        // call are visible whenever the command is applied.
        ReplaceItemWithItemsCommand command = new ReplaceItemWithItemsCommand(position, items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.replaceItemWithItems(position, items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * One Event instance goes to every view and into the command; it is not copied.
     */
    @Override
    public void handleMsg(Event event) {
        HandleMsgCommand command = new HandleMsgCommand(event);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.handleMsg(event);
        }
        viewCommands.afterApply(command);
    }

    /**
     * A view that changes the list changes it for the views after it in the loop, and for any
     * later apply.
     */
    @Override
    public void setItems(List<BaseItem> items) {
        // Like ReplaceItemWithItemsCommand, this stores the caller's list reference rather than a
        // separate list.
        SetItemsCommand command = new SetItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.setItems(items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The value is passed on without clamping, so 1.5 reaches every view as 1.5.
     */
    @Override
    public void setTimeSliderValue(float value) {
        SetTimeSliderValueCommand command = new SetTimeSliderValueCommand(value);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.setTimeSliderValue(value);
        }
        viewCommands.afterApply(command);
    }

    /**
     * visible is a primitive copied into the command, so a later apply repeats the state from the
     * time of this call.
     */
    @Override
    public void setTimeSliderVisible(boolean visible) {
        SetTimeSliderVisibleCommand command = new SetTimeSliderVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.setTimeSliderVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Stored like the other calls even though it carries no data, so apply can repeat it on a view
     * later.
     */
    @Override
    public void handleBackPressed() {
        HandleBackPressedCommand command = new HandleBackPressedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.handleBackPressed();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The index is copied into the command, so a later apply uses this position even if rows have
     * been added or removed since.
     */
    @Override
    public void refreshItem(int position) {
        RefreshItemCommand command = new RefreshItemCommand(position);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TimelineView view : views) {
            view.refreshItem(position);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command class stores the arguments of one view call, and its apply method repeats that call
     * on the view. The string passed to super matches the view method's name. Every command passes
     * the same class, AddToEndSingleStrategy.
     */
    public class HandleBackPressedCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        public HandleBackPressedCommand() {
            super("handleBackPressed", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        /**
         * The cast assumes a TimelineView is passed in; any other view type throws
         * ClassCastException.
         */
        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).handleBackPressed();
        }
    }

    public class HandleMsgCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        /**
         * The Event passed to handleMsg, kept as the same reference, so apply gives the view that
         * very object.
         */
        public final Event message;

        public HandleMsgCommand(Event message) {
            super("handleMsg", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).handleMsg(message);
        }
    }

    /**
     * Holds no arguments because refresh takes none; apply only calls refresh on the view it is
     * given.
     */
    public class RefreshCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        public RefreshCommand() {
            super("refresh", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).refresh();
        }
    }

    public class RefreshItemCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        /**
         * The refreshItem index, final, so it cannot change between creation and apply.
         */
        public final int position;

        public RefreshItemCommand(int position) {
            super("refreshItem", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).refreshItem(position);
        }
    }

    /**
     * Stores all three arguments of replaceItemsWithItem; apply passes them back in the same
     * order: position, count, item.
     */
    public class ReplaceItemsWithItemCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        public final int position;
        public final int count;
        /**
         * Only a reference is kept, so changes made to the item later are visible when the command
         * is applied.
         */
        public final BaseItem item;

        public ReplaceItemsWithItemCommand(int position, int count, BaseItem item) {
            super("replaceItemsWithItem", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.position = position;
            this.count = count;
            this.item = item;
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).replaceItemsWithItem(position, count, item);
        }
    }

    /**
     * Stores one position and a list of items, the reverse shape of ReplaceItemsWithItemCommand.
     */
    public class ReplaceItemWithItemsCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        public final int position;
        public final List<BaseItem> items;

        public ReplaceItemWithItemsCommand(int position, List<BaseItem> items) {
            super("replaceItemWithItems", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.position = position;
            this.items = items;
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).replaceItemWithItems(position, items);
        }
    }

    /**
     * apply hands the stored list to setItems on whichever view it is given.
     */
    public class SetItemsCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        public final List<BaseItem> items;

        public SetItemsCommand(List<BaseItem> items) {
            super("setItems", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).setItems(items);
        }
    }

    public class SetTimeSliderVisibleCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        public final boolean visible;

        public SetTimeSliderVisibleCommand(boolean visible) {
            super("setTimeSliderVisible", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).setTimeSliderVisible(visible);
        }
    }

    public class SetTimeSliderValueCommand extends moxy.viewstate.ViewCommand<TimelineView> {
        /**
         * A float copy, so 0.25 stays 0.25 in the command even if the slider moves later.
         */
        public final float value;

        public SetTimeSliderValueCommand(float value) {
            super("setTimeSliderValue", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(TimelineView view) {
            ((TimelineView) view).setTimeSliderValue(value);
        }
    }
}
