package app.di.module;

import app.billing.EditorPresenter;
import contract.inject.ValueProvider;
import vendor.ui.host.HostActivity;
import wiring.internal.Memoizer;

public final class ServiceComponent implements Component {
  public ValueProvider<HostActivity> contextProvider;
  public ValueProvider<EditorPresenter> serviceProvider;

  @SuppressWarnings("unchecked")
  private ServiceComponent(Builder builder) {
    // Read but not used by any provider of this component
    ContextSupplier contextSupplierComponent = builder.contextSupplierComponent;
    ContextModule contextModule = builder.contextModule;
    this.contextProvider =
        Memoizer.memoize(new ContextProvider(contextModule));
    // Both providers take the builder's single ContextModule; if it is null, ServiceProvider.get()
    // throws NullPointerException.
    ContextModule serviceModule = builder.contextModule;
    this.serviceProvider = Memoizer.memoize(new ServiceProvider(serviceModule));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only the presenter is exposed; nothing in this class reads contextProvider.
   */
  public EditorPresenter getService() {
    return serviceProvider.get();
  }

  public static final class Builder {
    public ContextModule contextModule;
    public ContextSupplier contextSupplierComponent;
    private Builder() {}
    /**
     * Neither builder field is checked, so build() succeeds with both left null.
     */
    public ServiceComponent build() {
      return new ServiceComponent(this);
    }
  }
}
