/*
 * Turns an error reaching this consumer into a normal end of the captcha flow: it logs a timeout
 * and posts a completed result with an empty token.
 */
package app.captcha;

import com.quarolor.android.captcha.CaptchaWebViewModel;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Completes the captcha flow with an empty result when it times out.
 */
public final class CaptchaTimeoutHandler<T> implements Consumer<Throwable> {

    public final CaptchaWebViewModel model;

    @Override
    public void accept(Throwable throwable) {
        Logger2.debug(CaptchaWebViewModel.tag,
                "Captcha flow received timeout");
        // postValue lets this run off the main thread, and observers of resultData see a
        // completion rather than an error.
        model.resultData.postValue(new CaptchaWebViewModel.Result.Completed(""));
    }

    public CaptchaTimeoutHandler(CaptchaWebViewModel model) {
        this.model = model;
    }
}
