/*
 * Tests the two-factor screen as AuthFlow.openTfa reaches it from login, with captcha turned off
 * before each test. enter types a code and presses the primary button only once the loading dialog
 * has gone. onScreen asserts that a view is fully visible, so a test fails wherever a user could
 * not tap. The tests cover a wrong then a right code leading to the device list, pasting digits
 * from the clipboard, both links, the TOTP variant, and the lock after five wrong codes.
 */
package com.quarolor.answer.presentation.tfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.Screens;
import app.login.AuthFlow;
import app.tfa.TfaLoginInfo;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-factor code: reached from the login form as the 412 answer sends the app there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class TfaJobTest {

    @Before
    public void captchaOff() {
        // Runs before each test, so every openTfa starts with captcha off.
        AuthFlow.setCaptcha(false);
    }

    private static void enter(Activity tfa, String code) throws InterruptedException {
        // The loading dialog is modal: the user can type again only once it has gone.
        AuthFlow.waitFor("the loading dialog to go", () -> ((FragmentActivity) tfa).getSupportFragmentManager().findFragmentByTag("RingLoadingDialogFragment#100") == null);
        ((EditText) onScreen(tfa, R.id.codeInputEditText)).setText(code);
        // Drains pending UI work, so the button's enabled state reflects the typed code.
        AuthFlow.idle();
        assertTrue(tfa.findViewById(R.id.primaryButton).isEnabled());
        onScreen(tfa, R.id.primaryButton).performClick();
        AuthFlow.idle();
    }

    /** A view the user can reach: laid out whole inside the window, not squeezed to nothing below it. */
    private static android.view.View onScreen(Activity tfa, int id) {
        android.view.View view = tfa.findViewById(id);
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect is false when nothing of the view shows. A visible height below the
        // view's own means it is clipped, so a 48 px button showing only 30 px fails.
        assertTrue(view + " is not on screen", view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        return view;
    }

    @Test
    public void theCodeLogsInAndMainActivityShowsTheDeviceList() throws Exception {
        android.util.Pair<FragmentActivity, Activity> screens = AuthFlow.openTfa();
        FragmentActivity main = screens.first;
        Activity tfa = screens.second;
        TfaLoginInfo info = tfa.getIntent().getParcelableExtra("KEY_LOGIN_INFO");
        List<String> texts = Screens.texts(tfa.getWindow().getDecorView());
        // The description must include the phone number carried in the intent's TfaLoginInfo.
        assertTrue(texts.toString(), texts.contains(tfa.getString(R.string.tfa_verify_description, info.phoneNumber)));

        // The stub refuses 000000 with 400, which shows the error and leaves the button disabled.
        enter(tfa, "000000");
        AuthFlow.waitFor("the invalid-code error", () -> tfa.findViewById(R.id.pinError).isShown());
        assertTrue(AuthFlow.requested("POST /oauth/token 400"));
        assertFalse(tfa.findViewById(R.id.primaryButton).isEnabled());

        enter(tfa, "123456");
        AuthFlow.waitFor("the screen to close", tfa::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tfa).getResultCode());
        // Success opens the session for account 102 and enqueues RegisterDevice work, as a normal
        // login does.
        assertTrue(HostApp.backend.state().accounts.get(102L).sessionOpen);
        assertFalse(androidx.work.WorkManager.getInstance(HostApp.instance).getWorkInfosForUniqueWork("RegisterDevice").get().isEmpty());
        // The result is delivered to MainActivity by hand, as the system would deliver it, so
        // MainActivity can react to the finished screen.
        shadowOf(main).receiveResult(tfa.getIntent(), Activity.RESULT_OK, null);
        AuthFlow.waitFor("the device list", () -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DevicesFragment);
        assertTrue(((androidx.appcompat.app.AppCompatActivity) main).getSupportActionBar().isShowing());
    }

    @Test
    public void aLongPressOffersTheClipboardDigitsToPaste() throws Exception {
        Activity tfa = AuthFlow.openTfa().second;
        ((android.content.ClipboardManager) tfa.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).setPrimaryClip(android.content.ClipData.newPlainText("sms", "Your code: 123-456."));
        tfa.findViewById(R.id.codeInputEditText).performLongClick();
        AuthFlow.idle();
        // The paste menu is a popup window of its own: the user taps its one item.
        android.widget.ListView menu = null;
        // Searches every window root. The first root holding a ListView wins, and later roots are
        // skipped once menu is no longer null.
        for (String name : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {
            android.view.View root = android.view.WindowManagerGlobal.getInstance().getRootView(name);
            menu = root instanceof android.view.ViewGroup && menu == null ? findList(root) : menu;
        }
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        AuthFlow.idle();
        // The clipboard text "Your code: 123-456." is reduced to its six digits.
        assertEquals("123456", ((EditText) tfa.findViewById(R.id.codeInputEditText)).getText().toString());
        assertTrue(tfa.findViewById(R.id.primaryButton).isEnabled());
    }

    /**
     * Depth-first search over children in index order. It returns the first ListView found, or
     * null when the subtree has none.
     */
    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tryAnotherWayOpensItsPageAndTrySignInAgainCloses() throws Exception {
        Activity tfa = AuthFlow.openTfa().second;
        tfa.findViewById(R.id.tryAnotherWayLink).performClick();
        AuthFlow.idle();
        // The link opens an outside page, and the two-factor screen stays open behind it.
        assertEquals(tfa.getString(R.string.tfa_try_another_way_url), AuthFlow.openedUrl(shadowOf(tfa).getNextStartedActivity()));
        assertFalse(tfa.isFinishing());
        tfa.findViewById(R.id.trySignInAgain).performClick();
        assertTrue(tfa.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tfa).getResultCode());
    }

    /** The description follows the TsvState: an authenticator app (TOTP) gets its own text and hint, no retry cell. */
    @Test
    public void theTotpStateShowsTheAuthenticatorTextAndHint() throws Exception {
        // Launched directly with TOTP login info rather than through openTfa, so no backend login
        // comes first.
        TfaLoginInfo info = new TfaLoginInfo("secure@example.com", "password456", "+*******0102", null, com.quarolor.answer.data.backend.entity.TsvState.TOTP, 30, false);
        Activity tfa = HostApp.launch(new android.content.Intent(HostApp.instance, TfaActivity.class).putExtra("KEY_LOGIN_INFO", info));
        List<String> texts = Screens.texts(tfa.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(tfa.getString(R.string.tfa_verify_description_totp)));
        assertTrue(tfa.findViewById(R.id.tfaHintTextView).isShown());
        assertFalse(tfa.findViewById(R.id.trySignInAgain).isShown());
    }

    @Test
    public void fiveWrongCodesLockTheCodeAndTheDialogClosesTheScreen() throws Exception {
        Activity tfa = AuthFlow.openTfa().second;
        for (int i = 1; i <= 5; i++) {
            enter(tfa, "00000" + i);
            // The log already holds one 4xx token answer from reaching this screen, and each wrong
            // code adds one more. So after code i there are i + 1 answers; after the fifth, 6.
            int answers = i + 1;
            AuthFlow.waitFor("answer " + i, () -> HostApp.backend.requestLog().stream().filter(r -> r.startsWith("POST /oauth/token 4")).count() == answers);
        }
        // One of the five refusals must be a 429, the answer that leads to the rate-limit dialog.
        assertTrue(AuthFlow.requested("POST /oauth/token 429"));
        String title = tfa.getString(R.string.tfa_verify_code_rate_limit_dialog_title);
        AuthFlow.waitFor("the rate-limit dialog", () -> AuthFlow.dialogTexts((FragmentActivity) tfa).contains(title));
        ((FragmentActivity) tfa).getSupportFragmentManager().findFragmentByTag("RingDialogFragment#0").getView().findViewById(R.id.positiveButton).performClick();
        AuthFlow.idle();
        assertTrue(tfa.isFinishing());
    }
}
