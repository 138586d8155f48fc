/*
 * Exposes the Application from ContextModule so BaseComponent can depend on it.
 */
package sa.talrolor.base.utils.component;

import android.app.Application;

import dagger.Component;

import sa.talrolor.base.utils.modules.ContextModule;

@Component(
        modules = ContextModule.class
)
public interface ContextComponent {

    Application getContext();

}
