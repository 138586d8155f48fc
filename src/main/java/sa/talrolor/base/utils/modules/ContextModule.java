/*
 * Dagger module that keeps the Application given at construction and hands out that one instance
 * on every Application request.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {

    final Application mApplication;

    public ContextModule(Application application) {
        this.mApplication = application;
    }

    @Provides
    Application providesContext(){
        return mApplication;
    }
}
