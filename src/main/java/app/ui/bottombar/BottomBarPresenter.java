package app.ui.bottombar;

import app.event.core.Event;

/**
 * Same pattern as TimelinePresenter: each call is wrapped in a command and sent to the store
 * before and after the views in c receive it.
 */
public class BottomBarPresenter extends b.b.a.n.a_2<BottomBarView> implements BottomBarView {
    @Override
    public void handleMsg(Event event) {
        HandleMsgCommand command = new HandleMsgCommand(event);
        b.b.a.n.c_2<BottomBarView> store = b;
        // Runs before the c() check, so it happens even when no view is called.
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (BottomBarView view : c) {
            view.handleMsg(event);
        }
        b.b.a.n.c_2<BottomBarView> store2 = b;
        // Skipped whenever c() returned true above; it runs only after every view in c was called.
        store2.a(command).b(store2.a, command);
    }

    @Override
    public void handleBackPressed() {
        HandleBackPressedCommand command = new HandleBackPressedCommand();
        b.b.a.n.c_2<BottomBarView> store = b;
        store.a(command).a(store.a, command);
        if (c()) {
            return;
        }
        for (BottomBarView view : c) {
            view.handleBackPressed();
        }
        b.b.a.n.c_2<BottomBarView> store2 = b;
        store2.a(command).b(store2.a, command);
    }

    /**
     * The string passed to super matches the view method's name, and a repeats that call on a view
     * cast to BottomBarView.
     */
    public class HandleBackPressedCommand extends b.b.a.n.b_2 {
        public HandleBackPressedCommand() {
            super("handleBackPressed", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((BottomBarView) view).handleBackPressed();
        }
    }

    /**
     * Keeps the event, so a later a(view) call passes the same event object to the view.
     */
    public class HandleMsgCommand extends b.b.a.n.b_2 {
        public final Event message;

        public HandleMsgCommand(Event message) {
            super("handleMsg", b.b.a.n.d.a_2.class);
            this.message = message;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((BottomBarView) view).handleMsg(this.message);
        }
    }

}
