/*
 * Only keeps the Context it was built with; it holds no layer data of its own.
 */
package app.billing;

import android.content.Context;

/**
 * Per-activity layer state of the editor, tied to the activity that made it.
 */
public class LayerState {
    public final Context context;

    public LayerState(Context context) {
        this.context = context;
    }
}
