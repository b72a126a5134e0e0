/*
 * Turns a WebMessageResult into a call of onMessage on the JavaScript interface named in the
 * configuration and runs it in the WebView. WebView.onResult posts each instance to the main
 * looper, so run executes on the main thread. A success sends {"result":"success"}. An error sends
 * result, error and, when the original message is known, its id and operation name.
 */
package com.quarolor.android.safe.webview;

import app.webview.IncomingWebMessage;
import app.webview.NoOpCallback;
import app.webview.WebMessageResult;
import app.webview.WebViewConfiguration;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Sends a result to the webpage by calling the onMessage function of the configured JavaScript interface.
 */
public final class MessageEvaluator implements Runnable {
    public final WebViewConfiguration configuration;
    public final WebView webView;
    public final WebMessageResult result;

    public MessageEvaluator(@NotNull WebViewConfiguration configuration, @NotNull WebView webView, @NotNull WebMessageResult result) {
        this.configuration = configuration;
        this.webView = webView;
        this.result = result;
    }

    @Override
    public final void run() {
        // Both branches append their JSON after this prefix and close with "')", giving
        // name.onMessage('{...}').
        StringBuilder builder = new StringBuilder().append(this.configuration.interfaceName).append(".onMessage('");
        // A SuccessResult holds no body or original message, so its reply is the result alone.
        if (this.result instanceof WebMessageResult.SuccessResult) {
            this.webView.evaluateJavascript(builder.append(new JSONObject(MapsKt.mapOf(new Pair<>("result", "success")))).append("')").toString(), NoOpCallback.NO_OP);
            return;
        }
        if (!(this.result instanceof WebMessageResult.ErrorResult)) {
            // Any other WebMessageResult subtype fails here instead of being silently ignored.
            throw new NoWhenBranchMatchedException();
        }
        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair<>("result", "error");
        WebMessageResult.ErrorResult errorResult = (WebMessageResult.ErrorResult) this.result;
        pairs[1] = new Pair<>("error", errorResult.error);
        IncomingWebMessage originalMessage = errorResult.originalMessage;
        // Without an original message, both id and operation are null.
        Integer id = originalMessage != null ? Integer.valueOf(originalMessage.id) : null;
        pairs[2] = new Pair<>("id", id);
        String operation = originalMessage != null ? originalMessage.operationName : null;
        pairs[3] = new Pair<>("operation", operation);
        Map map = MapsKt.mapOf(pairs);
        // escape the JSON so it stays inside the single-quoted JavaScript string
        String json = new JSONObject(map).toString().replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped. In the other order the backslash just
        // added before a quote would itself be doubled, leaving the quote bare and ending the
        // string literal early.
        this.webView.evaluateJavascript(builder.append(json).append("')").toString(), NoOpCallback.NO_OP);
    }
}
