/*
 * Wires one ContextModule into two cached providers, one for the BaseActivity and one for the
 * EditorPresenter, and exposes the presenter through getService(). DoubleCheck caching means every
 * getService() call on one component instance returns the same presenter.
 */
package app.di.module;

import app.billing.EditorPresenter;
import javax.inject.Provider;
import app.core.ui.BaseActivity;
import dagger.internal.DoubleCheck;

public final class ServiceComponent implements Component {
  public Provider<BaseActivity> contextProvider;
  public Provider<EditorPresenter> serviceProvider;

  @SuppressWarnings("unchecked")
  public ServiceComponent(Builder builder) {
    // Read but not used by any provider of this component
    ContextSupplier contextSupplierComponent = builder.contextSupplierComponent;
    ContextModule contextModule = builder.contextModule;
    this.contextProvider =
        DoubleCheck.provider(new ContextProvider(contextModule));
    // Both providers read the same builder.contextModule, so leaving it unset makes the first
    // getService() call throw.
    ContextModule serviceModule = builder.contextModule;
    this.serviceProvider = DoubleCheck.provider(new ServiceProvider(serviceModule));
  }

  public static Builder builder() {
    return new Builder();
  }

  public EditorPresenter getService() {
    return serviceProvider.get();
  }

  public static final class Builder {
    public ContextModule contextModule;
    public ContextSupplier contextSupplierComponent;
    public Builder() {}
    public ServiceComponent build() {
      return new ServiceComponent(this);
    }
  }
}
