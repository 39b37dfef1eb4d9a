/*
 * Builds the app-wide ContextComponent at startup from an AppContextModule bound to this
 * application, after BaseApplication's own onCreate, and publishes it in the static appComponent.
 */
package com.norvero.glitchy;

import app.di.module.AppContextModule;
import app.di.module.Component;
import app.di.module.ContextComponent;
import app.di.module.ContextSupplier;
import app.core.BaseApplication;

public class App extends BaseApplication {

    public static ContextSupplier appComponent;
    /**
     * Assigned by MainActivity.onCreate and cleared in its onDestroy, so it is null while no such
     * activity exists.
     */
    public static Component activityComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextComponent.Builder builder = new ContextComponent.Builder();
        if ((builder.contextModule = new AppContextModule(this)) == null) {
            throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
        }
        // The activity component and BaseApplication.component are both built from this, so it must exist
        // first.
        appComponent = new ContextComponent(builder);
    }
}
