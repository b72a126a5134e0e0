/*
 * Checks the login form on its own. The primary button's enabled state is tested against a series
 * of typed credentials, and the reset link is tested for the URL it opens. Both tests start the
 * app through AuthFlow.openLoginForm.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login form: the button follows the credentials' validity; "Forgot password?" opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LoginFormJobTest {

    @Test
    public void loginButtonIsEnabledOnlyForAWellFormedEmailAndAnEightCharacterPassword() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        View button = activity.findViewById(R.id.primaryButton);
        // With both fields empty, the button starts disabled.
        assertFalse(button.isEnabled());
        // An address with no dot in its domain is rejected, even though the password is long
        // enough.
        AuthFlow.type(activity, "owner@example", "password123");
        assertFalse(button.isEnabled());
        // A password of 7 characters is rejected and one of exactly 8 is accepted, so 8 is the
        // inclusive minimum.
        AuthFlow.type(activity, "owner@example.com", "passwor");
        assertFalse(button.isEnabled());
        AuthFlow.type(activity, "owner@example.com", "password");
        assertTrue(button.isEnabled());
        // Clearing the email disables the button again, so validity is checked again on every
        // change.
        AuthFlow.type(activity, "", "password");
        assertFalse(button.isEnabled());
    }

    @Test
    public void forgotPasswordOpensThePasswordResetPage() throws Exception {
        FragmentActivity activity = AuthFlow.openLoginForm();
        activity.findViewById(R.id.resetPassword).performClick();
        AuthFlow.idle();
        // The first intent started after the tap is the reset page, either through its data or its
        // "URI" extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://accounts.example/users/password/new", AuthFlow.openedUrl(started));
    }
}
