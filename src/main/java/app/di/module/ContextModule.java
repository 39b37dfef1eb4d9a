package app.di.module;

import vendor.ui.host.HostActivity;

public class ContextModule {

    public final HostActivity contextSource;

    /**
     * Stores the activity as given; a null fails only when ContextProvider.get() reads it.
     */
    public ContextModule(HostActivity context) {
        contextSource = context;
    }
}
