// Stand-in for the Play billing client's request for a buy intent that replaces a subscription.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class t implements Callable<Bundle> {
    private final d_2 client;
    private final String sku;

    public t(d_2 client, f_2 params, String sku) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        // Answers from d_2's catalogue and ignores params, whereas the billing client asks the
        // Play Store's billing service for the buy intent.
        return client.buyIntent(sku);
    }
}
