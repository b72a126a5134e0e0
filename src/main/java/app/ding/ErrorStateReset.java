/*
 * Error consumer that clears the session's current ding whatever error arrives; the throwable
 * itself is not used.
 */
package app.ding;

import io.reactivex.functions.Consumer;

public final class ErrorStateReset<T> implements Consumer {
    public final DingSession state;

    public ErrorStateReset(DingSession dingSession) {
        this.state = dingSession;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        this.state.currentDing = null;
    }
}
