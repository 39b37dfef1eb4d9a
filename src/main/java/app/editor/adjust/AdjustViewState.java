package app.editor.adjust;

import app.event.core.Event;

/**
 * Each view call is wrapped in a command, handed to the store in b before and after forwarding,
 * and sent to every view in c.
 */
public class AdjustViewState extends b.b.a.n.a_2<AdjustView> implements AdjustView {

    public class HandleMsgCommand extends b.b.a.n.b_2 {
        public final Event message;

        public HandleMsgCommand(Event message) {
            super("handleMsg", b.b.a.n.d.a_2.class);
            this.message = message;
        }

        /**
         * Applies the recorded call to the given view.
         */
        public void a(b.b.a.h_2 view) {
            ((AdjustView) view).handleMsg(this.message);
        }
    }

    public void handleMsg(Event message) {
        HandleMsgCommand command = new HandleMsgCommand(message);
        b.b.a.n.c_2<AdjustView> beforeCommands = this.b;
        beforeCommands.a(command).a(beforeCommands.a, command);
        // When c() is true no view is called and the after step is skipped.
        if (c()) {
            return;
        }
        // Forwarding sits between the two store steps; all four methods keep this order.
        for (AdjustView view : this.c) {
            view.handleMsg(message);
        }
        b.b.a.n.c_2<AdjustView> afterCommands = this.b;
        afterCommands.a(command).b(afterCommands.a, command);
    }

    public class SetSliderValuesCommand extends b.b.a.n.b_2 {
        /**
         * The array is kept by reference, so later changes by the caller alter what the command
         * applies.
         */
        public final float[] values;

        public SetSliderValuesCommand(float[] values) {
            super("setSliderValues", b.b.a.n.d.a_2.class);
            this.values = values;
        }

        public void a(b.b.a.h_2 view) {
            ((AdjustView) view).setSliderValues(this.values);
        }
    }

    public void setSliderValues(float[] values) {
        SetSliderValuesCommand command = new SetSliderValuesCommand(values);
        b.b.a.n.c_2<AdjustView> beforeCommands = this.b;
        beforeCommands.a(command).a(beforeCommands.a, command);
        if (c()) {
            return;
        }
        for (AdjustView view : this.c) {
            view.setSliderValues(values);
        }
        b.b.a.n.c_2<AdjustView> afterCommands = this.b;
        afterCommands.a(command).b(afterCommands.a, command);
    }

    public class SetSlidersCommand extends b.b.a.n.b_2 {
        public final String[] names;

        public SetSlidersCommand(String[] names) {
            super("setSliders", b.b.a.n.d.a_2.class);
            this.names = names;
        }

        public void a(b.b.a.h_2 view) {
            ((AdjustView) view).setSliders(this.names);
        }
    }

    public void setSliders(String[] names) {
        SetSlidersCommand command = new SetSlidersCommand(names);
        b.b.a.n.c_2<AdjustView> beforeCommands = this.b;
        beforeCommands.a(command).a(beforeCommands.a, command);
        if (c()) {
            return;
        }
        for (AdjustView view : this.c) {
            view.setSliders(names);
        }
        b.b.a.n.c_2<AdjustView> afterCommands = this.b;
        afterCommands.a(command).b(afterCommands.a, command);
    }

    public class HandleBackPressedCommand extends b.b.a.n.b_2 {
        public HandleBackPressedCommand() {
            super("handleBackPressed", b.b.a.n.d.a_2.class);
        }

        public void a(b.b.a.h_2 view) {
            ((AdjustView) view).handleBackPressed();
        }
    }

    public void handleBackPressed() {
        HandleBackPressedCommand command = new HandleBackPressedCommand();
        b.b.a.n.c_2<AdjustView> beforeCommands = this.b;
        beforeCommands.a(command).a(beforeCommands.a, command);
        if (c()) {
            return;
        }
        for (AdjustView view : this.c) {
            view.handleBackPressed();
        }
        b.b.a.n.c_2<AdjustView> afterCommands = this.b;
        afterCommands.a(command).b(afterCommands.a, command);
    }
}
