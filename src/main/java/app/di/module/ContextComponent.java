/*
 * Builds a Context source from an AppContextModule set on the Builder. getContext() reads it
 * through a DoubleCheck provider, so the module's context is fetched and null-checked once and
 * then reused.
 */
package app.di.module;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class ContextComponent implements ContextSupplier {
  public Provider<Context> contextProvider;

  @SuppressWarnings("unchecked")
  public ContextComponent(Builder builder) {
    // contextModule must be set on the builder before build(); if it is not, the first
    // getContext() call fails.
    AppContextModule contextModule = builder.contextModule;
    this.contextProvider =
        DoubleCheck.provider(new AppContextProvider(contextModule));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class Builder {
    public AppContextModule contextModule;

    public Builder() {}

    public ContextComponent build() {
      return new ContextComponent(this);
    }
  }
}
