package app.di.module;

import android.content.Context;
import app.design.kit.widget.util.MathUtil;
import wiring.internal.ValueFactory;

public final class AppContextProvider implements ValueFactory {
  public final AppContextModule module;

  public AppContextProvider(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Context context = module.context;
    // The check runs on every read, so a null context fails at get(), not at construction.
    MathUtil.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
