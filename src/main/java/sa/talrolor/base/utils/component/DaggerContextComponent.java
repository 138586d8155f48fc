/*
 * Dagger component. The Builder collects the ContextModule, build checks that the module is
 * present, and the constructor wraps the module in a provider factory. getContext asks that
 * provider for the Application on each call.
 */
package sa.talrolor.base.utils.component;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sa.talrolor.base.utils.modules.ContextModule;
import sa.talrolor.base.utils.modules.ContextModule_ProvidesContextFactory;

/**
 * Implements ContextComponent over the ContextModule given to the builder.
 */
public final class DaggerContextComponent implements ContextComponent {
    private Provider<Application> providesContextProvider;

    private DaggerContextComponent(Builder builder) {
        // The provider is created once for each component, from the module held by the builder.
        this.providesContextProvider = ContextModule_ProvidesContextFactory.create(builder.contextModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Application getContext() {
        return providesContextProvider.get();
    }

    public static final class Builder {
        private ContextModule contextModule;

        private Builder() {
        }

        /**
         * The module has no default: without it, build fails with IllegalStateException.
         */
        public ContextComponent build() {
            if (contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContextComponent(this);
        }

        public Builder contextModule(ContextModule contextModule) {
            // checkNotNull rejects a null module at once, so the null check in build only catches
            // a builder on which contextModule was never called.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }
    }
}
