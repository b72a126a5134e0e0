/*
 * One test seeds the review prompt store with a count of five and then starts the app and logs in.
 * It waits for the device list to show the initial review prompt and checks that showing it reset
 * the store. It then answers "No" and "Yes" through the dialogs on the top fragment with
 * Screens.choose. Finally it checks the WebViewActivity intent for the feedback page and the two
 * analytics events the answers log to the memory sink.
 */
package com.quarolor.answer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import app.devices.dashboard.Screens;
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
        // The count is written before the app starts, so the device list sees it the first time it
        // is shown after login.
        store.setPromptCount(5);
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);
        // The prompt appears only after the list has loaded, so the test polls the top fragment's
        // dialog texts.
        ShellRun.waitFor("the review prompt", () -> Screens.dialogTexts(ShellRun.top(main)).contains(main.getString(R.string.initial_review_prompt_title)));
        // Showing the prompt sets the count back to 0 and stores a version of 107 in the same
        // store the app reads, which is why a fresh ReviewPromptStore instance sees the change.
        assertEquals(0, store.getPromptCount());
        assertEquals(107, store.getVersion());

        // choose clicks the dialog button whose text matches the resolved resource string.
        Screens.choose(ShellRun.top(main), main.getString(R.string.initial_review_prompt_negative_button));
        ShellRun.waitFor("the feedback prompt", () -> Screens.dialogTexts(ShellRun.top(main)).contains(main.getString(R.string.negative_feedback_review_prompt_title)));
        Screens.choose(ShellRun.top(main), main.getString(R.string.negative_feedback_review_prompt_positive_button));
        // The positive button on the feedback prompt starts WebViewActivity at the same feedback
        // URL as the dashboard's CloseRequested action.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Uri.parse(main.getString(R.string.feedback_webview_url)), page.getParcelableExtra("URI"));

        List<String> log = ShellRun.memoryLog();
        // The log lines are matched by a raw JSON substring, so the key order and spacing of the
        // analytics payload are part of what is tested.
        assertTrue(log.stream().anyMatch(l -> l.contains("\"event\":\"Received Prompt - App Review\",\"props\":{\"Option Chosen\":\"No\"}")));
        assertTrue(log.stream().anyMatch(l -> l.contains("\"event\":\"Prompted To Leave Feedback\",\"props\":{\"Option Chosen\":\"Yes\"}")));
    }
}
