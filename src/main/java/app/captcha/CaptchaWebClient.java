/*
 * Turns web view loading failures in the captcha dialog into completion of its view model. Each
 * error callback looks up the model through the dialog and calls completeOnce with a code. Network
 * errors pass their error code, or null when there is no error object, and HTTP errors always pass
 * 0.
 */
package app.captcha;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarolor.android.captcha.CaptchaWebViewModel;

/**
 * Reports web view loading errors to the captcha view model.
 */
public final class CaptchaWebClient extends WebViewClient {

    /**
     * The dialog that owns the web view. It is read on each error to reach its view model.
     */
    public final CaptchaWebViewDialog activity;

    public CaptchaWebClient(CaptchaWebViewDialog activity) {
        this.activity = activity;
    }

    /**
     * This is the newer platform callback. A null error gives a null code instead of a crash.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
        String logTag = CaptchaWebViewDialog.TAG;
        CaptchaWebViewModel viewModel = activity.getViewModel();

        Integer errorCode = error != null
                            ? Integer.valueOf(error.getErrorCode())
                            : null;
        String errorDescription = String.valueOf(error == null
                                                 ? null
                                                 : error.getDescription());

        viewModel.completeOnce(errorCode);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse error) {
        CaptchaWebViewModel viewModel = activity.getViewModel();

        String statusCodeString =
                "HTTP error, " +
                        (error == null
                         ? null
                         : error.getStatusCode()) +
                        ", " +
                        (error == null
                         ? null
                         : error.getReasonPhrase());
        String logTag = CaptchaWebViewDialog.TAG;

        // No status reaches the model here. For example, a 404 and a 500 both complete with 0.
        viewModel.completeOnce(Integer.valueOf(0));
    }

    /**
     * Older platform versions call this deprecated form. Its int code is boxed and passed on
     * unchanged.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        String logTag = CaptchaWebViewDialog.TAG;
        CaptchaWebViewModel viewModel = activity.getViewModel();

        viewModel.completeOnce(Integer.valueOf(errorCode));
    }
}
