package app.webview;

import com.quarolor.android.safe.webview.WebView;

public final class UrlClientFactory extends i0.q.c.k implements i0.q.b.a<DelegatingWebViewClient> {
    public final WebView $webView;

    @Override
    public DelegatingWebViewClient invoke() {
        // Each call builds a fresh client whose URLs go through UrlListener.
        return new DelegatingWebViewClient(new UrlListener(this));
    }

    public UrlClientFactory(WebView webView) {
        super(0);
        this.$webView = webView;
    }
}
