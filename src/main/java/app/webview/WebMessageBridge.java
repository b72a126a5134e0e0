/*
 * Receives JSON strings from page JavaScript, parses each into an IncomingWebMessage and routes it
 * to the configured MessageDispatcher. Every failure is reported back through the outgoing
 * ResultCallback as an ErrorResult. Each message goes through parsing, a configuration check, an
 * optional host check on the stored url, a lookup of the matching operation, and then dispatch.
 * Replies from the dispatcher reach the same ResultCallback through an OutgoingCallbackAdapter.
 * The url and configuration fields are mutable and read on each call, so their current values
 * decide the checks.
 */
package app.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class WebMessageBridge<T extends WebMessage> {
    public final ResultCallback outgoingCallback;
    /**
     * Page URL whose host is tested when requiresRingDomain is set. A null value makes that test
     * fail with "invalid-host".
     */
    public String url;
    public WebViewConfiguration<T> configuration;

    // The configuration argument is not used; the field starts out null.
    public WebMessageBridge(ResultCallback outgoingCallback, WebViewConfiguration configuration, int defaultsMask) {
        Intrinsics.checkNotNullParameter(outgoingCallback, "outgoingCallback");
        int configurationFlag = defaultsMask & 2;
        this.outgoingCallback = outgoingCallback;
        // Bit 2 of defaultsMask drops the argument and leaves configuration null; with the bit
        // clear, the passed configuration is kept. For example, a mask of 2 makes the bridge
        // answer "uninitialized" until configuration is assigned.
        this.configuration = configurationFlag != 0 ? null : configuration;
    }

    @JavascriptInterface
    public final void sendMessage(String message) {
        IncomingWebMessage incomingMessage;
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            JSONObject jsonObject = new JSONObject(message);
            // A missing or non-numeric id, or a missing operation, throws here. It is reported as
            // an ErrorResult with no source message, since none was built yet.
            int id = jsonObject.getInt("id");
            String operationName = jsonObject.getString("operation");
            if (!jsonObject.has("body")) {
                jsonObject = null;
            }
            // A message without a body key gets a null body instead of failing. A body that is
            // present but not a JSON object still throws.
            JSONObject body = jsonObject != null ? jsonObject.getJSONObject("body") : null;
            Intrinsics.checkNotNullExpressionValue(operationName, "operationName");
            incomingMessage = new IncomingWebMessage(id, operationName, body);
        } catch (Exception e) {
            ResultCallback resultCallback = this.outgoingCallback;
            String errorMessage = e.getMessage();
            // Exceptions with no message are reported as "unknown".
            if (errorMessage == null) {
                errorMessage = "unknown";
            }
            resultCallback.onResult(new WebMessageResult.ErrorResult(errorMessage, null));
            return;
        }
        WebViewConfiguration<T> webViewConfiguration = this.configuration;
        MessageDispatcher dispatcher = webViewConfiguration != null ? webViewConfiguration.callback : null;
        if (dispatcher != null) {
            boolean requiresDomain;
            if (webViewConfiguration != null) {
                requiresDomain = webViewConfiguration.requiresRingDomain;
            } else {
                requiresDomain = true;
            }
            if (requiresDomain) {
                boolean validHost = true;
                try {
                    String currentUrl = this.url;
                    if (currentUrl != null) {
                        Uri parse = Uri.parse(currentUrl);
                        if (parse != null) {
                            // The host must be exactly homecam.example or end in .homecam.example.
                            // For example, a.homecam.example passes, but xhomecam.example fails
                            // because of the leading dot.
                            if (!Intrinsics.areEqual(parse.getHost(), "homecam.example")) {
                                String host = parse.getHost();
                                validHost = host != null && host.endsWith(".homecam.example");
                            }
                        } else {
                            validHost = false;
                        }
                    } else {
                        validHost = false;
                    }
                } catch (Exception e) {
                    validHost = false;
                }
                if (!validHost) {
                    this.outgoingCallback.onResult(new WebMessageResult.ErrorResult("invalid-host", incomingMessage));
                    return;
                }
            }
            try {
                WebMessage operation = null;
                WebMessage[] operations = dispatcher.getOperations();
                // The first match by operation name wins. If none matches, operation stays null
                // and the dispatcher receives null.
                for (WebMessage candidate : operations) {
                    if (Intrinsics.areEqual(candidate.getOperationName(), incomingMessage.operationName)) {
                        operation = candidate;
                        break;
                    }
                }
                OutgoingCallbackAdapter outgoingCallbackAdapter = new OutgoingCallbackAdapter(this.outgoingCallback);
                // Exceptions thrown by dispatch are caught below and turned into an ErrorResult
                // that carries the incoming message.
                dispatcher.dispatch(operation, incomingMessage, outgoingCallbackAdapter);
            } catch (Exception e) {
                ResultCallback resultCallback = this.outgoingCallback;
                String errorMessage = e.getMessage();
                if (errorMessage == null) {
                    errorMessage = "unknown";
                }
                resultCallback.onResult(new WebMessageResult.ErrorResult(errorMessage, incomingMessage));
            }
        } else {
            // Reached when no configuration is set. The parsed message is still sent back with the
            // error.
            this.outgoingCallback.onResult(new WebMessageResult.ErrorResult("uninitialized", incomingMessage));
        }
    }
}
