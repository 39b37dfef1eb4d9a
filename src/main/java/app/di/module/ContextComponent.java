package app.di.module;

import android.content.Context;
import contract.inject.ValueProvider;
import wiring.internal.Memoizer;

/**
 * Hands the application Context to other components through ContextSupplier.
 */
public final class ContextComponent implements ContextSupplier {
  public ValueProvider<Context> contextProvider;

  @SuppressWarnings("unchecked")
  private ContextComponent(Builder builder) {
    AppContextModule contextModule = builder.contextModule;
    this.contextProvider =
        Memoizer.memoize(new AppContextProvider(contextModule));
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

    private Builder() {}

    /**
     * contextModule is not checked here; a null one fails only once AppContextProvider.get() runs.
     */
    public ContextComponent build() {
      return new ContextComponent(this);
    }
  }
}
