/*
 * Consumer that takes the item from a (count, item) pair and stores it as the session's current
 * ding.
 */
package app.ding;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

public final class PairDingUpdater<T> implements Consumer {
    public final DingSession state;

    public PairDingUpdater(DingSession dingSession) {
        this.state = dingSession;
    }

    @Override
    public void accept(Object obj) {
        this.state.currentDing = (Ding) ((Pair) obj).getSecond();
    }
}
