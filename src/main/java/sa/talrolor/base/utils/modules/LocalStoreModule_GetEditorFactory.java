/*
 * Factory that builds a SharedPreferences.Editor by asking its SharedPreferences provider for the
 * preferences and handing them to LocalStoreModule.getEditor. Every get() repeats this, so two
 * injections receive two separate editors.
 */
package sa.talrolor.base.utils.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalStoreModule_GetEditorFactory implements Factory<SharedPreferences.Editor> {
  private final LocalStoreModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public LocalStoreModule_GetEditorFactory(
      LocalStoreModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    // prefsProvider.get() runs first, so a failure while building the preferences surfaces before
    // getEditor is reached. A null editor throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getEditor(prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences.Editor> create(
      LocalStoreModule module, Provider<SharedPreferences> prefsProvider) {
    return new LocalStoreModule_GetEditorFactory(module, prefsProvider);
  }

  /** Proxies {@link LocalStoreModule#getEditor(SharedPreferences)}. */
  public static SharedPreferences.Editor proxyGetEditor(
      LocalStoreModule instance, SharedPreferences prefs) {
    // Uses the caller's preferences and skips the null check.
    return instance.getEditor(prefs);
  }
}
