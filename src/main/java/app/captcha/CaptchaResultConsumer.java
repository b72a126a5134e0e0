/*
 * Supplies one shared consumer that takes each captcha flow result and does nothing with it, so a
 * subscription needs no result handler.
 */
package app.captcha;

import com.quarolor.android.captcha.CaptchaWebViewModel;

import io.reactivex.functions.Consumer;

/**
 * Ignores the results emitted by the captcha flow.
 */
public final class CaptchaResultConsumer<T> implements Consumer<CaptchaWebViewModel.Result> {

    public static final CaptchaResultConsumer INSTANCE =
            new CaptchaResultConsumer();

    @Override
    public void accept(CaptchaWebViewModel.Result result) {
    }
}
