/*
 * Login screen that binds the email and password form, shows the presenter's results and drives
 * the captcha and two-factor steps. onAttach injects dependencies and casts the host to a
 * navigator; onViewCreated looks up the views, then BaseFragment attaches this view to a presenter
 * built from three injected fields. Presenter callbacks set field errors, the button and progress
 * bar, open dialogs, or hand a LoginState to the host. The captcha dialog opened by clearErrors
 * ends in onTokenReceived, which passes the credentials and token back to the presenter.
 */
package app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.feedback.activityhud.ActivityHud;
import com.quarolor.answer.R;
import com.quarolor.answer.domain.entity.Session;
import com.quarolor.answer.utils.DialogType;
import com.quarolor.design.dialog.LoadingType;

import app.helpers.AppExtensionsKt;
import app.auth.interceptors.LoginRedirectInterceptor;
import app.api.model.ContactInfo;
import app.environment.EnvironmentRegistry;
import app.environment.SelectedEnvStore;
import app.telemetry.LogSinkForwarder;
import app.security.device.TextWatcherAdapter;
import prompt.PromptDialogs;
import app.session.SessionBackend;
import app.session.SessionStorage;
import app.session.analytics.PromptAnalyticsHolder;
import app.tfa.TfaLoginInfo;
import app.ui.LoginState;
import app.ui.NavigationListener;
import app.mvp.base.BaseFragment;
import app.mvp.base.Presenter;
import app.captcha.CaptchaListener;
import app.captcha.CaptchaWebViewDialog;
import app.logging.Logger2;
import app.ui.dialog.confirm.ConfirmListener;
import app.dialog.content.ImageContent;
import app.dialog.content.TextContent;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogConfig;

import io.reactivex.Observable;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Login screen view. The presenter is LoginPresenterImpl, created lazily by BaseFragment. Navigation
 * goes to the host activity, and captcha and confirm-dialog results come back through the listener
 * methods.
 */
public class LoginFragment extends BaseFragment implements LoginView, ConfirmListener, CaptchaListener {
    /**
     * Log tag, the simple class name "LoginFragment".
     */
    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * These view references are null until onViewCreated looks them up, so the getters and Rx
     * methods below must not run before then.
     */
    public StickyButtonModule loginButton;
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public EditText emailField;
    public EditText passwordField;
    public View progressBar;
    public TextView resetPasswordView;

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * NavigationListener makes onAttach throw ClassCastException.
     */
    public NavigationListener<LoginState> navigator;

    /**
     * Filled by AppExtensionsKt.inject in onAttach; this and the next two fields go into the
     * presenter, so they must be set before createPresenter first runs.
     */
    @Inject
    public SessionBackend sessionStore;

    @Inject
    public SessionStorage loginConfig;

    @Inject
    public LogSinkForwarder loginInteractor;

    /**
     * Shows the password-compromised and phone-offline prompts in this fragment's child fragment
     * manager.
     */
    @Inject
    public PromptDialogs progressManager;

    @Inject
    public PromptAnalyticsHolder analytics;

    /**
     * Its preferences hold the int under "code" that clearErrors uses to pick the captcha
     * environment.
     */
    @Inject
    public SelectedEnvStore captchaArgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.d("Activity", "view create login");
        // The static flag stays true while this view exists; onDestroyView sets it back to false.
        LoginRedirectInterceptor.redirecting = true;
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the host's menu items would stay
        // visible.
        setHasOptionsMenu(true);

        loginButton = view.findViewById(R.id.loginButton);
        emailLayout = view.findViewById(R.id.email_layout);
        passwordLayout = view.findViewById(R.id.password_layout);
        emailField = view.findViewById(R.id.email);
        passwordField = view.findViewById(R.id.password);
        progressBar = view.findViewById(R.id.progressBar);
        resetPasswordView = view.findViewById(R.id.resetPassword);

        // Views are looked up first because this call attaches the view, and attachView may apply
        // queued view actions right away.
        super.onViewCreated(view, savedInstanceState);

        loginButton.setOnClickListener(new LoginClickListener(this));
        resetPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
        passwordField.addTextChangedListener(new TextWatcherAdapter(new PasswordVisibilityListener(this)));

