package adjustments.ui;

import app.event.core.Event;

import java.util.List;

// Each call is recorded in the view state before it is forwarded to the attached views.
public class AdjustmentsViewProxy extends b.b.a.n.a_2<AdjustmentsView> implements AdjustmentsView {

    @Override
    public void refresh() {
        RefreshCommand refreshCommand = new RefreshCommand();
        b.a(refreshCommand).a(b.a, refreshCommand);

        // An early return skips the step after the loop, so only the recording step has happened.
        if (c()) return;
        for (AdjustmentsView v : c)
            v.refresh();

        b.a(refreshCommand).b(b.a, refreshCommand);
    }

    @Override
    public void onEvent(Event event) {
        // The event is stored so that applying this command delivers that same event again.
        HandleMsgCommand onEventMsgCommand = new HandleMsgCommand(event);
        b.a(onEventMsgCommand).a(b.a, onEventMsgCommand);

        if (c()) return;
        for (AdjustmentsView v : c)
            v.onEvent(event);

        b.a(onEventMsgCommand).b(b.a, onEventMsgCommand);
    }

    @Override
    public void setItems(List<AdjustmentItem> items) {
        // The command holds the list itself, not a copy, so applying it later shows the items as
        // they are then.
        SetItemsCommand setItemsCommand = new SetItemsCommand(items);
        b.a(setItemsCommand).a(b.a, setItemsCommand);

        if (c()) return;
        for (AdjustmentsView v : c)
            v.setItems(items);

        b.a(setItemsCommand).b(b.a, setItemsCommand);
    }

    @Override
    public void onReady() {
        // onReady is recorded under the handleBackPressed command name.
        HandleBackPressedCommand handleBackPressedCommand = new HandleBackPressedCommand();
        b.a(handleBackPressedCommand).a(b.a, handleBackPressedCommand);

        if (c()) return;
        for (AdjustmentsView v : c)
            v.onReady();

        b.a(handleBackPressedCommand).b(b.a, handleBackPressedCommand);
    }

    /**
     * Applying this command to a view repeats its setItems call.
     */
    public class SetItemsCommand extends b.b.a.n.b_2 {
        public final List<AdjustmentItem> items;

        public SetItemsCommand(List<AdjustmentItem> items) {
            // The tag "setAdjustmentItems" does not match the method name setItems.
            super("setAdjustmentItems", b.b.a.n.d.a_2.class);
            this.items = items;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((AdjustmentsView)view).setItems(items);
        }
    }

    public class RefreshCommand extends b.b.a.n.b_2 {

        public RefreshCommand() {
            super("refresh", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((AdjustmentsView)view).refresh();
        }
    }

    public class HandleMsgCommand extends b.b.a.n.b_2 {
        public final Event msg;

        public HandleMsgCommand(Event msg) {
            super("handleMsg", b.b.a.n.d.a_2.class);
            this.msg = msg;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((AdjustmentsView)view).onEvent(msg);
        }
    }

    public class HandleBackPressedCommand extends b.b.a.n.b_2 {

        public HandleBackPressedCommand() {
            super("handleBackPressed", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((AdjustmentsView)view).onReady();
        }

    }

}
