/*
 * Supplies the Application held by a ContextModule to Dagger. get() calls providesContext on every
 * request and keeps no copy. If that returns null, it throws a NullPointerException carrying the
 * given message. create() only wraps the constructor.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Application binding. Each get() returns the module's Application.
 */
public final class ContextModule_ProvidesContextFactory implements Factory<Application> {
  private final ContextModule module;

  public ContextModule_ProvidesContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(ContextModule module) {
    return new ContextModule_ProvidesContextFactory(module);
  }
}
