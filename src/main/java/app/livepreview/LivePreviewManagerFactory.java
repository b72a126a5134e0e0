/*
 * Builds a new LivePreviewManager on each get() from the context, preferences and clock its
 * providers return at that moment. The loader and saver both use whichever preferences the manager
 * holds, so a manager built with different preferences does not see earlier saves.
 */
package app.livepreview;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.Clock;

import javax.inject.Provider;

public final class LivePreviewManagerFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<Clock> clockProvider;

    public LivePreviewManagerFactory(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        SharedPreferences sharedPreferences = sharedPreferencesProvider.get();
        Clock clock = clockProvider.get();
        return new LivePreviewManager(context, sharedPreferences, clock);
    }
}
