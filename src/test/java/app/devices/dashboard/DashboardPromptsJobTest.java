/*
 * Robolectric job tests for the prompts the device list fragment opens: the microphone request and
 * the dialog shown after a denial, the settings prompt that follows either answer, the chain of
 * prompts counted in ReviewPromptLocalStorage, the notice for devices of an unknown kind, and the
 * help footer. Each test launches through Screens, which stores a session and waits for the list
 * to fill. Dialog buttons are pressed by their visible text, and started activities are read from
 * Robolectric's shadow activity. Several tests relaunch inside the same test to check that a
 * prompt already answered or shown does not come back, so they depend on state kept between
 * launches.
 */
package app.devices.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import app.device.settings.SettingsFragment;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import com.quarolor.answer.presentation.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The prompts of the device list: microphone, alert settings onboarding, review, unknown kinds, help footer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class DashboardPromptsJobTest {

    /**
     * Used both to check which permission was requested and to grant it on the application shadow.
     */
    private static final String MIC = "android.permission.RECORD_AUDIO";

    /**
     * Answers the activity's most recent permission request as the system would, with one result
     * for the single permission asked. A request must already be recorded on the shadow. Granting
     * happens before the callback so that permission checks made inside onRequestPermissionsResult
     * already see the grant.
     */
    private static void answerMic(MainActivity activity, boolean grant) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            shadowOf(App.instance).grantPermissions(MIC);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The condition never holds, so this simply runs the main looper for about 300 ms and lets
        // the follow-up prompt be posted.
        Screens.await(() -> false, 300);
    }

    @Test
    public void theMicrophoneIsAskedOnceAndAGrantLeadsOnToTheSettingsPrompt() throws Exception {
        // Without the grant, the launch itself raises the microphone request that this test then
        // answers.
        MainActivity activity = Screens.startWithoutMic();
        DevicesFragment fragment = Screens.fragment(activity, DevicesFragment.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The microphone is the first permission in the recorded request.
        assertEquals(MIC, request.requestedPermissions[0]);
        // While the request is open, the settings prompt waits.
        assertFalse(Screens.dialogTexts(fragment).contains("Set up your alerts in Settings"));
        // Answering the request releases the settings prompt that waited behind it.
        answerMic(activity, true);
        assertTrue(Screens.dialogTexts(fragment).toString(), Screens.dialogTexts(fragment).contains("Set up your alerts in Settings"));
        // Screens.choose waits up to 30 s for a clickable view carrying this text in one of the
        // fragment's dialogs.
        Screens.choose(fragment, "Go to Settings");
        assertTrue(Screens.await(() -> Screens.fragment(activity, SettingsFragment.class) != null));
        // Asked once: a later start asks nothing and shows no settings prompt again.
        MainActivity again = Screens.relaunch();
        // A null last request on the new activity means this launch asked for nothing.
        assertNull(shadowOf(again).getLastRequestedPermission());
        // An empty list means no dialog and no child-fragment view with text is open on the
        // relaunched list.
        assertTrue(Screens.dialogTexts(Screens.fragment(again, DevicesFragment.class)).toString(), Screens.dialogTexts(Screens.fragment(again, DevicesFragment.class)).isEmpty());
    }

    @Test
    public void aDeniedMicrophoneShowsHowToAllowIt() throws Exception {
        MainActivity activity = Screens.startWithoutMic();
        DevicesFragment fragment = Screens.fragment(activity, DevicesFragment.class);
        answerMic(activity, false);
        // The title is resolved from resources, so the check holds whatever the localized wording
        // is.
        assertTrue(Screens.dialogTexts(fragment).toString(), Screens.dialogTexts(fragment).contains(activity.getString(com.quarolor.answer.R.string.mic_access_dialog_title)));
        assertFalse(Screens.dialogTexts(fragment).contains("Set up your alerts in Settings"));
        // Its button opens the app's system settings; coming back from there leads on to the settings prompt.
        shadowOf(activity).clearNextStartedActivities();
        // The list of started activities was cleared just before, so the next started intent is
        // the one this button fires.
        Screens.choose(fragment, activity.getString(com.quarolor.answer.R.string.mic_access_dialog_button));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // This action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // Delivers a canceled result as the return from that screen, so the prompt that follows
        // does not depend on an OK result.
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        Screens.await(() -> false, 300);
        assertTrue(Screens.dialogTexts(fragment).toString(), Screens.dialogTexts(fragment).contains("Set up your alerts in Settings"));
    }

    @Test
    public void theReviewPromptLeadsToTheStoreOnYesAndToFeedbackOnNo() throws Exception {
        // Seeding a count of 5 and committing synchronously makes the prompt due at this launch;
        // mode 0 is MODE_PRIVATE.
        App.instance.getSharedPreferences("ReviewPromptLocalStorage", 0).edit().putInt("live_view_count", 5).commit();
        MainActivity activity = Screens.start();
        DevicesFragment fragment = Screens.fragment(activity, DevicesFragment.class);
        shadowOf(activity).clearNextStartedActivities();
        // Answering no on the first prompt leads to the feedback prompt, and the feedback prompt's
        // positive button is pressed next.
        Screens.choose(fragment, activity.getString(com.quarolor.answer.R.string.initial_review_prompt_negative_button));
        Screens.choose(fragment, activity.getString(com.quarolor.answer.R.string.negative_feedback_review_prompt_positive_button));
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        // The feedback screen is matched by the class name of the explicit intent's component.
        assertEquals("com.quarolor.answer.presentation.WebViewActivity", feedback.getComponent().getClassName());
        // The prompt was reset: its count starts again.
        assertEquals(0, App.instance.getSharedPreferences("ReviewPromptLocalStorage", 0).getInt("live_view_count", -1));
        // Five more sessions, the last prompt long ago: asked again, and a yes leads to the store.
        App.instance.getSharedPreferences("ReviewPromptLocalStorage", 0).edit().putInt("live_view_count", 5).putLong("last_shown_date", 0L).commit();
        // The last-shown time was set to 0 just before, which puts the previous prompt far enough
        // back for the prompt to be asked again at this launch.
        MainActivity again = Screens.relaunch();
        DevicesFragment second = Screens.fragment(again, DevicesFragment.class);
        shadowOf(again).clearNextStartedActivities();
        Screens.choose(second, again.getString(com.quarolor.answer.R.string.initial_review_prompt_positive_button));
        Screens.choose(second, again.getString(com.quarolor.answer.R.string.positive_store_review_prompt_positive_button));
        Intent store = shadowOf(again).getNextStartedActivity();
        // The store intent is recognised by the application id in its data URI.
        assertTrue(String.valueOf(store), store.getDataString().contains("com.quarolor.answer"));
    }

    @Test
    public void theHelpFooterOpensHelp() throws Exception {
        MainActivity activity = Screens.start();
        shadowOf(activity).clearNextStartedActivities();
        // The footer is a row of the list itself, so clickText climbs from the text to its
        // clickable ancestor.
        Screens.clickText(Screens.list(activity), "Need help?");
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertTrue(help.getComponent().getClassName().endsWith("HelpActivity"));
    }

    @Test
    public void devicesOfAnUnknownKindAreReportedOnce() throws Exception {
        // The Device constructor and addDevice are not public, so they are reached by reflection
        // and made accessible.
        java.lang.reflect.Constructor<stubserver.StubState.Device> make = stubserver.StubState.Device.class.getDeclaredConstructor(
                long.class, String.class, String.class, long.class, String.class, String.class);
        make.setAccessible(true);
        java.lang.reflect.Method add = stubserver.StubState.class.getDeclaredMethod("addDevice", stubserver.StubState.Device.class);
        add.setAccessible(true);
        // Adds device 2010 with a kind string the app does not know. It goes into the backend
        // state before launch, so the first fetch already serves it.
        add.invoke(HostApp.backend.state(), make.newInstance(2010L, "teleporter_v9", "Porch", 101L, "loc-home-101", "HomeNet"));
        MainActivity activity = Screens.start();
        DevicesFragment fragment = Screens.fragment(activity, DevicesFragment.class);
        assertTrue(Screens.dialogTexts(fragment).toString(), Screens.dialogTexts(fragment).contains(activity.getString(com.quarolor.answer.R.string.some_devices_unknown_title)));
        // The device is still served after relaunch, so the missing notice shows the report is
        // made only once.
        MainActivity again = Screens.relaunch();
        assertFalse(Screens.dialogTexts(Screens.fragment(again, DevicesFragment.class)).contains(activity.getString(com.quarolor.answer.R.string.some_devices_unknown_title)));
    }
}
