// Stand-in for the Play billing client's SkuDetails: one product's details as JSON.
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class n {
    public final JSONObject b;

    public n(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The package the product belongs to, or null. */
    public String b() {
        return b.has("packageName") ? b.optString("packageName") : null;
    }

    public String getPrice() {
        return b.optString("price");
    }

    public long getPriceAmountMicros() {
        return b.optLong("price_amount_micros");
    }
}
