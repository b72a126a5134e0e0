/*
 * Supplies the device controls view model factory for injection, with the live view actions
 * manager factory wired in. Each get pulls a factory from its provider, checks the module and that
 * factory for null, then wraps the factory. A null from the provider makes checkNotNullParameter
 * throw with the name liveViewActionsManagerFactory.
 */
package app.di;

import com.quarolor.answer.device.LiveViewActionsManager;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Builds a new DeviceControlsViewModelFactory on every get, around whatever factory the provider returns at that
 * moment. Nothing is cached.
 */
public final class DeviceControlsViewModelFactoryProvider implements Provider {
    public final Provider<kotlin.jvm.functions.Function0<LiveViewActionsManager>> liveViewActionsManagerFactoryProvider;
    public final DependencyModule module;

    public DeviceControlsViewModelFactoryProvider(DependencyModule dependencyModule, Provider<kotlin.jvm.functions.Function0<LiveViewActionsManager>> liveViewActionsManagerFactoryProvider) {
        this.module = dependencyModule;
        this.liveViewActionsManagerFactoryProvider = liveViewActionsManagerFactoryProvider;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        // This fetch runs before either check, so the provider is called even when the module is
        // null.
        kotlin.jvm.functions.Function0<LiveViewActionsManager> liveViewActionsManagerFactory = this.liveViewActionsManagerFactoryProvider.get();
        // The module is only checked for null and adds nothing to the result.
        Objects.requireNonNull(dependencyModule);
        Intrinsics.checkNotNullParameter(liveViewActionsManagerFactory, "liveViewActionsManagerFactory");
        return new DeviceControlsViewModelFactory(liveViewActionsManagerFactory);
    }
}
