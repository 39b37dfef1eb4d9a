/*
 * Holds the BaseActivity that ContextProvider and ServiceProvider read from.
 */
package app.di.module;

import app.core.ui.BaseActivity;

public class ContextModule {

    public final BaseActivity contextSource;

    public ContextModule(BaseActivity context) {
        contextSource = context;
    }
}
