/*
 * Moxy view state for BlendPresenter, as its provider shows. It implements BlendView, so the
 * presenter calls it as if it were a view, and it queues every call as a ViewCommand for views
 * that attach later. All seven commands use AddToEndSingleStrategy, so the queue holds at most one
 * command of each kind, and that is always the latest one.
 */
package app.editor.blend;

import app.event.core.Event;
import app.glitch.editor.ui.list.model.BaseItem;

import java.util.List;

/**
 * Every method follows one pattern: build a command naming the call, pass it to beforeApply, stop
 * if hasNotView() returns true, forward the call to each view, then pass the same command to
 * afterApply.
 */
public class BlendViewState extends moxy.viewstate.MvpViewState<BlendView> implements BlendView {

    @Override
    public void refresh() {
        RefreshCommand command = new RefreshCommand();
        // beforeApply puts the command into the queue before any view is checked. That way a call
        // made while no view is attached is still replayed once a view attaches.
        viewCommands.beforeApply(command);
        // When hasNotView() is true, no view is called and afterApply is skipped too. The command
        // gets both steps only when forwarding happens.
        if (hasNotView()) return;

        for (BlendView view : views) {
            view.refresh();
        }

        // afterApply is the strategy's second hook. It runs only after every currently attached
        // view has been called.
        viewCommands.afterApply(command);
    }

    @Override
    public void handleMsg(Event event) {
        // Views receive the original Event unchanged; MsgCommand only wraps it for the two
        // viewCommands steps.
        MsgCommand command = new MsgCommand(event);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (BlendView view : views) {
            view.handleMsg(event);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setItems(List<BaseItem> list) {
        // The same list instance is handed to every view and stored in SetItemsCommand.
        SetItemsCommand command = new SetItemsCommand(list);
        // The command holds the list by reference, so changes made to that list after this call
        // are what a view attaching later receives on replay.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (BlendView view : views) {
            view.setItems(list);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOpacitySliderValue(float value) {
        // Example: calling setOpacitySliderValue(0.3f) and then setOpacitySliderValue(0.7f) leaves
        // only the 0.7 command queued, so a view that attaches afterwards sees 0.7 alone.
        SetSliderValueCommand command = new SetSliderValueCommand(value);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (BlendView view : views) {
            view.setOpacitySliderValue(value);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void handleBackPressed() {
        BackPressedCommand command = new BackPressedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (BlendView view : views) {
            view.handleBackPressed();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateItem(int position) {
        // The position is passed through unchanged, so it must be an adapter index valid for every
        // view.
        UpdateItemCommand command = new UpdateItemCommand(position);
        // Only the latest UpdateItemCommand stays queued. After updateItem(2) and then
        // updateItem(5), a view attaching later is told to update position 5 only.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (BlendView view : views) {
            view.updateItem(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOpacitySliderVisible(boolean visible) {
        SetSliderVisibleCommand command = new SetSliderVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (BlendView view : views) {
            view.setOpacitySliderVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each nested command keeps the method name and its arguments, and apply(...) replays that
     * call on the view it is given.
     */
    public class BackPressedCommand extends moxy.viewstate.ViewCommand<BlendView> {
        public BackPressedCommand() {
            // The name string becomes the command's tag, and the strategy class decides how
            // beforeApply merges the command into the queue.
            super("handleBackPressed", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BlendView mvpView) {
            mvpView.handleBackPressed();
        }
    }

    public class MsgCommand extends moxy.viewstate.ViewCommand<BlendView> {
        /**
         * The Event that apply replays to a view attaching after the call.
         */
        public final Event message;

        public MsgCommand(Event message) {
            super("handleMsg", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BlendView mvpView) {
            mvpView.handleMsg(this.message);
        }
    }

    public class RefreshCommand extends moxy.viewstate.ViewCommand<BlendView> {
        public RefreshCommand() {
            super("refresh", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BlendView mvpView) {
            mvpView.refresh();
        }
    }

    public class SetItemsCommand extends moxy.viewstate.ViewCommand<BlendView> {
        public final List<BaseItem> items;

        public SetItemsCommand(List<BaseItem> list) {
            super("setItems", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = list;
        }

        @Override
        public void apply(BlendView mvpView) {
            mvpView.setItems(this.items);
        }
    }

    public class SetSliderValueCommand extends moxy.viewstate.ViewCommand<BlendView> {
        /**
         * The value that apply hands to a view attaching after the call.
         */
        public final float sliderValue;

        public SetSliderValueCommand(float value) {
            super("setOpacitySliderValue", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.sliderValue = value;
        }

        @Override
        public void apply(BlendView mvpView) {
            mvpView.setOpacitySliderValue(this.sliderValue);
        }
    }

    public class UpdateItemCommand extends moxy.viewstate.ViewCommand<BlendView> {
        public final int position;

        public UpdateItemCommand(int position) {
            super("updateItem", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(BlendView mvpView) {
            mvpView.updateItem(this.position);
        }
    }

    public class SetSliderVisibleCommand extends moxy.viewstate.ViewCommand<BlendView> {
        public final boolean visible;

        public SetSliderVisibleCommand(boolean visible) {
            super("setOpacitySliderVisible", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BlendView mvpView) {
            mvpView.setOpacitySliderVisible(this.visible);
        }
    }
}
