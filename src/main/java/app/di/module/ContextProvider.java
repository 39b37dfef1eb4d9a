/*
 * Supplies the BaseActivity stored in a ContextModule, and throws a NullPointerException when that
 * field is null.
 */
package app.di.module;

import dagger.internal.Preconditions;
import app.core.ui.BaseActivity;
import dagger.internal.Factory;

public final class ContextProvider implements Factory {
  public final ContextModule module;

  public ContextProvider(ContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    BaseActivity context = module.contextSource;
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
