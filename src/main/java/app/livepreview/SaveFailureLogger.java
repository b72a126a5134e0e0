/*
 * Error consumer that logs a failed preview save under the LivePreviewManager tag, passing the
 * Throwable along so its stack trace is logged.
 */
package app.livepreview;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class SaveFailureLogger<T> implements Consumer {
    public static final SaveFailureLogger INSTANCE = new SaveFailureLogger<>();

    @Override
    public void accept(Object o) {
        Logger2.error("LivePreviewManager", "failed to save live preview image to disk", (Throwable) o);
    }
}
