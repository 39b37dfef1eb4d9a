// Stand-in for the Play billing client's implementation (the Play store app and its service can't
// be had here). It sells a small fixed catalogue, keeps the user's purchases in memory and answers
// unpaid: the purchase screen it opens (ProxyBillingActivity) always reports a cancel. Only a
// test's own call of reportPurchase() makes it report a purchase.
package b.a.a.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class d_2 extends c_2 {
    private static final String[][] CATALOGUE = {
            {"monthly_sub", "subs", "$2.99", "2990000"},
            {"annual_sub", "subs", "$19.99", "19990000"},
            {"unlock_all", "inapp", "$39.99", "39990000"},
            {"unlock_all_sale", "inapp", "$29.99", "29990000"},
    };

    public final String b_4 = "stand-in";
    public int f;
    public int g;
    /** Subscriptions, subscription updates, extra buy params, api 9, pending purchases supported. */
    public boolean j = true, k = true, l = true, n = true, r = true;
    public String t;
    /** Gets the purchase screen's answer. */
    public final ResultReceiver u;

    private final c_2.Listener listener;
    private final Map<String, n> products = new LinkedHashMap<>();
    private final Set<String> owned = new LinkedHashSet<>();
    private boolean connected;

    d_2(c_2.Listener listener) {
        this.listener = listener;
        this.u = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                a(g_2.of(resultCode, ""));
            }
        };
        try {
            for (String[] p : CATALOGUE) {
                products.put(p[0], new n("{\"productId\":\"" + p[0] + "\",\"type\":\"" + p[1] + "\",\"price\":\""
                        + p[2] + "\",\"price_amount_micros\":" + p[3] + "}"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean a() {
        return connected;
    }

    @Override
    public void startConnection(Runnable onConnected) {
        // Connects at once and runs the callback on the caller's thread, whereas the Play billing
        // client binds to the store's service and reports setup asynchronously.
        connected = true;
        onConnected.run();
    }

    @Override
    public List<n> querySkuDetails(String type, List<String> skus) {
        List<n> list = new ArrayList<>();
        for (String sku : skus) {
            n details = products.get(sku);
            if (details != null && details.b.optString("type").equals(type)) {
                list.add(details);
            }
        }
        return list;
    }

    @Override
    public List<String> queryPurchases(String type) {
        List<String> list = new ArrayList<>();
        for (String sku : owned) {
            if (products.get(sku).b.optString("type").equals(type)) {
                list.add(sku);
            }
        }
        return list;
    }

    /** Hands a purchase flow's result to the listener. */
    public void a(g_2 result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** Runs one request to the (absent) store service. */
    public Future a(Callable callable, long timeoutMillis, Runnable onTimeout) {
        // Runs the request at once on the calling thread and ignores timeoutMillis and onTimeout,
        // whereas the billing client runs such requests on a background executor under that
        // timeout.
        FutureTask task = new FutureTask(callable);
        task.run();
        return task;
    }

    /** The store service's answer to a buy request: the response code only. */
    Bundle buyIntent(String sku) {
        Bundle bundle = new Bundle();
        int code = !connected ? -1 : !products.containsKey(sku) ? 4 : owned.contains(sku) ? 7 : 0;
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /** For tests only: the user completes the purchase of sku. Nothing in the app calls this. */
    public void reportPurchase(String sku) {
        owned.add(sku);
        listener.onPurchasesUpdated(b0.n, new ArrayList<>(Arrays.asList(sku)));
    }
}
