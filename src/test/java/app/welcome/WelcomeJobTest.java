/*
 * Launches the app fresh through AuthFlow onto the welcome screen and checks what that screen
 * does. Showing it sets the onboarding-complete flag in PreferenceStorage. Its log-in button must
 * replace the content with LoginFragment, and its two other buttons must hand off to an external
 * view intent. AuthFlow.idle is called after each click, so that fragment transactions and
 * activity starts have run before anything is checked.
 */
package app.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.login.AuthFlow;
import app.login.LoginFragment;
import app.storage.preferences.PreferenceStorage;
import androidx.fragment.app.FragmentActivity;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Welcome: shown on a fresh start, marks onboarding done, and routes its three buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WelcomeJobTest {

    @Test
    public void welcomeMarksOnboardingDoneAndLogInShowsTheLoginForm() throws Exception {
        // Precondition: a fresh process has not finished onboarding. The check after the launch
        // then shows that reaching the welcome screen is what sets the flag.
        assertFalse(new PreferenceStorage(HostApp.instance).isOnboardingComplete());
        FragmentActivity activity = AuthFlow.launchToWelcome();
        assertTrue(new PreferenceStorage(HostApp.instance).isOnboardingComplete());

        activity.findViewById(R.id.login).performClick();
        AuthFlow.idle();
        // The fragment sitting in android.R.id.content must now be LoginFragment, and the email
        // field has to be inflated.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoginFragment);
        assertNotNull(activity.findViewById(R.id.email));
    }

    @Test
    public void mainAppAndLearnMoreOpenTheMainApp() throws Exception {
        Activity activity = AuthFlow.launchToWelcome();
        // Both buttons are expected to produce the same handoff, so one loop checks them both.
        for (int button : new int[]{R.id.navigateMainAppButton, R.id.learnMore}) {
            activity.findViewById(button).performClick();
            AuthFlow.idle();
            // The main app is not installed here, so MainActivity sends the user to its store page.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The next started intent must be a VIEW intent whose data string carries the expected
            // package id. The string itself is used as the failure message.
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertTrue(started.getDataString(), started.getDataString().contains("com.ringapp"));
        }
    }
}
