/*
 * Dagger module with no provider methods, so it contributes no bindings.
 */
package sa.talrolor.base.utils.modules;

import dagger.Module;

@Module
public class GoogleServicesModule {
}
