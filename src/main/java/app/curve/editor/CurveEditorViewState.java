/*
 * Moxy view state for the curve editor. Every contract call becomes a command that is queued under
 * AddToEndSingleStrategy and passed to attached views, so a view attaching later gets a replay of
 * the newest call of each kind. The command classes carry each call's arguments and replay the
 * call through apply.
 */
package app.curve.editor;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import android.graphics.RectF;

import app.effect.adjust.CurveChannel;
import app.effect.adjust.CurveSettings;
import app.event.core.Event;

// Each call is recorded in the view state first, then forwarded to every attached view
public class CurveEditorViewState extends MvpViewState<CurveEditorContract> implements CurveEditorContract {
    @Override
    public void invalidateCurve() {
        InvalidateCurveCommand op = new InvalidateCurveCommand();
        viewCommands.beforeApply(op);
        // When hasNotView() is true, both the loop over views and the closing afterApply call are skipped;
        // only the opening call has run.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the same arguments, in the iteration order of views.
        for (CurveEditorContract view : views) {
            view.invalidateCurve();
        }
        // This runs only after every view has returned, so an exception in a view skips it.
        viewCommands.afterApply(op);
    }

    @Override
    public void onEvent(Event e) {
        // The event is queued like any other command, not just delivered once, so the latest event
        // is replayed to a view that attaches later.
        MessageCommand op = new MessageCommand(e);
        viewCommands.beforeApply(op);
        if (hasNotView()) {
            return;
        }
        for (CurveEditorContract view : views) {
            view.onEvent(e);
        }
        viewCommands.afterApply(op);
    }

    @Override
    public void setChannelButtonActive(CurveChannel channel, boolean active) {
        // Channel and flag travel together in one command, so a replay repeats this call with
        // both.
        ChannelActiveCommand op = new ChannelActiveCommand(channel, active);
        viewCommands.beforeApply(op);
        if (hasNotView()) {
            return;
        }
        for (CurveEditorContract view : views) {
            view.setChannelButtonActive(channel, active);
        }
        viewCommands.afterApply(op);
    }

    @Override
    public void setCurveValues(CurveSettings values) {
        // Queuing happens before the view check, so with no view attached these values are still
        // kept for the next view.
        CurveValuesCommand op = new CurveValuesCommand(values);
        viewCommands.beforeApply(op);
        if (hasNotView()) {
            return;
        }
        for (CurveEditorContract view : views) {
            view.setCurveValues(values);
        }
        viewCommands.afterApply(op);
    }

    @Override
    public void setCurveDrawRect(RectF rect) {
        // The same RectF object goes to every view and into the queue.
        CurveDrawRectCommand op = new CurveDrawRectCommand(rect);
        viewCommands.beforeApply(op);
        if (hasNotView()) {
            return;
        }
        for (CurveEditorContract view : views) {
            view.setCurveDrawRect(rect);
        }
        viewCommands.afterApply(op);
    }

    @Override
    public void onReady() {
        // The recorded command is a BackPressedCommand, and its apply calls onReady, so a replay
        // repeats onReady on the new view.
        BackPressedCommand op = new BackPressedCommand();
        viewCommands.beforeApply(op);
        if (hasNotView()) {
            return;
        }
        for (CurveEditorContract view : views) {
            view.onReady();
        }
        viewCommands.afterApply(op);
    }

    @Override
    public void setCurveColor(int color) {
        // The color is an int copied into the command, so unlike CurveSettings or RectF, nothing
        // the caller does afterwards changes a replay.
        CurveColorCommand op = new CurveColorCommand(color);
        viewCommands.beforeApply(op);
        if (hasNotView()) {
            return;
        }
        for (CurveEditorContract view : views) {
            view.setCurveColor(color);
        }
        viewCommands.afterApply(op);
    }

    /**
     * Each command stores the arguments of one contract call, and apply(view) replays that call
     * unchanged on the given view.
     */
    public class CurveValuesCommand extends ViewCommand<CurveEditorContract> {
        public final CurveSettings values;

        public CurveValuesCommand(CurveSettings values) {
            super("setCurveValues", AddToEndSingleStrategy.class);
            // The reference is stored, so later changes to the same CurveSettings object show up
            // when the command is replayed.
            this.values = values;
        }

        @Override
        public void apply(CurveEditorContract view) {
            view.setCurveValues(values);
        }
    }

    /**
     * Replays setCurveColor with the color captured at construction.
     */
    public class CurveColorCommand extends ViewCommand<CurveEditorContract> {
        public final int color;

        public CurveColorCommand(int color) {
            super("setCurveColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public void apply(CurveEditorContract view) {
            view.setCurveColor(color);
        }
    }

    public class CurveDrawRectCommand extends ViewCommand<CurveEditorContract> {
        public final RectF rect;

        public CurveDrawRectCommand(RectF rect) {
            super("setCurveDrawRect", AddToEndSingleStrategy.class);
            // The RectF is stored by reference, not copied; mutating it after the call changes
            // what a replay sends.
            this.rect = rect;
        }

        @Override
        public void apply(CurveEditorContract view) {
            view.setCurveDrawRect(rect);
        }
    }

    /**
     * Carries no arguments; replaying it asks the view to invalidate its curve again.
     */
    public class InvalidateCurveCommand extends ViewCommand<CurveEditorContract> {
        public InvalidateCurveCommand() {
            super("invalidateCurve", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CurveEditorContract view) {
            view.invalidateCurve();
        }
    }

    /**
     * Replays setChannelButtonActive with the channel and flag captured at construction.
     */
    public class ChannelActiveCommand extends ViewCommand<CurveEditorContract> {
        public final CurveChannel channel;
        public final boolean active;

        public ChannelActiveCommand(CurveChannel channel, boolean active) {
            super("setChannelButtonActive", AddToEndSingleStrategy.class);
            // The channel reference is stored as given; nothing here rejects null.
            this.channel = channel;
            this.active = active;
        }

        @Override
        public void apply(CurveEditorContract view) {
            view.setChannelButtonActive(channel, active);
        }
    }

    /**
     * Its string tag is handleBackPressed, but apply calls onReady on the view.
     */
    public class BackPressedCommand extends ViewCommand<CurveEditorContract> {
        public BackPressedCommand() {
            super("handleBackPressed", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CurveEditorContract view) {
            view.onReady();
        }
    }

    /**
     * Its tag is handleMsg, and apply passes the stored Event to onEvent.
     */
    public class MessageCommand extends ViewCommand<CurveEditorContract> {
        public final Event message;

        public MessageCommand(Event message) {
            super("handleMsg", AddToEndSingleStrategy.class);
            // Stored by reference, so a replay delivers the same Event object.
            this.message = message;
        }

        @Override
        public void apply(CurveEditorContract view) {
            view.onEvent(message);
        }
    }
}
