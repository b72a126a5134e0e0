package app.webview;

import com.quarolor.android.safe.webview.PageTitle;
import com.quarolor.android.safe.webview.WebView;

public final class UrlListener extends i0.q.c.k implements i0.q.b.l<String, i0.l> {
    public final UrlClientFactory this$0;

    @Override
    public i0.l g(String url) {
        // The URL is stored before the pageTitle check, so it is recorded whatever title mode is
        // configured.
        WebView.access$getJavascriptInterfaceOf(this.this$0.$webView).url = url;
        WebView webView = this.this$0.$webView;
        // Read on every URL, so configuration changes apply from the next one.
        WebViewConfiguration webViewConfiguration = webView.configuration;
        // Forward the URL as title only when configured to show it
        if ((webViewConfiguration != null ? webViewConfiguration.pageTitle : null) == PageTitle.CURRENT_URL && webViewConfiguration != null) {
            i0.q.b.l titleCallback = webViewConfiguration.titleCallback;
            if (titleCallback != null) {
                titleCallback.g(url);
            }
        }
        return i0.l.a;
    }

    public UrlListener(UrlClientFactory urlClientFactory) {
        super(1);
        this.this$0 = urlClientFactory;
    }
}
