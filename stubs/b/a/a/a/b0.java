// Stand-in for the Play billing client's table of ready-made BillingResults.
package b.a.a.a;

public final class b0 {
    public static final g_2 h = g_2.of(-2, "Extra params are not supported.");
    public static final g_2 l = g_2.of(5, "SKU can't be null.");
    public static final g_2 m = g_2.of(5, "SKU type can't be null.");
    public static final g_2 n = g_2.of(0, "");
    public static final g_2 o = g_2.of(-1, "Service disconnected.");
    public static final g_2 p = g_2.of(-3, "Timeout.");
    public static final g_2 q = g_2.of(-2, "Subscriptions are not supported.");
    public static final g_2 r = g_2.of(-2, "Subscription update is not supported.");
}
