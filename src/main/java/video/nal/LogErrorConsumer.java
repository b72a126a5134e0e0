/*
 * Logs every Throwable it receives as an error under the VideoDataStateTracker tag;
 * VideoDataStateTracker attaches it through doOnError, so the error still flows on downstream
 * after logging.
 */
package video.nal;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Logs any encountered exception
 */
public final class LogErrorConsumer<T> implements Consumer {
    public static final LogErrorConsumer instance = new LogErrorConsumer<>();

    @Override
    public void accept(Object obj) {
        Logger2.error("VideoDataStateTracker", "Unexpected exception is occurred during LiveStreamState transition", (Throwable) obj);
    }
}
