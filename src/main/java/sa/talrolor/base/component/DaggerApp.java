/*
 * Builds the app's dependency graph at startup: first a context component from a module holding
 * this application, then a base component that depends on it. The base component is kept in a
 * static field.
 */
package sa.talrolor.base.component;

import android.app.Application;

import sa.talrolor.base.utils.component.BaseComponent;
import sa.talrolor.base.utils.component.ContextComponent;
import sa.talrolor.base.utils.component.DaggerBaseComponent;
import sa.talrolor.base.utils.component.DaggerContextComponent;
import sa.talrolor.base.utils.modules.ContextModule;

public class DaggerApp extends Application{

    private static BaseComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextComponent contextComponent =
                DaggerContextComponent.builder().contextModule(new ContextModule(this)).build();

        mComponent = DaggerBaseComponent.builder().contextComponent(contextComponent).build();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BaseComponent getComponent() {
        return mComponent;
    }

}
