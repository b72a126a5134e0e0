/*
 * Drives the real login flow against the HostApp backend stub with the local captcha switched off.
 * The three tests cover a successful login and the token storage and registration work that follow
 * it, the 412 code-required hand-off to TfaActivity, and the 401, 429 and 403 refusals with the
 * message or dialog each one shows. The third test relies on the stub's accounts answering in a
 * set order: the first login of the second account gets 412, and a repeat gets 429.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkManager;
import app.devices.dashboard.DevicesFragment;
import app.storage.preferences.PreferenceStorage;
import app.tfa.TfaLoginInfo;
import com.google.android.material.textfield.TextInputLayout;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.presentation.tfa.TfaActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log in from the login form (the app's local captcha switch off; CaptchaJobTest takes the captcha path). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LoginJobTest {

    @Before
    public void captchaOff() {
        AuthFlow.setCaptcha(false);
    }

    @Test
    public void logInStoresTheTokenEncryptedOpensTheSessionAndShowsTheDeviceList() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        AuthFlow.logIn(activity, "owner@example.com", "password123");
        // The login form is popped and DevicesFragment takes over the content container.
        AuthFlow.waitFor("the device list", () -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DevicesFragment);
        // The action bar (title and the settings item) stays once the login form has been popped.
        assertTrue(((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().isShowing());

        assertTrue(AuthFlow.requested("POST /oauth/token 200"));
        assertTrue(HostApp.backend.state().accounts.get(101L).sessionOpen);
        PreferenceStorage storage = new PreferenceStorage(HostApp.instance);
        Oauth oauth = storage.getOauth();
        // The stored access token resolves on the backend to account 101, the same account whose
        // session the backend marked as open.
        assertEquals(101L, HostApp.backend.state().accountForAccessToken(oauth.getAccessToken()).id);
        String stored = HostApp.instance.getSharedPreferences("PreferenceStorage", 0).getString("oauth", "");
        // The raw "oauth" preference string does not contain the plain access token, so the token
        // is not stored in clear text.
        assertFalse(stored.contains(oauth.getAccessToken()));
        assertEquals("owner@example.com", storage.getUser().getEmail());
        // Logging in enqueues the unique "RegisterDevice" work.
        assertFalse(WorkManager.getInstance(HostApp.instance).getWorkInfosForUniqueWork("RegisterDevice").get().isEmpty());
    }

    @Test
    public void codeRequiredOpensTheTwoFactorScreenWithTheCredentialsAndContact() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        AuthFlow.logIn(activity, "secure@example.com", "password456");
        // The 412 is awaited first. After it, the app starts TfaActivity with the credentials and
        // a phone number.
        AuthFlow.waitFor("412", () -> AuthFlow.requested("POST /oauth/token 412"));
        Intent started = AuthFlow.startedActivity(activity, TfaActivity.class.getName());
        TfaLoginInfo info = started.getParcelableExtra("KEY_LOGIN_INFO");
        assertEquals("secure@example.com", info.username);
        assertEquals("password456", info.password);
        assertNotNull(info.phoneNumber);
        // With the captcha switched off no captcha-token goes with the credentials.
        assertNull(HostApp.backend.lastHeaders("POST /oauth/token").getFirst("captcha-token"));
    }

    /** Each refusal of oauth/token reaches its own message or dialog, as LoginErrorAction maps them. */
    @Test
    public void refusalsReachTheirOwnMessageOrDialog() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        TextInputLayout passwordLayout = activity.findViewById(R.id.password_layout);

        // 401, wrong password: UnauthorizedException -> the credentials error on the password field.
        AuthFlow.logIn(activity, "owner@example.com", "wrongpassword");
        // The error text appears later, so it is polled. String.valueOf turns a missing error into
        // the text "null".
        AuthFlow.waitFor("401 message", () -> String.valueOf(passwordLayout.getError()).equals(AuthFlow.str(R.string.creadentials_error)));

        // 429 with the contact and the wait (a code asked for again too soon): TfaEventRetry -> the
        // code-resend rate-limit dialog.
        AuthFlow.logIn(activity, "secure@example.com", "password456");
        AuthFlow.waitFor("412", () -> AuthFlow.requested("POST /oauth/token 412"));
        AuthFlow.logIn(activity, "secure@example.com", "password456");
        AuthFlow.waitFor("429 dialog", () -> AuthFlow.dialogTexts(activity).contains(AuthFlow.str(R.string.tfa_resend_code_rate_limit_dialog_title)));

        // 403 credentials-reset-required: AuthException -> the compromised-password dialog and hint.
        AuthFlow.logIn(activity, "reset@example.com", "password789");
        AuthFlow.waitFor("403 dialog", () -> AuthFlow.dialogTexts(activity).contains(AuthFlow.str(R.string.password_compromised_dialog_title)));
        assertEquals(AuthFlow.str(R.string.password_compromised_error_hint), String.valueOf(passwordLayout.getError()));
        // Its confirm button opens the password reset page.
        AuthFlow.startedAction(activity);
        // Searches the content fragment's child fragments for the dialog with btnPrimary and taps
        // its confirm button.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.btnPrimary) != null) {
                f.getView().findViewById(R.id.btnPrimary).performClick();
            }
        }
        AuthFlow.idle();
        Intent opened = null;
        // Keeps the last intent started after the tap.
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened = i;
        }
        assertEquals("https://portal.example/users/password/new", AuthFlow.openedUrl(opened));
        List<String> log = HostApp.backend.requestLog();
        // The message shows the whole log if any of the three refusals is missing from it.
        assertTrue(log.toString(), log.contains("POST /oauth/token 401") && log.contains("POST /oauth/token 403") && log.contains("POST /oauth/token 429"));
    }
}
