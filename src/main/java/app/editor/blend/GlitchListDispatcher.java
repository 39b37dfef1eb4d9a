package app.editor.blend;

import app.event.core.Event;
import app.glitch.editor.ui.list.model.BaseItem;

import java.util.List;

/**
 * Every method follows one pattern: build an event naming the call, pass it through b.a, stop if
 * hasNotView() returns true, forward the call to each view, then pass the same event through the
 * view commands
 * again.
 */
public class GlitchListDispatcher extends moxy.viewstate.MvpViewState<GlitchListView> implements GlitchListView {

    @Override
    public void refresh() {
        RefreshEvent event = new RefreshEvent();
        viewCommands.beforeApply(event);
        // When c() is true, no view is called and the second b.a step is skipped too. The event
        // gets both steps only when forwarding happens.
        if (hasNotView()) return;

        for (GlitchListView view : views) {
            view.refresh();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void handleMsg(Event event) {
        // Views receive the original Event unchanged; MsgEvent only wraps it for the two b.a
        // steps.
        MsgEvent event2 = new MsgEvent(event);
        viewCommands.beforeApply(event2);
        if (hasNotView()) return;

        for (GlitchListView view : views) {
            view.handleMsg(event);
        }

        viewCommands.afterApply(event2);
    }

    @Override
    public void setItems(List<BaseItem> list) {
        // The same list instance is handed to every view and stored in SetItemsEvent.
        SetItemsEvent event = new SetItemsEvent(list);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (GlitchListView view : views) {
            view.setItems(list);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void setOpacitySliderValue(float f) {
        SetSliderValueEvent event = new SetSliderValueEvent(f);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (GlitchListView view : views) {
            view.setOpacitySliderValue(f);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void handleBackPressed() {
        BackPressedEvent event = new BackPressedEvent();
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (GlitchListView view : views) {
            view.handleBackPressed();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void updateItem(int i) {
        // The position is passed through unchanged, so it must be an adapter index valid for every
        // view.
        UpdateItemEvent event = new UpdateItemEvent(i);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (GlitchListView view : views) {
            view.updateItem(i);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void setOpacitySliderVisible(boolean z) {
        SetSliderVisibleEvent event = new SetSliderVisibleEvent(z);
        viewCommands.beforeApply(event);
        if (hasNotView()) return;

        for (GlitchListView view : views) {
            view.setOpacitySliderVisible(z);
        }

        viewCommands.afterApply(event);
    }

    /**
     * Each nested event keeps the method name and its arguments, and a(...) replays that call on
     * the view it is given.
     */
    public class BackPressedEvent extends moxy.viewstate.ViewCommand<GlitchListView> {
        public BackPressedEvent() {
            super("handleBackPressed", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GlitchListView mvpView) {
            ((GlitchListView) mvpView).handleBackPressed();
        }
    }

    public class MsgEvent extends moxy.viewstate.ViewCommand<GlitchListView> {
        public final Event message;

        public MsgEvent(Event eventVar) {
            super("handleMsg", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.message = eventVar;
        }

        @Override
        public void apply(GlitchListView mvpView) {
            ((GlitchListView) mvpView).handleMsg(this.message);
        }
    }

    public class RefreshEvent extends moxy.viewstate.ViewCommand<GlitchListView> {
        public RefreshEvent() {
            super("refresh", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GlitchListView mvpView) {
            ((GlitchListView) mvpView).refresh();
        }
    }

    public class SetItemsEvent extends moxy.viewstate.ViewCommand<GlitchListView> {
        public final List<BaseItem> items;

        public SetItemsEvent(List<BaseItem> list) {
            super("setItems", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = list;
        }

        @Override
        public void apply(GlitchListView mvpView) {
            ((GlitchListView) mvpView).setItems(this.items);
        }
    }

    public class SetSliderValueEvent extends moxy.viewstate.ViewCommand<GlitchListView> {
        public final float sliderValue;

        public SetSliderValueEvent(float f) {
            super("setOpacitySliderValue", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.sliderValue = f;
        }

        @Override
        public void apply(GlitchListView mvpView) {
            ((GlitchListView) mvpView).setOpacitySliderValue(this.sliderValue);
        }
    }

    public class UpdateItemEvent extends moxy.viewstate.ViewCommand<GlitchListView> {
        public final int position;

        public UpdateItemEvent(int i) {
            super("updateItem", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.position = i;
        }

        @Override
        public void apply(GlitchListView mvpView) {
            ((GlitchListView) mvpView).updateItem(this.position);
        }
    }

    public class SetSliderVisibleEvent extends moxy.viewstate.ViewCommand<GlitchListView> {
        public final boolean visible;

        public SetSliderVisibleEvent(boolean z) {
            super("setOpacitySliderVisible", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = z;
        }

        @Override
        public void apply(GlitchListView mvpView) {
            ((GlitchListView) mvpView).setOpacitySliderVisible(this.visible);
        }
    }
}
