/*
 * Activity base that owns one presenter, created through createPresenter on the first getPresenter
 * call and reused for the activity's lifetime. The activity attaches itself as the view after
 * super.onCreate and detaches before super.onDestroy, so the presenter sees a view only between
 * those calls.
 */
package app.mvp.base;

import android.os.Bundle;

import app.ui.TimedActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class AppActivityPresenterHost<V extends MvpView, P extends Presenter<V>> extends TimedActivity implements MvpView {
    public final Lazy presenterLazy = LazyKt.lazy((Function0)(new Function0<P>() {
        @Override
        public P invoke() {
            return AppActivityPresenterHost.this.createPresenter();
        }
    }));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; the subclass itself must implement V.
        this.getPresenter().attachView((V) this);
    }

    @Override
    public void onDestroy() {
        this.getPresenter().detachView((V) this);
        super.onDestroy();
    }

    public abstract P createPresenter();

    public final P getPresenter() {
        return (P) this.presenterLazy.getValue();
    }
}
