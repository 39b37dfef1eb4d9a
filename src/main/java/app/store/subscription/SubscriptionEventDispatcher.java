package app.store.subscription;

import app.event.core.Event;
import b.b.a.h_2;
import b.b.a.n.b_2;
import b.b.a.n.d.a_2;

public class SubscriptionEventDispatcher extends b.b.a.n.a_2<SubscriptionView> implements SubscriptionView {

    public class BackPressedEvent extends b_2 {
        public BackPressedEvent() {
            super("handleBackPressed", a_2.class);
        }

        @Override
        public void a(h_2 view) {
            ((SubscriptionView) view).handleBackPressed();
        }
    }

    @Override
    public void handleBackPressed() {
        BackPressedEvent event = new BackPressedEvent();
        b.a(event).a(b.a, event);

        if (c())
            return;

        for (SubscriptionView view : c)
            view.handleBackPressed();

        b.a(event).b(b.a, event);
    }

    public class MessageEvent extends b_2 {
        public final Event message;

        public MessageEvent(Event message) {
            super("handleMsg", a_2.class);
            this.message = message;
        }

        @Override
        public void a(h_2 view) {
            ((SubscriptionView) view).handleMsg(message);
        }
    }

    @Override
    public void handleMsg(Event msg) {
        MessageEvent event = new MessageEvent(msg);
        b.a(event).a(b.a, event);

        if (c())
            return;

        for (SubscriptionView view : c)
            view.handleMsg(msg);

        b.a(event).b(b.a, event);
    }

    public class InitItemEvent extends b_2 {
        public final int type;
        public final int title;
        public final int period;
        public final String price;
        public final String salePrice;
        public final int percent;

        public InitItemEvent(int type, int title, int period, String price, String salePrice, int percent) {
            super("initItem", a_2.class);
            this.type = type;
            this.title = title;
            this.period = period;
            this.price = price;
            this.salePrice = salePrice;
            this.percent = percent;
        }

        @Override
        public void a(h_2 view) {
            ((SubscriptionView) view).initItem(type, title, period, price, salePrice, percent);
        }
    }

    @Override
    public void initItem(int type, int title, int period, String price, String salePrice, int percent) {
        InitItemEvent event = new InitItemEvent(type, title, period, price, salePrice, percent);
        b.a(event).a(b.a, event);

        if (c())
            return;

        for (SubscriptionView view : c)
            view.initItem(type, title, period, price, salePrice, percent);

        b.a(event).b(b.a, event);
    }
}
