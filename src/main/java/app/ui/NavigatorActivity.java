/*
 * Base activity that builds a Navigator over the support FragmentManager during onCreate, after
 * the presenter host's own setup.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.mvp.base.AppActivityPresenterHost;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavigatorActivity<T extends MvpView, P extends Presenter<T>> extends AppActivityPresenterHost<T, P> {
    /**
     * The field is public and mutable, so direct reads skip the check that getNavigator performs.
     */
    public Navigator navigator;

    /**
     * Throws UninitializedPropertyAccessException when read before onCreate has assigned the
     * navigator, for example from a constructor or a field initializer.
     */
    public final Navigator getNavigator() {
        Navigator navigator = this.navigator;
        if (navigator != null) {
            return navigator;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Fragments are placed into the activity's content view.
        this.navigator = new Navigator(supportFragmentManager, android.R.id.content);
    }
}
