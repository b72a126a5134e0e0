/*
 * Receives each ViewAction from BasePresenter's subject on the main thread and adds it to the
 * presenter's queue. It then flushes the queue, so the action applies at once if a view is
 * attached and otherwise waits until one is.
 */
package app.mvp.base;

import io.reactivex.functions.Consumer;

public final class ViewUpdateConsumer implements Consumer {
    @Override
    public final void accept(Object action) {
        BasePresenter basePresenter = this.presenter;
        ViewAction update = (ViewAction)action;
        basePresenter.pendingActions.add(update);
        basePresenter.notifyPendingActions();
    }
    public final BasePresenter presenter;
    public ViewUpdateConsumer(BasePresenter basePresenter) {
        this.presenter = basePresenter;
    }
}
