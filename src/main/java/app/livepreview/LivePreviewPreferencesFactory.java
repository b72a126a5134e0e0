/*
 * Returns the shared preferences named "LivePreview" from the provided context; MODE_PRIVATE keeps
 * the file readable only by this app. The module field is stored but not read.
 */
package app.livepreview;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class LivePreviewPreferencesFactory implements Provider {
    public final LivePreviewModule module;
    public final Provider<Context> contextProvider;

    public LivePreviewPreferencesFactory(LivePreviewModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        // Calls with the same name return the same preferences instance.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LivePreview", Context.MODE_PRIVATE);
        return sharedPreferences;
    }
}
