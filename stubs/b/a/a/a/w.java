// Stand-in for the Play billing client's request for a plain buy intent.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class w implements Callable<Bundle> {
    private final d_2 client;
    private final String sku;

    public w(d_2 client, String sku, String type) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        // Answers from d_2's catalogue and ignores type, whereas the billing client asks the Play
        // Store's billing service.
        return client.buyIntent(sku);
    }
}
