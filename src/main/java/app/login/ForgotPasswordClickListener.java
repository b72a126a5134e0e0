/*
 * Click handler that opens a fixed password-reset web page through the app's web-link helper,
 * using the hosting fragment's context.
 */
package app.login;

import android.net.Uri;
import android.view.View;

import app.helpers.AppExtensionsKt;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public ForgotPasswordClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment has no context when the
        // click arrives.
        AppExtensionsKt.safeOpenWebLink(Uri.parse("https://accounts.example/users/password/new"), this.fragment.requireContext());
    }
}