        Logger2.d("Activity", "view created login");
    }

    @Override
    public void onResume() {
        Logger2.d("Activity", "view resume login");
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes first so every @Inject field is set before anything later reads it,
        // including createPresenter.
        AppExtensionsKt.inject(this);
        super.onAttach(context);
        navigator = (NavigationListener<LoginState>) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, which has already detached this view from the presenter.
        LoginRedirectInterceptor.redirecting = false;
    }

    @Override
    public Presenter createPresenter() {
        // BaseFragment calls this at most once per fragment instance, so the same presenter
        // survives view recreation.
        return new LoginPresenterImpl(sessionStore, loginConfig, loginInteractor);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public Observable<String> emailChanges() {
        // Emits the current untrimmed text on subscribe and then each change, unlike getEmail,
        // which trims.
        return RxTextView.textChanges(emailField).map(CharSequence::toString);
    }

    @Override
    public Observable<String> passwordChanges() {
        return RxTextView.textChanges(passwordField).map(CharSequence::toString);
    }

    public final String getEmail() {
        return emailField.getText().toString().trim();
    }

    public final String getPassword() {
        return passwordField.getText().toString().trim();
    }

    @Override
    public void setLoading(Boolean success) {
        // The Boolean is unboxed, so a null argument throws NullPointerException; true enables the
        // button.
        loginButton.setEnabled(success);
    }

    @Override
    public void setFormEnabled(boolean enabled) {
        // true shows the progress bar; false makes it INVISIBLE, so it keeps its layout space.
        if (enabled) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSession(Session session) {
        Logger2.d(TAG, "User logged in: " + session);
        // The session is only logged; the host receives LoginState.Failure.INSTANCE with a null
        // extra, not the session.
        navigator.onNavigate(LoginState.Failure.INSTANCE, null);
    }

    @Override
    public void hideEmailError() {
        // Clearing the text and then disabling the error also collapses the space reserved for the
        // error line.
        emailLayout.setError("");
        emailLayout.setErrorEnabled(false);
    }

    @Override
    public void showServerError(ContactInfo contactInfo) {
        // Combines the trimmed email and password with the contact details, state, countdown and
        // enabled flag from contactInfo, which must not be null.
        TfaLoginInfo tfaLoginInfo = new TfaLoginInfo(getEmail(), getPassword(), contactInfo.getPhone(), contactInfo.getEmail(), contactInfo.getTsvState(), contactInfo.getNextTimeInSecs(), contactInfo.isEnabled());
        navigator.onNavigate(new LoginState.TfaRequired(tfaLoginInfo), null);
    }

    @Override
    public void showNetworkError() {
        // The credentials message is shown under the password field, not the email field.
        passwordLayout.setError(getString(R.string.creadentials_error));
    }


    @Override
    public void hidePasswordError() {
        passwordLayout.setError("");
        passwordLayout.setErrorEnabled(false);
    }

    @Override
    public void showConnectionError() {
        // Shows the prompt, sets a hint under the password field and records one analytics event
        // with no extra data.
        progressManager.showPasswordCompromisedDialog(this.getChildFragmentManager());
        passwordLayout.setError(getString(R.string.password_compromised_error_hint));
        analytics.promptAnalytics.trackPromptDisplayed("passwordCompromisedWarning", null);
    }

    @Override
    public void showLoginFailed() {
        showWarningDialog(R.string.general_rate_limit_dialog_title, R.string.general_rate_limit_dialog_description);
    }

    @Override
    public void showTimeoutError() {
        showWarningDialog(R.string.tfa_resend_code_rate_limit_dialog_title, R.string.tfa_resend_code_rate_limit_dialog_description);
    }

    @Override
    public void showError(Throwable error) {
        Logger2.e(TAG, "Unexpected error: ", error);
        Toast.makeText(getContext(), "Unexpected error!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The config travels as the Parcelable "config" argument so the dialog can rebuild it after
     * recreation; unlike the prompts, it goes to the parent fragment manager.
     */
    public final void showWarningDialog(int titleId, int descriptionId) {
        DialogConfig config = new DialogConfig(
                R.layout.dialog_base_warning, 0, new TextContent.TextFormat(titleId),
                new TextContent.TextFormat(descriptionId), null,
                new TextContent.TextFormat(R.string.got_it),
                new ImageContent.ImageResource(R.drawable.ic_warning, R.color.ring_red), null, null, null, null, false, true, false, LoadingType.LOADING);

        BaseDialogFragment dialogFragment = new BaseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        dialogFragment.setArguments(bundle);
        dialogFragment.showDialog(getFragmentManager());
    }
    @Override
    public void onConfirm(int i, Serializable serializable) {
        // The int is a DialogType ordinal; a value out of range throws
        // ArrayIndexOutOfBoundsException, and types without a case below are ignored.
        DialogType dialogType = DialogType.values()[i];
        switch (dialogType) {
            case PASSWORD_COMPROMISED:
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                AppExtensionsKt.safeOpenWebLink(Uri.parse("https://portal.example/users/password/new"), this.requireContext());
                break;
            case PHONE_OFFLINE:
                // Opens the system wireless settings screen in a new task.
                Intent wifiIntent = new Intent("android.settings.WIRELESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(wifiIntent);
                break;
        }

    }


    @Override
    public void clearErrors() {
        // Logs the result of loginConfig.hasOauth() before showing the captcha.
        Logger2.i(TAG, new StringBuilder()
                .append("displayCaptcha, isCaptchaEnabled =")
                .append(loginConfig.hasOauth())
                .toString());

        // The stored "code" (default 0, the first registered environment) indexes the environment
        // list; a code outside the list throws.
        String url = EnvironmentRegistry.environments.get(captchaArgs.preferences.getInt("code", 0)).captchaUrl;

        String appBrand = "demo_app";
        String appVersion = "1.30.0";
        CaptchaWebViewDialog captchaDialog = CaptchaWebViewDialog.Companion.create(url, appBrand, appVersion, false, false, 20L);
        // Shown in the child fragment manager under the tag "captcha-dialog".
        captchaDialog.show(getChildFragmentManager(), "captcha-dialog");
    }

    @Override
    public void onChallengeFinished() {
        // Shows the phone-offline prompt; the PHONE_OFFLINE branch of onConfirm opens the wireless
        // settings.
        progressManager.showPhoneOfflineDialog(this.getChildFragmentManager());
    }

    @Override
    public void onTokenReceived(String token) {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Fragment fragment;
        if (fragmentManager != null) {
            fragment = fragmentManager.findFragmentByTag("TAG_ACTIVITY_HUD");
        } else {
            fragment = null;
        }

        // instanceof is false for null, so dismiss runs only when a fragment tagged
        // "TAG_ACTIVITY_HUD" exists and is an ActivityHud.
        ActivityHud hud = fragment instanceof ActivityHud ? (ActivityHud)fragment : null;
        if (hud != null) {
            hud.dismiss();
        }

        // Cast holds because createPresenter returns LoginPresenterImpl, which implements
        // LoginPresenter.
        LoginPresenter presenter = (LoginPresenter)getPresenter();
        // Sends the trimmed email and password together with the captcha token.
        presenter.onNavigateToLogin(getEmail(), getPassword(), token);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissal only logs; it neither retries nor changes the form.
        Logger2.i(TAG, "captcha dialog is dismissed");
    }
}
