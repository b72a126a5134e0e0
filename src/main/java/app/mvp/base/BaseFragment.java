/*
 * Fragment base that owns one presenter, created lazily through createPresenter on the first
 * getPresenter call. It attaches the fragment as the view in onViewCreated and detaches it in
 * onDestroyView, so the presenter outlives each view and is reused when the view is recreated.
 */
package app.mvp.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class BaseFragment<V extends MvpView, P extends Presenter<V>> extends Fragment implements MvpView {
    public final Lazy presenterLazy = LazyKt.lazy((Function0)(new Function0<P>() {
        @Override
        public P invoke() {
            return BaseFragment.this.createPresenter();
        }
    }));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses that override this must call it after their views are bound, since attaching
        // may apply queued actions at once.
        this.getPresenter().attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        this.getPresenter().detachView((V) this);
        super.onDestroyView();
        // The hook runs after the view is detached and destroyed; its default does nothing.
        this.onPresenterReady();
    }

    public void onPresenterReady() {
    }

    public abstract P createPresenter();

    public final P getPresenter() {
        return (P) this.presenterLazy.getValue();
    }
}
