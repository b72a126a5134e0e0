/*
 * Consumer that stores each emitted Ding as the session's current ding, replacing any previous
 * one.
 */
package app.ding;

import io.reactivex.functions.Consumer;

public final class DingUpdater<T> implements Consumer {
    public final DingSession state;

    public DingUpdater(DingSession dingSession) {
        this.state = dingSession;
    }

    @Override
    public void accept(Object obj) {
        this.state.currentDing = (Ding) obj;
    }
}
