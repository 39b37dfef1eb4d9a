package app.curve.editor;

import android.graphics.RectF;

import app.effect.adjust.CurveChannel;
import app.effect.adjust.CurveSettings;
import app.event.core.Event;

// Each call is recorded in the view state first, then forwarded to every attached view
public class CurveEditorBroadcaster extends b.b.a.n.a_2<CurveEditorContract> implements CurveEditorContract {
    @Override
    public void invalidateCurve() {
        RedrawCurveEvent op = new RedrawCurveEvent();
        b.a(op).a(b.a, op);
        // When c() is true, both the loop over views and the closing b.a(op).b call are skipped;
        // only the opening call has run.
        if (c()) {
            return;
        }
        // Every attached view gets the same arguments, in the iteration order of c.
        for (CurveEditorContract view : c) {
            view.invalidateCurve();
        }
        // This runs only after every view has returned, so an exception in a view skips it.
        b.a(op).b(b.a, op);
    }

    @Override
    public void handleMsg(Event e) {
        MessageEvent op = new MessageEvent(e);
        b.a(op).a(b.a, op);
        if (c()) {
            return;
        }
        for (CurveEditorContract view : c) {
            view.handleMsg(e);
        }
        b.a(op).b(b.a, op);
    }

    @Override
    public void setChannelButtonActive(CurveChannel channel, boolean enabled) {
        ChannelActiveEvent op = new ChannelActiveEvent(channel, enabled);
        b.a(op).a(b.a, op);
        if (c()) {
            return;
        }
        for (CurveEditorContract view : c) {
            view.setChannelButtonActive(channel, enabled);
        }
        b.a(op).b(b.a, op);
    }

    @Override
    public void setCurveValues(CurveSettings values) {
        CurveValuesEvent op = new CurveValuesEvent(values);
        b.a(op).a(b.a, op);
        if (c()) {
            return;
        }
        for (CurveEditorContract view : c) {
            view.setCurveValues(values);
        }
        b.a(op).b(b.a, op);
    }

    @Override
    public void setCurveDrawRect(RectF rect) {
        CurveDrawRectEvent op = new CurveDrawRectEvent(rect);
        b.a(op).a(b.a, op);
        if (c()) {
            return;
        }
        for (CurveEditorContract view : c) {
            view.setCurveDrawRect(rect);
        }
        b.a(op).b(b.a, op);
    }

    @Override
    public void handleBackPressed() {
        BackPressedEvent op = new BackPressedEvent();
        b.a(op).a(b.a, op);
        if (c()) {
            return;
        }
        for (CurveEditorContract view : c) {
            view.handleBackPressed();
        }
        b.a(op).b(b.a, op);
    }

    @Override
    public void setCurveColor(int color) {
        CurveColorEvent op = new CurveColorEvent(color);
        b.a(op).a(b.a, op);
        if (c()) {
            return;
        }
        for (CurveEditorContract view : c) {
            view.setCurveColor(color);
        }
        b.a(op).b(b.a, op);
    }

    /**
     * Each event stores the arguments of one contract call, and a(view) replays that call
     * unchanged on the given view.
     */
    public class CurveValuesEvent extends b.b.a.n.b_2 {
        public final CurveSettings values;

        public CurveValuesEvent(CurveSettings values) {
            super("setCurveValues", b.b.a.n.d.a_2.class);
            // The reference is stored, so later changes to the same CurveSettings object show up
            // when the event is replayed.
            this.values = values;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((CurveEditorContract) view).setCurveValues(values);
        }
    }

    public class CurveColorEvent extends b.b.a.n.b_2 {
        public final int color;

        public CurveColorEvent(int color) {
            super("setCurveColor", b.b.a.n.d.a_2.class);
            this.color = color;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((CurveEditorContract) view).setCurveColor(color);
        }
    }

    public class CurveDrawRectEvent extends b.b.a.n.b_2 {
        public final RectF rect;

        public CurveDrawRectEvent(RectF rect) {
            super("setCurveDrawRect", b.b.a.n.d.a_2.class);
            // The RectF is stored by reference, not copied; mutating it after the call changes
            // what a replay sends.
            this.rect = rect;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((CurveEditorContract) view).setCurveDrawRect(rect);
        }
    }

    public class RedrawCurveEvent extends b.b.a.n.b_2 {
        public RedrawCurveEvent() {
            super("redrawCurve", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((CurveEditorContract) view).invalidateCurve();
        }
    }

    public class ChannelActiveEvent extends b.b.a.n.b_2 {
        public final CurveChannel channel;
        public final boolean active;

        public ChannelActiveEvent(CurveChannel channel, boolean active) {
            // The tag string differs from the method name setChannelButtonActive; changing either
            // one affects anything that matches on the tag.
            super("setCurveTypeBtnActive", b.b.a.n.d.a_2.class);
            this.channel = channel;
            this.active = active;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((CurveEditorContract) view).setChannelButtonActive(channel, active);
        }
    }

    public class BackPressedEvent extends b.b.a.n.b_2 {
        public BackPressedEvent() {
            super("handleBackPressed", b.b.a.n.d.a_2.class);
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((CurveEditorContract) view).handleBackPressed();
        }
    }

    public class MessageEvent extends b.b.a.n.b_2 {
        public final Event message;

        public MessageEvent(Event message) {
            super("handleMsg", b.b.a.n.d.a_2.class);
            this.message = message;
        }

        @Override
        public void a(b.b.a.h_2 view) {
            ((CurveEditorContract) view).handleMsg(message);
        }
    }
}
