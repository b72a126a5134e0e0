package app.webview;

import com.quarolor.android.safe.webview.WebView;

public final class ChromeClientFactory extends i0.q.c.k implements i0.q.b.a<DelegatingWebChromeClient> {
    public final WebView $webView;

    @Override
    public DelegatingWebChromeClient invoke() {
        // Each call builds a fresh client whose titles go through $webView's configuration.
        return new DelegatingWebChromeClient(new PageTitleListener(this));
    }

    public ChromeClientFactory(WebView webView) {
        super(0);
        this.$webView = webView;
    }
}
