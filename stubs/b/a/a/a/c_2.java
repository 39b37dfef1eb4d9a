// Stand-in for the Play billing client's BillingClient (not served by a registry). See d_2.
package b.a.a.a;

import android.content.Context;

import java.util.List;

public abstract class c_2 {

    /** Receives purchase updates: the result and the product ids bought (null when none). */
    public interface Listener {
        void onPurchasesUpdated(g_2 result, List<String> skus);
    }

    /**
     * Returns the in-memory d_2 at once, whereas the Play billing client is built through
     * BillingClient.newBuilder and talks to the Play Store's service.
     */
    public static c_2 newClient(Context context, Listener listener) {
        return new d_2(listener);
    }

    /** Whether the client is connected. */
    public abstract boolean a();

    public abstract void startConnection(Runnable onConnected);

    /** The details of the given products of one type ("subs" or "inapp") that the store sells. */
    public abstract List<n> querySkuDetails(String type, List<String> skus);

    /** The product ids of one type that the user owns. */
    public abstract List<String> queryPurchases(String type);
}
