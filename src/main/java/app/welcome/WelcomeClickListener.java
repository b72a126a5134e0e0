/*
 * Shared click handler for the three welcome-screen buttons, with an integer choosing the
 * behaviour: 0 navigates to the Success login state, while 1 and 2 both navigate to the Pending
 * state. Each branch looks up the target fragment's activity and navigates only if that activity
 * implements NavigationListener; otherwise the click does nothing.
 */
package app.welcome;

import android.view.View;

import app.ui.LoginState;
import app.ui.NavigationListener;

public final class WelcomeClickListener implements android.view.View.OnClickListener {
    public final Object target;
    /**
     * Expected to be 0, 1 or 2; WelcomeFragment2 uses 0 for login, 1 for the main-app button and 2
     * for learn more.
     */
    public final int which;

    public WelcomeClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        LoginState.Pending pending = LoginState.Pending.INSTANCE;
        int which = this.which;
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    Object fragment = this.target;
                    // The target is cast to WelcomeFragment2, so any other object throws
                    // ClassCastException when clicked.
                    androidx.fragment.app.FragmentActivity activity = ((WelcomeFragment2) fragment).getActivity();
                    // Setting a non-matching activity to null lets a single null check cover both
                    // a detached fragment and an activity that cannot navigate.
                    if (!(activity instanceof NavigationListener)) {
                        activity = null;
                    }
                    NavigationListener navigationListener = (NavigationListener) activity;
                    if (navigationListener != null) {
                        navigationListener.onNavigate(pending, null);
                        return;
                    }
                    return;
                }
                // Any value other than 0, 1 or 2 reaches this line, and throwing null raises a
                // NullPointerException.
                throw null;
            }
            Object fragment = this.target;
            androidx.fragment.app.FragmentActivity activity = ((WelcomeFragment2) fragment).getActivity();
            if (!(activity instanceof NavigationListener)) {
                activity = null;
            }
            NavigationListener navigationListener = (NavigationListener) activity;
            if (navigationListener != null) {
                navigationListener.onNavigate(pending, null);
                return;
            }
            return;
        }
        Object fragment = this.target;
        androidx.fragment.app.FragmentActivity activity = ((WelcomeFragment2) fragment).getActivity();
        if (!(activity instanceof NavigationListener)) {
            activity = null;
        }
        NavigationListener navigationListener = (NavigationListener) activity;
        if (navigationListener != null) {
            // Only branch 0 passes Success; the second argument is null, as in the other branches.
            navigationListener.onNavigate(LoginState.Success.INSTANCE, null);
        }
    }
}
