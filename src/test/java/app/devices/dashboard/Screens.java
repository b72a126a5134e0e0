/*
 * Helpers for the dashboard job tests. They store a session through the app's own backend client,
 * launch the app, simulate network changes, find fragments, rows, views and texts, click dialog
 * buttons by text, and wait on the main looper. Both start and relaunch end by waiting until the
 * list adapter holds more than one item, then report the network available. Texts are gathered
 * depth-first from visible views only, so order assertions follow the view tree. Every click and
 * launch is followed by a bounded looper run, so posted work is done before the next assertion.
 */
package app.devices.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.main.MainActivity;
import app.di2.ApiBackendProvider;
import app.di2.AppModule;
import app.di2.EnvironmentConfigProvider;
import app.di2.EnvironmentStorageProvider;
import app.di2.FcmStorageProvider;
import app.session.SessionBackend;
import app.session.SessionStorage;
import com.quarolor.answer.app.App;
import com.quarolor.answer.domain.entity.Oauth;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * For the job tests: a stored session as the app's login leaves it, bounded waits on the main looper, and what the
 * user sees (views, texts, dialogs).
 */
public final class Screens {

    /**
     * Signs the owner in (see storeSession), grants the microphone (so no permission request interrupts), launches
     * the app and waits for the device list.
     */
    public static MainActivity start() throws Exception {
        return start("owner@example.com", "password123", null);
    }

    /**
     * The session is stored and the microphone granted before launch, so the app starts signed in
     * and no permission request interrupts.
     */
    public static MainActivity start(String email, String password, String code) throws Exception {
        storeSession(email, password, code);
        shadowOf(App.instance).grantPermissions("android.permission.RECORD_AUDIO");
        MainActivity activity = (MainActivity) HostApp.launchApp();
        // An item count of 1 is the list with only the help footer, so more than one means the
        // fetched devices arrived.
        await(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 1);
        // Reporting the network as available after launch gives a later network(false) a change to
        // report.
        network(true);
        return activity;
    }

