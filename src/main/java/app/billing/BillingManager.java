/*
 * Connects on construction. Once connected, it reloads owned products, fills skuDetails for the
 * subscriptions and then the one-time products, and calls every ready listener. Ownership lives
 * only in the purchased map, which markOwned fills from both restore and purchase updates;
 * isOwned, hasSubscription and isPurchased read just that map. purchaseCallback ties a purchase
 * flow to its result: onPurchasesUpdated clears it on every outcome and calls it only when the
 * user ends up fully unlocked.
 */
package app.billing;

import android.app.Activity;

import app.Callbacks;
import app.core.OverlayController;

import b.a.a.a.c_2;
import b.a.a.a.g_2;
import b.a.a.a.n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the billing client: connects, loads the product details and the user's purchases, tells
 * the waiting screens when both are loaded, and answers which products are owned.
 */
public class BillingManager implements OverlayController, c_2.Listener {

    public interface OnBillingReadyListener {
        void onBillingReady(BillingManager manager);
    }

    public static final List<String> SUBSCRIPTIONS = Arrays.asList("monthly_sub", "annual_sub");
    public static final List<String> PRODUCTS = Arrays.asList("unlock_all", "unlock_all_sale");

    /**
     * Set on connection; until then restore reads nothing from the client and only reports what
     * the map already holds.
     */
    public boolean ready;
    public boolean subsQueried;
    public boolean inappQueried;
    public final Map<String, n> skuDetails = new HashMap<>();
    public final Map<String, Boolean> purchased = new HashMap<>();
    public final List<OnBillingReadyListener> readyListeners = new ArrayList<>();
    public c_2 billingClient;
    public Activity activity;
    /** Called once when the purchase flow that set it completes with a product owned; cleared when it ends. */
    public Callbacks.Callback purchaseCallback;

    public BillingManager(Activity activity) {
        this.activity = activity;
        billingClient = c_2.newClient(activity, this);
        billingClient.startConnection(this::onConnected);
    }

    private void onConnected() {
        ready = true;
        // restore runs only after ready is set, because restore reads nothing while ready is
        // false.
        restore();
        for (n details : billingClient.querySkuDetails("subs", SUBSCRIPTIONS)) {
            skuDetails.put(details.a(), details);
        }
        subsQueried = true;
        for (n details : billingClient.querySkuDetails("inapp", PRODUCTS)) {
            skuDetails.put(details.a(), details);
        }
        inappQueried = true;
        // Iterates a copy, so a listener may add or remove listeners during the call without a
        // ConcurrentModificationException; listeners stay registered afterwards.
        for (OnBillingReadyListener listener : new ArrayList<>(readyListeners)) {
            listener.onBillingReady(this);
        }
    }

    @Override
    public void onPurchasesUpdated(g_2 result, List<String> skus) {
        // 0: purchased, 7: already owned. Any other code leaves everything locked.
        if (result.a != 0 && result.a != 7) {
            purchaseCallback = null;
            return;
        }
        // A null list means the update named no products, so all purchases are reloaded from the
        // client instead.
        if (skus != null) {
            for (String sku : skus) {
                markOwned(sku);
            }
        } else {
            restore();
        }
        // The callback is taken and cleared before it runs, so it fires at most once per flow,
        // even if it starts another purchase.
        Callbacks.Callback callback = purchaseCallback;
        purchaseCallback = null;
        if (callback != null && isPurchased()) {
            callback.call();
        }
    }

    private void markOwned(String sku) {
        // Entries are only ever set to true and never removed here, so once marked, a product
        // stays owned for the manager's lifetime.
        purchased.put(sku, true);
        // A subscription or either lifetime product unlocks everything.
        if (hasSubscription() || PRODUCTS.contains(sku)) {
            purchased.put("unlock_all", true);
        }
    }

    /** Reloads the user's purchases from the client; true when everything is unlocked. */
    @Override
    public boolean restore() {
        if (ready) {
            for (String sku : billingClient.queryPurchases("subs")) {
                markOwned(sku);
            }
            for (String sku : billingClient.queryPurchases("inapp")) {
                markOwned(sku);
            }
        }
        return isPurchased();
    }

    @Override
    public boolean isOwned(String sku) {
        // A missing entry counts as not owned, and comparing with Boolean.TRUE avoids unboxing a
        // null.
        return Boolean.TRUE.equals(purchased.get(sku));
    }

    @Override
    public boolean hasSubscription() {
        return isOwned("monthly_sub") || isOwned("annual_sub");
    }

    @Override
    public boolean isPurchased() {
        return isOwned("unlock_all") || hasSubscription();
    }

    /** The product's price as the store shows it, or null before its details are loaded. */
    public String getPrice(String sku) {
        n details = skuDetails.get(sku);
        return details == null ? null : details.getPrice();
    }

    /** The product's price in millionths, or 0 before its details are loaded. */
    public long getPriceAmountMicros(String sku) {
        n details = skuDetails.get(sku);
        return details == null ? 0 : details.getPriceAmountMicros();
    }
}
