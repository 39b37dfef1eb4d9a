package app.editor.blend;

import app.event.core.Event;
import app.ui.timeline.model.TimelineItem;

import java.util.List;

/**
 * Every method follows one pattern: build an event naming the call, pass it through b.a, stop if
 * c() returns true, forward the call to each view in c, then pass the same event through b.a
 * again.
 */
public class GlitchListDispatcher extends b.b.a.n.a_2<GlitchListView> implements GlitchListView {

    @Override
    public void refresh() {
        RefreshEvent event = new RefreshEvent();
        b.a(event).a(b.a, event);
        // When c() is true, no view is called and the second b.a step is skipped too. The event
        // gets both steps only when forwarding happens.
        if (c()) return;

        for (GlitchListView view : c) {
            view.refresh();
        }

        b.a(event).b(b.a, event);
    }

    @Override
    public void handleMsg(Event event) {
        // Views receive the original Event unchanged; MsgEvent only wraps it for the two b.a
        // steps.
        MsgEvent event2 = new MsgEvent(event);
        b.a(event2).a(b.a, event2);
        if (c()) return;

        for (GlitchListView view : c) {
            view.handleMsg(event);
        }

        b.a(event2).b(b.a, event2);
    }

    @Override
    public void setItems(List<TimelineItem> list) {
        // The same list instance is handed to every view and stored in SetItemsEvent.
        SetItemsEvent event = new SetItemsEvent(list);
        b.a(event).a(b.a, event);
        if (c()) return;

        for (GlitchListView view : c) {
            view.setItems(list);
        }

        b.a(event).b(b.a, event);
    }

    @Override
    public void setOpacitySliderValue(float f) {
        SetSliderValueEvent event = new SetSliderValueEvent(f);
        b.a(event).a(b.a, event);
        if (c()) return;

        for (GlitchListView view : c) {
            view.setOpacitySliderValue(f);
        }

        b.a(event).b(b.a, event);
    }

    @Override
    public void handleBackPressed() {
        BackPressedEvent event = new BackPressedEvent();
        b.a(event).a(b.a, event);
        if (c()) return;

        for (GlitchListView view : c) {
            view.handleBackPressed();
        }

        b.a(event).b(b.a, event);
    }

    @Override
    public void updateItem(int i) {
        // The position is passed through unchanged, so it must be an adapter index valid for every
        // view.
        UpdateItemEvent event = new UpdateItemEvent(i);
        b.a(event).a(b.a, event);
        if (c()) return;

        for (GlitchListView view : c) {
            view.updateItem(i);
        }

        b.a(event).b(b.a, event);
    }

    @Override
    public void setOpacitySliderVisible(boolean z) {
        SetSliderVisibleEvent event = new SetSliderVisibleEvent(z);
        b.a(event).a(b.a, event);
        if (c()) return;

        for (GlitchListView view : c) {
            view.setOpacitySliderVisible(z);
        }

        b.a(event).b(b.a, event);
    }

    /**
     * Each nested event keeps the method name and its arguments, and a(...) replays that call on
     * the view it is given.
     */
    public class BackPressedEvent extends b.b.a.n.b_2 {
        public BackPressedEvent() {
            super("handleBackPressed", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 mvpView) {
            ((GlitchListView) mvpView).handleBackPressed();
        }
    }

    public class MsgEvent extends b.b.a.n.b_2 {
        public final Event message;

        public MsgEvent(Event eventVar) {
            super("handleMsg", b.b.a.n.d.a_2.class);
            this.message = eventVar;
        }

        @Override
        public void a(b.b.a.h_2 mvpView) {
            ((GlitchListView) mvpView).handleMsg(this.message);
        }
    }

    public class RefreshEvent extends b.b.a.n.b_2 {
        public RefreshEvent() {
            super("refresh", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 mvpView) {
            ((GlitchListView) mvpView).refresh();
        }
    }

    public class SetItemsEvent extends b.b.a.n.b_2 {
        public final List<TimelineItem> items;

        public SetItemsEvent(List<TimelineItem> list) {
            super("setItems", b.b.a.n.d.a_2.class);
            this.items = list;
        }

        @Override
        public void a(b.b.a.h_2 mvpView) {
            ((GlitchListView) mvpView).setItems(this.items);
        }
    }

    public class SetSliderValueEvent extends b.b.a.n.b_2 {
        public final float sliderValue;

        public SetSliderValueEvent(float f) {
            super("setOpacitySliderValue", b.b.a.n.d.a_2.class);
            this.sliderValue = f;
        }

        @Override
        public void a(b.b.a.h_2 mvpView) {
            ((GlitchListView) mvpView).setOpacitySliderValue(this.sliderValue);
        }
    }

    public class UpdateItemEvent extends b.b.a.n.b_2 {
        public final int position;

        public UpdateItemEvent(int i) {
            super("updateItem", b.b.a.n.d.a_2.class);
            this.position = i;
        }

        @Override
        public void a(b.b.a.h_2 mvpView) {
            ((GlitchListView) mvpView).updateItem(this.position);
        }
    }

    public class SetSliderVisibleEvent extends b.b.a.n.b_2 {
        public final boolean visible;

        public SetSliderVisibleEvent(boolean z) {
            super("setOpacitySliderVisible", b.b.a.n.d.a_2.class);
            this.visible = z;
        }

        @Override
        public void a(b.b.a.h_2 mvpView) {
            ((GlitchListView) mvpView).setOpacitySliderVisible(this.visible);
        }
    }
}
