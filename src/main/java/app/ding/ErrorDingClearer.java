/*
 * Consumer for error callbacks: it ignores the throwable and sets the session's current ding back
 * to null.
 */
package app.ding;

import io.reactivex.functions.Consumer;

public final class ErrorDingClearer<T> implements Consumer {
    public final DingSession state;

    public ErrorDingClearer(DingSession dingSession) {
        this.state = dingSession;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        this.state.currentDing = null;
    }
}
