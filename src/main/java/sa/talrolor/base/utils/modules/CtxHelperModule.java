/*
 * Dagger module that takes the asset manager and resources from whatever Application the graph
 * supplies, such as the one ContextModule binds.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

@Module
public class CtxHelperModule {

    @Provides
    AssetManager providesAssets(Application app){
        return app.getAssets();
    }

    @Provides
    Resources providesResources(Application app){
        return app.getResources();
    }
}
