/*
 * Error consumer that logs a failed disk read of a preview under the LivePreviewManager tag; an
 * argument that is not a Throwable fails the cast.
 */
package app.livepreview;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class LoadFailureLogger<T> implements Consumer {
    public static final LoadFailureLogger INSTANCE = new LoadFailureLogger<>();

    @Override
    public void accept(Object o) {
        Logger2.error("LivePreviewManager", "failed to get live preview image from disk", (Throwable) o);
    }
}
