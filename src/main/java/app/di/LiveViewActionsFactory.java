package app.di;

import com.quarolor.answer.device.LiveViewActionsManager;

import h0.a.a;

import i0.q.c.j;

import java.util.Objects;

/**
 * Builds a new CallbackFactory on every get, around whatever factory the provider returns at that
 * moment. Nothing is cached.
 */
public final class LiveViewActionsFactory implements a {
    public final a<i0.q.b.a<LiveViewActionsManager>> liveViewActionsManagerFactoryProvider;
    public final DependencyModule module;

    public LiveViewActionsFactory(DependencyModule dependencyModule, a<i0.q.b.a<LiveViewActionsManager>> liveViewActionsManagerFactoryProvider) {
        this.module = dependencyModule;
        this.liveViewActionsManagerFactoryProvider = liveViewActionsManagerFactoryProvider;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        i0.q.b.a<LiveViewActionsManager> liveViewActionsManagerFactory = this.liveViewActionsManagerFactoryProvider.get();
        // The module is only checked for null and adds nothing to the result.
        Objects.requireNonNull(dependencyModule);
        j.e(liveViewActionsManagerFactory, "liveViewActionsManagerFactory");
        return new CallbackFactory(liveViewActionsManagerFactory);
    }
}
