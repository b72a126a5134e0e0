/*
 * Receives page titles from the DelegatingWebChromeClient built by ChromeClientFactory and passes
 * them on to the WebView configuration's title callback.
 */
package app.webview;

import com.quarolor.android.safe.webview.PageTitle;
import com.quarolor.android.safe.webview.WebView;

public final class PageTitleListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public final ChromeClientFactory this$0;

    @Override
    public kotlin.Unit invoke(String title) {
        // The configuration is read on each title rather than captured, so a changed mode or
        // callback applies from the next title; with no configuration or no titleCallback, the
        // title is dropped.
        WebView webView = this.this$0.$webView;
        WebViewConfiguration webViewConfiguration = webView.configuration;
        // Forward the page's own title only when configured to show it
        if ((webViewConfiguration != null ? webViewConfiguration.pageTitle : null) == PageTitle.CURRENT_WEB_PAGE && webViewConfiguration != null) {
            kotlin.jvm.functions.Function1 titleCallback = webViewConfiguration.titleCallback;
            if (titleCallback != null) {
                titleCallback.invoke(title);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public PageTitleListener(ChromeClientFactory chromeClientFactory) {
        super(1);
        this.this$0 = chromeClientFactory;
    }
}
