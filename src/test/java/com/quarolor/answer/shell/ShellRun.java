package com.quarolor.answer.shell;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

    /** Runs the main looper, its clock following the wall clock, until the condition holds (at most about 60 s). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        List<String> log = memoryLog();
        throw new AssertionError("timed out waiting for " + what + "; requests " + HostApp.backend.requestLog()
                + "; log " + log.subList(Math.max(0, log.size() - 15), log.size()));
    }

    /**
     * Starts the app from its launcher as HostApp.launchApp does, following the app's own screens only (a
     * permission request, which the system would show, is left pending).
     */
    static MainActivity startApp() throws ClassNotFoundException {
        android.app.Activity activity = HostApp.launch(HostApp.instance.getPackageManager().getLaunchIntentForPackage(HostApp.instance.getPackageName()));
        for (android.content.Intent next; (next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() != null; ) {
            activity = HostApp.launch(shadowOf(activity).getNextStartedActivity());
        }
        return (MainActivity) activity;
    }

    static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /**
     * Taps "Log in" on the welcome screen, types the seeded owner's credentials and waits for the device list.
     * The app's own local captcha switch is off (the captcha path is the auth tests').
     */
    static void logIn(MainActivity main) throws InterruptedException {
        main.getSharedPreferences("PreferenceStorage", 0).edit().putBoolean("is_captcha_local_flag_enabled", false).commit();
        main.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.email)).setText("owner@example.com");
        ((EditText) main.findViewById(R.id.password)).setText("password123");
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.primaryButton).performClick();
        waitFor("the device list", () -> top(main) instanceof app.devices.dashboard.DevicesFragment
                && ((app.devices.dashboard.DevicesFragment) top(main)).deviceAdapter.getItemCount() > 0);
        // A microphone request the list may have made is the system's to show; it stays unanswered and out of the
        // way of the app's own screens.
        for (android.content.Intent next; (next = shadowOf(main).peekNextStartedActivity()) != null && next.getComponent() == null; ) {
            shadowOf(main).getNextStartedActivity();
        }
    }

    private static MemorySink drained;
    private static final List<String> lines = new ArrayList<>();

    /** The entries the running app's memory sink has taken, as "LEVEL tag message json" (reading drains the sink). */
    static List<String> memoryLog() {
        MemorySink memory = null;
        for (LogSink sink : Logger2.sinks) {
            if (sink instanceof MemorySink) {
                memory = (MemorySink) sink; // the running app's is the last one added
            }
        }
        if (memory != drained) {
            drained = memory;
            lines.clear();
        }
        synchronized (memory) {
            for (LogEntry entry : memory.entries) {
                String error = entry.exceptionInfo == null ? "" : " " + entry.exceptionInfo.className + ": " + entry.exceptionInfo.message;
                lines.add(entry.level + " " + entry.tag + " " + entry.message + " " + entry.json + error);
            }
        }
        return new ArrayList<>(lines);
    }

    /** The texts of the visible views under a view. */
    static List<String> texts(android.view.View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) {
            return texts;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static HostApp app() {
        return (HostApp) HostApp.instance;
    }
}
