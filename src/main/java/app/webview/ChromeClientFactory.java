/*
 * Builds a DelegatingWebChromeClient for the captured WebView, with a PageTitleListener as its
 * title callback, so page titles reach that view's configuration.
 */
package app.webview;

import com.quarolor.android.safe.webview.WebView;

public final class ChromeClientFactory extends kotlin.jvm.internal.Lambda<DelegatingWebChromeClient> implements kotlin.jvm.functions.Function0<DelegatingWebChromeClient> {
    public final WebView $webView;

    @Override
    public DelegatingWebChromeClient invoke() {
        return new DelegatingWebChromeClient(new PageTitleListener(this));
    }

    public ChromeClientFactory(WebView webView) {
        super(0);
        this.$webView = webView;
    }
}
