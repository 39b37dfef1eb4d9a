/*
 * Callback that, when called, tells the given StorePresenter a purchase succeeded;
 * launchBillingFlow hands it to the billing manager.
 */
package app.store.subscription;

import app.Callbacks;

public final class StoreCallback implements Callbacks.Callback {
    private final StorePresenter store;

    public StoreCallback(StorePresenter store) {
        this.store = store;
    }

    @Override
    public final void call() {
        this.store.onPurchaseSucceeded();
    }
}
