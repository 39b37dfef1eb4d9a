// Stand-in for the Play billing client's request for a buy intent with extra params.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class u implements Callable<Bundle> {
    private final d_2 client;
    private final String sku;

    public u(d_2 client, int apiVersion, String sku, String type, Bundle extras) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        // apiVersion, type and extras are ignored here, whereas the billing client sends them to
        // the Play Store's billing service.
        return client.buyIntent(sku);
    }
}
