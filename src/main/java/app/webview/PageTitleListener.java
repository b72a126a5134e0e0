package app.webview;

import com.quarolor.android.safe.webview.PageTitle;
import com.quarolor.android.safe.webview.WebView;

public final class PageTitleListener extends i0.q.c.k implements i0.q.b.l<String, i0.l> {
    public final ChromeClientFactory this$0;

    @Override
    public i0.l g(String title) {
        // Configuration is read on each title, so a change applies to the next one; with no
        // configuration or no titleCallback the title is dropped.
        WebView webView = this.this$0.$webView;
        WebViewConfiguration webViewConfiguration = webView.configuration;
        // Forward the page's own title only when configured to show it
        if ((webViewConfiguration != null ? webViewConfiguration.pageTitle : null) == PageTitle.CURRENT_WEB_PAGE && webViewConfiguration != null) {
            i0.q.b.l titleCallback = webViewConfiguration.titleCallback;
            if (titleCallback != null) {
                titleCallback.g(title);
            }
        }
        return i0.l.a;
    }

    public PageTitleListener(ChromeClientFactory chromeClientFactory) {
        super(1);
        this.this$0 = chromeClientFactory;
    }
}
