package app.glitch.list.ui;

import app.event.core.Event;
import app.glitch.editor.ui.list.model.BaseItem;

import java.util.List;

/**
 * Every view method below follows one pattern. The call is wrapped in a command, the command goes
 * to the store, every view in c is called directly, and then the command goes to the store a
 * second time.
 */
public class TimelinePresenter extends b.b.a.n.a_2<TimelineView> implements TimelineView {
    @Override
    public void refresh() {
        RefreshCommand command = new RefreshCommand();
        b.b.a.n.c_2<TimelineView> store = b;
        // This call runs before the c() check, so it happens even when the method returns early
        // and no view is called.
        store.a(command).a(store.a, command);
        // When c() is true, both the loop and the second store call are skipped.
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.refresh();
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        // Runs only after every view in c has received the call, so the two store calls bracket
        // the direct delivery.
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void replaceItemsWithItem(int position, int count, BaseItem item) {
        // position, count and item are kept in the command so its a method can repeat the same
        // call on a view later.
        ReplaceItemsWithItemCommand command = new ReplaceItemsWithItemCommand(position, count, item);
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.replaceItemsWithItem(position, count, item);
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void replaceItemWithItems(int position, List<BaseItem> items) {
        // The command keeps the same list reference it was given. Changes made to items after this
        // call are visible whenever the command is applied.
        ReplaceItemWithItemsCommand command = new ReplaceItemWithItemsCommand(position, items);
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.replaceItemWithItems(position, items);
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void handleMsg(Event event) {
        HandleMsgCommand command = new HandleMsgCommand(event);
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.handleMsg(event);
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void setItems(List<BaseItem> items) {
        // Like ReplaceItemWithItemsCommand, this stores the caller's list reference rather than a
        // separate list.
        SetItemsCommand command = new SetItemsCommand(items);
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.setItems(items);
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void setTimeSliderValue(float value) {
        SetTimeSliderValueCommand command = new SetTimeSliderValueCommand(value);
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.setTimeSliderValue(value);
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void setTimeSliderVisible(boolean visible) {
        SetTimeSliderVisibleCommand command = new SetTimeSliderVisibleCommand(visible);
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.setTimeSliderVisible(visible);
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void handleBackPressed() {
        HandleBackPressedCommand command = new HandleBackPressedCommand();
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.handleBackPressed();
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void refreshItem(int position) {
        RefreshItemCommand command = new RefreshItemCommand(position);
        b.b.a.n.c_2<TimelineView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (TimelineView view : c) {
            view.refreshItem(position);
        }
        b.b.a.n.c_2<TimelineView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    /**
     * Each command class stores the arguments of one view call, and its a method repeats that call
     * on the view. The string passed to super matches the view method's name. Every command passes
     * the same class, b.b.a.n.d.a_2.
     */
    public class HandleBackPressedCommand extends b.b.a.n.b_2 {
        public HandleBackPressedCommand() {
            super("handleBackPressed", b.b.a.n.d.a_2.class);
        }

        /**
         * The cast assumes a TimelineView is passed in; any other view type throws
         * ClassCastException.
         */
        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).handleBackPressed();
        }
    }

    public class HandleMsgCommand extends b.b.a.n.b_2 {
        public final Event message;

        public HandleMsgCommand(Event message) {
            super("handleMsg", b.b.a.n.d.a_2.class);
            this.message = message;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).handleMsg(message);
        }
    }

    public class RefreshCommand extends b.b.a.n.b_2 {
        public RefreshCommand() {
            super("refresh", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).refresh();
        }
    }

    public class RefreshItemCommand extends b.b.a.n.b_2 {
        public final int position;

        public RefreshItemCommand(int position) {
            super("refreshItem", b.b.a.n.d.a_2.class);
            this.position = position;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).refreshItem(position);
        }
    }

    public class ReplaceItemsWithItemCommand extends b.b.a.n.b_2 {
        public final int position;
        public final int count;
        public final BaseItem item;

        public ReplaceItemsWithItemCommand(int position, int count, BaseItem item) {
            super("replaceItemsWithItem", b.b.a.n.d.a_2.class);
            this.position = position;
            this.count = count;
            this.item = item;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).replaceItemsWithItem(position, count, item);
        }
    }

    public class ReplaceItemWithItemsCommand extends b.b.a.n.b_2 {
        public final int position;
        public final List<BaseItem> items;

        public ReplaceItemWithItemsCommand(int position, List<BaseItem> items) {
            super("replaceItemWithItems", b.b.a.n.d.a_2.class);
            this.position = position;
            this.items = items;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).replaceItemWithItems(position, items);
        }
    }

    public class SetItemsCommand extends b.b.a.n.b_2 {
        public final List<BaseItem> items;

        public SetItemsCommand(List<BaseItem> items) {
            super("setItems", b.b.a.n.d.a_2.class);
            this.items = items;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).setItems(items);
        }
    }

    public class SetTimeSliderVisibleCommand extends b.b.a.n.b_2 {
        public final boolean visible;

        public SetTimeSliderVisibleCommand(boolean visible) {
            super("setTimeSliderVisible", b.b.a.n.d.a_2.class);
            this.visible = visible;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).setTimeSliderVisible(visible);
        }
    }

    public class SetTimeSliderValueCommand extends b.b.a.n.b_2 {
        public final float value;

        public SetTimeSliderValueCommand(float value) {
            super("setTimeSliderValue", b.b.a.n.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((TimelineView) view).setTimeSliderValue(value);
        }
    }
}
