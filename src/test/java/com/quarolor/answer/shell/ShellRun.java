/*
 * Shared helpers for the shell tests. startApp follows the launcher's chain of explicit activity
 * intents to MainActivity. logIn drives the welcome screen's login button through AuthFlow and
 * waits for a loaded device list. waitFor wraps AuthFlow.waitFor so that a timeout also reports
 * the backend request log and the most recent memory-log lines. memoryLog collects the running
 * app's memory-sink entries into a list kept in static state. That list is reset whenever a new
 * MemorySink appears, so one app start sees only its own lines.
 */
package com.quarolor.answer.shell;

import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.login.AuthFlow;
import app.logging.LogEntry;
import app.logging.LogSink;
import app.logging.Logger2;
import app.logging.memory.MemorySink;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the shell's tests do as the user does: wait for the app, log in from the welcome screen, read the log. */
final class ShellRun {
    private ShellRun() {
    }

    /** AuthFlow.waitFor, telling the requests and the app's last log entries if it times out. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The timeout's AssertionError is rethrown with more context; the original message stays
        // at the front.
        try {
            AuthFlow.waitFor(what, condition);
        } catch (AssertionError timedOut) {
            List<String> log = memoryLog();
            // Only the last 15 lines are added; Math.max keeps subList valid when fewer lines
            // exist.
            throw new AssertionError(timedOut.getMessage() + "; requests " + HostApp.backend.requestLog()
                    + "; log " + log.subList(Math.max(0, log.size() - 15), log.size()));
        }
    }

    /**
     * Starts the app from its launcher as HostApp.launchApp does, following the app's own screens only (a
     * permission request, which the system would show, is left pending).
     */
    static MainActivity startApp() throws ClassNotFoundException {
        // The launcher intent comes from the package manager, so the start goes through whatever
        // activity the manifest marks as the launcher.
        android.app.Activity activity = HostApp.launch(HostApp.instance.getPackageManager().getLaunchIntentForPackage(HostApp.instance.getPackageName()));
        // peek is used so that an implicit intent, such as a permission request, stays pending and
        // ends the loop; each explicit intent is launched and becomes the current activity. The
        // final cast fails if the chain does not end at MainActivity.
        for (android.content.Intent next; (next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() != null; ) {
            activity = HostApp.launch(shadowOf(activity).getNextStartedActivity());
        }
        return (MainActivity) activity;
    }

    static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The top fragment is the last one in the manager's list, or null when there is none;
        // dialogs and butter bars added as fragments count too.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /**
     * Taps "Log in" on the welcome screen, types the seeded owner's credentials and waits for the device list.
     * The app's own local captcha switch is off (the captcha path is the auth tests').
     */
    static void logIn(MainActivity main) throws InterruptedException {
        // Captcha is switched off before the click, so the login form does not ask for it.
        AuthFlow.setCaptcha(false);
        main.findViewById(R.id.login).performClick();
        AuthFlow.idle();
        AuthFlow.logIn(main, "owner@example.com", "password123");
        // The wait holds until the adapter has at least one item, so the list has loaded its
        // devices and is not merely showing.
        waitFor("the device list", () -> top(main) instanceof app.devices.dashboard.DevicesFragment
                && ((app.devices.dashboard.DevicesFragment) top(main)).deviceAdapter.getItemCount() > 0);
        // A microphone request the list may have made is the system's to show; it stays unanswered and out of the
        // way of the app's own screens.
        for (android.content.Intent next; (next = shadowOf(main).peekNextStartedActivity()) != null && next.getComponent() == null; ) {
            shadowOf(main).getNextStartedActivity();
        }
    }

    /**
     * This field records which sink's entries are in the lines list; when a new app instance adds
     * a new MemorySink, the list is reset.
     */
    private static MemorySink drained;
    /**
     * Reading drains the sink, so lines keeps everything read from the current sink; repeated
     * calls return all of it.
     */
    private static final List<String> lines = new ArrayList<>();

    /** The entries the running app's memory sink has taken, as "LEVEL tag message json" (reading drains the sink). */
    static List<String> memoryLog() {
        MemorySink memory = null;
        // The loop keeps overwriting memory, so the last MemorySink in Logger2.sinks is the one
        // that is read.
        for (LogSink sink : Logger2.sinks) {
            if (sink instanceof MemorySink) {
                memory = (MemorySink) sink; // the running app's is the last one added
            }
        }
        if (memory != drained) {
            drained = memory;
            lines.clear();
        }
        // The sink is read under its own lock.
        synchronized (memory) {
            for (LogEntry entry : memory.entries) {
                // An exception, when present, is appended as "className: message"; otherwise the
                // line ends with the JSON field.
                String error = entry.exceptionInfo == null ? "" : " " + entry.exceptionInfo.className + ": " + entry.exceptionInfo.message;
                lines.add(entry.level + " " + entry.tag + " " + entry.message + " " + entry.json + error);
            }
        }
        // A copy is returned, so callers cannot change the accumulated list.
        return new ArrayList<>(lines);
    }

    static HostApp app() {
        return (HostApp) HostApp.instance;
    }
}
