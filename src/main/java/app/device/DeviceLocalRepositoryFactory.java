/*
 * Injection provider that builds a DeviceLocalRepository from four dependency providers.
 */
package app.device;

import android.content.SharedPreferences;
import app.security.device.LazyKeyHolder;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class DeviceLocalRepositoryFactory implements Provider {
    public final Provider<PromptAnalyticsHolder> deviceAnalyticsProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<LazyKeyHolder> secureProviderWrapperProvider;
    public final Provider<SharedPreferences> sharedPreferencesProvider;

    public DeviceLocalRepositoryFactory(Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<LazyKeyHolder> secureProviderWrapperProvider, Provider<PromptAnalyticsHolder> deviceAnalyticsProvider) {
        this.gsonProvider = gsonProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.secureProviderWrapperProvider = secureProviderWrapperProvider;
        this.deviceAnalyticsProvider = deviceAnalyticsProvider;
    }

    @Override
    public Object get() {
        // Each get() constructs a new repository and resolves each dependency provider at that
        // moment. The arguments follow the constructor's order: Gson, SharedPreferences, key
        // holder, analytics.
        return new DeviceLocalRepository(this.gsonProvider.get(), this.sharedPreferencesProvider.get(), this.secureProviderWrapperProvider.get(), this.deviceAnalyticsProvider.get());
    }
}
