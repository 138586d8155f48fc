/*
 * Dagger module that turns the Application into the app's default SharedPreferences and, from
 * those, an editor.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

@Module
public class LocalStoreModule {

    @Provides
    SharedPreferences getPrefs(Application app){
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Each call opens a new Editor, whose changes stay pending until it commits or applies them.
     */
    @Provides
    SharedPreferences.Editor getEditor(SharedPreferences prefs){
        return prefs.edit();
    }
}
