/*
 * Gives presenters one error channel they can call on any view.
 */
package app.mvp.base;

/**
 * Base of all presenter views. Each view must handle errors reported by its presenter.
 */
public interface MvpView {
    void showError(Throwable error);
}
