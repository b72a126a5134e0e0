package app.captcha;

import com.quarolor.android.safe.feedback.activityhud.ActivityHud;

/**
 * Dismisses the activity HUD and notifies the challenge listener that the
 * challenge is finished.
 */
public final class HudDismissRunnable implements Runnable {

    public final CaptchaWebViewDialog activity;

    @Override
    public final void run() {
        // The order is fixed: X0 runs, then the HUD is dismissed, and only then is the listener
        // told. A null challengeListener throws here.
        this.activity.dismiss();

        ActivityHud.Companion.hide(this.activity.getParentFragmentManager());
        CaptchaListener listener = this.activity.challengeListener;

        listener.onChallengeFinished();
    }

    public HudDismissRunnable(CaptchaWebViewDialog activity) {
        this.activity = activity;
    }
}
