package app.core.di;

import android.content.Context;

import app.ImageLoader;
import app.core.AppCore;
import app.core.DefaultImageLoader;

/**
 * App-wide component (BaseApplication.component), built by MainActivity once the editor host
 * exists.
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

    /** One thumbnail loader for the layer list's presenter and rows. */
    public final ImageLoader imageLoader = new DefaultImageLoader();

    public AppComponent subcomponent() {
        return this;
    }

    public ImageLoader imageLoader() {
        return imageLoader;
    }

    public static final class Builder {
        public AppComponentModule appComponentModule;
    }
}
