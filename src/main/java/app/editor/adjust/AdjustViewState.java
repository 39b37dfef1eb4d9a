/*
 * A Moxy view state for AdjustView. It records every view call as a command and forwards it to the
 * attached views. Each command uses AddToEndSingleStrategy. That strategy keeps only the newest
 * command of a type in the queue, so a view that attaches later gets only the latest names,
 * values, event and ready call replayed.
 */
package app.editor.adjust;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import app.event.core.Event;

/**
 * Each view call is wrapped in a command, handed to viewCommands before and after forwarding,
 * and sent to every view in views.
 */
public class AdjustViewState extends MvpViewState<AdjustView> implements AdjustView {

    /**
     * Wraps an event so it can be queued and replayed to a view through onEvent.
     */
    public class HandleMsgCommand extends ViewCommand<AdjustView> {
        public final Event message;

        public HandleMsgCommand(Event message) {
            super("handleMsg", AddToEndSingleStrategy.class);
            this.message = message;
        }

        public void apply(AdjustView view) {
            view.onEvent(this.message);
        }
    }

    /**
     * Forwards the event to each attached view and records it under the "handleMsg" tag.
     */
    public void onEvent(Event message) {
        HandleMsgCommand command = new HandleMsgCommand(message);
        viewCommands.beforeApply(command);
        // When hasNotView() is true no view is called and the after step is skipped.
        if (hasNotView()) {
            return;
        }
        for (AdjustView view : this.views) {
            view.onEvent(message);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the slider fractions array as given; a replay passes the same array reference to the
     * view.
     */
    public class SetSliderValuesCommand extends ViewCommand<AdjustView> {
        public final float[] values;

        public SetSliderValuesCommand(float[] values) {
            super("setSliderValues", AddToEndSingleStrategy.class);
            this.values = values;
        }

        public void apply(AdjustView view) {
            view.setSliderValues(this.values);
        }
    }

    public void setSliderValues(float[] values) {
        SetSliderValuesCommand command = new SetSliderValuesCommand(values);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AdjustView view : this.views) {
            view.setSliderValues(values);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the label array; on replay the names set visibility and text again on a fresh view.
     */
    public class SetSlidersCommand extends ViewCommand<AdjustView> {
        public final String[] names;

        public SetSlidersCommand(String[] names) {
            super("setSliders", AddToEndSingleStrategy.class);
            this.names = names;
        }

        public void apply(AdjustView view) {
            view.setSliders(this.names);
        }
    }

    public void setSliders(String[] names) {
        SetSlidersCommand command = new SetSlidersCommand(names);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AdjustView view : this.views) {
            view.setSliders(names);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued under the "handleBackPressed" tag, this command replays onReady, so a re-attached
     * view registers with the event bus again.
     */
    public class HandleBackPressedCommand extends ViewCommand<AdjustView> {
        public HandleBackPressedCommand() {
            super("handleBackPressed", AddToEndSingleStrategy.class);
        }

        public void apply(AdjustView view) {
            view.onReady();
        }
    }

    /**
     * Records onReady and forwards it to attached views the same way as the other calls.
     */
    public void onReady() {
        HandleBackPressedCommand command = new HandleBackPressedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AdjustView view : this.views) {
            view.onReady();
        }
        viewCommands.afterApply(command);
    }
}
