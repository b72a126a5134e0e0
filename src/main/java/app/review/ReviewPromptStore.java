/*
 * Persists review-prompt bookkeeping in the private "ReviewPromptLocalStorage" preferences: the
 * last app version, a prompt counter and the last prompt time, each under its own key. Each getter
 * returns 0 when its key was never written. Each setter replaces the value and writes with apply,
 * so it reads back at once from memory but may reach disk later.
 */
package app.review;

import android.content.Context;
import android.content.SharedPreferences;

import app.review.di.ReviewPromptStorage;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A review prompt local storage using [SharedPreferences]
 */
public final class ReviewPromptStore implements ReviewPromptStorage {
    public final SharedPreferences prefs;

    @Override
    public int getVersion() {
        return this.prefs.getInt("last_app_version", 0);
    }

    @Override
    public void setVersion(int appVersion) {
        this.prefs.edit().putInt("last_app_version", appVersion).apply();
    }

    @Override
    public int getPromptCount() {
        return this.prefs.getInt("live_view_count", 0);
    }

    @Override
    public void setPromptCount(int count) {
        this.prefs.edit().putInt("live_view_count", count).apply();
    }

    @Override
    public long getLastPromptTime() {
        return this.prefs.getLong("last_shown_date", 0L);
    }

    @Override
    public void setLastPromptTime(long timestamp) {
        this.prefs.edit().putLong("last_shown_date", timestamp).apply();
    }

    public ReviewPromptStore(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getSharedPreferences("ReviewPromptLocalStorage", Context.MODE_PRIVATE);
    }
}
