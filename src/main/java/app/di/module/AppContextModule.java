/*
 * Holds the Context that AppContextProvider hands to ContextComponent.
 */
package app.di.module;

import android.content.Context;

public class AppContextModule {

    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
