package com.quarolor.answer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.review.ReviewPromptStore;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.WebViewActivity;
import com.quarolor.answer.presentation.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Review prompt: after five good live views the device list asks once; a "No" leads to the feedback page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ReviewPromptTest {

    @Test
    public void aNoOnTheReviewPromptLeadsToTheFeedbackPageAndTheCountStartsOver() throws Exception {
        // Five good live views were counted in the app's review prompt store (as LiveStreamViewModel counts them).
        ReviewPromptStore store = new ReviewPromptStore(HostApp.instance);
        store.setPromptCount(5);
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);
        ShellRun.waitFor("the review prompt", () -> dialogTexts(main).contains(main.getString(R.string.initial_review_prompt_title)));
        assertEquals(0, store.getPromptCount());
        assertEquals(107, store.getVersion());

        tap(main, main.getString(R.string.initial_review_prompt_negative_button));
        ShellRun.waitFor("the feedback prompt", () -> dialogTexts(main).contains(main.getString(R.string.negative_feedback_review_prompt_title)));
        tap(main, main.getString(R.string.negative_feedback_review_prompt_positive_button));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Uri.parse(main.getString(R.string.feedback_webview_url)), page.getParcelableExtra("URI"));

        List<String> log = ShellRun.memoryLog();
        assertTrue(log.stream().anyMatch(l -> l.contains("\"event\":\"Received Prompt - App Review\",\"props\":{\"Option Chosen\":\"No\"}")));
        assertTrue(log.stream().anyMatch(l -> l.contains("\"event\":\"Prompted To Leave Feedback\",\"props\":{\"Option Chosen\":\"Yes\"}")));
    }

    private static List<String> dialogTexts(MainActivity main) {
        List<String> texts = new java.util.ArrayList<>();
        for (View root : dialogRoots(main)) {
            texts.addAll(ShellRun.texts(root));
        }
        return texts;
    }

    private static List<View> dialogRoots(MainActivity main) {
        List<View> roots = new java.util.ArrayList<>();
        Fragment top = ShellRun.top(main);
        if (top != null) {
            for (Fragment f : top.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }
        return roots;
    }

    /** Taps the shown dialog's view that reads the text. */
    private static void tap(MainActivity main, String text) {
        for (View root : dialogRoots(main)) {
            View view = find(root, text);
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + dialogTexts(main));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