    /** As the system does: tells the registered default-network callbacks that the network came or went. */
    public static void network(boolean available) {
        // Every callback receives the same active Network object, and the looper is then idled so
        // the work the callbacks posted runs.
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (available) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the owner in and launches the app without the microphone granted: the screens the launcher hands over
     * to are followed, the system's permission screen is not (the test answers the request).
     */
    public static MainActivity startWithoutMic() throws Exception {
        storeSession("owner@example.com", "password123", null);
        return relaunch();
    }

    /** Launches the app again (as after closing it), following the app's own screens only. */
    public static MainActivity relaunch() throws Exception {
        // Starts from the package's launch intent, as the home launcher would.
        Activity activity = HostApp.launch(App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName()));
        // Follows each intent the current activity started: an intent with an explicit component
        // is launched and becomes the current activity, while implicit ones such as system screens
        // are skipped. The loop ends when the current activity has started nothing more.
        for (android.content.Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                activity = HostApp.launch(next);
            }
        }
        // The chain of screens must end at MainActivity, or this cast throws ClassCastException.
        MainActivity main = (MainActivity) activity;
        await(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 1);
        network(true);
        return main;
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.devices);
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /** The fragment of the type among the parent's own (its dialogs and sheets). */
    public static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        return fragment(parent.getChildFragmentManager(), type);
    }

    /**
     * Returns the first fragment of the type directly in this manager, or null; nested managers
     * are not searched.
     */
    private static <T extends Fragment> T fragment(FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The row (of the list on screen) whose title is the given text. */
    public static ViewGroup row(Activity activity, String title) {
        RecyclerView list = list(activity);
        // Only the RecyclerView's attached children are checked, so a row scrolled off screen is
        // not found. The first row with a visible text exactly equal to the title wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ViewGroup && texts(child).contains(title)) {
                return (ViewGroup) child;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /**
     * Depth-first, with the root before its children. Visibility is ignored, and null is returned
     * when nothing matches.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialogs and butter bars a fragment has open. */
    public static List<String> dialogTexts(Fragment host) {
        List<String> texts = new ArrayList<>();
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // A DialogFragment with a live dialog is read from the dialog window's view tree.
            // Other child fragments, such as bars shown in place, are read from their own view,
            // and fragments without a view are skipped.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), texts);
            } else if (f.getView() != null) {
                collect(f.getView(), texts);
            }
        }
        return texts;
    }

    /** The requests the stand-in served that start with the given "METHOD /path". */
    public static long served(String request) {
        // The trailing space keeps a prefix such as "GET /a" from also counting "GET /ab ...".
        return HostApp.backend.requestLog().stream().filter(r -> r.startsWith(request + " ")).count();
    }

    public static void storeSession() throws Exception {
        storeSession("owner@example.com", "password123", null);
    }

    /** Signs a user in through the app's own backend client and session storage, as LoginSessionCallable does. */
    public static void storeSession(String email, String password, String code) throws Exception {
        // Authenticates first, then stores the tokens and the user that login returns for them,
        // and marks onboarding complete.
        SessionBackend backend = backend();
        SessionStorage storage = App.instance.sessionManager;
        Oauth oauth = backend.authenticate(email, password, code, "push-token");
        storage.setOauth(oauth);
        storage.setUser(backend.login(oauth));
        storage.setOnboardingComplete(true);
    }

    /** The app's own backend client, built as its graph builds it. */
    public static SessionBackend backend() {
        // Builds the provider chain with one AppModule and suppliers that return the application
        // and its sessionManager; get() yields the client.
        App app = App.instance;
        AppModule module = new AppModule();
        return new ApiBackendProvider(module, () -> app,
                new EnvironmentConfigProvider(module, new EnvironmentStorageProvider(module, () -> app)),
                () -> app.sessionManager, new FcmStorageProvider(module, () -> app)).get();
    }

    /**
     * Runs the main looper until the condition holds or thirty seconds have passed; its clock stands, so only what
     * is due runs (AuthFlow.waitFor lets the clock follow the wall clock).
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 30000);
    }

    /**
     * Idles the main looper, then checks the condition, so a condition that already holds returns
     * after one pass. idle runs only tasks already due and does not move the looper clock. The 20
     * ms sleeps let background threads progress, the wall-clock deadline returns false, and a
     * condition that never holds turns a call into a fixed pause.
     */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible views, in screen order (none for no view). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root != null) {
            collect(root, texts);
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * A view that is INVISIBLE or GONE is skipped with all its children. Empty texts are left out,
     * and a parent's text comes before its children's.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the clickable view that holds the given text in one of the fragment's dialogs or sheets. */
    public static void choose(Fragment host, String text) throws InterruptedException {
        // Waits up to 30 s, then looks again because the wait's result is not used; if nothing is
        // found, the AssertionError lists the texts that were open.
        await(() -> clickable(host, text) != null);
        View target = clickable(host, text);
        if (target == null) {
            throw new AssertionError(text + " not in " + dialogTexts(host));
        }
        target.performClick();
        await(() -> false, 300);
    }

    /** Clicks the clickable view that holds the given text under root. */
    public static void clickText(View root, String text) throws InterruptedException {
        // Does not wait. From the matching text view it climbs through the parents until one has
        // click listeners, and it stops at null when the parent is not a View.
        View found = textView(root, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found == null) {
            throw new AssertionError(text + " not clickable in " + texts(root));
        }
        found.performClick();
        await(() -> false, 300);
    }

    /**
     * Looks through the host's child fragments in order and returns the first clickable match,
     * using a dialog's window or else the fragment's own view.
     */
    private static View clickable(Fragment host, String text) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            View root = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
            View found = root == null ? null : textView(root, text);
            while (found != null && !found.hasOnClickListeners()) {
                found = found.getParent() instanceof View ? (View) found.getParent() : null;
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view under view (or view itself) that reads the text, shown or not. */
    public static TextView textView(View view, String text) {
        // contentEquals compares by characters, so styled (spanned) text matches too; visibility
        // is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Screens() {
    }
}
