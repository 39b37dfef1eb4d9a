/*
 * Supplies the Context held by an AppContextModule, and throws rather than return null.
 */
package app.di.module;

import android.content.Context;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AppContextProvider implements Factory {
  public final AppContextModule module;

  public AppContextProvider(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Context context = module.context;
    // A null context field makes this throw a NullPointerException with the message shown.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
