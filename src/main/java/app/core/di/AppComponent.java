package app.core.di;

import android.content.Context;

import app.core.AppCore;

/**
 * App-wide component (App2.component), built by MainActivity once the editor host exists.
 */
public final class AppComponent {
    public final AppComponentModule module;

    public AppComponent(Builder builder) {
        this.module = builder.appComponentModule;
    }

    public AppCore getAppCore() {
        return module.appCore;
    }

    public Context getContext() {
        return module.context;
    }

    public static final class Builder {
        public AppComponentModule appComponentModule;
    }
}
