// Stand-in for the Play billing client's BillingResult (not served by a registry): a response code
// and a debug message.
package b.a.a.a;

public final class g_2 {
    public int a;
    public String b;

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        public int a;
        public String b;

        public g_2 a() {
            g_2 result = new g_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }

    static g_2 of(int code, String message) {
        a_2 builder = a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
