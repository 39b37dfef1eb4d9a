/*
 * Moxy view state for the store screen. Every view call is wrapped in a ViewCommand, handed to the
 * command queue, delivered to each attached view, and then reported back to the queue. When no
 * view is attached the command stays queued, so a view that attaches later has it replayed.
 */
package app.store.subscription;

import app.event.core.Event;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class SubscriptionEventDispatcher extends MvpViewState<SubscriptionView> implements SubscriptionView {

    /** A message from the editor goes to the views as handleMsg. */
    @Override
    public void onEvent(Event event) {
        handleMsg(event);
    }

    /** The back key goes to the views as handleBackPressed. */
    @Override
    public void onReady() {
        handleBackPressed();
    }

    /**
     * Lets handleBackPressed be replayed on a view that attaches later. With
     * AddToEndSingleStrategy the queue keeps only the newest command of this kind.
     */
    public class BackPressedEvent extends ViewCommand<SubscriptionView> {
        public BackPressedEvent() {
            super("handleBackPressed", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.handleBackPressed();
        }
    }

    @Override
    public void handleBackPressed() {
        BackPressedEvent event = new BackPressedEvent();
        // beforeApply runs before the no-view check, so the command is recorded even when no view
        // is attached.
        viewCommands.beforeApply(event);

        if (hasNotView())
            return;

        for (SubscriptionView view : views)
            view.handleBackPressed();

        viewCommands.afterApply(event);
    }

    public class MessageEvent extends ViewCommand<SubscriptionView> {
        public final Event message;

        public MessageEvent(Event message) {
            super("handleMsg", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.handleMsg(message);
        }
    }

    @Override
    public void handleMsg(Event msg) {
        MessageEvent event = new MessageEvent(msg);
        viewCommands.beforeApply(event);

        if (hasNotView())
            return;

        for (SubscriptionView view : views)
            view.handleMsg(msg);

        viewCommands.afterApply(event);
    }

    /**
     * Holds the six values of one card so they can be replayed unchanged; type is the card index
     * from 0 to 2.
     */
    public class InitItemEvent extends ViewCommand<SubscriptionView> {
        public final int type;
        public final int title;
        public final int period;
        public final String price;
        public final String salePrice;
        public final int percent;

        public InitItemEvent(int type, int title, int period, String price, String salePrice, int percent) {
            super("initItem", AddToEndSingleStrategy.class);
            this.type = type;
            this.title = title;
            this.period = period;
            this.price = price;
            this.salePrice = salePrice;
            this.percent = percent;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.initItem(type, title, period, price, salePrice, percent);
        }
    }

    @Override
    public void initItem(int type, int title, int period, String price, String salePrice, int percent) {
        InitItemEvent event = new InitItemEvent(type, title, period, price, salePrice, percent);
        viewCommands.beforeApply(event);

        if (hasNotView())
            return;

        for (SubscriptionView view : views)
            view.initItem(type, title, period, price, salePrice, percent);

        viewCommands.afterApply(event);
    }
}
