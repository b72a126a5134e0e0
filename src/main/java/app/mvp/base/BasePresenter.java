/*
 * Keeps one attached view and delivers ViewAction updates to it on the Android main thread.
 * Actions emitted on actionSubject move to the main thread, where ViewUpdateConsumer queues them
 * and flushes the queue if a view is attached; otherwise they wait in pendingActions until
 * attachView sets a view. Subclasses react to view changes through the onAttachView and
 * onDetachView hooks.
 */
package app.mvp.base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.Queue;

public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {
    /**
     * A plain LinkedList, touched by ViewUpdateConsumer on the main thread and by attachView and
     * notifyPendingActions.
     */
    public final Queue<ViewAction<V>> pendingActions;
    public final PublishSubject<ViewAction<V>> actionSubject;

    public V view;

    public BasePresenter() {
        this.pendingActions = new LinkedList<>();
        this.actionSubject = PublishSubject.create();

        // Exceptions thrown while handling an action go to ErrorLogger.
        this.actionSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewUpdateConsumer(this), ErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public final void attachView(V view) {
        V currentView = this.view;
        if(currentView != null) {
            // Attaching an equal view again does nothing; a different view drops any queued
            // actions and replaces the old view after its detach hook.
            if(!currentView.equals(view)) {
                this.pendingActions.clear();
                this.onDetachView(this.view);
                this.view = view;
                this.onAttachView(view);
            }
        } else {
            // On first attach, queued actions are applied in order, e.g. two actions emitted while
            // no view was set both run now.
            this.view = view;
            this.onAttachView(view);
            this.notifyPendingActions();
        }
    }

    @Override
    public final void detachView(V view) {
        V currentView = this.view;
        if(currentView == null) {
            ;
        } else {
            // Only the view currently attached can detach itself, so a late detach from an older
            // view does not clear a newer one.
            if(currentView.equals(view)) {
                this.onDetachView(this.view);
                this.view = null;
            }
        }
    }

    public void onAttachView(V view) {
    }

    public void onDetachView(V view) {
    }

    public final void notifyPendingActions() {
        // With no view, actions stay queued; poll removes them first in, first out.
        if(this.view != null) {
            while(!this.pendingActions.isEmpty()) {
                ViewAction action = this.pendingActions.poll();
                action.apply(this.view);
            }
        }
    }
}
