/*
 * Drives the subscription store. Prices for three plans are read from the billing manager once its
 * sku queries are done and are pushed to the view as initItem calls, one per card index. A tap on
 * a card picks a sku and runs the purchase flow through the manager's billing client. The result
 * code of that flow decides whether a StoreCallback is stored for later, dropped, or called at
 * once. Success unlocks everything in the editor, and both success and the back key restore
 * purchases and clear the navigator's overlay.
 */
package app.store.subscription;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.Callbacks;
import app.billing.BillingManager;
import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import app.event.Events;

import b.a.a.a.b0;
import b.a.a.a.c_2;
import b.a.a.a.d_2;
import b.a.a.a.f_2;
import b.a.a.a.g_2;
import b.a.a.a.n;
import b.a.a.a.t;
import b.a.a.a.u;
import b.a.a.a.w;
import b.a.a.b.a_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.norvero.glitchy.App;
import com.norvero.glitchy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class StorePresenter extends moxy.MvpPresenter<SubscriptionView> implements BillingManager.OnBillingReadyListener {

    /**
     * Both fields come from the service fetched in the constructor, and billing is that service's
     * overlay field.
     */
    public EditorPresenter editor;

    public BillingManager billing;

    /**
     * One purchasable card: string resource ids for its title and billing interval, the regular
     * sku, and an optional sale sku that is used only when it is cheaper. updatePrices fills
     * discountPercent for the annual card only.
     */
    public class ProductPlan {
        public ProductPlan(int titleRes, int intervalRes, String sku, String saleSku) {
            this.titleRes = titleRes;
            this.intervalRes = intervalRes;
            this.sku = sku;
            this.saleSku = saleSku;
        }

        public int titleRes;
        public int intervalRes;
        public String sku;
        public String saleSku;
        public int discountPercent = 0;
    }

    /**
     * Array order is the card index. Indexes 0 to 2 are sent to initItem and accepted by
     * onPlanSelected, and updatePrices reads plans[0] and plans[1] as the monthly and annual
     * prices.
     */
    public ProductPlan[] plans = new ProductPlan[] {
            new ProductPlan(R.string.oneMonth, R.string.monthInterval, "monthly_sub", null),
            new ProductPlan(R.string.year, R.string.yearInterval, "annual_sub", null),
            new ProductPlan(R.string.lifeTime, R.string.payJustOnce, "unlock_all", "unlock_all_sale")
    };

    /**
     * Requires App.activityComponent to be a ServiceComponent that is already set when the
     * presenter is created.
     */
    public StorePresenter() {
        billing = (editor = ((ServiceComponent) App.activityComponent).getService()).overlay;
    }

    /**
     * Reads prices from the billing manager, so it must run only after the manager's queries are
     * done; onFirstViewAttach and onBillingReady make sure of that.
     */
    public final void updatePrices() {
        long monthly = billing.getPriceAmountMicros(plans[0].sku);
        long annual = billing.getPriceAmountMicros(plans[1].sku);
        // The annual saving against twelve monthly payments, truncated toward zero. For example,
        // monthly 4,990,000 micros and annual 29,990,000 give 1 − 29.99/59.88 ≈ 0.4992, so the
        // value is 49.
        plans[1].discountPercent = (int) ((1.f - (float) annual / (float) (monthly * 12)) * 100.f);

        for (int i = 0; i < plans.length; i += 1) {
            ProductPlan plan = plans[i];
            String price = billing.getPrice(plan.sku);
            // Only the lifetime plan has a sale sku, so for the other plans salePrice stays null
            // and the fragment shows the plain price.
            String salePrice = plan.saleSku == null ? null : billing.getPrice(plan.saleSku);
            // The loop index is sent as the card type, so the order of plans decides which layout
            // each price lands in.
            getViewState().initItem(i, plan.titleRes, plan.intervalRes, price, salePrice, plan.discountPercent);
        }
    }

    @Override
    public void onBillingReady(BillingManager manager) {
        updatePrices();
    }

    /**
     * Starts a purchase for sku through the manager's client. Nothing happens when the manager is
     * not ready or has no details for sku. Otherwise every branch ends with one result that is
     * handed to clientImpl.a(result), and the code of that result then decides what happens to the
     * callback.
     */
    public final void launchBillingFlow(String sku) {
        BillingManager manager = billing;
        Callbacks.Callback callback = new StoreCallback(this);
        if (manager.ready && manager.skuDetails.containsKey(sku)) {
            n details = manager.skuDetails.get(sku);
            // Only the sku details are set here. Every other purchase parameter is left empty,
            // zero or false, so the replacement, account and proration paths below are never taken
            // for calls from this method.
            f_2 params = new f_2();
            params.a = null;
            params.b = null;
            params.e = null;
            params.c = null;
            params.d = null;
            params.f = 0;
            params.g = details;
            params.h = false;
            c_2 client = manager.billingClient;
            Activity activity = manager.activity;
            d_2 clientImpl = (d_2) client;
            g_2 result;
            // The failures inside the try break out of this labelled block so they skip the final
            // success result. The earlier checks reach the end of the block through their else-if
            // chain, so exactly one result is set once the block ends.
            launch:
            {
                if (!clientImpl.a()) {
                    result = b0.o;
                    clientImpl.a(result);
                } else {
                    n selected = params.g;
                    String skuType = selected == null ? null : selected.b.optString("type");
                    String skuId = selected == null ? null : selected.a();
                    boolean rewarded = selected != null && selected.b.has("rewardToken");
                    // The first failing check decides the result, in this order: missing id,
                    // missing type, subscription type not supported by the client, replacement not
                    // supported, extra params not supported, reward not supported.
                    if (skuId == null) {
                        a_2.b("BillingClient", "Please fix the input params. SKU can't be null.");
                        result = b0.l;
                        clientImpl.a(result);
                    } else if (skuType == null) {
                        a_2.b("BillingClient", "Please fix the input params. SkuType can't be null.");
                        result = b0.m;
                        clientImpl.a(result);
                    } else if (skuType.equals("subs") && !clientImpl.j) {
                        a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                        result = b0.q;
                        clientImpl.a(result);
                    } else {
                        boolean replacing = params.c != null;
                        if (replacing && !clientImpl.k) {
                            a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                            result = b0.r;
                            clientImpl.a(result);
                        } else if ((params.h || params.b != null || params.a != null || params.e != null
                                || params.f != 0 || params.g.b() != null) && !clientImpl.l) {
                            a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = b0.h;
                            clientImpl.a(result);
                        } else if (rewarded && !clientImpl.l) {
                            a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = b0.h;
                            clientImpl.a(result);
                        } else {
                            int capacity = skuType.length() + skuId.length() + 41;
                            a_2.a("BillingClient",
                                    new StringBuilder(capacity).append("Constructing buy intent for ").append(skuId)
                                    .append(", item type: ").append(skuType).toString());
                            Future future;
                            // When clientImpl.l is set, the request carries a Bundle of extras.
                            // Otherwise a plain request is sent, or a replacement request when
                            // params.c is set, which never happens from this method.
                            if (clientImpl.l) {
                                boolean supportsApi9 = clientImpl.n;
                                boolean pendingPurchasesEnabled = clientImpl.r;
                                String libraryVersion = clientImpl.b_4;
                                // Keys are added only for values that are set. From this method
                                // only the library version, the pending-purchases flag, the
                                // details token, the package name, the reward fields and the
                                // account name can appear.
                                Bundle extras = new Bundle();
                                extras.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = params.f;
                                if (prorationMode != 0) {
                                    extras.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(params.b)) {
                                    extras.putString("accountId", params.b);
                                }
                                if (!TextUtils.isEmpty(params.e)) {
                                    extras.putString("obfuscatedProfileId", params.e);
                                }
                                if (params.h) {
                                    extras.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(params.c)) {
                                    extras.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{params.c})));
                                }
                                if (!TextUtils.isEmpty(params.d)) {
                                    extras.putString("oldSkuPurchaseToken", params.d);
                                }
                                if (!TextUtils.isEmpty(params.a)) {
                                    extras.putString("developerId", params.a);
                                }
                                if (supportsApi9 && pendingPurchasesEnabled) {
                                    extras.putBoolean("enablePendingPurchases", true);
                                }
                                if (!selected.b.optString("skuDetailsToken").isEmpty()) {
                                    extras.putString("skuDetailsToken", selected.b.optString("skuDetailsToken"));
                                }
                                if (!TextUtils.isEmpty(selected.b())) {
                                    extras.putString("skuPackageName", selected.b());
                                }
                                if (rewarded) {
                                    extras.putString("rewardToken", selected.b.optString("rewardToken"));
                                    int childDirected = clientImpl.f;
                                    if (childDirected != 0) {
                                        extras.putInt("childDirected", childDirected);
                                    }
                                    int underAgeOfConsent = clientImpl.g;
                                    if (underAgeOfConsent != 0) {
                                        extras.putInt("underAgeOfConsent", underAgeOfConsent);
                                    }
                                }
                                if (!TextUtils.isEmpty(clientImpl.t)) {
                                    extras.putString("accountName", clientImpl.t);
                                }
                                // With clientImpl.n false and params.h false, as set above, the
                                // value is 6. With clientImpl.n true it is 9.
                                int apiVersion = clientImpl.n ? 9 : params.h ? 7 : 6;
                                future = clientImpl.a(new u(clientImpl, apiVersion, skuId, skuType, extras), 5000L, null);
                            } else {
                                future = replacing ? clientImpl.a(new t(clientImpl, params, skuId), 5000L, null)
                                        : clientImpl.a(new w(clientImpl, skuId, skuType), 5000L, null);
                            }
                            try {
                                // Blocks the calling thread for up to five seconds while it waits
                                // for the buy response.
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = a_2.b(response, "BillingClient");
                                String debugMessage = a_2.a(response, "BillingClient");
                                // A non-zero code becomes a result carrying that same code and
                                // debug message. For example, a response of 7 reaches the
                                // already-owned branch after the block.
                                if (responseCode != 0) {
                                    a_2.b("BillingClient",
                                            new StringBuilder(52).append("Unable to buy item, Error response code: ")
                                            .append(responseCode).toString());
                                    g_2.a_2 builder = g_2.a();
                                    builder.a = responseCode;
                                    builder.b = debugMessage;
                                    result = builder.a();
                                    clientImpl.a(result);
                                    break launch;
                                }
                                // On success the buy PendingIntent is launched through
                                // ProxyBillingActivity, with the client's result receiver
                                // attached.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("result_receiver", clientImpl.u);
                                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                int length = skuId.length() + 68;
                                a_2.b("BillingClient",
                                        new StringBuilder(length)
                                        .append("Time out while launching billing flow: ; for sku: ").append(skuId)
                                        .append("; try to reconnect").toString());
                                result = b0.p;
                                clientImpl.a(result);
                                break launch;
                            } catch (Exception e) {
                                int length = skuId.length() + 69;
                                a_2.b("BillingClient",
                                        new StringBuilder(length)
                                        .append("Exception while launching billing flow: ; for sku: ").append(skuId)
                                        .append("; try to reconnect").toString());
                                result = b0.o;
                                clientImpl.a(result);
                                break launch;
                            }
                            // Reached only after the buy intent was started.
                            result = b0.n;
                        }
                    }
                }
            }
            // Code 0 means the flow was launched, so the callback is stored on the manager instead
            // of being called now.
            int code = result.a;
            if (code != 0) {
                // 7: the item is already owned
                if (code != 7) {
                    // Any other failure also drops a callback left over from an earlier launch.
                    manager.purchaseCallback = null;
                } else {
                    // The item is recorded as bought, and hasSubscription then decides whether
                    // unlock_all is marked too. The callback runs at once, which calls
                    // onPurchaseSucceeded through StoreCallback.
                    manager.purchased.put(sku, true);
                    if (manager.hasSubscription()) {
                        manager.purchased.put("unlock_all", true);
                    }
                    if (callback != null) {
                        callback.call();
                    }
                }
            } else {
                manager.purchaseCallback = callback;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes this presenter from the manager's ready listeners so a later ready signal no
        // longer reaches it.
        billing.readyListeners.remove(this);
    }

    /**
     * When both sku queries are done the prices are pushed at once. Otherwise the presenter waits
     * as a ready listener and onBillingReady pushes them, so initItem is sent in either case.
     */
    @Override
    public void onFirstViewAttach() {
        // subscribe to prices
        if (billing.subsQueried && billing.inappQueried)
            updatePrices();
        else
            billing.readyListeners.add(this);
    }

    /**
     * Reached through StoreCallback: posts unlockAll to the editor, then restores purchases and
     * clears the overlay.
     */
    public void onPurchaseSucceeded() {
        editor.onEvent(Events.unlockAll);
        refreshPurchases();
    }

    /**
     * Also runs on the back key through the fragment. The billing state is restored and the
     * navigator's overlay is set to null.
     */
    public void refreshPurchases() {
        billing.restore();
        ((ServiceComponent) App.activityComponent).getService().navigator.setOverlay(null);
    }

    /**
     * The index is the card position, and values outside 0 to 2 are ignored.
     */
    public void onPlanSelected(int index) {
        switch (index) {
            case 0:
                launchBillingFlow(plans[0].sku);
                break;
            case 1:
                launchBillingFlow(plans[1].sku);
                break;
            case 2:
                // For example, an original of 9,990,000 micros and a sale of 4,990,000 launch the
                // sale sku, while equal prices launch the regular one.
                long original = billing.getPriceAmountMicros(plans[2].sku);
                long special = billing.getPriceAmountMicros(plans[2].saleSku);
                launchBillingFlow(special < original ? plans[2].saleSku : plans[2].sku);
                break;
        }
    }
}
