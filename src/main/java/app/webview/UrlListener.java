/*
 * Handles URLs passed through the DelegatingWebViewClient built by UrlClientFactory. Each URL is
 * stored on the WebView's WebMessageBridge, and when the configuration asks for the current URL as
 * title, it is also given to the configuration's title callback.
 */
package app.webview;

import com.quarolor.android.safe.webview.PageTitle;
import com.quarolor.android.safe.webview.WebView;

public final class UrlListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public final UrlClientFactory this$0;

    @Override
    public kotlin.Unit invoke(String url) {
        ((WebMessageBridge) this.this$0.$webView.javascriptInterface.getValue()).url = url;
        WebView webView = this.this$0.$webView;
        // The configuration is read per call, so a change of title mode applies from the next URL;
        // a missing configuration or callback drops the URL as a title.
        WebViewConfiguration webViewConfiguration = webView.configuration;
        // Forward the URL as title only when configured to show it
        if ((webViewConfiguration != null ? webViewConfiguration.pageTitle : null) == PageTitle.CURRENT_URL && webViewConfiguration != null) {
            kotlin.jvm.functions.Function1 titleCallback = webViewConfiguration.titleCallback;
            if (titleCallback != null) {
                titleCallback.invoke(url);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public UrlListener(UrlClientFactory urlClientFactory) {
        super(1);
        this.this$0 = urlClientFactory;
    }
}
