/*
 * A deferred update that a presenter applies to its view.
 */
package app.mvp.base;

public interface ViewAction<V extends MvpView> {
    void apply(V view);
}
