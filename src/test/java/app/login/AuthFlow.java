/*
 * Test helpers that drive the app the way a user would. They launch HostApp, reach the login form,
 * type and tap, and run the Robolectric main looper. waitFor is the shared loop: it advances the
 * looper in 20 ms steps for up to 30 s of wall-clock time. startedActivity, startedAction and the
 * dialog collection read what the activity has started or shown. Started intents are consumed as
 * they are read, so the order of calls between these helpers matters.
 */
package app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.devices.dashboard.Screens;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the auth job tests do as a user: start the app, reach the login form, type, tap, wait. */
public final class AuthFlow {
    /**
     * Only static helpers, so no instances.
     */
    private AuthFlow() {
    }

    /** The app's own local captcha switch (PreferenceStorage "is_captcha_local_flag_enabled", on unless set). */
    public static void setCaptcha(boolean enabled) {
        // commit() writes synchronously, so the switch is stored before the app is launched and
        // reads it.
        HostApp.instance.getSharedPreferences("PreferenceStorage", 0).edit().putBoolean("is_captcha_local_flag_enabled", enabled).commit();
    }

    /** Starts the app and taps "Log in" on the welcome screen. */
    public static FragmentActivity openLoginForm() throws Exception {
        FragmentActivity activity = launchToWelcome();
        // The click only posts work. idle() runs it so the form is present when the method
        // returns.
        activity.findViewById(R.id.login).performClick();
        idle();
        return activity;
    }

    /** Starts the app and waits for MainActivity's welcome screen (MainActivity picks it off the main thread). */
    public static FragmentActivity launchToWelcome() throws Exception {
        FragmentActivity activity = (FragmentActivity) HostApp.launchApp();
        // findViewById stays null until the welcome screen is attached, so polling is needed here
        // rather than a single idle().
        waitFor("the welcome screen", () -> activity.findViewById(R.id.login) != null);
        return activity;
    }

    public static void type(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Runs the work the text changes posted, such as button validation, before the caller
        // inspects the form.
        idle();
    }

    /** Types the credentials and taps the login button. */
    public static void logIn(Activity activity, String email, String password) {
        type(activity, email, password);
        activity.findViewById(R.id.primaryButton).performClick();
        idle();
    }

    public static void idle() {
        // Runs only the tasks that are already due. Delayed posts need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is measured in wall-clock time. Each round sleeps 20 ms and then lets 20 ms
        // of looper time pass, so the two clocks stay roughly in step.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            // The main looper's clock follows the wall clock, so delayed posts come due as on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Logs in as the two-factor account and opens the TfaActivity that MainActivity asks for. */
    public static android.util.Pair<FragmentActivity, Activity> openTfa() throws Exception {
        FragmentActivity main = openLoginForm();
        logIn(main, "secure@example.com", "password456");
        // Returns the main activity together with the launched TfaActivity. Both sign-in steps
        // must have run for MainActivity to request it.
        return android.util.Pair.create(main, HostApp.launch(startedActivity(main, "com.quarolor.answer.presentation.tfa.TfaActivity")));
    }

    /** Waits for the activity to start the named activity and returns the intent it used. */
    public static android.content.Intent startedActivity(Activity activity, String className) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor(className, () -> {
            // Drains every intent started since the last read and keeps the last one that matches.
            // Non-matching intents are discarded, and a match found in an earlier round is kept.
            for (android.content.Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The action of the last activity the app started. */
    public static String startedAction(Activity activity) {
        String action = null;
        // Drains the whole started-intent queue and returns the last action, or null if nothing
        // was started. It can also be used to clear the queue before a step.
        for (android.content.Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            action = i.getAction();
        }
        return action;
    }

    public static boolean requested(String request) {
        // Matches whole log entries such as "POST /oauth/token 200".
        return HostApp.backend.requestLog().contains(request);
    }

    /** The visible texts of every dialog the activity shows, its fragments' child dialogs included. */
    public static List<String> dialogTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        collectDialogs(activity.getSupportFragmentManager(), texts);
        return texts;
    }

    /**
     * A dialog that is showing is read through its window's decor view. Otherwise the dialog
     * fragment's own view is read. Every fragment that is added is searched again through its
     * child manager, so dialogs nested at any depth are found.
     */
    private static void collectDialogs(FragmentManager fm, List<String> texts) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) f).getDialog();
                if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                    texts.addAll(Screens.texts(dialog.getWindow().getDecorView()));
                } else {
                    texts.addAll(Screens.texts(f.getView()));
                }
            }
            if (f.isAdded()) {
                collectDialogs(f.getChildFragmentManager(), texts);
            }
        }
    }

    /** The web page an intent opens: in a browser (its data) or in the app's own WebViewActivity (its "URI"). */
    public static String openedUrl(android.content.Intent intent) {
        // Returns the intent's data if it has any, otherwise the "URI" extra. String.valueOf turns
        // a missing extra into the text "null".
        return intent.getData() != null ? intent.getDataString() : String.valueOf(intent.getParcelableExtra("URI"));
    }

    public static String str(int id) {
        return HostApp.instance.getString(id);
    }
}
