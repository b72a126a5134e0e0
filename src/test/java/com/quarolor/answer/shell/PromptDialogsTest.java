/*
 * A single test calls each show method on MainActivity's dialogHelper, passing the activity's
 * support fragment manager. After each call, assertShown idles the main looper so the dialog
 * transaction is committed. It then checks that the title and button texts, resolved from
 * resources, are among the texts AuthFlow.dialogTexts collects.
 */
package com.quarolor.answer.shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import androidx.fragment.app.FragmentManager;
import app.login.AuthFlow;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Prompt dialogs: the app's PromptDialogs show their butter bars and dialogs with the texts they are built from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PromptDialogsTest {

    @Test
    public void eachPromptShowsItsTexts() throws Exception {
        // The test launches the app without logging in; the dialogs are shown straight from the
        // helper and need no session.
        MainActivity main = (MainActivity) HostApp.launchApp();
        FragmentManager fm = main.getSupportFragmentManager();

        main.dialogHelper.showPhoneOfflineDialog(fm);
        // The title is formatted with Build.MODEL, the device model under Robolectric, so the
        // expected string is built with the same argument.
        assertShown(main, main.getString(R.string.phone_offline_butterbar_title, Build.MODEL), main.getString(R.string.phone_offline_button));
        main.dialogHelper.showSharedDeviceOfflineDialog("Front Door", fm);
        assertShown(main, main.getString(R.string.shared_device_offline_butterbar_title, "Front Door"),
                main.getString(R.string.shared_device_offline_butterbar_desc));
        main.dialogHelper.showMicAccessDialog(fm);
        assertShown(main, main.getString(R.string.mic_access_dialog_title), main.getString(R.string.mic_access_dialog_button));
        main.dialogHelper.showPasswordCompromisedDialog(fm);
        assertShown(main, main.getString(R.string.password_compromised_dialog_title),
                main.getString(R.string.password_compromised_dialog_negative_button));
        main.dialogHelper.showGenericErrorDialog(fm);
        assertShown(main, main.getString(R.string.generic_error_no_user_action_title),
                main.getString(R.string.generic_error_no_user_action_button));
    }

    /**
     * Dialogs shown earlier in the test may still be open, so assertShown only checks that each
     * text is contained in the list, never that the list is exact.
     */
    private static void assertShown(MainActivity main, String... texts) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = AuthFlow.dialogTexts(main);
        for (String text : texts) {
            // The failure message includes the whole collected list, to show what was on screen
            // instead.
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }
}
