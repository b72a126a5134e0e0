/*
 * Contract for binding a view to a presenter and unbinding it.
 */
package app.mvp.base;

public interface Presenter<V extends MvpView> {
    void attachView(V view);

    void detachView(V view);
}
