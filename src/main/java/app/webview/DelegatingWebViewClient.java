/*
 * Wraps a replaceable WebViewClient so the WebView's client can stay fixed while the handling
 * behind it is swapped through the public delegate field. Every override reads delegate once into
 * a local variable. When it is set, the method forwards the call with its arguments; otherwise it
 * falls to the platform WebViewClient default. Only the page-start and page-finish callbacks add
 * behaviour: they report the URL to urlCallback before forwarding, so a listener sees each
 * navigation whether or not a delegate exists. The two shouldInterceptRequest overloads also fall
 * back when the delegate returns null.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingWebViewClient extends WebViewClient {
    /**
     * Public and mutable, and null means every callback uses the base-class behaviour. Reassigning
     * it takes effect on the next callback, because each method copies it to a local before
     * testing.
     */
    public WebViewClient delegate;
    /**
     * Receives the URL of each page start and page finish. It is never null, because the
     * constructor rejects a null argument.
     */
    public final Function1<String, kotlin.Unit> urlCallback;

    public DelegatingWebViewClient(Function1<? super String, kotlin.Unit> urlCallback) {
        Intrinsics.checkNotNullParameter(urlCallback, "urlCallback");
        // The cast narrows the wildcard type so invoke can be called with a String; it does not
        // change the object.
        this.urlCallback = (Function1<String, kotlin.Unit>) urlCallback;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Copying the field once means the null test and the forwarded call always use the same
        // client, even if delegate is reassigned in between.
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.doUpdateVisitedHistory(view, url, isReload);
            return;
        }
        // Reached only when no delegate is set, so the base-class version runs instead of the call
        // being dropped.
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // The delegate's boolean is returned as is, so it alone decides whether the renderer
            // loss is treated as handled.
            return webViewClient.onRenderProcessGone(view, detail);
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onFormResubmission(view, dontResend, resend);
            return;
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onLoadResource(view, url);
            return;
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onPageCommitVisible(view, url);
            return;
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Invoked before the delegate check, so the callback fires even with no delegate and runs
        // ahead of the delegate's own onPageFinished. An exception thrown here stops the
        // forwarding.
        this.urlCallback.invoke(url);
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onPageFinished(view, url);
            return;
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Uses the same order as onPageFinished. A load that both starts and finishes reports its
        // URL twice, so the callback can see the same URL repeated.
        this.urlCallback.invoke(url);
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onPageStarted(view, url, favicon);
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // The request object is handed on whole, so the delegate becomes responsible for
            // answering it.
            webViewClient.onReceivedClientCertRequest(view, request);
            return;
        }
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, request, error);
            return;
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // This deprecated overload is forwarded separately from the WebResourceRequest one, so
            // a delegate handles only the form it overrides.
            webViewClient.onReceivedError(view, errorCode, description, failingUrl);
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // The delegate receives the HttpAuthHandler unchanged and owns the answer to the
            // authentication request.
            webViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            return;
        }
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onReceivedHttpError(view, request, errorResponse);
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onReceivedLoginRequest(view, realm, account, args);
            return;
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // With a delegate, the SSL decision is entirely the delegate's; without one, the base
            // class handles it.
            webViewClient.onReceivedSslError(view, handler, error);
            return;
        }
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // The SafeBrowsingResponse callback is passed on, so the delegate decides how the
            // flagged request proceeds.
            webViewClient.onSafeBrowsingHit(view, request, threatType, callback);
            return;
        }
        super.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onScaleChanged(view, oldScale, newScale);
            return;
        }
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            return;
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onUnhandledKeyEvent(view, event);
            return;
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // A true from the delegate keeps the key event from the WebView. The base-class answer
            // is used only when no delegate is set.
            return webViewClient.shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            // The returned boolean decides whether the WebView loads the URL itself (false) or
            // leaves it to the app (true). With no delegate, the base-class default applies.
            return webViewClient.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            return webViewClient.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    // Falls back to the default handling when the delegate returns no response.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebViewClient webViewClient = this.delegate;
        WebResourceResponse response;
        if (webViewClient != null) {
            // Example: a delegate serving a local asset has its response returned at once. One
            // that returns null for a remote URL lets the base-class call below produce the result
            // instead.
            response = webViewClient.shouldInterceptRequest(view, request);
            if (response != null) {
                return response;
            }
        }
        response = super.shouldInterceptRequest(view, request);
        return response;
    }

    @Override
    @Deprecated
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebViewClient webViewClient = this.delegate;
        WebResourceResponse response;
        if (webViewClient != null) {
            // Uses the same two-step fallback as the WebResourceRequest overload, keyed on the URL
            // string alone.
            response = webViewClient.shouldInterceptRequest(view, url);
            if (response != null) {
                return response;
            }
        }
        response = super.shouldInterceptRequest(view, url);
        return response;
    }
}
