package com.quarolor.android.safe.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.webview.ChannelFactory;
import app.webview.ChromeClientFactory;
import app.webview.DelegatingWebChromeClient;
import app.webview.DelegatingWebViewClient;
import app.webview.WebMessageBridge;
import app.webview.ResultCallback;
import app.webview.UrlClientFactory;
import app.webview.WebMessage;
import app.webview.WebMessageResult;
import app.webview.WebViewConfiguration;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * WebView that delegates client work to delegation objects. Also provides an easier way to add a JavaScript
 * interface using an interface name that's gleaned from the configuration. It's possible to transmit messages from
 * the webpage back to the native app and respond.
 */
public final class WebView<T extends WebMessage> extends android.webkit.WebView implements ResultCallback {

    /**
     * Style attribute and style resource are both 0, so only the attrs from the layout apply.
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    @Nullable public WebViewConfiguration<T> configuration;
    /**
     * Each is built on first use and then reused, so every method here shares one channel and one
     * of each client.
     */
    @NotNull public final Lazy javascriptInterface = LazyKt.lazy(new ChannelFactory(this));

    @NotNull public final Lazy webClient = LazyKt.lazy(new UrlClientFactory(this));
    @NotNull public final Lazy webChromeClient = LazyKt.lazy(new ChromeClientFactory(this));

    @NotNull
    private final WebMessageBridge<T> getJavascriptInterface() {
        return (WebMessageBridge)this.javascriptInterface.getValue();
    }

    @NotNull
    private final DelegatingWebViewClient getWebClient() {
        return (DelegatingWebViewClient)this.webClient.getValue();
    }

    @NotNull
    private final DelegatingWebChromeClient getDelegatingChromeClient() {
        return (DelegatingWebChromeClient)this.webChromeClient.getValue();
    }

    @Override
    public void onResult(WebMessageResult message) {
        // Read once so the null check and the posted task agree; results that arrive before
        // setConfiguration are dropped.
        WebViewConfiguration<T> configuration = this.configuration;
        if (configuration != null) {
            // results are sent to the webpage on the main thread
            new Handler(Looper.getMainLooper()).post(new MessageEvaluator(configuration, this, message));
        }
    }

    /**
     * Hands the configuration to the JavaScript interface, sets the user agent and registers the interface under the
     * configured name. Results passed to {@link ResultCallback#onResult} are sent back to the JavaScript client.
     */
    public final void setConfiguration( @NotNull WebViewConfiguration<T> configurator) {
        configuration = configurator;

        getJavascriptInterface().configuration = configurator;

        // set the user agent to the app brand and version
        WebSettings webSettings = getSettings();
        // This replaces the default user agent: appBrand "Brand" and appVersion "5.1" give
        // "HearthClient/2 Brand/5.1".
        webSettings.setUserAgentString("HearthClient/2 " + configurator.appBrand + "/" + configurator.appVersion);

        // The page sees this object under interfaceName only after its next load.
        addJavascriptInterface(getJavascriptInterface(), configurator.interfaceName);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // install the delegating clients
        super.setWebViewClient(getWebClient());
        super.setWebChromeClient(getDelegatingChromeClient());

        // always enable JavaScript
        WebSettings webSettings = getSettings();
        // Runs on every attach, overriding any earlier disable.
        webSettings.setJavaScriptEnabled(true);

        WebViewConfiguration<T> configuration = this.configuration;
        if (configuration != null) {
            addJavascriptInterface(getJavascriptInterface(), configuration.interfaceName);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        WebViewConfiguration<T> configuration = this.configuration;
        if (configuration != null) {
            // Reattaching adds the interface back under the configured name.
            removeJavascriptInterface(configuration.interfaceName);
        }
    }

    @Override
    public void setWebChromeClient( @NotNull WebChromeClient client) {
        // Sets the delegate of the installed client, replacing any earlier delegate.
        getDelegatingChromeClient().delegate = client;
    }

    @Override
    public void setWebViewClient( @NotNull WebViewClient client) {
        getWebClient().delegate = client;
    }
}
