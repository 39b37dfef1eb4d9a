/*
 * Creates a new EditorPresenter on each get() call once the ContextModule is present. Callers that
 * need one shared instance wrap it, as ServiceComponent does with DoubleCheck.
 */
package app.di.module;

import dagger.internal.Preconditions;
import app.billing.EditorPresenter;
import dagger.internal.Factory;

public final class ServiceProvider implements Factory {
  public final ContextModule module;

  public ServiceProvider(ContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is required even though the presenter takes nothing from it
    if (module == null) {
      throw new NullPointerException();
    }
    EditorPresenter presenter = new EditorPresenter();
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
