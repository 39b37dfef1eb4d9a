package app.di.module;

import app.design.kit.widget.util.MathUtil;
import vendor.ui.host.HostActivity;
import wiring.internal.ValueFactory;

public final class ContextProvider implements ValueFactory {
  public final ContextModule module;

  public ContextProvider(ContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    HostActivity context = module.contextSource;
    // The check runs on every read, so a null activity fails at get(), not when the module is
    // built.
    MathUtil.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
