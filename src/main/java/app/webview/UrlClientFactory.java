/*
 * Builds a DelegatingWebViewClient for the captured WebView, constructed with a UrlListener that
 * records the URLs it receives.
 */
package app.webview;

import com.quarolor.android.safe.webview.WebView;

public final class UrlClientFactory extends kotlin.jvm.internal.Lambda<DelegatingWebViewClient> implements kotlin.jvm.functions.Function0<DelegatingWebViewClient> {
    public final WebView $webView;

    @Override
    public DelegatingWebViewClient invoke() {
        return new DelegatingWebViewClient(new UrlListener(this));
    }

    public UrlClientFactory(WebView webView) {
        super(0);
        this.$webView = webView;
    }
}
