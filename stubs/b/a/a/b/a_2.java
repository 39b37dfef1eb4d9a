// Stand-in for the Play billing client's logging and bundle helper.
package b.a.a.b;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code in a store service answer (0 when none). */
    public static int b(Bundle bundle, String tag) {
        // tag is unused here, whereas the billing client's helper logs a warning under it for a
        // missing bundle or code.
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The debug message in a store service answer. */
    public static String a(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
