package app.captcha;

import android.content.DialogInterface;

/**
 * Class that is interested in the result of a captcha challenge.
 */
public interface CaptchaListener extends DialogInterface.OnDismissListener {

    /**
     * Callback for getting the token of a succeeded captcha challenge.
     *
     * @param token The token resulting from the captcha challenge.
     */
    void onTokenReceived(String token);

    /**
     * Called when the captcha challenge is finished.
     */
    void onChallengeFinished();
}
