package app.core.di;

import android.content.Context;

import app.billing.EditorPresenter;

/**
 * What the app-wide component hands out: the application context and the editor host.
 */
public class AppComponentModule {
    public final Context context;
    public final EditorPresenter appCore;

    public AppComponentModule(Context context, EditorPresenter appCore) {
        this.context = context;
        this.appCore = appCore;
    }
}
