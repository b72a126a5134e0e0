/*
 * Supplies a new WebMessageBridge bound to the WebView captured at construction each time this
 * no-argument Kotlin function is invoked.
 */
package app.webview;

import com.quarolor.android.safe.webview.WebView;

public final class ChannelFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final WebView $webView;

    @Override
    public Object invoke() {
        return new WebMessageBridge<>(this.$webView, null, 2);
    }

    public ChannelFactory(WebView webView) {
        super(0);
        this.$webView = webView;
    }
}
