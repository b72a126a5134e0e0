/*
 * Launches LiveStreamFeedbackActivity for report-1 after a live view and works its data-bound
 * views directly. Picking the third star and submitting must finish with RESULT_OK. Opting out
 * must finish with RESULT_CANCELED, set an opted_out result extra and save the opted_out flag in
 * the LiveStreamFeedbackManager preferences.
 */
package com.quarolor.answer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.ui.binding.LiveStreamFeedbackBindingImpl;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Feedback prompt: a star rating submitted gives RESULT_OK; opting out gives RESULT_CANCELED with opted_out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class FeedbackPromptJobTest {

    /**
     * Launches with a report id and the AFTER_LIVE_VIEW source through HostApp.launch, then casts
     * the returned activity back.
     */
    private LiveStreamFeedbackActivity open() throws Exception {
        Intent intent = new Intent(App.instance, LiveStreamFeedbackActivity.class).putExtra("report_id", "report-1")
                .putExtra("source", LiveViewFeedbackPromptSource.AFTER_LIVE_VIEW);
        return (LiveStreamFeedbackActivity) HostApp.launch(intent);
    }

    /**
     * Runs queued main-looper work every 20 ms until the activity is finishing or ms have elapsed.
     * It never fails on timeout; the caller's assertions do.
     */
    private static void idleFor(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test(timeout = 60000)
    public void aRatingSubmittedFinishesWithOk() throws Exception {
        LiveStreamFeedbackActivity activity = open();
        LiveStreamFeedbackBindingImpl binding = (LiveStreamFeedbackBindingImpl) activity.getBinding();
        binding.ratingStar3.performClick();
        // Drains the work the click posted, so the star states are updated before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("stars up to the third lit", binding.ratingStar3.isActivated() && !binding.ratingStar4.isActivated());
        binding.submitButton.button.performClick(); // the module hands its click listener to its button
        // Submission finishes asynchronously and is given up to 3000 ms, and opting out 1000 ms.
        idleFor(activity, 3000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test(timeout = 60000)
    public void optingOutFinishesCanceledAndStopsThePrompt() throws Exception {
        LiveStreamFeedbackActivity activity = open();
        ((LiveStreamFeedbackBindingImpl) activity.getBinding()).optOutButton.performClick();
        idleFor(activity, 1000);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("opted_out", false));
        assertTrue(App.instance.getSharedPreferences("LiveStreamFeedbackManager", 0).getBoolean("opted_out", false));
    }
}
